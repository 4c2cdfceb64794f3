/*
 * Groups integer constants used as activity request codes, so a returned result can be matched to
 * the request that started it. Every value here is different.
 */
package com.ellelio.forever.Utils.tools

/**
 * Common activity request codes
 */
object ActivityRequestCode {

    // request codes
    const val ADD_TO_ALBUM_ACTIVITY = 0
    const val CREATE_ALBUM_ACTIVITY = 1
    const val ARCHIVE_ACTIVITY = 2
    const val SLIDESHOW_MODE = 3
    const val FEEDBACK = 4
    const val UPGRADE_ACCOUNT = 5

    const val SELECT_IMAGES_FOR_ALBUM = 541
    const val SELECT_IMAGES_FOR_TAGGING = 334
    const val IMAGE_VIEWER_ACTIVITY = 100
    const val EDIT_ALBUM_REQUEST = 43874

}
