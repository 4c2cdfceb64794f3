/*
 * Creates two tags for a new user, renames the first one and checks the list.
 */
package com.ellelio.base.network

import com.ellelio.base.repositories.tags.TagsRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class TagsTest : StandInTest() {

    @Test
    fun tagIsCreatedRenamedAndListed() = runBlocking {
        val userId = signUp("Ann Lee", "ann@example.com")
        val tags = TagsRepository(service(), db.tagsDao(), db.tagFilesDao(), accounts, threads, db.cursorsDao())
        val beach = tags.createTag(userId, "Beach").data!!
        tags.createTag(userId, "Family")
        assertEquals("Sea", tags.updateTag(userId, beach.id, "Sea").data?.name)
        // The expected order puts Family before Sea, which is neither the order of creation nor
        // the order of renaming.
        assertEquals(listOf("Family", "Sea"), tags.loadFirst().data!!.map { it.name })
    }
}
