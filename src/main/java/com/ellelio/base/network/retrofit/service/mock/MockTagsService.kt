/*
 * Stands in for the tag HTTP service by implementing TagsService without any network access, and
 * every method ignores its arguments. Reads parse one of three JSON string constants through the
 * shared ForeverRetrofit.gson instance on each call, so every caller gets a freshly built object
 * and nothing is kept between calls. Writes answer with an empty successful Retrofit Response, and
 * nothing a caller creates, tags or deletes shows up in later reads. Calls may come in any order,
 * since no method touches shared mutable data.
 */
package com.ellelio.base.network.retrofit.service.mock

import com.ellelio.base.models.tags.Tag
import com.ellelio.base.network.requests.CreateMultipleRequest
import com.ellelio.base.network.requests.DestroyMultipleRequest
import com.ellelio.base.network.requests.TagItemRequest
import com.ellelio.base.network.requests.tags.CreateTagRequest
import com.ellelio.base.network.requests.tags.UpdateTagRequest
import com.ellelio.base.network.responses.EnableSharingResponse
import com.ellelio.base.network.responses.GetTagFilesResponse
import com.ellelio.base.network.responses.GetTagMetaResponse
import com.ellelio.base.network.responses.GetTagsResponse
import com.ellelio.base.network.retrofit.ForeverRetrofit
import com.ellelio.base.network.retrofit.service.TagsService
import retrofit2.Response

/**
 * Holds no fields, so instances are interchangeable, and the companion constants are the only data
 * it serves.
 */
class MockTagsService : TagsService {

    /**
     * search and cursor are ignored, so the same single tag named Test2 comes back for every query
     * with per_page 50 and a non-null next_cursor. A caller that pages until next_cursor is null
     * therefore keeps receiving that one tag.
     */
    override suspend fun getTags(
        userId: String,
        search: String?,
        cursor: String?
    ): GetTagsResponse =
        ForeverRetrofit.gson.fromJson(GET_TAGS_RESPONSE, GetTagsResponse::class.java)

    /**
     * Reuses the created-tag JSON, so this metadata matches what createTag and updateTag return.
     * Gson leaves fields of GetTagMetaResponse.Wrapper with no matching key unfilled and drops
     * keys with no matching field.
     */
    override suspend fun getTagMeta(
        userId: String,
        tagId: String,
        shareToken: String?
    ): GetTagMetaResponse.Wrapper? =
        ForeverRetrofit.gson.fromJson(CREATE_TAG_RESPONSE, GetTagMetaResponse.Wrapper::class.java)

    /**
     * Reports success without removing anything, so getTags still lists the same tag afterwards.
     */
    override suspend fun deleteTag(userId: String, tagId: String): Response<Unit> =
        Response.success(Unit)

    /**
     * The request is not applied, so the returned tag keeps the name newTag and slug newtag
     * whatever the update asked for.
     */
    override suspend fun updateTag(
        userId: String,
        tagId: String,
        request: UpdateTagRequest
    ): Tag.Wrapper? = ForeverRetrofit.gson.fromJson(CREATE_TAG_RESPONSE, Tag.Wrapper::class.java)

    /**
     * The return type is inferred from Response.success(Unit) as Response<Unit>, and an empty or
     * duplicate id list in the request makes no difference.
     */
    override suspend fun deleteTags(userId: String, request: DestroyMultipleRequest) =
        Response.success(Unit)

    /**
     * Every created tag has the same id and share token, so creating two tags in a row gives two
     * objects describing one tag.
     */
    override suspend fun createTag(userId: String, request: CreateTagRequest): Tag.Wrapper? =
        ForeverRetrofit.gson.fromJson(CREATE_TAG_RESPONSE, Tag.Wrapper::class.java)

    /**
     * tagId and cursor are ignored, and the page holds one Photo of 960 by 1280 pixels marked not
     * favorite. Like getTags, it always carries a non-null next_cursor.
     */
    override suspend fun getTagItems(
        userId: String,
        tagId: String,
        cursor: String?
    ): GetTagFilesResponse =
        ForeverRetrofit.gson.fromJson(GET_TAG_ITEMS_RESPONSE, GetTagFilesResponse::class.java)

    /**
     * The share token is neither checked nor compared with the one resetShareToken returns, so any
     * token gets the same page as getTagItems.
     */
    override suspend fun getSharedTagItems(
        userId: String,
        tagId: String,
        shareToken: String,
        cursor: String?
    ): GetTagFilesResponse =
        ForeverRetrofit.gson.fromJson(GET_TAG_ITEMS_RESPONSE, GetTagFilesResponse::class.java)

    /**
     * Answers with the fixed item page rather than the items named in createMultipleRequest, and
     * adding items never changes what getTagItems returns later.
     */
    override suspend fun tagItems(
        userId: String,
        tagId: String,
        createMultipleRequest: CreateMultipleRequest
    ): GetTagFilesResponse? =
        ForeverRetrofit.gson.fromJson(GET_TAG_ITEMS_RESPONSE, GetTagFilesResponse::class.java)

    /**
     * Untagging is not recorded, so getTagItems keeps returning the same file afterwards.
     */
    override suspend fun untagItems(
        userId: String,
        tagId: String,
        request: DestroyMultipleRequest
    ): Response<Unit> = Response.success(Unit)

    /**
     * Succeeds for any foreverFileId, including one the item page never listed.
     */
    override suspend fun unTagForeverFileById(
        userId: String,
        tagId: String,
        foreverFileId: String
    ): Response<Unit> = Response.success(Unit)

    /**
     * Succeeds whatever the TagItemRequest holds, and every count in the fixed JSON stays 0.
     */
    override suspend fun tagItem(userId: String, request: TagItemRequest): Response<Unit> =
        Response.success(Unit)

    /**
     * Sharing is not turned off, so the created-tag JSON still carries share_token SHARE_TOKEN
     * afterwards.
     */
    override suspend fun disableSharing(userId: String, tagId: String): Response<Unit> =
        Response.success(Unit)

    /**
     * Built directly rather than parsed. The token equals the share_token in CREATE_TAG_RESPONSE,
     * so comparing the reset token with the tag's current one shows no change.
     */
    override suspend fun resetShareToken(userId: String, tagId: String): EnableSharingResponse =
        EnableSharingResponse("SHARE_TOKEN")

    /**
     * Compile-time constants are parsed on every call rather than cached, so editing one changes
     * every method that reads it.
     */
    companion object {
        private const val CREATE_TAG_RESPONSE =
            "{\"tag\":{\"id\":\"b81425fa-ad3b-436f-a966-a5b08ffb8dee\",\"slug\":\"newtag\",\"name\":\"newTag\",\"share_token\":\"SHARE_TOKEN\",\"photos_count\":0,\"documents_count\":0,\"projects_count\":0,\"videos_count\":0,\"audios_count\":0,\"files_count\":0,\"file_sort\":\"upload_date DESC\",\"images\":null,\"user\":{\"id\":\"de4c7207-b9ed-47b9-b71f-a28e91b61fb7\",\"slug\":\"jane-doe--1\",\"name\":\"Jane Doe\",\"abilities\":[\"transcode_video\"],\"images\":{\"original\":{\"url\":\"https://files.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/original.jpg\",\"width\":5616,\"height\":3744,\"pages\":null},\"large\":{\"url\":\"https://cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/w2048.jpg?format=jpg\\u0026width=2048\\u0026height=2048\\u0026quality=85\",\"width\":2048,\"height\":2048,\"pages\":null},\"jupiter\":{\"url\":\"https://cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/w2048.jpg?format=jpg\\u0026width=750\\u0026height=750\\u0026quality=85\",\"width\":750,\"height\":750,\"pages\":null},\"masonry\":{\"url\":\"https://cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/w2048.jpg?format=jpg\\u0026height=512\\u0026quality=60\",\"width\":768,\"height\":512,\"pages\":null},\"medium\":{\"url\":\"https://cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/w2048.jpg?format=jpg\\u0026crop=fit\\u0026width=512\\u0026height=512\\u0026quality=60\",\"width\":512,\"height\":512,\"pages\":null},\"thumb\":{\"url\":\"https://cdn.example/users/de4c7207-b9ed-47b9-b71f-a28e91b61fb7/forever_files/e928a697-8327-4a81-ba4c-5c6789e8f3bb/w2048.jpg?format=jpg\\u0026crop=fit\\u0026width=256\\u0026height=256\\u0026quality=60\",\"width\":256,\"height\":256,\"pages\":null}}}}}"

        // Holds a tag list page with one entry under tags. Unlike the created tag, that entry has
        // a user_id field and no share_token or file_sort.
        private const val GET_TAGS_RESPONSE =
            "{\"tags\":[{\"id\":\"313a33f7-d53b-4c1b-b197-a3855f96921f\",\"user_id\":\"dbeda3e3-d55e-43ad-9686-8d4d17e14b42\",\"slug\":\"test2\",\"name\":\"Test2\",\"photos_count\":0,\"documents_count\":0,\"projects_count\":0,\"videos_count\":0,\"audios_count\":0,\"files_count\":0,\"images\":null}],\"next_cursor\":\"eyJuYW1lIjoiVGVzdDIiLCJpZCI6IjMxM2EzM2Y3LWQ1M2ItNGMxYi1iMTk3LWEzODU1Zjk2OTIxZiJ9\",\"per_page\":50}"

        // Holds one tag file under tag_files, linked to its file by forever_file_id. Its image
        // sizes run from a 256 by 256 thumb up to the 960 by 1280 original, and file_size_gb holds
        // the display string 117 KB rather than a number.
        private const val GET_TAG_ITEMS_RESPONSE =
            "{\"tag_files\":[{\"id\":\"d471bfef-dd55-493b-9f95-8ccfd13c04ab\",\"forever_file_id\":\"9479b805-1049-49b3-917d-a4d9ff705dff\",\"user_id\":\"dbeda3e3-d55e-43ad-9686-8d4d17e14b42\",\"type\":\"Photo\",\"name\":\"IMG_20191028_121830.jpg\",\"file_name\":\"IMG_20191028_121830.jpg\",\"width\":960,\"height\":1280,\"orientation\":1,\"rotation\":null,\"status\":\"finished\",\"taken_at\":\"2019-10-28T12:18:31.000+00:00\",\"created_at\":\"2019-11-04T18:32:00.958+00:00\",\"upload_source\":\"Forever-v4.5.5.dev;Android-v10;google;Android SDK built for x86\",\"file_extension\":\"jpg\",\"provider_uid\":null,\"provider_status\":null,\"original_uuid\":null,\"original_user_uuid\":null,\"images\":{\"original\":{\"url\":\"https://files.example/users/dbeda3e3-d55e-43ad-9686-8d4d17e14b42/forever_files/9479b805-1049-49b3-917d-a4d9ff705dff/original.jpg\",\"width\":960,\"height\":1280,\"pages\":null},\"large\":{\"url\":\"https://cdn.example/users/dbeda3e3-d55e-43ad-9686-8d4d17e14b42/forever_files/9479b805-1049-49b3-917d-a4d9ff705dff/original.jpg?format=jpg\\u0026width=960\\u0026height=1280\\u0026quality=85\",\"width\":960,\"height\":1280,\"pages\":null},\"jupiter\":{\"url\":\"https://cdn.example/users/dbeda3e3-d55e-43ad-9686-8d4d17e14b42/forever_files/9479b805-1049-49b3-917d-a4d9ff705dff/original.jpg?format=jpg\\u0026width=750\\u0026height=750\\u0026quality=85\",\"width\":750,\"height\":750,\"pages\":null},\"masonry\":{\"url\":\"https://cdn.example/users/dbeda3e3-d55e-43ad-9686-8d4d17e14b42/forever_files/9479b805-1049-49b3-917d-a4d9ff705dff/original.jpg?format=jpg\\u0026height=512\\u0026quality=60\",\"width\":384,\"height\":512,\"pages\":null},\"medium\":{\"url\":\"https://cdn.example/users/dbeda3e3-d55e-43ad-9686-8d4d17e14b42/forever_files/9479b805-1049-49b3-917d-a4d9ff705dff/original.jpg?format=jpg\\u0026crop=fit\\u0026width=512\\u0026height=512\\u0026quality=60\",\"width\":512,\"height\":512,\"pages\":null},\"thumb\":{\"url\":\"https://cdn.example/users/dbeda3e3-d55e-43ad-9686-8d4d17e14b42/forever_files/9479b805-1049-49b3-917d-a4d9ff705dff/original.jpg?format=jpg\\u0026crop=fit\\u0026width=256\\u0026height=256\\u0026quality=60\",\"width\":256,\"height\":256,\"pages\":null}},\"screen_caps_count\":null,\"duration\":null,\"favorite\":false,\"file_size_gb\":\"117 KB\",\"pages_count\":null}],\"next_cursor\":\"eyJjcmVhdGVkX2F0IjoiMjAxOS0xMS0wNCAxODozMjowMC45NTg0NDkiLCJuYW1lIjoiSU1HXzIwMTkxMDI4XzEyMTgzMC5qcGciLCJpZCI6Ijk0NzliODA1LTEwNDktNDliMy05MTdkLWE0ZDlmZjcwNWRmZiJ9\",\"per_page\":50}"
    }
}
