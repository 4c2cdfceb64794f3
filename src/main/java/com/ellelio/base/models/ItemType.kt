/*
 * Lists item kinds with wire strings and a reverse lookup.
 */
package com.ellelio.base.models

enum class ItemType private constructor(private val value: String) {
    PHOTO("Photo"),
    VIDEO("Video"),
    AUDIO("Audio"),
    DOCUMENT("Document"),
    ALBUM("Album"),
    TAG("Tag"),
    DOCUMENT_PAGE("Document_Page"),
    SHARED_ITEM("Shared_Item"),
    PROJECT("Project"),
    LOCAL_PHOTO("Local_Photo"),
    LOCAL_VIDEO("Local_Video"),
    LOCAL_AUDIO("Local_Audio");

    override fun toString(): String {
        return this.value
    }

    companion object {
        /**
         * Filled once in the companion's init from every constant; valueFor returns null for a
         * null or unknown string, and lookup is case-sensitive, so "photo" gives null.
         */
        private val map = HashMap<String, ItemType>()

        init {
            for (legEnum in ItemType.values()) {
                map[legEnum.value] = legEnum
            }
        }

        fun valueFor(s: String?): ItemType? {
            return if (s != null) map[s] else null
        }
    }
}
