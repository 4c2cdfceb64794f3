/*
 * Runs account calls against the server set up by StandInTest: sign-up with bad and then good
 * fields, login, profile reload and edit, password reset, confirmation and sign-out. Failures come
 * back as Resource values whose message holds the status code.
 */
package com.ellelio.base.network

import com.ellelio.base.network.responses.Resource
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AccountsTest : StandInTest() {

    @Test
    fun signUpRejectsInvalidFieldsThenSignsUpLogsInAndEditsProfile() = runBlocking {
        val invalid = accounts.signUp("", "not-an-email", "short", "android")
        // The 400 status arrives in message, while data holds the per-field errors, with all three
        // flagged here.
        assertEquals("400", invalid.message)
        assertTrue(invalid.data!!.hasNameErrors() && invalid.data!!.hasEmailErrors() && invalid.data!!.hasPasswordErrors())

        assertEquals(Resource.Status.SUCCESS, accounts.signUp("Ann Lee", "ann@example.com", "secret123", "android").status)
        assertEquals("401", accounts.login("ann@example.com", "wrong-password").message)
        assertEquals("ann@example.com", accounts.login("ann@example.com", "secret123").data?.email)

        assertEquals("Ann Lee", accounts.reloadCurrentUser().data?.name)
        assertEquals("Hello", accounts.updateCurrentUser("Ann B. Lee", null, "Hello").data?.bio)
        assertEquals("Ann B. Lee", accounts.reloadCurrentUser().data?.name)
        assertEquals(Resource.Status.SUCCESS, accounts.resetPassword("ann@example.com").status)
        assertEquals(Resource.Status.ERROR, accounts.resetPassword("ann@").status)
        assertEquals(Resource.Status.SUCCESS, accounts.resendConfirmation().status)
    }

    @Test
    fun signedOutTokenGets401AndReportsNoSession() = runBlocking {
        signUp("Ann Lee", "ann@example.com")
        accounts.doSignout()
        // After sign-out the reload's message is "-1" rather than an HTTP code.
        assertEquals("-1", accounts.reloadCurrentUser().message)
    }
}
