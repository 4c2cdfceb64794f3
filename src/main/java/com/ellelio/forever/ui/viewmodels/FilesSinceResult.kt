/*
 * Returns null without querying when sinceDate is unset. Otherwise it returns getFilesSinceCount's
 * result.
 */
package com.ellelio.forever.ui.viewmodels

import com.ellelio.base.network.responses.Resource

internal suspend fun AlbumContentViewModel.filesSinceResult(): Resource<Int>? {
    if (sinceDate == null) {
        return null
    }
    return albumFilesRepository.getFilesSinceCount()
}
