package com.ellelio.base.network.retrofit.service.mock

import com.ellelio.base.network.requests.MarkAllForDeletionRequest
import com.ellelio.base.network.responses.GetDeleteBinFilesResponse
import com.ellelio.base.network.retrofit.ForeverRetrofit
import com.ellelio.base.network.retrofit.service.DeleteBinService
import retrofit2.Response

/**
 * Can be swapped in wherever a DeleteBinService is expected, since it only overrides the
 * interface's suspend functions and needs no constructor arguments.
 */
class MockDeleteBinService : DeleteBinService {
    /**
     * The cursor is ignored, so the first page and every later page come back identical. Each call
     * parses GET_PAGE_1 again with the shared Gson instance from ForeverRetrofit, which gives
     * callers a new response object every time rather than one shared instance they could mutate.
     * How the JSON keys map onto response fields depends on that Gson setup and the response
     * class.
     */
    override suspend fun getDeletedFiles(cursor: String?): GetDeleteBinFilesResponse {
        return ForeverRetrofit.gson.fromJson(GET_PAGE_1, GetDeleteBinFilesResponse::class.java)
    }

    /**
     * Response.success wraps Unit in an HTTP 200 response, so callers that check isSuccessful or
     * the status code take their success path without any request being sent.
     */
    override suspend fun markAllForDeletion(): Response<Unit> {
        return Response.success(Unit)
    }

    /**
     * The request argument is neither read nor stored, so the files it names still show up in
     * later getDeletedFiles results.
     */
    override suspend fun markForDeletion(markAllForDeletionRequest: MarkAllForDeletionRequest): Response<Unit> {
        return Response.success(Unit)
    }

    /**
     * Shares the MarkAllForDeletionRequest type with markForDeletion and, like that call, drops
     * the request and reports success.
     */
    override suspend fun restoreFiles(restoreFilesRequest: MarkAllForDeletionRequest): Response<Unit> {
        return Response.success(Unit)
    }

    companion object {
        const val GET_PAGE_1 = "{\"deleted_files\":[{\"id\":\"936ce9c3-8afd-460d-84bc-36742991a258\",\"user_id\":\"c74175fd-3bb0-4e86-a2ce-81c2badf12de\",\"type\":\"Photo\",\"name\":\"IMG_20190430_152156.jpg\",\"file_name\":\"IMG_20190430_152156.jpg\",\"width\":960,\"height\":1280,\"orientation\":1,\"rotation\":null,\"duration\":null,\"status\":\"finished\",\"taken_at\":\"2019-04-30T15:21:57.000+00:00\",\"created_at\":\"2019-06-27T19:53:14.964Z\",\"deleted_at\":\"2019-07-01T17:16:07.365Z\",\"upload_source\":\"Forever-v4.3.2.dev;Android-v9;google;Android SDK built for x86\",\"file_extension\":\"jpg\",\"provider_uid\":null,\"provider_status\":null,\"original_uuid\":null,\"original_user_uuid\":null,\"images\":{\"original\":{\"url\":\"https://media-staging.example/users/c74175fd-3bb0-4e86-a2ce-81c2badf12de/files/936ce9c3-8afd-460d-84bc-36742991a258/original.jpg\",\"width\":960,\"height\":1280,\"pages\":null},\"large\":{\"url\":\"https://cdn.example/users/c74175fd-3bb0-4e86-a2ce-81c2badf12de/files/936ce9c3-8afd-460d-84bc-36742991a258/original.jpg?format=jpg\\u0026hostname=media-staging.example\\u0026width=960\\u0026height=1280\\u0026quality=85\",\"width\":960,\"height\":1280,\"pages\":null},\"jupiter\":{\"url\":\"https://cdn.example/users/c74175fd-3bb0-4e86-a2ce-81c2badf12de/files/936ce9c3-8afd-460d-84bc-36742991a258/original.jpg?format=jpg\\u0026hostname=media-staging.example\\u0026width=750\\u0026height=750\\u0026quality=85\",\"width\":750,\"height\":750,\"pages\":null},\"masonry\":{\"url\":\"https://cdn.example/users/c74175fd-3bb0-4e86-a2ce-81c2badf12de/files/936ce9c3-8afd-460d-84bc-36742991a258/original.jpg?format=jpg\\u0026hostname=media-staging.example\\u0026height=512\\u0026quality=60\",\"width\":384,\"height\":512,\"pages\":null},\"medium\":{\"url\":\"https://cdn.example/users/c74175fd-3bb0-4e86-a2ce-81c2badf12de/files/936ce9c3-8afd-460d-84bc-36742991a258/original.jpg?format=jpg\\u0026hostname=media-staging.example\\u0026crop=fit\\u0026width=512\\u0026height=512\\u0026quality=60\",\"width\":512,\"height\":512,\"pages\":null},\"thumb\":{\"url\":\"https://cdn.example/users/c74175fd-3bb0-4e86-a2ce-81c2badf12de/files/936ce9c3-8afd-460d-84bc-36742991a258/original.jpg?format=jpg\\u0026hostname=media-staging.example\\u0026crop=fit\\u0026width=256\\u0026height=256\\u0026quality=60\",\"width\":256,\"height\":256,\"pages\":null}}},{\"id\":\"cba35dc9-b59b-4e73-bd6d-be34c5a969d6\",\"user_id\":\"c74175fd-3bb0-4e86-a2ce-81c2badf12de\",\"type\":\"Video\",\"name\":\"vid-1.mp4\",\"file_name\":\"vid-1.mp4\",\"width\":1080,\"height\":1920,\"orientation\":1,\"rotation\":null,\"duration\":3872,\"status\":\"finished\",\"taken_at\":\"2018-06-14T20:27:37.000+00:00\",\"created_at\":\"2019-06-17T16:20:58.304Z\",\"deleted_at\":\"2019-06-27T19:47:21.288Z\",\"upload_source\":\"Forever-v4.3.1.dev;Android-v9;google;Android SDK built for x86\",\"file_extension\":\"mp4\",\"provider_uid\":null,\"provider_status\":null,\"original_uuid\":null,\"original_user_uuid\":null,\"images\":{\"original\":{\"url\":\"https://cdn.example/users/c74175fd-3bb0-4e86-a2ce-81c2badf12de/files/cba35dc9-b59b-4e73-bd6d-be34c5a969d6/screencap.single.jpg?format=jpg\\u0026hostname=media-staging.example\",\"width\":1080,\"height\":1920,\"pages\":null},\"large\":{\"url\":\"https://cdn.example/users/c74175fd-3bb0-4e86-a2ce-81c2badf12de/files/cba35dc9-b59b-4e73-bd6d-be34c5a969d6/screencap.single.jpg?format=jpg\\u0026hostname=media-staging.example\\u0026width=1080\\u0026height=1920\\u0026quality=85\",\"width\":1080,\"height\":1920,\"pages\":null},\"jupiter\":{\"url\":\"https://cdn.example/users/c74175fd-3bb0-4e86-a2ce-81c2badf12de/files/cba35dc9-b59b-4e73-bd6d-be34c5a969d6/screencap.single.jpg?format=jpg\\u0026hostname=media-staging.example\\u0026width=750\\u0026height=750\\u0026quality=85\",\"width\":750,\"height\":750,\"pages\":null},\"masonry\":{\"url\":\"https://cdn.example/users/c74175fd-3bb0-4e86-a2ce-81c2badf12de/files/cba35dc9-b59b-4e73-bd6d-be34c5a969d6/screencap.single.jpg?format=jpg\\u0026hostname=media-staging.example\\u0026height=512\\u0026quality=60\",\"width\":288,\"height\":512,\"pages\":null},\"medium\":{\"url\":\"https://cdn.example/users/c74175fd-3bb0-4e86-a2ce-81c2badf12de/files/cba35dc9-b59b-4e73-bd6d-be34c5a969d6/screencap.single.jpg?format=jpg\\u0026hostname=media-staging.example\\u0026crop=fit\\u0026width=512\\u0026height=512\\u0026quality=60\",\"width\":512,\"height\":512,\"pages\":null},\"thumb\":{\"url\":\"https://cdn.example/users/c74175fd-3bb0-4e86-a2ce-81c2badf12de/files/cba35dc9-b59b-4e73-bd6d-be34c5a969d6/screencap.single.jpg?format=jpg\\u0026hostname=media-staging.example\\u0026crop=fit\\u0026width=256\\u0026height=256\\u0026quality=60\",\"width\":256,\"height\":256,\"pages\":null}}}],\"next_cursor\":\"eyJkZWxldGVkX2F0IjoiMjAxOS0wNi0yNyAxOTo0NzoyMS4yODgyNzAiLCJ0YWtlbl9hdCI6IjIwMTgtMDYtMTQgMjA6Mjc6MzciLCJpZCI6ImNiYTM1ZGM5LWI1OWItNGU3My1iZDZkLWJlMzRjNWE5NjlkNiJ9\",\"per_page\":50}"
    }
}
