/*
 * Writes a bitmap as a quality-100 JPEG to a path, creating parent folders as needed. It returns
 * the file, or null when the folder is unusable or writing fails.
 */
package com.ellelio.forever.Utils

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object MediaUtils {
    fun createFile(bm: Bitmap, path: String?): File? {
        val file = File(path)
        val parent = file.parentFile
        try {
            // mkdirs also returns false when the folder already exists, so the exists/isDirectory
            // check tells that case apart from a real failure.
            if (!parent.mkdirs() && (!parent.exists() || !parent.isDirectory))
                return null
            if (file.exists()) {
                file.delete()
            }
            FileOutputStream(file, false).use { out ->
                bm.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
                out.close()
            }
            return file
        } catch (e: IOException) {
            e.printStackTrace()

        }

        // Reached only after an IOException.
        return null
    }
}
