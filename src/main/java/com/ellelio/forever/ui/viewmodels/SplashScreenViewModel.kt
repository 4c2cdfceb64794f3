/*
 * Decides which page follows the splash screen and announces the choice to observers through
 * LiveData events. doVerification first checks for a stored auth token. Without one it routes to
 * getting started; with one it reloads the user on viewModelScope and, on success, starts services
 * and opens the main page, or on failure opens the login page, with a no-network or maintenance
 * dialog for those two codes. Each page and dialog event is delayed until waitTime, so the splash
 * stays up at least MINIMUM_MILLIS after the ViewModel is created.
 */
package com.ellelio.forever.ui.viewmodels

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.network.retrofit.ForeverNetworkException
import com.ellelio.base.network.retrofit.ForeverRetrofit
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.base.utils.IAppThreads
import com.ellelio.base.utils.SingleLiveEvent
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashScreenViewModel(
        private val accountRepository: IForeverAccountRepository,
        private val settingsRepository: ISettingsRepository,
        private val appThreads: IAppThreads
) : ViewModel() {

    private val _permissionDialogShowing = SingleLiveEvent<Boolean>()
    val permissionDialogShowing: LiveData<Boolean>
        get() = _permissionDialogShowing

    private val _startServices = SingleLiveEvent<Unit>()
    val startServices: LiveData<Unit>
        get() = _startServices

    private val _showNoNetworkDialog = SingleLiveEvent<Unit>()
    val showNoNetworkDialog: LiveData<Unit>
        get() = _showNoNetworkDialog

    private val _showMaintenanceDialog = SingleLiveEvent<Unit>()
    val showMaintenanceDialog: LiveData<Unit>
        get() = _showMaintenanceDialog

    /**
     * The login and getting-started events carry accountRepository.userEmail, which is read when
     * the scheduled task runs, not when verification starts.
     */
    private val _showLoginPage = SingleLiveEvent<String>()
    val showLoginPage: LiveData<String>
        get() = _showLoginPage

    private val _showGettingStartedPage = SingleLiveEvent<String>()
    val showGettingStartedPage: LiveData<String>
        get() = _showGettingStartedPage

    private val _showMainPage = SingleLiveEvent<Unit>()
    val showMainPage: LiveData<Unit>
        get() = _showMainPage

    // Earliest moment the splash screen may hand over to the next page
    private var waitTime = System.currentTimeMillis() + MINIMUM_MILLIS

    /**
     * Guards doVerification: it is set true on the first call and never reset in this class, so
     * later calls return at once unless a caller clears it.
     */
    var isVerifying: Boolean = false

    fun doTogglePermissionDialog(isShowing: Boolean) {
        _permissionDialogShowing.value = isShowing
    }

    fun doVerification() {
        if (isVerifying) {
            return
        }

        isVerifying = true

        appThreads.networkThread {
            // With no token there is no session to restore, so this branch skips the network and
            // goes to getting started.
            if (accountRepository.getAuthToken() == null) {
                Log.d(TAG, "Auth token was null")
                // The delay is the time left until waitTime; for example, reaching this point 500
                // ms after construction gives 2000 - 500 = 1500 ms.
                appThreads.scheduledThread(waitTime - System.currentTimeMillis()) {
                    _showGettingStartedPage.postValue(accountRepository.userEmail)
                }
            } else {
                Log.d(TAG, "Auth token not null")
                viewModelScope.launch {
                    // Only ForeverNetworkException is caught; any other exception from the reload
                    // or the settings write ends the coroutine without posting a page.
                    try {
                        val reload = accountRepository.reloadCurrentUser()
                        // The reload reports failure as an error Resource carrying the code as text.
                        if (reload.status == Resource.Status.ERROR) {
                            // For example, a message of "abc" or null becomes UNKNOWN_ERROR_CODE,
                            // which shows no dialog and leads only to the login page.
                            throw ForeverNetworkException(reload.message?.toIntOrNull() ?: ForeverRetrofit.UNKNOWN_ERROR_CODE)
                        }
                        // Suspends until the settings write on appThreads.IO finishes, so
                        // startServices is posted only after the flag is stored.
                        withContext(appThreads.IO) {
                            settingsRepository.setShowStorageStatus(true, accountRepository.userId)
                        }
                        Log.d(TAG, "Loaded user profile and requesting sync")
                        // Posted at once rather than delayed, so services can start while the
                        // splash is still showing.
                        _startServices.postValue(Unit)
                        appThreads.scheduledThread(waitTime - System.currentTimeMillis()) {
                            _showMainPage.postValue(Unit)
                        }
                    } catch (e: ForeverNetworkException) {
                        Log.w(TAG, "Could not load user profile")
                        e.printStackTrace()
                        // Any code other than these two shows no dialog.
                        if (e.responseCode == ForeverRetrofit.NO_NETWORK_CODE) {
                            appThreads.scheduledThread(waitTime - System.currentTimeMillis()) {
                                _showNoNetworkDialog.postValue(Unit)
                            }
                        } else if (e.responseCode == ForeverRetrofit.MAINTENANCE) {
                            appThreads.scheduledThread(waitTime - System.currentTimeMillis()) {
                                _showMaintenanceDialog.postValue(Unit)
                            }
                        }

                        // Scheduled in every failure case with the same delay, so a dialog and the
                        // login page are both posted.
                        appThreads.scheduledThread(waitTime - System.currentTimeMillis()) {
                            _showLoginPage.postValue(accountRepository.userEmail)
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val TAG = "SplashScreenViewModel"

        /**
         * Milliseconds, matching System.currentTimeMillis.
         */
        private const val MINIMUM_MILLIS = 2000
    }
}
