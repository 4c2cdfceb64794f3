/*
 * Defines the abstract storage contract for tags, where subclasses supply loading and writes.
 */
package com.ellelio.base.data.dao.tags

import androidx.lifecycle.LiveData
import com.ellelio.base.models.tags.Tag

abstract class TagsDao {

    /**
     * Calls deleteAll before insertAll so the new tags are not wiped; subclasses may override
     * this.
     */
    open fun deleteAllThenInsertAll(tags: List<Tag>) {
        deleteAll()
        insertAll(tags)
    }

    abstract fun load(id: String): LiveData<Tag>

    abstract fun loadAll(): LiveData<List<Tag>>

    abstract fun insert(tag: Tag)

    abstract fun insertAll(tags: List<Tag>)

    abstract fun update(tag: Tag)

    abstract fun delete(tag: Tag)

    abstract fun deleteList(ids: List<String>)

    abstract fun deleteAll()

}
