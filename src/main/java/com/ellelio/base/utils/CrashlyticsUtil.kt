/*
 * Wraps Firebase Crashlytics for crash reporting. init must run first so that getInstance has a
 * FirebaseApp to work with; after that, logging, exception recording and custom keys add context
 * to reports. The logging and exception methods catch any exception and print its stack trace, so
 * a reporting failure never reaches the caller. The custom-key setters have no such guard.
 */
package com.ellelio.base.utils

import android.content.Context
import android.content.SyncResult
import android.util.Log
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics

object CrashlyticsUtil {

    /**
     * Custom-key names; each setter overwrites the previous value for its key, so a report shows
     * only the latest value.
     */
    private const val DEVICE_IMAGE_COUNT = "DEVICE_IMAGE_COUNT"
    private const val UPLOAD_QUEUE_COUNT = "UPLOAD_QUEUE_COUNT"

    private const val FAILED_UPLOAD_COUNT = "FAILED_UPLOAD_COUNT"

    private const val FILE_URI = "FILE_URI"
    private const val CONTENT_LENGTH = "CONTENT_LENGTH"

    private const val UPLOAD_URI = "UPLOAD_URI"

    fun init(context: Context) {
        FirebaseApp.initializeApp(context)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }

    fun setUserId(userId: String?) {
        try {
            // A null id is replaced by an empty string rather than passed through.
            FirebaseCrashlytics.getInstance().setUserId(userId ?: "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun log(message: String) {
        try {
            // Also written to logcat, so the message shows up during local debugging and not only
            // in crash reports.
            Log.d("CrashlyticsUtil", message)

            FirebaseCrashlytics.getInstance().log(message)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logSyncException(exception: Exception, syncResult: SyncResult) {
        try {
            val syncString = syncResult.toDebugString()
            // The sync result's debug string is logged before the exception is recorded, so it
            // sits in the log that accompanies that non-fatal report.
            log(syncString)

            FirebaseCrashlytics.getInstance().recordException(exception)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logException(exception: Exception) {
        try {
            FirebaseCrashlytics.getInstance().recordException(exception)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setDeviceImageCount(count: Int) {
        FirebaseCrashlytics.getInstance().setCustomKey(DEVICE_IMAGE_COUNT, count)
    }

    fun setUploadQueueCount(count: Int) {
        FirebaseCrashlytics.getInstance().setCustomKey(UPLOAD_QUEUE_COUNT, count)
    }

    fun setFailedUploadCount(count: Int) {
        FirebaseCrashlytics.getInstance().setCustomKey(FAILED_UPLOAD_COUNT, count)
    }

    /**
     * Records the shared file and its length as two separate keys, and each call replaces both.
     */
    fun setSharingMetaData(fileuri: String, contentLength: Long) {
        FirebaseCrashlytics.getInstance().setCustomKey(FILE_URI, fileuri)
        FirebaseCrashlytics.getInstance().setCustomKey(CONTENT_LENGTH, contentLength)
    }

    fun setUploadUri(uploadUri: String) {
        FirebaseCrashlytics.getInstance().setCustomKey(UPLOAD_URI, uploadUri)
    }
}
