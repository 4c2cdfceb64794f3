/*
 * Filter choices for the library view, each mapped by toLibraryFilter onto the broader
 * LibraryFilter.TYPE.
 */
package com.ellelio.base.models.files

import com.ellelio.base.models.LibraryFilter

enum class LibraryFilterType {
    TWELVE,
    TWENTY_FOUR,
    THIRTY_SIX,
    SIXTY,
    NO_TAG,
    NO_ALBUM,
    VIDEOS,
    AUDIO,
    PROJECTS,
    DOCUMENTS;

    /**
     * Only the tag, album and media-kind constants have their own type. TWELVE, TWENTY_FOUR,
     * THIRTY_SIX and SIXTY reach the else branch, so for example SIXTY gives ALL.
     */
    fun toLibraryFilter(): LibraryFilter.TYPE {
        return when (this) {
            NO_TAG -> LibraryFilter.TYPE.NOT_TAGGED
            NO_ALBUM -> LibraryFilter.TYPE.NOT_IN_ALBUM
            VIDEOS -> LibraryFilter.TYPE.ONLY_VIDEOS
            AUDIO -> LibraryFilter.TYPE.ONLY_AUDIO
            DOCUMENTS -> LibraryFilter.TYPE.ONLY_DOCUMENTS
            PROJECTS -> LibraryFilter.TYPE.ONLY_PROJECTS
            else -> LibraryFilter.TYPE.ALL
        }
    }

    companion object {
        fun toLibraryFilter() {}
    }
}
