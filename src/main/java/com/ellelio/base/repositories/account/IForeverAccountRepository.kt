/*
 * Defines the account contract: plain getters for the signed-in identity, a LiveData stream of the
 * current profile, and suspend operations that report their outcome as a Resource. Each property
 * form simply delegates to its getter, so overriding the getter changes both. isMember and
 * isEmailConfirmed have no property form and may return null.
 */
package com.ellelio.base.repositories.account

import android.accounts.Account

import androidx.lifecycle.LiveData

import com.ellelio.base.models.user.MyUserProfile
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.network.responses.SignUpErrorResponse

@Suppress("INAPPLICABLE_JVM_NAME")
interface IForeverAccountRepository {
    fun getUserEmail(): String
    fun getUserId(): String
    fun getUserSlug(): String
    fun isMember(): Boolean?
    fun isEmailConfirmed(): Boolean?
    fun isOverCapacity(): Boolean
    fun getAndroidAccount(): Account?
    fun getCurrentUser(): LiveData<MyUserProfile>
    fun getAuthToken(): String?
    // Property forms of the getters above; the JVM names keep them apart from the getters.
    val userEmail: String @JvmName("userEmailValue") get() = getUserEmail()
    val userId: String @JvmName("userIdValue") get() = getUserId()
    val userSlug: String @JvmName("userSlugValue") get() = getUserSlug()
    /**
     * Without its own JVM name this property's getter would compile to isOverCapacity(), the same
     * signature as the function above.
     */
    val isOverCapacity: Boolean @JvmName("overCapacityValue") get() = isOverCapacity()
    val androidAccount: Account? @JvmName("androidAccountValue") get() = getAndroidAccount()
    val currentUser: LiveData<MyUserProfile> @JvmName("currentUserValue") get() = getCurrentUser()
    val authToken: String? @JvmName("authTokenValue") get() = getAuthToken()
    suspend fun reloadCurrentUser(): Resource<MyUserProfile>
    suspend fun signUp(name: String,
                       email: String,
                       password: String,
                       source: String
    ): Resource<SignUpErrorResponse>
    suspend fun login(email: String,
                      password: String): Resource<MyUserProfile>
    suspend fun resetPassword(email: String): Resource<Unit>
    suspend fun updateCurrentUser(name: String, avatar: String?, bio: String): Resource<MyUserProfile>
    fun doSignout()
    suspend fun resendConfirmation(): Resource<Unit>
}
