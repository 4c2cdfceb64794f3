/*
 * Stands in for the album content API with fixed answers and no network or storage, and every
 * method ignores its arguments. The three add methods and getAlbumFiles each parse the one JSON
 * constant in the companion object through ForeverRetrofit.gson, so they return fresh objects for
 * the same two album files on every call. The count method returns a fixed object, and the remove
 * and reorder methods report success without changing anything, so no call order matters and no
 * state is shared between calls.
 */
package com.ellelio.base.network.retrofit.service.mock

import com.ellelio.base.models.files.AlbumFile
import com.ellelio.base.network.requests.AddItemsToCollaborativeAlbumRequest
import com.ellelio.base.network.requests.CreateMultipleRequest
import com.ellelio.base.network.requests.DestroyMultipleRequest
import com.ellelio.base.network.requests.MoveAlbumFileRequest
import com.ellelio.base.network.responses.GetAlbumFileSinceCountResponse
import com.ellelio.base.network.responses.GetAlbumFilesResponse
import com.ellelio.base.network.retrofit.ForeverRetrofit
import com.ellelio.base.network.retrofit.service.AlbumContentService
import java.util.Date
import retrofit2.Response

/**
 * Holds no fields, so one instance can be shared between callers and threads without setup.
 */
class MockAlbumContentService : AlbumContentService {

    /**
     * Blocking twin of addItemsToAlbum; createMultipleRequest is never read, so callers expecting
     * the items they sent to show up in the result get the two canned files instead.
     */
    override fun addItemsToAlbumSync(
        userId: String,
        albumId: String,
        createMultipleRequest: CreateMultipleRequest
    ): AlbumFile.ListWrapper {
        // Gson builds new objects from the text on each call, so a caller that mutates the
        // returned list cannot change what later calls return.
        return ForeverRetrofit.gson.fromJson(
            GET_ALBUMS_FILES_RESPONSE,
            AlbumFile.ListWrapper::class.java
        )
    }

    /**
     * Same canned list as the blocking version; being suspend adds no delay or thread switch here.
     */
    override suspend fun addItemsToAlbum(
        userId: String,
        albumId: String,
        createMultipleRequest: CreateMultipleRequest
    ): AlbumFile.ListWrapper {
        return ForeverRetrofit.gson.fromJson(
            GET_ALBUMS_FILES_RESPONSE,
            AlbumFile.ListWrapper::class.java
        )
    }

    /**
     * The collaborative request is not inspected, so the result is identical to addItemsToAlbum.
     */
    override suspend fun addItemsToCollaborativeAlbum(
        userId: String,
        albumId: String,
        addItemsRequest: AddItemsToCollaborativeAlbumRequest
    ): AlbumFile.ListWrapper {
        return ForeverRetrofit.gson.fromJson(
            GET_ALBUMS_FILES_RESPONSE,
            AlbumFile.ListWrapper::class.java
        )
    }

    /**
     * shareToken, sinceDate and cursor are all ignored, so paging with a cursor or filtering by
     * date yields the same two files each time.
     */
    override suspend fun getAlbumFiles(
        userId: String,
        albumId: String,
        shareToken: String?,
        sinceDate: Date?,
        cursor: String?
    ): GetAlbumFilesResponse {
        // The same text used by the add methods is mapped to GetAlbumFilesResponse here; Gson
        // skips JSON keys the target type does not declare and leaves fields with no matching key
        // unset.
        return ForeverRetrofit.gson.fromJson(
            GET_ALBUMS_FILES_RESPONSE,
            GetAlbumFilesResponse::class.java
        )
    }

    /**
     * Built from the constant 1 whatever sinceDate is, with no link to the files that
     * getAlbumFiles returns.
     */
    override suspend fun getAlbumFilesSinceCount(
        userId: String,
        albumId: String,
        sinceDate: Date?
    ): GetAlbumFileSinceCountResponse =
        GetAlbumFileSinceCountResponse(1)

    /**
     * Reports a successful Retrofit response with a Unit body but removes nothing, so a following
     * getAlbumFiles still lists both files.
     */
    override suspend fun removeAlbumFiles(
        userId: String,
        albumId: String,
        destroyMultipleRequest: DestroyMultipleRequest
    ): Response<Unit> {
        return Response.success(Unit)
    }

    /**
     * Succeeds for any fileId, including one not in the canned list.
     */
    override suspend fun removeFileFromAlbum(
        userId: String,
        albumId: String,
        fileId: String
    ): Response<Unit> {
        return Response.success(Unit)
    }

    /**
     * The move request is not applied, so the position values in the canned files stay as they
     * are.
     */
    override suspend fun reorderAlbumFile(
        userId: String,
        albumId: String,
        request: MoveAlbumFileRequest
    ): Response<Unit> {
        return Response.success(Unit)
    }

    companion object {
        private const val GET_ALBUMS_FILES_RESPONSE = """{"album_files":[{"id":"a82dbff5-31ab-4c46-9ec1-1708a0c1b07d","forever_file_id":"9f708586-0bbd-4e19-956b-5886015074a0","user_id":"de4c7207-b9ed-47b9-b71f-a28e91b61fb7","type":"Photo","name":"IMG_20200520_195444.jpg","file_name":"IMG_20200520_195444.jpg","width":960,"height":1280,"orientation":1,"rotation":null,"status":"finished","taken_at":"2020-05-20T19:54:44.000+00:00","created_at":"2020-05-26T17:17:43.904+00:00","upload_source":"Forever-v4.8.0.dev;Android-v9;google;AOSP on IA Emulator","file_extension":"jpg","provider_uid":null,"provider_status":null,"original_uuid":null,"original_user_uuid":null,"images":{"original":{"url":"https://storage.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/files/9f708586-0bbd-4e19-956b-5886015074a0/original.jpg","width":960,"height":1280,"pages":null},"large":{"url":"https://cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/files/9f708586-0bbd-4e19-956b-5886015074a0/original.jpg?format=jpg\u0026width=960\u0026height=1280\u0026quality=85","width":960,"height":1280,"pages":null},"jupiter":{"url":"https://cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/files/9f708586-0bbd-4e19-956b-5886015074a0/original.jpg?format=jpg\u0026width=750\u0026height=750\u0026quality=85","width":750,"height":750,"pages":null},"masonry":{"url":"https://cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/files/9f708586-0bbd-4e19-956b-5886015074a0/original.jpg?format=jpg\u0026height=512\u0026quality=60","width":384,"height":512,"pages":null},"medium":{"url":"https://cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/files/9f708586-0bbd-4e19-956b-5886015074a0/original.jpg?format=jpg\u0026crop=fit\u0026width=512\u0026height=512\u0026quality=60","width":512,"height":512,"pages":null},"thumb":{"url":"https://cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/files/9f708586-0bbd-4e19-956b-5886015074a0/original.jpg?format=jpg\u0026crop=fit\u0026width=256\u0026height=256\u0026quality=60","width":256,"height":256,"pages":null}},"screen_caps_count":null,"duration":null,"favorite":false,"position":2,"file_size_gb":"155 KB","pages_count":null},{"id":"6eae9983-19a9-497e-b921-0d943bf60298","forever_file_id":"f94f53fc-a24e-42af-aae9-1f70c0c75f94","user_id":"de4c7207-b9ed-47b9-b71f-a28e91b61fb7","type":"Photo","name":"IMG_20200520_201042.jpg","file_name":"IMG_20200520_201042.jpg","width":960,"height":1280,"orientation":1,"rotation":null,"status":"finished","taken_at":"2020-05-20T20:10:42.000+00:00","created_at":"2020-05-26T17:16:43.401+00:00","upload_source":"Forever-v4.8.0.dev;Android-v9;google;AOSP on IA Emulator","file_extension":"jpg","provider_uid":null,"provider_status":null,"original_uuid":null,"original_user_uuid":null,"images":{"original":{"url":"https://storage.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/files/f94f53fc-a24e-42af-aae9-1f70c0c75f94/original.jpg","width":960,"height":1280,"pages":null},"large":{"url":"https://cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/files/f94f53fc-a24e-42af-aae9-1f70c0c75f94/original.jpg?format=jpg\u0026width=960\u0026height=1280\u0026quality=85","width":960,"height":1280,"pages":null},"jupiter":{"url":"https://cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/files/f94f53fc-a24e-42af-aae9-1f70c0c75f94/original.jpg?format=jpg\u0026width=750\u0026height=750\u0026quality=85","width":750,"height":750,"pages":null},"masonry":{"url":"https://cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/files/f94f53fc-a24e-42af-aae9-1f70c0c75f94/original.jpg?format=jpg\u0026height=512\u0026quality=60","width":384,"height":512,"pages":null},"medium":{"url":"https://cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/files/f94f53fc-a24e-42af-aae9-1f70c0c75f94/original.jpg?format=jpg\u0026crop=fit\u0026width=512\u0026height=512\u0026quality=60","width":512,"height":512,"pages":null}}}]}"""
    }
}
