/*
 * Describes a library filter as a kind plus optional start and end date strings, all mutable.
 */
package com.ellelio.base.models

class LibraryFilter (var type: TYPE) {

    var startDate: String? = null
    var endDate: String? = null

    /**
     * value is the label returned by toString and query the text returned by toQuery; the ONLY_
     * queries equal ItemType's strings, such as Photo.
     */
    enum class TYPE(var value: String, var query: String) {
        ALL("All Files", "all"),
        FAVORITES("Favorites", "favorites"),
        NOT_IN_ALBUM("Not in Album", "not in album"),
        NOT_TAGGED("Not Tagged", "not tagged"),
        NOT_IN_ALBUM_AND_NOT_TAGGED("Not in Album & Not Tagged", "not in album and not tagged"),
        ONLY_PHOTOS("Only Photos", "Photo"),
        ONLY_VIDEOS("Only Videos", "Video"),
        ONLY_AUDIO("Only Audio", "Audio"),
        ONLY_PROJECTS("Only Projects", "Project"),
        ONLY_DOCUMENTS("Only Documents", "Document");

        override fun toString(): String {
            return value
        }

        fun toQuery(): String {
            return query
        }
    }
}
