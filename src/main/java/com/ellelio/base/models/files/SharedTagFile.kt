/*
 * Data class pairing a TagFile with a user id string; equality and hashing use both fields.
 */
package com.ellelio.base.models.files

data class SharedTagFile(
  var tagFile: TagFile,
  var userId: String
)
