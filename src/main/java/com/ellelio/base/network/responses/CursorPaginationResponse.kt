package com.ellelio.base.network.responses

import com.google.gson.annotations.SerializedName

/**
 * This should be a parent class for all network responses that use cursor-based pagination.
 */
abstract class CursorPaginationResponse<T> {

    abstract val content: List<T>?

    @SerializedName("next_cursor")
    var nextCursor: String? = null
        protected set

    @SerializedName("per_page")
    var pageSize: Int = 0
        protected set

    fun hasMoreContent(): Boolean {
        // If server does not provide a cursor, assume that we've reached the end.
        if (nextCursor == null) {
            return false
        }

        // An empty page ends paging even when a cursor is present.
        if (size() == 0) {
            return false
        }

        // A page size of zero means the server gave none, so any non-empty page counts as having
        // more.
        if (pageSize == 0) {
            return true
        }

        // A short page is the last one: with a page size of 25, 25 items gives true and 7 gives
        // false.
        return size() % pageSize == 0
    }

    fun size(): Int {
        return content?.size ?: 0
    }

}
