/*
 * Keeps the signed-in user's state in a single Android AccountManager account plus an in-memory
 * LiveData profile. Network calls run on appThreads.io and, on success, either register the
 * account with id, email and full-access token (login, sign up) or refresh both the LiveData and
 * the account's user data (profile load and update). Every read of email, id, slug or token goes
 * through getAccount, so these return empty or null while no account exists. A 401 from the
 * profile endpoints invalidates the cached token, and sign-out clears the profile, the token and
 * the memory database.
 */
package com.ellelio.base.repositories.account

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ellelio.base.data.MemoryDatabase
import com.ellelio.base.models.user.MyUserProfile
import com.ellelio.base.network.requests.LoginRequest
import com.ellelio.base.network.requests.SignUpRequest
import com.ellelio.base.network.requests.UpdateProfileRequest
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.network.responses.SignUpErrorResponse
import com.ellelio.base.network.retrofit.ForeverRetrofit
import com.ellelio.base.network.retrofit.handleException
import com.ellelio.base.network.retrofit.service.AuthService
import com.ellelio.base.network.retrofit.service.UserService
import com.ellelio.base.utils.CrashlyticsUtil
import com.ellelio.base.utils.IAppThreads
import com.google.gson.Gson
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.net.UnknownHostException

class ForeverAccountRepository(
    context: Context,
    internal val userService: UserService,
    internal val authService: AuthService,
    private val memoryDatabase: MemoryDatabase,
    private val appThreads: IAppThreads
) : IForeverAccountRepository {
    companion object {
        val ACCOUNT_TYPE = "com.ellelio"
        val ACCOUNT_NAME = "FOREVER"

        val AUTHTOKEN_TYPE_READ_ONLY = "Read only"
        val AUTHTOKEN_TYPE_READ_ONLY_LABEL = "Read only access to an FOREVER account"

        val AUTHTOKEN_TYPE_FULL_ACCESS = "Full access"
        val AUTHTOKEN_TYPE_FULL_ACCESS_LABEL = "Full access to an FOREVER account"
        val EXTRA_EMAIL = "com.ellelio.forever.extra.EMAIL"

        val EMAIL_ADDRESS = "EMAIL_ADDRESS"
        val USER_ID = "USER_ID"
        val USER_SLUG = "USER_SLUG"

        /**
         * Static variant for callers without a repository instance: takes the first account of
         * ACCOUNT_TYPE and peeks its full-access token without prompting, giving null when there
         * is no account or no cached token.
         */
        fun getCachedAuthToken(context: Context): String? {
            val accounts =
                AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE)
            val account = if (accounts.isNotEmpty()) accounts[0] else null
            return if (account != null) {
                return AccountManager.get(context)
                    .peekAuthToken(account, AUTHTOKEN_TYPE_FULL_ACCESS)
            } else null
        }
    }

    private val accountManager: AccountManager = AccountManager.get(context.applicationContext)
    private val appContext = context.applicationContext

    /**
     * Filled only by setCurrentUser, from reloadCurrentUser or updateCurrentUser; login and sign
     * up leave it unchanged, so it stays empty until a profile load succeeds.
     */
    private val userProfile = MutableLiveData<MyUserProfile>()

    /**
     * These return an empty string rather than null when no account exists or the key was never
     * stored.
     */
    override fun getUserEmail(): String = getUserData(EMAIL_ADDRESS) ?: ""

    override fun getUserId(): String = getUserData(USER_ID) ?: ""

    override fun getUserSlug(): String = getUserData(USER_SLUG) ?: ""

    /**
     * With no loaded profile, quota falls back to 1 and used to 0, so the result is false; with
     * capacity 100 and used 100 it is true.
     */
    override fun isOverCapacity(): Boolean {
        val quota = userProfile.value?.storageCapacity ?: 1
        val used = userProfile.value?.storageUsed ?: 0
        return quota <= used
    }

    override fun getAndroidAccount(): Account? {
        return getAccount()
    }

    override fun getAuthToken(): String? {
        return getCachedAuthToken()
    }

    /**
     * Yields false, not null, when no profile is loaded, because the comparison with true absorbs
     * the null.
     */
    override fun isMember(): Boolean? = userProfile.value?.membership == true

    /**
     * Null when no profile or timestamp is present; true only for a non-empty confirmation
     * timestamp.
     */
    override fun isEmailConfirmed(): Boolean? {
        return userProfile.value?.emailConfirmedAt?.isNotEmpty()
    }

    override fun getCurrentUser(): LiveData<MyUserProfile> {
        return userProfile
    }

    /**
     * postValue lets this run on the io thread, so observers see the new value later while the
     * account data is written at once. With no account, the setUserData calls do nothing.
     */
    internal fun setCurrentUser(newProfile: MyUserProfile?) {
        userProfile.postValue(newProfile)
        setUserData(USER_ID, newProfile?.id)
        setUserData(EMAIL_ADDRESS, newProfile?.email)
        setUserData(USER_SLUG, newProfile?.slug)
        CrashlyticsUtil.setUserId(newProfile?.id)
    }

    override suspend fun reloadCurrentUser(): Resource<MyUserProfile> {
        return withContext(appThreads.io) {
            try {
                val wrapper = userService.loadProfile()
                setCurrentUser(wrapper.userProfile)
                Resource.success(wrapper.userProfile)
            } catch (e: Exception) {
                // A 401 means the stored token was rejected: it is invalidated so later peeks no
                // longer return it, and the error carries the no-network code rather than 401.
                if (e is HttpException) {
                    if (e.code() == 401) {
                        invalidateToken()
                        Resource.error(ForeverRetrofit.NO_NETWORK_CODE.toString(), null)
                    } else {
                        handleException(e)
                    }
                } else if (e is UnknownHostException) {
                    Resource.error(ForeverRetrofit.NO_NETWORK_CODE.toString(), null)
                } else {
                    handleException(e)
                }
            }
        }
    }

    override suspend fun updateCurrentUser(name: String, profileForeverFileId: String?, bio: String): Resource<MyUserProfile> {
        return withContext(appThreads.io) {
            try {
                val request = UpdateProfileRequest()
                    .withName(name)
                    .withBio(bio)
                    .withProfileForeverFileId(profileForeverFileId)

                val wrapper = userService.updateProfile(request)
                setCurrentUser(wrapper.userProfile)
                Resource.success(wrapper.userProfile)
            } catch (e: Exception) {
                // Unlike reloadCurrentUser, a 401 here still invalidates the token, but the
                // returned error comes from handleException.
                if (e is HttpException) {
                    if (e.code() == 401) {
                        invalidateToken()
                    }
                }
                handleException(e)
            }
        }
    }

    override suspend fun signUp(name: String, email: String, password: String, source: String): Resource<SignUpErrorResponse> {
        return withContext(appThreads.io) {
            try {
                val request = SignUpRequest()
                    .withName(name)
                    .withEmail(email)
                    .withSource(source)

                    .withPassword(password)
                    .withPasswordConfirmation(password)

                    .withTos(true)

                val wrapper = authService.signUp(request)
                // Stores the account and token just as login does; the success result has no data
                // because its type is the error response.
                updateOrRegisterAccount(wrapper.userProfile)
                Resource.success(null)

            } catch (e: Exception) {
                if (e is HttpException) {
                    // The error body is parsed as a SignUpErrorResponse and returned with the HTTP
                    // status as its code, for example "422"; a missing body leaves Gson nothing to
                    // parse, giving a null payload.
                    val errorBody = e.response()?.errorBody()?.string()
                    val errorResponse = Gson().fromJson<SignUpErrorResponse>(errorBody, SignUpErrorResponse::class.java)
                    Resource.error(e.code().toString(), errorResponse)
                } else {
                    handleException(e)
                }
            }
        }
    }

    override suspend fun login(email: String, password: String): Resource<MyUserProfile> {
        return withContext(appThreads.io) {
            try {
                val wrapper = authService.login(LoginRequest(email, password))
                // Only the account and token are stored here; callers need reloadCurrentUser to
                // fill the LiveData profile.
                updateOrRegisterAccount(wrapper.userProfile)
                Resource.success(wrapper.userProfile)
            } catch (e: Exception) {
                handleException(e)
            }
        }
    }

    override suspend fun resetPassword(email: String): Resource<Unit> {
        return withContext(appThreads.io) {
            try {
                authService.resetPassword(email)
                Resource.success(Unit)
            } catch (e: Exception) {
                handleException(e)
            }
        }
    }

    override suspend fun resendConfirmation(): Resource<Unit> {
        return withContext(appThreads.io) {
            try {
                authService.resendConfirmation()
                Resource.success(Unit)
            } catch (e: Exception) {
                handleException(e)
            }
        }
    }

    /**
     * The account itself is kept; invalidateToken still finds it, because only the user data keys
     * are cleared. The database is cleared asynchronously, so it may still hold rows when this
     * returns.
     */
    override fun doSignout() {
        setCurrentUser(null)
        invalidateToken()
        CrashlyticsUtil.setUserId(null)
        appThreads.ioThread {
            memoryDatabase.clearAllTables()
        }
    }

    private fun getUserData(key: String): String? {
        val account = getAccount()
        if (account != null) {
            return accountManager.getUserData(account, key)
        }
        return null
    }

    /**
     * Removes the full-access token from the AccountManager cache; skipped when no token is
     * cached.
     */
    internal fun invalidateToken() {
        val token = getCachedAuthToken()
        if (!TextUtils.isEmpty(token)) {
            accountManager.invalidateAuthToken(ACCOUNT_TYPE, token)
        }
    }

    /**
     * Returns whether an account existed to write to; null values are passed through to
     * AccountManager.
     */
    private fun setUserData(key: String, value: String?): Boolean {
        val account = getAccount()
        if (account != null) {
            accountManager.setUserData(account, key, value)
            return true
        }
        return false
    }

    /**
     * Always takes the first account of ACCOUNT_TYPE; the account name is not checked.
     */
    private fun getAccount(): Account? {
        val accounts =
            AccountManager.get(appContext)
                .getAccountsByType(ACCOUNT_TYPE)
        return if (accounts.isNotEmpty()) accounts[0] else null
    }

    private fun getCachedAuthToken(): String? {
        val account: Account? = getAccount()
        if (account != null) {
            return AccountManager.get(appContext)
                .peekAuthToken(account, AUTHTOKEN_TYPE_FULL_ACCESS)
        }
        return null
    }

    /**
     * Creates the account without a password when none exists, then stores id, email and token.
     * The slug is not written here, so getUserSlug keeps its old value until setCurrentUser runs.
     */
    internal fun updateOrRegisterAccount(user: MyUserProfile) {
        var account = getAccount()
        if (account == null) {
            account = Account(ACCOUNT_NAME, ACCOUNT_TYPE)
            accountManager.addAccountExplicitly(account, null, null)
        }
        accountManager.setUserData(account, USER_ID, user.id)
        accountManager.setUserData(account, EMAIL_ADDRESS, user.email)
        accountManager.setAuthToken(account, AUTHTOKEN_TYPE_FULL_ACCESS, user.authToken)
    }
}
