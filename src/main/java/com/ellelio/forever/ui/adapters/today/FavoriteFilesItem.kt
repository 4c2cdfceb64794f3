/*
 * Holds a list of favorite files as one adapter item. Every instance has the same id, and its
 * content hash changes with the file count, the number of files flagged favorite and the list's
 * own hash.
 */
package com.ellelio.forever.ui.adapters.today

import com.ellelio.base.models.files.FavoriteFile
import com.ellelio.forever.ui.adapters.delegate.BaseAdapterItem

data class FavoriteFilesItem(
    val files: List<FavoriteFile>
): BaseAdapterItem {
    /**
     * Every instance returns the constant true, so any two of these items share one id.
     */
    override val id: Any
        get() = true

    override val contentHash: Int
        get() {
            var favoriteCount = 0

            for (file in files) {
                if(file.libraryFile.isFavorite)
                    favoriteCount += 1
            }


            // 3 favorites among 5 files give 3*256+5 = 773, then mixed with the files' own hash.
            return 31 * ((favoriteCount.shl(8)) + files.size) + files.hashCode()
        }

}
