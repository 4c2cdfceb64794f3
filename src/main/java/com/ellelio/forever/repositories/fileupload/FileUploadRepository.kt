/*
 * Uploads media bytes to a presigned URL and registers uploaded files with the backend, for both a
 * user's own albums and collaborative albums. Every public method switches to the injected IO
 * dispatcher, calls FileUploadService, and wraps the outcome in a Resource, turning thrown
 * exceptions into errors through handleException. An HTTP 413 is passed back as a bare code
 * string, so callers can tell it apart from other failures. Both register paths that take an
 * UploadItem build their request through buildRegisterRequest, which stamps it with the client
 * string from generateUploadAgentInfo.
 */
package com.ellelio.forever.repositories.fileupload

import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build

import com.ellelio.base.models.ItemType
import com.ellelio.base.models.files.UploadedFile
import com.ellelio.base.models.uploads.PresignedUrl
import com.ellelio.base.models.uploads.UploadItem
import com.ellelio.base.network.requests.ForeverFileUploadRequest
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.network.retrofit.ContentUriRequestBody
import com.ellelio.base.network.retrofit.handleException
import com.ellelio.base.network.retrofit.service.FileUploadService
import com.ellelio.base.utils.CrashlyticsUtil
import com.ellelio.base.utils.IAppThreads

import java.io.File

import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

import retrofit2.HttpException

/**
 * The Context is used in two places: the package lookup for the version string and the SHA-1
 * digest of each UploadItem.
 */
class FileUploadRepository(
    private val context: Context,
    private val uploadService: FileUploadService,
    private val appThreads: IAppThreads
) : IFileUploadRepository {

    override suspend fun uploadFile(url: String, type: ItemType, file: File): Resource<Unit> {
        return withContext(appThreads.io) {
            try {
                val requestBody: RequestBody = when (type) {
                    ItemType.LOCAL_VIDEO,
                    ItemType.VIDEO ->
                        file.asRequestBody("video/*".toMediaType())
                    ItemType.LOCAL_AUDIO,
                    ItemType.AUDIO ->
                        file.asRequestBody("audio/*".toMediaType())
                    else ->
                        file.asRequestBody("image/*".toMediaType())
                }
                // A non-2xx reply is read through isSuccessful rather than thrown, so it comes
                // back as Resource.error with the numeric code as the message, for example "413".
                // Only exceptions, such as network failures, reach handleException.
                val response = uploadService.uploadFile(url, requestBody)
                // A refused upload (413 when storage is full) returns its code as the error message,
                // as getPresignedUrl does.
                if (response.isSuccessful) Resource.success(Unit) else Resource.error(response.code().toString(), null)
            } catch (e: Exception) {
                handleException(e)
            }
        }
    }

    /**
     * Differs from uploadFile in that the bytes come from a content Uri, not a File. The declared
     * contentLength and the progress callback are handed to ContentUriRequestBody.
     */
    override suspend fun uploadUri(url: String, type: ItemType?, contentResolver: ContentResolver, uri: Uri, contentLength: Long, onProgressUpdate: (Int) -> Unit): Resource<Unit> {
        return withContext(appThreads.io) {
            try {
                val requestBody: RequestBody = when (type) {
                    ItemType.LOCAL_VIDEO,
                    ItemType.VIDEO ->
                        ContentUriRequestBody(contentResolver, uri, "video/*".toMediaType(), contentLength, onProgressUpdate)
                    ItemType.LOCAL_AUDIO,
                    ItemType.AUDIO ->
                        ContentUriRequestBody(contentResolver, uri, "audio/*".toMediaType(), contentLength, onProgressUpdate)
                    else ->
                        ContentUriRequestBody(contentResolver, uri, "image/*".toMediaType(), contentLength, onProgressUpdate)
                }
                val response = uploadService.uploadFile(url, requestBody)
                // A refused upload (413 when storage is full) returns its code as the error message,
                // as getPresignedUrl does.
                if (response.isSuccessful) Resource.success(Unit) else Resource.error(response.code().toString(), null)
            } catch (e: Exception) {
                handleException(e)
            }
        }
    }

    /**
     * The service reports failure by throwing HttpException here, not through a response object.
     */
    override suspend fun getPresignedUrl(itemType: String?, fileName: String?, userId: String): Resource<PresignedUrl> {
        return withContext(appThreads.io) {
            try {
                val result = uploadService.getPresignedUrl(userId, itemType, fileName)
                Resource.success(result)
            } catch (e: Exception) {
                // Only status 413 becomes a bare code string, matching the upload methods. Every
                // other HTTP code and every other exception goes through handleException.
                if (e is HttpException && e.code() == 413) {
                    Resource.error(e.code().toString(), null)
                } else handleException(e)
            }
        }
    }

    override suspend fun getCollaborativePresignedUrl(albumOwnerUserId: String?, albumId: String?, itemType: String?, fileName: String?, shareToken: String?): Resource<PresignedUrl> {
        return withContext(appThreads.io) {
            try {
                // All five arguments may be null and are passed to the service unchanged.
                val presignedUrl = uploadService.getCollaborativePresignedUrl(albumOwnerUserId, albumId, itemType, fileName, shareToken)
                Resource.success(presignedUrl)
            } catch (e: Exception) {
                if (e is HttpException && e.code() == 413) {
                    Resource.error(e.code().toString(), null)
                } else handleException(e)
            }

        }
    }

    /**
     * Builds the request with chained setters. Most nullable UploadItem fields are passed as they
     * are. Orientation, latitude and longitude are set only when present, and the coordinates are
     * converted to Double first.
     */
    private fun buildRegisterRequest(uploadItem: UploadItem): ForeverFileUploadRequest {
        return ForeverFileUploadRequest()
            .setId(uploadItem.presignedUrl?.id)
            .setAlbumId(uploadItem.albumId)
            .setTagName(uploadItem.tagName)
            .setTakenAt(uploadItem.dateTaken)
            .setUploadSource(generateUploadAgentInfo(context))
            .setFileSize(uploadItem.size)
            .setWidth(uploadItem.width)
            .setFileName(uploadItem.fileName)
            .setFileContentType(ForeverFileUploadRequest.getUploadFileType(uploadItem.type))
            .setDigest(uploadItem.getSha1Digest(context, false))
            .setShareToken(uploadItem.shareToken)
            .setHeight(uploadItem.height)
            .also { uploadRequest ->
                uploadItem.orientation?.let {
                    // Orientation is set only when it is positive. A value of 90 is sent, while 0
                    // or a negative value leaves the field unset.
                    if (it > 0) uploadRequest.setOrientation(it)
                }
                uploadItem.latitude?.let { uploadRequest.setLatitude(it.toDouble()) }
                uploadItem.longitude?.let { uploadRequest.setLongitude(it.toDouble()) }
            }
    }

    /**
     * Builds the request from the item and registers it under the given userId.
     */
    override suspend fun registerFile(uploadItem: UploadItem, userId: String): Resource<UploadedFile.Wrapper> {
        return withContext(appThreads.io) {
            try {
                val fileRequest = buildRegisterRequest(uploadItem)
                val result = uploadService.registerFileWithForever(userId, fileRequest)
                Resource.success(result)
            } catch (e: Exception) {
                handleException(e)
            }
        }
    }
    /**
     * Takes a request the caller has already built, so buildRegisterRequest and its digest and
     * agent string are skipped.
     */
    override suspend fun registerFile(request: ForeverFileUploadRequest, userId: String): Resource<UploadedFile.Wrapper> {
        return withContext(appThreads.io) {
            try {
                val result = uploadService.registerFileWithForever(userId, request)
                Resource.success(result)
            } catch (e: Exception) {
                handleException(e)
            }
        }
    }

    override suspend fun registerCollaborativeFile(uploadItem: UploadItem): Resource<UploadedFile.Wrapper> {
        return withContext(appThreads.io) {
            try {
                val fileRequest = buildRegisterRequest(uploadItem)
                // The request is addressed by the album owner's id and the album id taken from the
                // item, not by a caller-supplied user id. The share token travels inside the
                // request body set by buildRegisterRequest.
                val fileWrapper = uploadService.registerCollaborativeFileWithForever(uploadItem.albumOwnerId, uploadItem.albumId, fileRequest)
                Resource.success(fileWrapper)
            } catch (e: Exception) {
                handleException(e)
            }
        }
    }

    override suspend fun getForeverFileIdByDigest(sha1: String): Resource<String> {
        TODO("not implemented")
    }

    companion object {
        /**
         * Returns a semicolon-separated client description. For example, version 2.3.1 on Android
         * 13 gives "Forever-v2.3.1;Android-v13;<brand>;<model>".
         */
        fun generateUploadAgentInfo(context: Context): String {
            val sb = StringBuilder()
            // Get ForeverApp version
            val packageInfo: PackageInfo
            // This default is kept when the package lookup throws, so the string still has a
            // version field.
            var appVersion: String? = "0.0.0"
            try {
                packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                appVersion = packageInfo.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                // The lookup failure is logged and then swallowed, so generating the agent info
                // never fails on a missing package.
                CrashlyticsUtil.logException(e)
            }
            sb.append("Forever-v").append(appVersion).append(";")
                .append("Android-v").append(Build.VERSION.RELEASE).append(";")
                .append(Build.BRAND).append(";") // device brand
                .append(Build.MODEL); // device model
            return sb.toString()
        }
    }
}
