/*
 * Validates sign-up input, calls the account repository to register the user, and reports the
 * outcome to the UI through a warning message, a loading flag and a one-shot navigation event.
 * doSignUp checks name, then email, then password, and stops at the first failure. Only when all
 * three pass does it clear the warning, build a device source string and launch the network call
 * in viewModelScope. On success it records sign-up metrics guarded by shared-preference flags, may
 * register the device for push notifications on the io dispatcher, and then signals navigation.
 */
package com.ellelio.forever.ui.viewmodels

import android.content.pm.PackageManager
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.network.responses.SignUpErrorResponse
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
import java.net.HttpURLConnection

class RegisterViewModel(
        private val accountRepository: IForeverAccountRepository,
        private val settingsRepository: ISettingsRepository,
        private val appThreads: IAppThreads,
        private val usageMetrics: IUsageMetrics,
        private val sharedPreferencesRepository: ISharedPreferencesRepository,
        private val notificationsRepository: INotificationsRepository
): ViewModel() {
    /**
     * Set to an empty string once the local checks pass, so any earlier message is replaced before
     * the request starts.
     */
    private val _showValidationWarning = MutableLiveData<String>()
    val showValidationWarning: LiveData<String> = _showValidationWarning

    private val _goToMainActivity = SingleLiveEvent<Unit>()
    val goToMainActivity: LiveData<Unit> = _goToMainActivity

    /**
     * True while the sign-up request is in flight; reset after the status handling whatever the
     * outcome.
     */
    private val _showLoading = MutableLiveData<Boolean>()
    val showLoading: LiveData<Boolean> = _showLoading

    fun doSignUp(name: String?, email: String?, password: String?) {
        // Trimming drops every character at or below space, so a name made only of spaces or tabs
        // is rejected.
        if (name.isNullOrEmpty() || name.trim { it <= ' ' }.isEmpty()) {
            _showValidationWarning.value = "Name field cannot blank!"
            return
        }

        val emailRegex = Regex("^[_A-Za-z0-9-\\+]+(\\." +
                "[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*" +
                "(\\.[A-Za-z]{2,})\$")

        if (email.isNullOrEmpty() || !emailRegex.matches(email)) {
            _showValidationWarning.value = "Not a valid email address"
            return
        }

        // Only length is checked: "12345" fails and "123456" passes.
        if (password.isNullOrEmpty() || password.length < 6) {
            _showValidationWarning.value = "Password must be at least 6 characters"
            return
        }

        _showValidationWarning.value = ""

        // Builds "Mobile-<manufacturer>_<model>-v53000-Android<sdk>"; if a step throws, the string
        // keeps whatever was appended before it.
        var sourceString = "Mobile"
        try {
            /***** Get Android SDK version and build information  */
            sourceString = sourceString + "-" + Build.MANUFACTURER
            sourceString = sourceString + "_" + Build.MODEL

            // app version
            sourceString = sourceString + "-v53000"

            /** android version  */
            sourceString = sourceString + "-Android" + Build.VERSION.SDK_INT
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception){}

        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so setting value directly is allowed
            // here.
            _showLoading.value = true

            val resource = accountRepository.signUp(name, email, password, sourceString)

            when (resource.status) {
                Resource.Status.SUCCESS -> {
                    // Tracking sign up.
                    usageMetrics.trackSignUp()

                    // SIGN_UP_TAPPED is published at most once, and never after the funnel flag is
                    // set; the flag is stored before the event is published.
                    if (!sharedPreferencesRepository.get("ForeverSharedPreferences.DID_TRACK_FUNNEL_COMPLETED", false) &&
                            !sharedPreferencesRepository.get("ForeverSharedPreferences.DID_TRACK_SIGNED_UP", false)) {
                        sharedPreferencesRepository.put("ForeverSharedPreferences.DID_TRACK_SIGNED_UP", true)
                        usageMetrics.publishEvent(UsageMetricsUtil.UsageEvent.SIGN_UP_TAPPED)
                    }

                    // Runs after the block above, so on a first success both events fire, with
                    // SIGN_UP_TAPPED first.
                    if (!sharedPreferencesRepository.get("ForeverSharedPreferences.DID_TRACK_FUNNEL_COMPLETED", false)) {
                        sharedPreferencesRepository.put("ForeverSharedPreferences.DID_TRACK_FUNNEL_COMPLETED", true)
                        usageMetrics.publishEvent(UsageMetricsUtil.UsageEvent.FUNNEL_COMPLETE)
                    }

                    // Push registration starts its own coroutine, so the navigation below does not
                    // wait for it.
                    if (accountRepository.getAndroidAccount() != null) {
                        tryEnablePushNotifications(accountRepository.getUserId())
                    }

                    _goToMainActivity.call()
                }
                Resource.Status.ERROR -> {
                    // The error code arrives as text in the message; a null or non-numeric message
                    // matches no branch and leaves the warning unchanged.
                    when (resource.message?.toIntOrNull()) {
                        ForeverRetrofit.NO_NETWORK_CODE -> {
                            _showValidationWarning.value = "No network connection."
                        }
                        ForeverRetrofit.UNKNOWN_ERROR_CODE -> {
                            _showValidationWarning.value = "An unknown error has occurred."
                        }
                        HttpURLConnection.HTTP_BAD_REQUEST -> {
                            // The checks below run email, then name, then password, so only the
                            // first matching error is shown.
                            val emailErrorResponse = resource.data as SignUpErrorResponse?
                            val nameErrorResponse = resource.data as SignUpErrorResponse?
                            val passwordErrorResponse = resource.data as SignUpErrorResponse?

                            if (emailErrorResponse != null && emailErrorResponse.hasEmailErrors()) {
                                _showValidationWarning.value = "Email Address already in use."
                            } else if (nameErrorResponse != null && nameErrorResponse.hasNameErrors()) {
                                _showValidationWarning.value = "Invalid Name."
                            } else if (passwordErrorResponse != null && passwordErrorResponse.hasPasswordErrors()) {
                                _showValidationWarning.value = "Invalid Password."
                            } else { /** General Error. */
                                _showValidationWarning.value = "A Network error has occurred."
                            }
                        }
                    }
                }
                else -> {}
            }

            // Reached after success, error and any other status alike.
            _showLoading.value = false
        }
    }

    private fun tryEnablePushNotifications(userId: String?) {
        // A null or blank id returns without launching anything.
        if (userId.isNullOrBlank()) {
            return
        }
        viewModelScope.launch(appThreads.io) {
            val pushNotifications = settingsRepository.getPushNotificationsEnabled(userId)
            // Compared with true so that a null setting counts as disabled.
            if (pushNotifications == true) {
                val uuid = OneSignal.getDeviceState()?.userId
                val pushToken = OneSignal.getDeviceState()?.pushToken
                val deviceName = Build.MANUFACTURER + " " + Build.MODEL
                // Both OneSignal values must be present; if either is missing, registration is
                // skipped and not retried here.
                if (!uuid.isNullOrEmpty() && !pushToken.isNullOrEmpty()) {
                    notificationsRepository.registerDevice(deviceName, uuid, pushToken)
                }
            }
        }
    }
}
