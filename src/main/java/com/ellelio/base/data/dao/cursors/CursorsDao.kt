/*
 * Reads, stores and removes pagination cursor strings by key, either once or as LiveData.
 */
package com.ellelio.base.data.dao.cursors

import androidx.lifecycle.LiveData
import com.ellelio.base.models.PaginationCursor

interface CursorsDao
{
    fun getLiveData(key: String): LiveData<String?>

    fun get(key: String): String?

    fun insert(paginationCursor: PaginationCursor)

    fun delete(key: String)
}
