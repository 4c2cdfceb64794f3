/*
 * Stands in for the remote library-file service by returning fixed answers instead of making HTTP
 * calls. The list-style fetches decode one embedded JSON page with Gson, the single-file fetches
 * decode another embedded JSON object, and the write-style calls return an empty success response.
 * No arguments are read and no state is kept between calls, so calls may come in any order. Each
 * result is decoded from the JSON text again on every call, so callers get a new object each time.
 */
package com.ellelio.base.network.retrofit.service.mock

import com.ellelio.base.models.files.UploadedFile
import com.ellelio.base.network.requests.CopyToMyLibraryRequest
import com.ellelio.base.network.requests.DestroyMultipleRequest
import com.ellelio.base.network.requests.PutFavoriteRequest
import com.ellelio.base.network.responses.GetLibraryFilesResponse
import com.ellelio.base.network.retrofit.ForeverRetrofit
import com.ellelio.base.network.retrofit.service.LibraryFileService
import retrofit2.Response

/**
 * Implements every method of LibraryFileService with canned data, so code written against that
 * interface can run without a server; swapping this class in changes no call sites.
 */
class MockLibraryFileService : LibraryFileService {

    /**
     * Holds the two JSON payloads as compile-time constants, shared by all instances and parsed
     * only when a method asks for them.
     */
    companion object {

        /**
         * One page of library files holding a single finished photo at 960 by 1280, not a
         * favorite, with six sized image entries; next_cursor is null and per_page is 50, so this
         * page reports no further cursor. Its field names must match the serialized names on
         * GetLibraryFilesResponse, or Gson leaves the unmatched fields at their defaults.
         */
        private const val GET_FILES_RESPONSE = "{ \"forever_files\": [ { \"id\": \"9479b805-1049-49b3-917d-a4d9ff705dff\", \"user_id\": \"dbeda3e3-d55e-43ad-9686-8d4d17e14b42\", \"type\": \"Photo\", \"name\": \"IMG_20191028_121830.jpg\", \"file_name\": \"IMG_20191028_121830.jpg\", \"width\": 960, \"height\": 1280, \"orientation\": 1, \"rotation\": null, \"status\": \"finished\", \"taken_at\": \"2019-10-28T12:18:31.000+00:00\", \"created_at\": \"2019-11-04T18:32:00.958Z\", \"upload_source\": \"Forever-v4.5.5.dev;Android-v10;google;Android SDK built for x86\", \"file_extension\": \"jpg\", \"provider_uid\": null, \"provider_status\": null, \"original_uuid\": null, \"original_user_uuid\": null, \"images\": { \"original\": { \"url\": \"https://storage.example/users/dbeda3e3-d55e-43ad-9686-8d4d17e14b42/forever_files/9479b805-1049-49b3-917d-a4d9ff705dff/original.jpg\", \"width\": 960, \"height\": 1280, \"pages\": null }, \"large\": { \"url\": \"https://cdn.example/users/dbeda3e3-d55e-43ad-9686-8d4d17e14b42/forever_files/9479b805-1049-49b3-917d-a4d9ff705dff/original.jpg?format=jpg&width=960&height=1280&quality=85\", \"width\": 960, \"height\": 1280, \"pages\": null }, \"jupiter\": { \"url\": \"https://cdn.example/users/dbeda3e3-d55e-43ad-9686-8d4d17e14b42/forever_files/9479b805-1049-49b3-917d-a4d9ff705dff/original.jpg?format=jpg&width=750&height=750&quality=85\", \"width\": 750, \"height\": 750, \"pages\": null }, \"masonry\": { \"url\": \"https://cdn.example/users/dbeda3e3-d55e-43ad-9686-8d4d17e14b42/forever_files/9479b805-1049-49b3-917d-a4d9ff705dff/original.jpg?format=jpg&height=512&quality=60\", \"width\": 384, \"height\": 512, \"pages\": null }, \"medium\": { \"url\": \"https://cdn.example/users/dbeda3e3-d55e-43ad-9686-8d4d17e14b42/forever_files/9479b805-1049-49b3-917d-a4d9ff705dff/original.jpg?format=jpg&crop=fit&width=512&height=512&quality=60\", \"width\": 512, \"height\": 512, \"pages\": null }, \"thumb\": { \"url\": \"https://cdn.example/users/dbeda3e3-d55e-43ad-9686-8d4d17e14b42/forever_files/9479b805-1049-49b3-917d-a4d9ff705dff/original.jpg?format=jpg&crop=fit&width=256&height=256&quality=60\", \"width\": 256, \"height\": 256, \"pages\": null } }, \"duration\": null, \"screen_caps_count\": null, \"favorite\": false, \"file_size_gb\": \"117 KB\", \"pages_count\": null } ], \"next_cursor\": null, \"per_page\": 50 }"

        /**
         * A single file wrapped under a "photo" key, with the user, album, tag and download lists
         * that the detail view model reads. Its id differs from the id of the file in the list
         * payload, so a detail fetch for the listed file returns a file with another id.
         */
        private const val GET_FILE_RESPONSE = "{\"photo\":{\"id\":\"8df28edf-63d3-40be-aeab-9e4d44a3c7fa\",\"user_id\":\"dbeda3e3-d55e-43ad-9686-8d4d17e14b42\",\"name\":\"IMG_20191028_121828.jpg\",\"description\":null,\"taken_at\":\"2019-10-28T12:18:29.000Z\",\"uploaded_at\":\"2019-11-04T18:32:00.083Z\",\"latitude\":null,\"longitude\":null,\"width\":960,\"height\":1280,\"orientation\":1,\"rotation\":null,\"file_name\":\"IMG_20191028_121828.jpg\",\"file_extension\":\"jpg\",\"file_size\":115584,\"file_size_gb\":\"113 KB\",\"status\":\"finished\",\"share_token\":\"SHARE_TOKEN_PLACEHOLDER\",\"albums_count\":0,\"tags_count\":0,\"images\":{\"original\":{\"url\":\"https://storage.example/users/dbeda3e3-d55e-43ad-9686-8d4d17e14b42/forever_files/8df28edf-63d3-40be-aeab-9e4d44a3c7fa/original.jpg\",\"width\":960,\"height\":1280,\"pages\":null},\"large\":{\"url\":\"https://cdn.example/users/dbeda3e3-d55e-43ad-9686-8d4d17e14b42/forever_files/8df28edf-63d3-40be-aeab-9e4d44a3c7fa/original.jpg?format=jpg\\u0026width=960\\u0026height=1280\\u0026quality=85\",\"width\":960,\"height\":1280,\"pages\":null},\"jupiter\":{\"url\":\"https://cdn.example/users/dbeda3e3-d55e-43ad-9686-8d4d17e14b42/forever_files/8df28edf-63d3-40be-aeab-9e4d44a3c7fa/original.jpg?format=jpg\\u0026width=750\\u0026height=750\\u0026quality=85\",\"width\":750,\"height\":750,\"pages\":null},\"masonry\":{\"url\":\"https://cdn.example/users/dbeda3e3-d55e-43ad-9686-8d4d17e14b42/forever_files/8df28edf-63d3-40be-aeab-9e4d44a3c7fa/original.jpg?format=jpg\\u0026height=512\\u0026quality=60\",\"width\":384,\"height\":512,\"pages\":null},\"medium\":{\"url\":\"https://cdn.example/users/dbeda3e3-d55e-43ad-9686-8d4d17e14b42/forever_files/8df28edf-63d3-40be-aeab-9e4d44a3c7fa/original.jpg?format=jpg\\u0026crop=fit\\u0026width=512\\u0026height=512\\u0026quality=60\",\"width\":512,\"height\":512,\"pages\":null},\"thumb\":{\"url\":\"https://cdn.example/users/dbeda3e3-d55e-43ad-9686-8d4d17e14b42/forever_files/8df28edf-63d3-40be-aeab-9e4d44a3c7fa/original.jpg?format=jpg\\u0026crop=fit\\u0026width=256\\u0026height=256\\u0026quality=60\",\"width\":256,\"height\":256,\"pages\":null}},\"provider_uid\":null,\"provider_status\":null,\"upload_source\":\"Forever-v4.5.5.dev;Android-v10;google;Android SDK built for x86\",\"download_items\":[{\"path\":\"https://storage.example/users/dbeda3e3-d55e-43ad-9686-8d4d17e14b42/forever_files/8df28edf-63d3-40be-aeab-9e4d44a3c7fa/original.jpg\",\"name\":\"IMG_20191028_121828.jpg\"}],\"original_uuid\":null,\"original_user_uuid\":null,\"favorite\":false,\"user\":{\"id\":\"dbeda3e3-d55e-43ad-9686-8d4d17e14b42\",\"slug\":\"sample-user-2\",\"name\":\"Sample User 2!\",\"abilities\":[],\"images\":null},\"albums\":[],\"tags\":[],\"uploaded_by\":null}}"
    }

    /**
     * Ignores the order and cursor, so asking for a later page returns the same first page again.
     */
    override suspend fun getLibraryFiles(userId: String, order: String?, cursor: String?): GetLibraryFilesResponse
        = ForeverRetrofit.gson.fromJson(GET_FILES_RESPONSE, GetLibraryFilesResponse::class.java)

    /**
     * The search text is not applied; the same single-file page comes back for any query,
     * including null or empty ones.
     */
    override suspend fun searchLibraryFiles(userId: String, search: String?, cursor: String?): GetLibraryFilesResponse
        = ForeverRetrofit.gson.fromJson(GET_FILES_RESPONSE, GetLibraryFilesResponse::class.java)

    /**
     * Reports success without removing anything, so a following list fetch still contains the same
     * file.
     */
    override suspend fun deleteFiles(userId: String, destroyMultipleRequest: DestroyMultipleRequest): Response<Unit>
        = Response.success(Unit)

    /**
     * The filter, date range, order and cursor are all ignored; the result matches the unfiltered
     * list exactly.
     */
    override suspend fun filterLibraryFiles(userId: String, order: String?, cursor: String?, filter: String?, startDate: String?, endDate: String?): GetLibraryFilesResponse
        = ForeverRetrofit.gson.fromJson(GET_FILES_RESPONSE, GetLibraryFilesResponse::class.java)

    /**
     * Decodes the single-file payload into UploadedFile.Wrapper whatever file id is asked for.
     */
    override suspend fun getPreviouslyUploadedFile(userId: String, foreverFileId: String): UploadedFile.Wrapper
        = ForeverRetrofit.gson.fromJson(GET_FILE_RESPONSE, UploadedFile.Wrapper::class.java)

    /**
     * The share token, null or not, has no effect; the same file comes back as for the owner's own
     * fetch.
     */
    override suspend fun getSharedFile(userId: String, foreverFileId: String, shareToken: String?): UploadedFile.Wrapper
        = ForeverRetrofit.gson.fromJson(GET_FILE_RESPONSE, UploadedFile.Wrapper::class.java)

    /**
     * The album id is not checked, so the file is returned even when it belongs to no album in the
     * payload, whose albums list is empty.
     */
    override suspend fun getPreviouslyUploadedAlbumFile(userId: String, foreverFileId: String, albumId: String, shareToken: String?): UploadedFile.Wrapper
        = ForeverRetrofit.gson.fromJson(GET_FILE_RESPONSE, UploadedFile.Wrapper::class.java)

    /**
     * Same payload as the other single-file fetches; the tag id is ignored and the payload's tags
     * list is empty.
     */
    override suspend fun getPreviouslyUploadedTagFile(userId: String, foreverFileId: String, tagId: String, shareToken: String?): UploadedFile.Wrapper
        = ForeverRetrofit.gson.fromJson(GET_FILE_RESPONSE, UploadedFile.Wrapper::class.java)

    /**
     * The container id and share token are unused; every container variant yields the same decoded
     * file.
     */
    override suspend fun getPreviouslyUploadedContainerFile(userId: String, foreverFileId: String, containerId: String, shareToken: String?): UploadedFile.Wrapper
        = ForeverRetrofit.gson.fromJson(GET_FILE_RESPONSE, UploadedFile.Wrapper::class.java)

    /**
     * Returns Retrofit's 200 success with a Unit body; no copy exists afterwards, so later fetches
     * are unchanged.
     */
    override suspend fun copyToMyLibrary(userId: String, copyToMyLibraryRequest: CopyToMyLibraryRequest): Response<Unit>
        = Response.success(Unit)

    /**
     * The requested favorite flag is dropped, so the file still reads as not favorite on the next
     * fetch.
     */
    override suspend fun putIsFavorite(userId: String, fileId: String, request: PutFavoriteRequest): Response<Unit>
        = Response.success(Unit)

    /**
     * Succeeds without touching the share token carried in the single-file payload.
     */
    override suspend fun disableSharing(userId: String, fileId: String): Response<Unit>
        = Response.success(Unit)

    /**
     * Reports success, but later fetches keep returning the same share token as before.
     */
    override suspend fun resetShareToken(userId: String, fileId: String): Response<Unit>
        = Response.success(Unit)
}
