/*
 * Builds one shared set of Glide defaults and offers three overloads that bind Glide to an
 * Activity, Fragment or Context. Each overload applies those defaults to the returned
 * RequestManager, so every load through it inherits them.
 */
package com.ellelio.forever.Utils

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.ellelio.forever.R

/** Factory and builder for Glide options  */
object ForeverImageOptionsBuilder {

    /**
     * The same drawable shows while loading and when the model is null. RGB_565 uses 2 bytes per
     * pixel instead of 4, and hardware bitmaps are turned off.
     */
    private val options = RequestOptions()
            .placeholder(R.drawable.image_placeholder)
            .format(DecodeFormat.PREFER_RGB_565)
            .fallback(R.drawable.image_placeholder)
            .disallowHardwareConfig()

    /** Glide options used for thumbnails  */
    fun glideThumbnailOptions(a: Activity?): RequestManager {
        // The !! throws NullPointerException on a null argument.
        return Glide
                .with(a!!)
                .setDefaultRequestOptions(options)
    }

    /** Glide options used for thumbnails  */
    fun glideThumbnailOptions(f: Fragment?): RequestManager {
        return Glide
                .with(f!!)
                .setDefaultRequestOptions(options)
    }

    /** Glide options used for thumbnails  */
    fun glideThumbnailOptions(c: Context?): RequestManager {
        return Glide
                .with(c!!)
                .setDefaultRequestOptions(options)
    }

}
