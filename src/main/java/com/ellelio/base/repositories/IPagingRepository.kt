/*
 * Drives cursor-based paging: implementers supply load, which fetches one page for a cursor, plus
 * callbacks that receive the first or following pages. A CursorsDao row keyed by cursorKey keeps
 * the next cursor between calls. loadFirst clears that cursor and fetches from a null cursor,
 * while loadNext fetches onward from the stored one. Both run on appThreads.IO and set isLoading
 * while the fetch runs. hasNextPage is true only when no load is running and a non-empty cursor is
 * stored.
 */
package com.ellelio.base.repositories

import android.util.Log
import androidx.lifecycle.LiveData
import com.ellelio.base.data.dao.cursors.CursorsDao
import com.ellelio.base.models.PaginationCursor
import com.ellelio.base.network.responses.CursorPaginationResponse
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.network.retrofit.handleException
import com.ellelio.base.utils.IAppThreads
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.withContext

interface IPagingRepository<T> {

    val cursorKey: String

    var isLoading: AtomicBoolean
    val appThreads: IAppThreads

    val cursorsDao: CursorsDao

    suspend fun load(cursor: String?): CursorPaginationResponse<T>
    fun get(): LiveData<List<T>>
    suspend fun nextPageLoaded(response: CursorPaginationResponse<T>)
    suspend fun firstPageLoaded(response: CursorPaginationResponse<T>)

    suspend fun loadFirst(): Resource<List<T>>{
        isLoading.set(true)
        return withContext(appThreads.IO) {
            try {
                // Clearing the cursor first means a failed first load leaves none stored, so
                // hasNextPage returns false.
                cursorsDao.delete(cursorKey)
                val response = load(null)
                cursorsDao.insert(PaginationCursor(cursorKey, response.nextCursor))
                firstPageLoaded(response)
                isLoading.set(false)
                Resource.success(response.content)
            }catch (e: Exception){
                cursorsDao.delete(cursorKey)
                isLoading.set(false)
                Log.e(this.javaClass.toString(), e.toString())
                handleException(e)
            }
       }
    }

    suspend fun loadNext(): Resource<List<T>>{
        isLoading.set(true)
        return withContext(appThreads.IO) {
            if (cursorsDao.get(cursorKey).isNullOrEmpty())
                return@withContext Resource.success(emptyList<T>())
            try {
                val cursor = cursorsDao.get(cursorKey)
                // The cursor is removed before the network call, so a failure in load leaves
                // nothing to resume from until loadFirst runs again.
                cursorsDao.delete(cursorKey)
                val response = load(cursor)
                cursorsDao.insert(PaginationCursor(cursorKey, response.nextCursor))
                nextPageLoaded(response)
                isLoading.set(false)
                Resource.success(response.content)
            }catch (e:Exception){
                cursorsDao.delete(cursorKey)
                isLoading.set(false)
                // Errors are turned into a Resource by handleException instead of being thrown to
                // the caller.
                return@withContext handleException(e)
            }
            // The loaded page is handed over through nextPageLoaded; on success callers get an empty list
            Resource.success(emptyList<T>())
        }
    }

    suspend fun hasNextPage(): Boolean = withContext(appThreads.IO){
        return@withContext !isLoading.get() && !cursorsDao.get(cursorKey).isNullOrEmpty()
    }
}
