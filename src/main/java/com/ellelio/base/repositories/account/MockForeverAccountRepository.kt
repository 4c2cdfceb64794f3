/*
 * Stands in for the account repository with fixed identity values and an in-memory profile. The
 * profile lives in a MutableLiveData that stays empty until reloadCurrentUser fills it;
 * updateCurrentUser then edits that same object and re-sets it so observers are notified. Because
 * the LiveData value setter must run on the main thread, these suspend calls must too. Login,
 * sign-up and the other network-style calls return success without touching any state.
 */
package com.ellelio.base.repositories.account

import android.accounts.Account

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ellelio.base.models.Images
import com.ellelio.base.models.user.MyUserProfile
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.network.responses.SignUpErrorResponse

class MockForeverAccountRepository : IForeverAccountRepository {
    companion object {
        const val USER_ID = "86753095-b8cd-40ad-bfe3-52fb825627e8"
        const val USER_SLUG = "TEST_SLUG"
    }

    /**
     * Only debugSetIsOverCapacity changes this flag; it starts false.
     */
    private var _isOverCapacity = false

    override fun isOverCapacity(): Boolean {
        return _isOverCapacity
    }

    private val mockProfile = MutableLiveData<MyUserProfile>()
    override fun isMember(): Boolean? = true
    override fun isEmailConfirmed(): Boolean? = true
    override fun getCurrentUser(): LiveData<MyUserProfile> {
        return mockProfile
    }

    override suspend fun reloadCurrentUser(): Resource<MyUserProfile> {
        // Builds the mock profile only on the first call; later calls keep the existing object and
        // its edits.
        mockProfile.value?.let {
            // No-op if a profile already exists
        } ?: run {
            mockProfile.value = createMockMyUserProfile()
        }
        // re-set `value` to push updated data to observers
        mockProfile.value = mockProfile.value
        return Resource.success(mockProfile.value)
    }

    override fun getUserId(): String = USER_ID
    override fun getUserSlug(): String = USER_SLUG
    override fun getUserEmail(): String = "fakeEmail"
    override suspend fun signUp(
        name: String, email: String, password: String, source: String
    ): Resource<SignUpErrorResponse> {
        // no-op for mock
        return Resource.success(SignUpErrorResponse())
    }

    override fun getAndroidAccount(): Account? = null
    /**
     * Returns a fresh empty profile; mockProfile and currentUser are left unchanged.
     */
    override suspend fun login(email: String, password: String): Resource<MyUserProfile> {
        // no-op for mock
        return Resource.success(MyUserProfile())
    }

    override fun getAuthToken(): String {
        return ""
    }

    override fun doSignout() {}

    override suspend fun resetPassword(email: String): Resource<Unit> {
        // no-op for mock
        return Resource.success(Unit)
    }

    override suspend fun updateCurrentUser(
        name: String,
        profileForeverFileId: String?,
        bio: String,
    ): Resource<MyUserProfile> {
        // If reloadCurrentUser has not yet run, the value is null, every assignment is skipped and
        // the result wraps null.
        mockProfile.value?.name = name
        mockProfile.value?.id = getUserId()
        mockProfile.value?.bio = bio
        // The new avatar id is stored as the thumb URL only when the profile already has a thumb
        // image.
        mockProfile.value?.images?.thumb?.apply {
            url = profileForeverFileId
        }
        mockProfile.value = mockProfile.value
        return Resource.success(mockProfile.value)
    }

    override suspend fun resendConfirmation(): Resource<Unit> {
        return Resource.success(Unit)
    }

    // ******* Utility methods ******* //
    fun debugSetIsOverCapacity(isOverCapacity: Boolean){
        _isOverCapacity = isOverCapacity
    }
    private fun createMockMyUserProfile(
    ) = MyUserProfile().apply {
        authToken = "FAKE_AUTH_TOKEN"
        email = "FAKE_EMAIL"
        name = "FAKE_NAME"
        id = USER_ID
        images = Images()
        bio = "FAKE_BIO"
    }
}
