/*
 * Wraps a single LibraryFile and holds no other data.
 */
package com.ellelio.base.models.files

data class FavoriteFile(
    var libraryFile: LibraryFile
)
