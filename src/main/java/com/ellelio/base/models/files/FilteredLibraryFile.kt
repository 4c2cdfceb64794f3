/*
 * Pairs a LibraryFile with a LibraryFilterType, which Gson names library_filter.
 */
package com.ellelio.base.models.files

import com.google.gson.annotations.SerializedName

data class FilteredLibraryFile(
        var libraryFile:LibraryFile,
        @SerializedName("library_filter")
        var filter:LibraryFilterType
)
