/*
 * Computes hex-encoded SHA-1 digests of files or content URIs by streaming their bytes in
 * 1024-byte chunks, and opens read streams for content URIs. Every public method catches
 * exceptions, prints the stack trace and returns null, so callers must treat null as failure.
 */
package com.ellelio.base.utils

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.net.Uri
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest
import java.util.Formatter

object SHA1Generator {
    fun getInputStreamFromUri(context: Context, uri: Uri): FileInputStream? {
        try {
            // Tries an asset descriptor first, and falls back to openInputStream when the resolver
            // returns none.
            val parcelFileDescriptor = context.contentResolver.openAssetFileDescriptor(uri, "r")
            if (parcelFileDescriptor == null) return context.contentResolver.openInputStream(uri) as FileInputStream?
            if (parcelFileDescriptor.fileDescriptor != null) {
                // Closing the returned stream also closes the descriptor, so the caller owns both
                // through the stream. A descriptor without a file descriptor is closed in the else
                // branch, and the method returns null.
                return AssetFileDescriptor.AutoCloseInputStream(parcelFileDescriptor)
            } else {
                parcelFileDescriptor.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun getSha1Digest(file: File): String? {
        try {
            val digest = MessageDigest.getInstance("SHA1")
            BufferedInputStream(FileInputStream(file)).use { fis ->
                val data = ByteArray(1024)
                var read = 0
                // read is -1 only at end of stream. Each partial read passes only the bytes
                // actually read to the digest, so a short last chunk is hashed without stale
                // buffer bytes.
                while (read != -1) {
                    read = fis.read(data)
                    if (read != -1)
                        digest.update(data, 0, read)
                }
            }
            Formatter().use { formatter ->
                for (b in digest.digest()) {
                    // Each of the 20 digest bytes becomes two lowercase hex digits, giving a
                    // 40-character string; a byte of 0x0a prints as "0a".
                    formatter.format("%02x", b)
                }
                return formatter.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun getSha1Digest(context: Context, contentUri: Uri): String? {
        try {
            val assetFileDescriptor = context.contentResolver.openAssetFileDescriptor(contentUri, "r", null)
                    ?: return null
            // use closes the asset descriptor on every exit, including the early return from
            // inside the Formatter block.
            assetFileDescriptor.use {
                val digest = MessageDigest.getInstance("SHA1")
                BufferedInputStream(assetFileDescriptor.createInputStream()).use { fis ->
                    val data = ByteArray(1024)
                    var read = 0
                    while (read != -1) {
                        read = fis.read(data)
                        if (read != -1)
                            digest.update(data, 0, read)
                    }
                }
                Formatter().use { formatter ->
                    for (b in digest.digest()) {
                        formatter.format("%02x", b)
                    }
                    return formatter.toString()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
