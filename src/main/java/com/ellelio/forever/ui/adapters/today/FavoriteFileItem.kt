/*
 * Wraps a FavoriteFile. Its identity is the library file's id, and its content hash is built from
 * the thumbnail and the favorite flag.
 */
package com.ellelio.forever.ui.adapters.today

import com.ellelio.base.models.files.FavoriteFile
import com.ellelio.forever.ui.adapters.delegate.BaseAdapterItem

data class FavoriteFileItem(
    val file: FavoriteFile
) : BaseAdapterItem {
  override val id: Any?
    get() = file.libraryFile.id
  override val contentHash: Int
    get() = (file.libraryFile.thumbnail + file.libraryFile.isFavorite).hashCode()
}
