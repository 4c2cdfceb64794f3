/*
 * MockAlbumService implements AlbumService with results that never depend on the arguments passed
 * in. Reads, plus create, edit and copy, parse one of three JSON constants from the companion
 * object through the shared ForeverRetrofit.gson, so each call builds new model objects from the
 * same text. Delete, move and disable-sharing return an empty successful Retrofit Response, while
 * the share-token and metrics calls build their results directly. No state is kept between calls,
 * so calls may come in any order, and a create, edit or delete never shows up in a later read.
 */
package com.ellelio.base.network.retrofit.service.mock

import com.ellelio.base.models.album.Album
import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.base.network.requests.CreateAlbumRequest
import com.ellelio.base.network.requests.DestroyMultipleRequest
import com.ellelio.base.network.requests.MoveAlbumsRequest
import com.ellelio.base.network.responses.EnableSharingResponse
import com.ellelio.base.network.responses.GetAlbumMetricResponse
import com.ellelio.base.network.responses.GetAlbumsResponse
import com.ellelio.base.network.responses.Metrics
import com.ellelio.base.network.retrofit.ForeverRetrofit
import com.ellelio.base.network.retrofit.service.AlbumService

import retrofit2.Response

class MockAlbumService : AlbumService {

    /**
     * search, cursor and privacy are ignored, so every filter or page gives the one-album list in
     * GET_ALBUMS_RESPONSE. That list carries a non-null next_cursor, so a caller that keeps
     * following it gets the same page and the same cursor back each time.
     */
    override suspend fun getAlbums(
        userId: String,
        search: String?,
        cursor: String?,
        privacy: String?,
    ): GetAlbumsResponse {
        return ForeverRetrofit.gson.fromJson(GET_ALBUMS_RESPONSE, GetAlbumsResponse::class.java)
    }

    /**
     * albumId and share_token are ignored, so the children of any album are the list getAlbums
     * returns. The only album in that list names the GET_ALBUM_RESPONSE album in its ancestor_ids,
     * which fits that album's albums_count of 1.
     */
    override suspend fun getChildAlbums(
        userId: String, albumId: String, share_token: String?,
        cursor: String?,
    ): GetAlbumsResponse {
        return ForeverRetrofit.gson.fromJson(GET_ALBUMS_RESPONSE, GetAlbumsResponse::class.java)
    }

    /**
     * Both getAlbum overloads parse the same constant, so any albumId, with or without a share
     * token, yields the album with slug testalbum.
     */
    override suspend fun getAlbum(userId: String, albumId: String): Album.Wrapper {
        return ForeverRetrofit.gson.fromJson(GET_ALBUM_RESPONSE, Album.Wrapper::class.java)
    }

    override suspend fun getAlbum(userId: String, albumId: String, share_token: String?): Album.Wrapper {
        return ForeverRetrofit.gson.fromJson(GET_ALBUM_RESPONSE, Album.Wrapper::class.java)
    }

    /**
     * The request is not read, so the result always has the name newAlbum, zero counts and public
     * privacy, whatever was asked for.
     */
    override suspend fun createAlbum(userId: String, request: CreateAlbumRequest): AlbumMeta.Wrapper {
        return ForeverRetrofit.gson.fromJson(CREATE_ALBUM_RESPONSE, AlbumMeta.Wrapper::class.java)
    }

    /**
     * An edit returns the same parsed create response, so the name in the request is not echoed
     * back, and the returned id is not the albumId that was passed.
     */
    override suspend fun editAlbum(
        userId: String,
        albumId: String,
        request: CreateAlbumRequest,
    ): AlbumMeta.Wrapper {
        return ForeverRetrofit.gson.fromJson(CREATE_ALBUM_RESPONSE, AlbumMeta.Wrapper::class.java)
    }

    /**
     * Response.success(Unit) gives a 200 response with a Unit body. Callers that check
     * isSuccessful therefore treat every delete, and the move and disable calls below, as done.
     */
    override suspend fun deleteAlbums(userId: String, request: DestroyMultipleRequest) =
        Response.success(Unit)

    override suspend fun moveAlbums(userId: String, request: MoveAlbumsRequest) =
        Response.success(Unit)

    override suspend fun disableSharing(userId: String, albumId: String) = Response.success(Unit)

    /**
     * This token string equals the share_token field in both album constants, so after a reset a
     * caller still sees the token it had before.
     */
    override suspend fun resetShareToken(userId: String, albumId: String) =
        EnableSharingResponse("SHARE_TOKEN")

    /**
     * Metrics is built from positional constructor arguments, and the same three values come back
     * for every albumId and share token.
     */
    override suspend fun getAlbumMetrics(
        userId: String,
        albumId: String,
        share_token: String?,
    ): GetAlbumMetricResponse {
        return GetAlbumMetricResponse(
            Metrics(
                1,
                2000000L,
                "2MB",
            ),
        )
    }

    /**
     * copy_tags and parent_id are ignored. The result is the album from GET_ALBUM_RESPONSE, so the
     * copy has the same id as the album that getAlbum returns.
     */
    override suspend fun copyAlbum(
        userId: String,
        albumId: String,
        copy_tags: Boolean?,
        parent_id: String?,
    ): Album.Wrapper {
        return ForeverRetrofit.gson.fromJson(GET_ALBUM_RESPONSE, Album.Wrapper::class.java)
    }

    companion object {
        /**
         * storage_remaining equals storage_capacity minus storage_used: 2147483648 − 269680433 =
         * 1877803215. storage_capacity is one more than Int.MAX_VALUE, so the user model field
         * that receives it must be wider than a 32-bit Int for parsing to succeed. images and
         * parent_album are null, so code that reads a created album must handle one with no cover
         * or parent.
         */
        private const val CREATE_ALBUM_RESPONSE = "{\"album\":{\"id\":\"52373849-c182-45c8-9934-0b0a33f45146\",\"slug\":\"newalbum\",\"name\":\"newAlbum\",\"description\":\"\",\"start_date\":null,\"end_date\":null,\"privacy\":\"public\",\"file_sort\":\"upload_date DESC\",\"share_token\":\"SHARE_TOKEN\",\"albums_count\":0,\"photos_count\":0,\"documents_count\":0,\"videos_count\":0,\"audios_count\":0,\"projects_count\":0,\"files_count\":0,\"forever_file_id\":null,\"collaborative\":false,\"can_contribute\":true,\"images\":null,\"parent_album\":null,\"user\":{\"id\":\"de4c7207-b9ed-47b9-b71f-a28e91b61fb7\",\"slug\":\"alex-sample--1\",\"name\":\"Alex Sample\",\"abilities\":[\"transcode_video\"],\"images\":{\"original\":{\"url\":\"https://files.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/original.jpg\",\"width\":5616,\"height\":3744,\"pages\":null},\"large\":{\"url\":\"https://cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/w2048.jpg?format=jpg\\u0026width=2048\\u0026height=2048\\u0026quality=85\",\"width\":2048,\"height\":2048,\"pages\":null},\"jupiter\":{\"url\":\"https://cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/w2048.jpg?format=jpg\\u0026width=750\\u0026height=750\\u0026quality=85\",\"width\":750,\"height\":750,\"pages\":null},\"masonry\":{\"url\":\"https://cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/w2048.jpg?format=jpg\\u0026height=512\\u0026quality=60\",\"width\":768,\"height\":512,\"pages\":null},\"medium\":{\"url\":\"https://cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/w2048.jpg?format=jpg\\u0026crop=fit\\u0026width=512\\u0026height=512\\u0026quality=60\",\"width\":512,\"height\":512,\"pages\":null},\"thumb\":{\"url\":\"https://cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/w2048.jpg?format=jpg\\u0026crop=fit\\u0026width=256\\u0026height=256\\u0026quality=60\",\"width\":256,\"height\":256,\"pages\":null}},\"storage_capacity\":2147483648,\"storage_used\":269680433,\"storage_remaining\":1877803215}}}"
        /**
         * Holds one album with family privacy, plus per_page 50; the next_cursor string is passed
         * through without being read. Its rows are flatter than the single-album constants: a
         * user_id string and an ancestor_ids list take the place of a nested user object.
         */
        private const val GET_ALBUMS_RESPONSE = "{\"albums\":[{\"id\":\"9f4e4d4d-262e-488d-80d6-658b6e9f0266\",\"user_id\":\"de4c7207-b9ed-47b9-b71f-a28e91b61fb7\",\"slug\":\"nested\",\"name\":\"nested\",\"privacy\":\"family\",\"ancestor_ids\":[\"84a7cafc-0b16-45c0-b48d-4fb54da03e9f\"],\"albums_count\":0,\"photos_count\":0,\"documents_count\":0,\"projects_count\":0,\"videos_count\":0,\"audios_count\":0,\"files_count\":0,\"images\":null,\"collaborative\":false,\"start_date\":null,\"end_date\":null}],\"next_cursor\":\"eyJuYW1lIjoibmVzdGVkIiwiaWQiOiI5ZjRlNGQ0ZC0yNjJlLTQ4OGQtODBkNi02NThiNmU5ZjAyNjYifQ==\",\"per_page\":50}"
        /**
         * Unlike the other two constants this one is not private, so code outside the class can
         * parse the same album text. Its files_count of 3 equals its photos_count, and its user
         * block repeats the storage numbers from CREATE_ALBUM_RESPONSE.
         */
        const val GET_ALBUM_RESPONSE = "{\"album\":{\"id\":\"84a7cafc-0b16-45c0-b48d-4fb54da03e9f\",\"slug\":\"testalbum\",\"name\":\"testAlbum\",\"description\":\"\",\"start_date\":null,\"end_date\":null,\"privacy\":\"family\",\"file_sort\":\"upload_date DESC\",\"share_token\":\"SHARE_TOKEN\",\"albums_count\":1,\"photos_count\":3,\"documents_count\":0,\"videos_count\":0,\"audios_count\":0,\"projects_count\":0,\"files_count\":3,\"forever_file_id\":\"6fbca784-192d-4fa7-ae72-66c5b740ac56\",\"collaborative\":false,\"can_contribute\":true,\"images\":{\"original\":{\"url\":\"https://files.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/6fbca784-192d-4fa7-ae72-66c5b740ac56/original.jpg\",\"width\":960,\"height\":1280,\"pages\":null},\"large\":{\"url\":\"https://cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/6fbca784-192d-4fa7-ae72-66c5b740ac56/original.jpg?format=jpg\\u0026width=960\\u0026height=1280\\u0026quality=85\",\"width\":960,\"height\":1280,\"pages\":null},\"jupiter\":{\"url\":\"https://cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/6fbca784-192d-4fa7-ae72-66c5b740ac56/original.jpg?format=jpg\\u0026width=750\\u0026height=750\\u0026quality=85\",\"width\":750,\"height\":750,\"pages\":null},\"masonry\":{\"url\":\"https://cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/6fbca784-192d-4fa7-ae72-66c5b740ac56/original.jpg?format=jpg\\u0026height=512\\u0026quality=60\",\"width\":384,\"height\":512,\"pages\":null},\"medium\":{\"url\":\"https://cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/6fbca784-192d-4fa7-ae72-66c5b740ac56/original.jpg?format=jpg\\u0026crop=fit\\u0026width=512\\u0026height=512\\u0026quality=60\",\"width\":512,\"height\":512,\"pages\":null},\"thumb\":{\"url\":\"https://cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/6fbca784-192d-4fa7-ae72-66c5b740ac56/original.jpg?format=jpg\\u0026crop=fit\\u0026width=256\\u0026height=256\\u0026quality=60\",\"width\":256,\"height\":256,\"pages\":null}},\"parent_album\":null,\"user\":{\"id\":\"de4c7207-b9ed-47b9-b71f-a28e91b61fb7\",\"slug\":\"alex-sample--1\",\"name\":\"Alex Sample\",\"abilities\":[\"transcode_video\"],\"images\":{\"original\":{\"url\":\"https://files.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/original.jpg\",\"width\":5616,\"height\":3744,\"pages\":null},\"large\":{\"url\":\"https://cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/w2048.jpg?format=jpg\\u0026width=2048\\u0026height=2048\\u0026quality=85\",\"width\":2048,\"height\":2048,\"pages\":null},\"jupiter\":{\"url\":\"https://cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/w2048.jpg?format=jpg\\u0026width=750\\u0026height=750\\u0026quality=85\",\"width\":750,\"height\":750,\"pages\":null},\"masonry\":{\"url\":\"https://cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/w2048.jpg?format=jpg\\u0026height=512\\u0026quality=60\",\"width\":768,\"height\":512,\"pages\":null},\"medium\":{\"url\":\"https://cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/w2048.jpg?format=jpg\\u0026crop=fit\\u0026width=512\\u0026height=512\\u0026quality=60\",\"width\":512,\"height\":512,\"pages\":null},\"thumb\":{\"url\":\"https://cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/w2048.jpg?format=jpg\\u0026crop=fit\\u0026width=256\\u0026height=256\\u0026quality=60\",\"width\":256,\"height\":256,\"pages\":null}},\"storage_capacity\":2147483648,\"storage_used\":269680433,\"storage_remaining\":1877803215}}}"
    }
}
