/*
 * Data class holding one LibraryFile; its equals, hashCode and copy are built from that one field.
 */
package com.ellelio.base.models.files

data class RecentUploadFile(
  var libraryFile: LibraryFile
)
