/*
 * Declares the delete-bin operations: a LiveData view of cached files, cursor-paged fetching, and
 * bin actions returning Resource wrappers. All are suspending except the two synchronous reads.
 */
package com.ellelio.forever.repositories.deletebin

import androidx.lifecycle.LiveData
import com.ellelio.base.models.files.DeleteBinFile
import com.ellelio.base.network.responses.Resource

interface IDeleteBinRepository {
    fun getAll(): LiveData<List<DeleteBinFile>>
    fun readyToLoadNextPage(): Boolean
    suspend fun getInitial(): Resource<List<DeleteBinFile>>
    suspend fun getNextPage(): Resource<List<DeleteBinFile>>
    suspend fun deleteAll(): Resource<Boolean>
    suspend fun delete(files: List<DeleteBinFile>): Resource<List<DeleteBinFile>>
    suspend fun restore(files: List<DeleteBinFile>): Resource<List<DeleteBinFile>>
}
