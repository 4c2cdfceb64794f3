/*
 * Implements the sharing interface with empty bodies, so every share call returns at once without
 * building intents, touching files or starting activities. It needs no context or threads, which
 * lets code that depends on the interface run where no share sheet can be shown.
 */
package com.ellelio.forever.repositories.sharing

import android.app.Activity
import android.graphics.Bitmap

import com.ellelio.base.models.AdHocContainer
import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.base.models.files.ForeverImageFile
import com.ellelio.base.models.files.UploadedFile
import com.ellelio.base.models.user.ForeverUser
import com.ellelio.base.network.responses.GetTagMetaResponse

class MockSharingManager : ISharingManager {
    override fun share(container: AdHocContainer) {
    }

    override fun share(albumMeta: AlbumMeta) {
    }

    override fun share(user: ForeverUser) {
    }

    override fun share(tag: GetTagMetaResponse) {
    }

    override fun share(uploadedFile: UploadedFile) {
    }

    override fun share(imageFile: ForeverImageFile) {
    }

    override fun share(bm: Bitmap, launchingActivity: Activity) {
    }

}
