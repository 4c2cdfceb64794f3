/*
 * Each constant's value is a field plus ASC or DESC, returned unchanged by toString.
 */
package com.ellelio.base.repositories.libraryfile

enum class LibrarySortOrder(internal var value: String) {
    NEWEST_FIRST("date_taken DESC"),
    OLDEST_FIRST("date_taken ASC"),
    NEWEST_UPLOADS("upload_date DESC"),
    OLDEST_UPLOADS("upload_date ASC");

    override fun toString(): String {
        return value
    }
}
