/*
 * Gson model of an uploaded library file. Wrapper unpacks a response that nests the file under a
 * key naming its kind, and tags the file with the matching ItemType before returning it.
 */
package com.ellelio.base.models.files

import com.ellelio.base.models.ItemType
import com.google.gson.annotations.SerializedName

class UploadedFile : LibraryFile() {

    class Wrapper {
        @SerializedName("audio")
        private var audio: UploadedFile? = null

        @SerializedName("document")
        private var document: UploadedFile? = null

        @SerializedName("photo")
        private var photo: UploadedFile? = null

        @SerializedName("project")
        private var project: UploadedFile? = null

        @SerializedName("video")
        private var video: UploadedFile? = null

        /**
         * Checks the keys in a fixed order: photo, document, project, video, audio. The first
         * non-null one gets its itemType set and is returned, so a payload holding both photo and
         * video yields the photo as PHOTO. Returns null when none is set. The setter only fills
         * photo.
         */
        var uploadedFile: UploadedFile?
            get() {
                photo?.also {
                    it.itemType = ItemType.PHOTO
                    return photo
                }
                document?.also {
                    it.itemType = ItemType.DOCUMENT
                    return document
                }
                project?.also {
                    it.itemType = ItemType.PROJECT
                    return project
                }
                video?.also {
                    it.itemType = ItemType.VIDEO
                    return video
                }
                audio?.also {
                    it.itemType = ItemType.AUDIO
                    return audio
                }
                return null
            }
            set(value) = ::photo.set(value)
    }

    @SerializedName("share_token")
    val shareToken: String? = null

    /**
     * Falls back to PHOTO when no type was stored, so a file parsed outside Wrapper reports PHOTO.
     */
    override var itemType: ItemType?
        get() = super.itemType ?: ItemType.PHOTO
        set(value) {
            super.itemType = value
        }
}
