/*
 * Declares one share entry point per shareable kind: album, tag, user, uploaded or image file, ad
 * hoc container, or an in-memory bitmap. Callers depend on this interface rather than a concrete
 * sharer, and only the bitmap variant needs the launching activity.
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

interface ISharingManager {
    fun share(container: AdHocContainer)

    fun share(albumMeta: AlbumMeta)

    fun share(user: ForeverUser)

    fun share(tag: GetTagMetaResponse)

    fun share(uploadedFile: UploadedFile)

    fun share(imageFile: ForeverImageFile)

    fun share(bm: Bitmap, launchingActivity: Activity)
}
