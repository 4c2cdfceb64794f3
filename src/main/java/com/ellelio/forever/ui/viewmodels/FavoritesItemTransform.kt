/*
 * Passes a non-empty list of favorite files directly to a new FavoriteFilesItem; an empty list
 * yields null, so no item is built.
 */
package com.ellelio.forever.ui.viewmodels

import com.ellelio.base.models.files.FavoriteFile
import com.ellelio.forever.ui.adapters.today.FavoriteFilesItem

internal object FavoritesItemTransform : (List<FavoriteFile>) -> FavoriteFilesItem? {
    override fun invoke(data: List<FavoriteFile>): FavoriteFilesItem? {
        return if (data.isEmpty()) null
        else FavoriteFilesItem(data)
    }
}
