/*
 * Implements FriendshipService without network traffic. Each read method parses one of four fixed
 * JSON strings from the companion object through the shared ForeverRetrofit.gson instance, and
 * each write method returns an empty successful Retrofit response. No argument is read, so results
 * never vary with user id, cursor or search text, and no state is kept between calls. Parsing runs
 * on every call, so every call builds new model objects from the same text. The fixtures share
 * ids, so friendships listed by one method reappear as users in the search results.
 */
package com.ellelio.base.network.retrofit.service.mock

import com.ellelio.base.models.user.ForeverUser
import com.ellelio.base.models.user.Friendship
import com.ellelio.base.network.requests.EditManagerRequest
import com.ellelio.base.network.requests.EmailInvitationRequest
import com.ellelio.base.network.requests.FriendIdInvitationRequest
import com.ellelio.base.network.requests.SmsInvitationRequest
import com.ellelio.base.network.responses.GetFriendshipsResponse
import com.ellelio.base.network.responses.SmsInvitationResponse
import com.ellelio.base.network.responses.UserSearchResponse
import com.ellelio.base.network.retrofit.ForeverRetrofit
import com.ellelio.base.network.retrofit.service.FriendshipService
import retrofit2.Response

/**
 * Needs no constructor arguments or setup before its suspend methods are called.
 */
class MockFriendshipService : FriendshipService {
    companion object {
        /**
         * Holds one friendship wrapped under a "friendship" key. Its user id matches a search
         * result whose friendship status is "none".
         */
        const val FRIENDSHIP_RESPONSE =
            "{\"friendship\":{\"id\":\"1f140e4b-9c58-45e9-8a45-546047fba80c\",\"managed_by\":false,\"manager_of\":false,\"user\":{\"id\":\"6db90b66-1178-41fc-84f2-bf4e1b973288\",\"slug\":\"casey-lane\",\"name\":\"Casey\",\"images\":null}}}"
        /**
         * Holds a page of three friendships with managed_by and manager_of false, a non-null
         * next_cursor and per_page 50. The three user and friendship ids reappear as the
         * "completed" entries of SEARCH_USERS_RESPONSE.
         */
        const val GET_FRIENDSHIP_RESPONSE =
            "{\"friendships\":[{\"id\":\"fc277f12-d569-4212-89ae-254fa9269c6c\",\"managed_by\":false,\"manager_of\":false,\"user\":{\"id\":\"8ffe6f3a-2f19-448d-ae27-bfffa2dc9acc\",\"slug\":\"sama\",\"name\":\"sam\",\"images\":null}},{\"id\":\"a1f1ec5a-5acf-4e86-b4fe-87322952aee9\",\"managed_by\":false,\"manager_of\":false,\"user\":{\"id\":\"945c7ac3-13db-47e7-bc96-9d8c8d8159f1\",\"slug\":\"sam-3\",\"name\":\"sam 3\",\"images\":null}},{\"id\":\"6abdee91-a85b-405a-8811-92e2f9f95a07\",\"managed_by\":false,\"manager_of\":false,\"user\":{\"id\":\"0e335555-b8cd-40ad-bfe3-52fb825627e8\",\"slug\":\"sam-4\",\"name\":\"sam 4\",\"images\":null}}],\"next_cursor\":\"eyJuYW1lIjoiYnJhZCA0IiwiaWQiOiIwZTMzNTU1NS1iOGNkLTQwYWQtYmZlMy01MmZiODI1NjI3ZTgifQ==\",\"per_page\":50}"
        /**
         * Holds one user with a bio, several sized image variants and a nested friendship whose
         * status is "completed". The same user id appears in SEARCH_USERS_RESPONSE with status
         * "none" and a null friendship id.
         */
        const val LOAD_USER_RESPONSE =
            "{\"user\":{\"id\":\"5dab5dea-3e07-4b6b-aab3-460a107f68ef\",\"slug\":\"sam\",\"name\":\"sam 1\",\"ambassador_id\":null,\"bio\":\"bio3\",\"images\":{\"original\":{\"url\":\"https://sandbox.storage.example/users/5dab5dea-3e07-4b6b-aab3-460a107f68ef/forever_files/24a5633e-8483-488b-933f-09db527e3fb0/original.jpg\",\"width\":960,\"height\":1280,\"pages\":null},\"large\":{\"url\":\"https://cdn.example/users/5dab5dea-3e07-4b6b-aab3-460a107f68ef/forever_files/24a5633e-8483-488b-933f-09db527e3fb0/original.jpg?format=jpg\\u0026hostname=sandbox.storage.example\\u0026width=960\\u0026height=1280\\u0026quality=85\",\"width\":960,\"height\":1280,\"pages\":null},\"jupiter\":{\"url\":\"https://cdn.example/users/5dab5dea-3e07-4b6b-aab3-460a107f68ef/forever_files/24a5633e-8483-488b-933f-09db527e3fb0/original.jpg?format=jpg\\u0026hostname=sandbox.storage.example\\u0026width=750\\u0026height=750\\u0026quality=85\",\"width\":750,\"height\":750,\"pages\":null},\"masonry\":{\"url\":\"https://cdn.example/users/5dab5dea-3e07-4b6b-aab3-460a107f68ef/forever_files/24a5633e-8483-488b-933f-09db527e3fb0/original.jpg?format=jpg\\u0026hostname=sandbox.storage.example\\u0026height=512\\u0026quality=60\",\"width\":384,\"height\":512,\"pages\":null},\"medium\":{\"url\":\"https://cdn.example/users/5dab5dea-3e07-4b6b-aab3-460a107f68ef/forever_files/24a5633e-8483-488b-933f-09db527e3fb0/original.jpg?format=jpg\\u0026hostname=sandbox.storage.example\\u0026crop=fit\\u0026width=512\\u0026height=512\\u0026quality=60\",\"width\":512,\"height\":512,\"pages\":null},\"thumb\":{\"url\":\"https://cdn.example/users/5dab5dea-3e07-4b6b-aab3-460a107f68ef/forever_files/24a5633e-8483-488b-933f-09db527e3fb0/original.jpg?format=jpg\\u0026hostname=sandbox.storage.example\\u0026crop=fit\\u0026width=256\\u0026height=256\\u0026quality=60\",\"width\":256,\"height\":256,\"pages\":null}},\"friendship\":{\"id\":\"5a7ec72f-37d1-48cf-8af9-923d1ae2fecc\",\"status\":\"completed\",\"managed_by\":false,\"manager_of\":false}}}"
        /**
         * Holds six users. The first three have completed friendships. The last three have status
         * "none" and a null friendship id. Bio values include an empty string, null and text.
         */
        const val SEARCH_USERS_RESPONSE =
            "{\"users\":[{\"id\":\"8ffe6f3a-2f19-448d-ae27-bfffa2dc9acc\",\"slug\":\"sama\",\"name\":\"sam\",\"abilities\":[],\"images\":null,\"friendship\":{\"id\":\"fc277f12-d569-4212-89ae-254fa9269c6c\",\"status\":\"completed\",\"managed_by\":false,\"manager_of\":false},\"bio\":\"\"},{\"id\":\"0e335555-b8cd-40ad-bfe3-52fb825627e8\",\"slug\":\"sam-4\",\"name\":\"sam 4\",\"abilities\":[],\"images\":null,\"friendship\":{\"id\":\"6abdee91-a85b-405a-8811-92e2f9f95a07\",\"status\":\"completed\",\"managed_by\":false,\"manager_of\":false},\"bio\":null},{\"id\":\"945c7ac3-13db-47e7-bc96-9d8c8d8159f1\",\"slug\":\"sam-3\",\"name\":\"sam 3\",\"abilities\":[],\"images\":null,\"friendship\":{\"id\":\"a1f1ec5a-5acf-4e86-b4fe-87322952aee9\",\"status\":\"completed\",\"managed_by\":false,\"manager_of\":false},\"bio\":null},{\"id\":\"5dab5dea-3e07-4b6b-aab3-460a107f68ef\",\"slug\":\"sam\",\"name\":\"sam 1\",\"abilities\":[],\"images\":null,\"friendship\":{\"id\":null,\"status\":\"none\",\"managed_by\":false,\"manager_of\":false},\"bio\":\"\"},{\"id\":\"6db90b66-1178-41fc-84f2-bf4e1b973288\",\"slug\":\"casey-lane\",\"name\":\"Casey\",\"abilities\":[\"transcode_video\"],\"images\":null,\"friendship\":{\"id\":null,\"status\":\"none\",\"managed_by\":false,\"manager_of\":false},\"bio\":null},{\"id\":\"de4c7207-b9ed-47b9-b71f-a28e91b61fb7\",\"slug\":\"sam-porter--1\",\"name\":\"Sam Porter\",\"abilities\":[\"transcode_video\"],\"images\":null,\"friendship\":{\"id\":null,\"status\":\"none\",\"managed_by\":false,\"manager_of\":false},\"bio\":\"this is my bio2\"}],\"next_cursor\":\"eyJyYW5rIjowLjk5MjU0MjUwNTI2NDI4MiwiaWQiOiJkZTRjNzIwNy1iOWVkLTQ3YjktYjcxZi1hMjhlOTFiNjFmYjcifQ==\",\"per_page\":50}"
    }

    /**
     * Passing the returned next_cursor back in yields the same three friendships again.
     */
    override suspend fun getFriendships(userId: String, cursor: String?): GetFriendshipsResponse {
        return ForeverRetrofit.gson.fromJson(GET_FRIENDSHIP_RESPONSE, GetFriendshipsResponse::class.java)
    }

    /**
     * Reuses the accepted-friendship fixture, so this returns the same three entries as
     * getFriendships.
     */
    override suspend fun getPendingFriendships(userId: String, cursor: String?): GetFriendshipsResponse {
        return ForeverRetrofit.gson.fromJson(GET_FRIENDSHIP_RESPONSE, GetFriendshipsResponse::class.java)
    }

    /**
     * Also reuses GET_FRIENDSHIP_RESPONSE, so sent, pending and accepted lists cannot be told
     * apart here.
     */
    override suspend fun getSentFriendRequests(userId: String, cursor: String?): GetFriendshipsResponse {
        return ForeverRetrofit.gson.fromJson(GET_FRIENDSHIP_RESPONSE, GetFriendshipsResponse::class.java)
    }

    /**
     * Response.success wraps Unit in a 200 response, so isSuccessful is true. The friendship id is
     * not checked, and later getFriendships results do not change.
     */
    override suspend fun acceptFriendRequest(userId: String, friendshipId: String): Response<Unit> = Response.success(Unit)

    override suspend fun removeFriendship(userId: String, friendshipId: String): Response<Unit> = Response.success(Unit)

    /**
     * As with accept and remove, the body is not read, so any manager flag succeeds without
     * effect.
     */
    override suspend fun editFriendship(userId: String, friendshipId: String, body: EditManagerRequest): Response<Unit> = Response.success(Unit)

    /**
     * Succeeds for any address because the request is never inspected.
     */
    override suspend fun sendEmailInvitation(request: EmailInvitationRequest): Response<Unit> = Response.success(Unit)

    /**
     * Always returns the parsed friendship.
     */
    override suspend fun sendInvitationByUserId(userId: String, request: FriendIdInvitationRequest): Friendship.Wrapper {
        // The invitee is the same fixture user whatever userId or request holds.
        return ForeverRetrofit.gson.fromJson(FRIENDSHIP_RESPONSE, Friendship.Wrapper::class.java)
    }

    /**
     * Because the search term is ignored, null or empty text still returns all six users.
     */
    override suspend fun searchUsers(search: String?, cursor: String?): UserSearchResponse {
        return ForeverRetrofit.gson.fromJson(SEARCH_USERS_RESPONSE, UserSearchResponse::class.java)
    }

    /**
     * Returns the same user for any userId, including ids from the friendship list that differ
     * from it.
     */
    override suspend fun loadUser(userId: String): ForeverUser.Wrapper {
        return ForeverRetrofit.gson.fromJson(LOAD_USER_RESPONSE, ForeverUser.Wrapper::class.java)
    }

    /**
     * Returns null instead of a parsed fixture, so callers get no SmsInvitationResponse and must
     * handle the nullable result.
     */
    override suspend fun getSmsInvitations(request: SmsInvitationRequest): SmsInvitationResponse? {
        return null
    }
}
