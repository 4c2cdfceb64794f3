/*
 * Answers the shared-item service interface from one fixed JSON string, with no network access and
 * no state kept between calls. getSharedItems parses that string with the shared Gson instance
 * each time. deleteSharedItems builds a successful Retrofit response with an empty Unit body.
 * Neither method reads its arguments.
 */
package com.ellelio.base.network.retrofit.service.mock

import com.ellelio.base.network.requests.DestroyMultipleSharedItemRequest
import com.ellelio.base.network.responses.GetSharedItemsResponse
import com.ellelio.base.network.retrofit.ForeverRetrofit
import com.ellelio.base.network.retrofit.service.SharedItemService
import retrofit2.Response

class MockSharedItemService : SharedItemService {

    companion object {
        //language=json
        private const val GET_ITEMS_RESPONSE = """{"shared_items":[{"id":"418ca0d8-c962-44ed-8c54-647c30fb84db","user":{"id":"22a709d9-b67f-4c19-a9f9-759d0617b8d7","slug":"sample-account","name":"Sample Account"},"type":"Album","share_token":"SHARE_TOKEN_PLACEHOLDER","item":{"id":"d3a0b172-df11-4f90-b362-06ff264e3429","user_id":"22a709d9-b67f-4c19-a9f9-759d0617b8d7","slug":"updated-ambassador-resources","name":"Ambassador Resources","privacy":"family","ancestor_ids":[],"albums_count":6,"photos_count":2,"documents_count":1,"projects_count":0,"videos_count":0,"audios_count":0,"files_count":3,"images":{"original":{"url":"https://storage.example/users/22a709d9-b67f-4c19-a9f9-759d0617b8d7/forever_files/a39e7593-1ce7-4feb-b6d7-208895043745/original.jpg","width":900,"height":900,"pages":null},"large":{"url":"https://cdn.example/users/22a709d9-b67f-4c19-a9f9-759d0617b8d7/forever_files/a39e7593-1ce7-4feb-b6d7-208895043745/original.jpg?format=jpg\u0026width=900\u0026height=900\u0026quality=85","width":900,"height":900,"pages":null},"jupiter":{"url":"https://cdn.example/users/22a709d9-b67f-4c19-a9f9-759d0617b8d7/forever_files/a39e7593-1ce7-4feb-b6d7-208895043745/original.jpg?format=jpg\u0026width=750\u0026height=750\u0026quality=85","width":750,"height":750,"pages":null},"masonry":{"url":"https://cdn.example/users/22a709d9-b67f-4c19-a9f9-759d0617b8d7/forever_files/a39e7593-1ce7-4feb-b6d7-208895043745/original.jpg?format=jpg\u0026height=512\u0026quality=60","width":512,"height":512,"pages":null},"medium":{"url":"https://cdn.example/users/22a709d9-b67f-4c19-a9f9-759d0617b8d7/forever_files/a39e7593-1ce7-4feb-b6d7-208895043745/original.jpg?format=jpg\u0026crop=fit\u0026width=512\u0026height=512\u0026quality=60","width":512,"height":512,"pages":null},"thumb":{"url":"https://cdn.example/users/22a709d9-b67f-4c19-a9f9-759d0617b8d7/forever_files/a39e7593-1ce7-4feb-b6d7-208895043745/original.jpg?format=jpg\u0026crop=fit\u0026width=256\u0026height=256\u0026quality=60","width":256,"height":256,"pages":null}},"collaborative":false,"start_date":null,"end_date":null}}],"next_cursor":"eyJ2aWV3ZWRfYXQiOiIyMDIwLTA2LTA4IDE4OjA3OjE0LjcwNTkzOCIsImlkIjoiNDE4Y2EwZDgtYzk2Mi00NGVkLThjNTQtNjQ3YzMwZmI4NGRiIn0=","per_page":50}"""
    }

    /**
     * userId and cursor are ignored, so passing the returned next_cursor back fetches the same
     * single album again.
     */
    override suspend fun getSharedItems(userId: String, cursor: String?): GetSharedItemsResponse {
        return ForeverRetrofit.gson.fromJson<GetSharedItemsResponse>(
            GET_ITEMS_RESPONSE,
            GetSharedItemsResponse::class.java
        )
    }

    /**
     * Nothing is removed, so a following getSharedItems still lists the album after a successful
     * delete.
     */
    override suspend fun deleteSharedItems(
        userId: String,
        destroyMultipleRequest: DestroyMultipleSharedItemRequest
    ): Response<Unit> {
        return Response.success(Unit)
    }
}
