/*
 * Validates the email and password typed at login, runs the login through the account repository
 * on the view model's coroutine scope, and reports the result through LiveData that the screen
 * observes. On success it records sign-in metrics, sets one-time funnel flags in shared
 * preferences, may register the device for push notifications, and fires a navigation event. On
 * error it turns the message code into a user-facing warning. The loading flag is set true before
 * the request and false once it returns.
 */
package com.ellelio.forever.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.network.retrofit.ForeverRetrofit
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.base.utils.IAppThreads
import com.ellelio.base.utils.SingleLiveEvent
import com.ellelio.forever.repositories.metrics.IUsageMetrics
import com.ellelio.forever.repositories.metrics.UsageMetricsUtil
import com.ellelio.forever.repositories.notifications.INotificationsRepository
import com.ellelio.forever.repositories.sharedpreferences.ISharedPreferencesRepository
import com.onesignal.OneSignal
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection

class LoginViewModel(
    private val accountRepository: IForeverAccountRepository,
    private val usageMetrics: IUsageMetrics,
    private val sharedPreferencesRepository: ISharedPreferencesRepository,
    private val appThreads: IAppThreads,
    private val settingsRepository: ISettingsRepository,
    private val notificationsRepository: INotificationsRepository,
) : ViewModel() {
    /**
     * An empty string is written here when input passes validation, which clears any earlier
     * warning.
     */
    private val _showValidationWarning = MutableLiveData<String>()
    val showValidationWarning: LiveData<String> = _showValidationWarning

    private val _goToMainActivity = SingleLiveEvent<Unit>()
    val goToMainActivity: LiveData<Unit> = _goToMainActivity

    private val _showLoading = MutableLiveData<Boolean>()
    val showLoading: LiveData<Boolean> = _showLoading

    fun doLogin(email: String?, password: String?) {
        if (!email.isNullOrEmpty() && "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})\$".toRegex()
                .matches(email)
        ) {
            // Length is the only password rule: 5 characters are rejected and 6 are accepted.
            if (!password.isNullOrEmpty() && password.length >= 6) {
                _showValidationWarning.value = ""
                _showLoading.value = true
                // viewModelScope runs on the main dispatcher, so the direct .value writes inside
                // this coroutine happen on the main thread.
                viewModelScope.launch {
                    val result = accountRepository.login(email, password)
                    when (result.status) {
                        Resource.Status.SUCCESS -> {
                            //track sign-in with membership status and try to enable push notifications
                            val isMember = result.data?.membership ?: false
                            // Membership is treated as false when the response data or its
                            // membership field is null.
                            usageMetrics.trackSignIn(true, isMember)
                            // Push registration runs in its own coroutine, so navigation below
                            // does not wait for it.
                            if (accountRepository.getAndroidAccount() != null) {
                                tryEnablePushNotifications(accountRepository.getUserId())
                            }
                            // SIGN_IN_TAPPED is only published before FUNNEL_COMPLETED is first
                            // set, and at most once. This check must stay ahead of the block
                            // below, because that block sets FUNNEL_COMPLETED and would make this
                            // condition always false.
                            if(!sharedPreferencesRepository.get("ForeverSharedPreferences.DID_TRACK_FUNNEL_COMPLETED", false) && !sharedPreferencesRepository.get(
                                    "ForeverSharedPreferences.DID_TRACK_SIGNED_IN_MEMBER", false)){
                                sharedPreferencesRepository.put("ForeverSharedPreferences.DID_TRACK_SIGNED_IN_MEMBER", true)
                                usageMetrics.publishEvent(UsageMetricsUtil.UsageEvent.SIGN_IN_TAPPED)
                            }
                            if(!sharedPreferencesRepository.get("ForeverSharedPreferences.DID_TRACK_FUNNEL_COMPLETED", false)) {
                                sharedPreferencesRepository.put("ForeverSharedPreferences.DID_TRACK_FUNNEL_COMPLETED", true)
                                usageMetrics.publishEvent(UsageMetricsUtil.UsageEvent.FUNNEL_COMPLETE)
                            }
                            _showLoading.value = false
                            _goToMainActivity.postValue(Unit)
                        }
                        Resource.Status.ERROR -> {
                            // The message is parsed as an integer code. A null or non-numeric
                            // message becomes null and falls to the else branch, so a message of
                            // "500" shows "Network error 500 has occurred."
                            when (result.message?.toIntOrNull()) {
                                ForeverRetrofit.NO_NETWORK_CODE -> {
                                    _showValidationWarning.value =
                                        "No network connection."
                                }
                                ForeverRetrofit.UNKNOWN_ERROR_CODE -> {
                                    _showValidationWarning.value =
                                        "An unknown error has occurred."
                                }
                                HttpURLConnection.HTTP_BAD_REQUEST -> {
                                    // username (email) or password incorrect
                                    _showValidationWarning.value =
                                        "Incorrect Email or Password."
                                }
                                HttpURLConnection.HTTP_UNAUTHORIZED -> {
                                    // BAD PASSWORD
                                    _showValidationWarning.value =
                                        "Incorrect Password."
                                }
                                else -> {
                                    _showValidationWarning.value =
                                        "Network error ${result.message} has occurred."
                                }
                            }
                        }
                        else -> {
                        }
                    }
                    // This runs after any status, including those other than SUCCESS and ERROR, so
                    // the spinner is hidden whenever the request returns.
                    _showLoading.value = false
                }
            } else {
                _showValidationWarning.value =
                    "Password must be at least 6 characters"
            }
        } else {
            _showValidationWarning.value =
                "Not a valid email address"
        }
    }

    /**
     * Returns the repository's value for the current user id unchanged, which may be null.
     */
    fun getCellDataEnabled(): Boolean? {
        return settingsRepository.getCellDataEnabled(accountRepository.getUserId())
    }

    /**
     * A null or blank account id skips registration without any report.
     */
    private fun tryEnablePushNotifications(userId: String?) {
        if (userId.isNullOrBlank()) {
            return //TODO send analytics to know that app could not register device for notifications when sign in attempted
        }
        viewModelScope.launch {
            var enabled = false
            // The setting is read on the io dispatcher and checked afterwards on the coroutine's
            // own context. A null setting counts as disabled.
            withContext(appThreads.io){
                enabled = settingsRepository.getPushNotificationsEnabled(userId) ?: false
            }
            if (enabled) {
                // This local userId hides the parameter: it is the OneSignal device user id, not
                // the account id that was used to look up the setting.
                val userId = OneSignal.getDeviceState()?.userId
                val pushToken = OneSignal.getDeviceState()?.pushToken
                //TODO make a createDeviceNameFromDeviceModel()
                val deviceName = "${android.os.Build.MANUFACTURER} ${android.os.Build.MODEL}"
                // If either OneSignal value is missing, the device is not registered and nothing
                // is reported.
                if(userId.isNullOrEmpty() || pushToken.isNullOrEmpty()) {
                    return@launch //TODO analytics for both - push token and userid
                } else {
                    notificationsRepository.registerDevice(deviceName, userId, pushToken)
                }
            }
        }
    }
}
