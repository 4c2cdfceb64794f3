/*
 * Backs a settings screen by linking switch state to two repositories and OneSignal. The sync,
 * video sync and cell data switches read LiveData from the settings repository, keyed by the user
 * id. Their changes are written on the IO thread from appThreads. The push, delete-original and
 * fnf settings go through suspend repository calls in viewModelScope, and each call is wrapped in
 * showLoading true then false. Only a SUCCESS status updates the matching LiveData. The
 * pushNotificationsChecked value is filled only once the UI observes doGetPushNotificationsEnabled
 * or the system-permission branch runs.
 */
package com.ellelio.forever.ui.viewmodels

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellelio.base.models.user.MyUserProfile
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.base.utils.IAppThreads
import com.ellelio.base.utils.SingleLiveEvent
import com.ellelio.forever.repositories.notifications.INotificationsRepository
import com.onesignal.OneSignal
import kotlinx.coroutines.launch

class SettingsViewModel(
    private val settingsRepository: ISettingsRepository,
    private val notificationsRepository: INotificationsRepository,
    private val accountRepository: IForeverAccountRepository,
    private val appThreads: IAppThreads
) : ViewModel() {

    private val _pushNotificationsChecked: MutableLiveData<Boolean?> = MutableLiveData()
    private val _fnfInAppNotificationsChecked: MutableLiveData<Boolean?> = MutableLiveData()
    private val _fnfPushNotificationsChecked: MutableLiveData<Boolean?> = MutableLiveData()
    /**
     * Set from friendAndFamilyInApp rather than the push flag, so it follows the fnf in-app state.
     */
    private val _fnfPushNotificationsEnabled: MutableLiveData<Boolean?> = MutableLiveData()
    private val _deleteOriginalChecked: MutableLiveData<Boolean?> = MutableLiveData()
    /**
     * A one-shot event, so a prompt that has been fired is not redelivered to a new observer, for
     * example after a configuration change.
     */
    private val _showSystemNotificationPrompt: SingleLiveEvent<Unit?> = SingleLiveEvent()
    private val _showLoading: MutableLiveData<Boolean?> = MutableLiveData()

    /**
     * The user id is read once, when the view model is constructed, so these observables stay
     * bound to that user.
     */
    val autoSyncChecked: LiveData<Boolean> =
        settingsRepository.getSyncEnabledObservable(accountRepository.getUserId())
    val syncVideoChecked: LiveData<Boolean> =
        settingsRepository.getVideoSyncEnabledObservable(accountRepository.getUserId())
    /**
     * Emits null while there is no current user.
     */
    val userCanStream: LiveData<Boolean?> = Transformations.map(
        accountRepository.getCurrentUser(),
        fun(user: MyUserProfile?): Boolean? {
            return user?.canStream()
        })
    val cellDataChecked: LiveData<Boolean> =
        settingsRepository.getCellDataEnabledObservable(accountRepository.getUserId())
    /**
     * Exposed as MutableLiveData, so callers outside the class can also set it.
     */
    val pushNotificationsChecked: MutableLiveData<Boolean?>
        get() = _pushNotificationsChecked
    val fnfInAppNotificationsChecked: LiveData<Boolean?>
        get() = _fnfInAppNotificationsChecked
    val fnfPushNotificationsChecked: LiveData<Boolean?>
        get() = _fnfPushNotificationsChecked
    val fnfPushNotificationsEnabled: LiveData<Boolean?>
        get() = _fnfPushNotificationsEnabled
    val deleteOriginalChecked: MutableLiveData<Boolean?>
        get() = _deleteOriginalChecked
    val showSystemNotificationPrompt: LiveData<Unit?>
        get() = _showSystemNotificationPrompt
    val showLoading: LiveData<Boolean?>
        get() = _showLoading

    /**
     * Each call builds a new mapped LiveData, and its side effect runs only while that LiveData is
     * observed. A null from the repository writes false into pushNotificationsChecked but is
     * passed on as null.
     */
    fun doGetPushNotificationsEnabled(): LiveData<Boolean?> {
        val userNotificationsChecked =
            settingsRepository.getPushNotificationsEnabledObservable(accountRepository.getUserId())
        return Transformations.map<Boolean?, Boolean?>(
            userNotificationsChecked,
            fun(aBoolean: Boolean?): Boolean? {
                pushNotificationsChecked.value = aBoolean == true
                return aBoolean
            })
    }

    fun doChangePushNotificationsEnabled(enabled: Boolean, systemEnabled: Boolean) {
        // For example, enabled=true with systemEnabled=false unchecks the switch, fires the prompt
        // and stores nothing. Likewise, enabled=false with systemEnabled=false goes to the else
        // branch, so it stores false and deletes the device.
        if (enabled && !systemEnabled) {
            // need to request notification access and set value
            _pushNotificationsChecked.setValue(false)
            _showSystemNotificationPrompt.call()
        } else {
            // The stored flag is written on the IO thread. The register or delete coroutine below
            // starts without waiting for this write.
            appThreads.ioThread {
                settingsRepository.setPushNotificationsEnabled(
                    enabled,
                    accountRepository.getUserId()
                )
            }
            if (enabled) enablePushNotifications() else disablePushNotifications()
        }
    }

    private fun disablePushNotifications() {
        viewModelScope.launch {
            _showLoading.setValue(true)
            notificationsRepository.deleteDevice(
                OneSignal.getDeviceState()?.userId ?: ""
            )
            _showLoading.setValue(false)
        }
    }

    private fun enablePushNotifications() {
        // Device state is read on the calling thread before the coroutine starts. A missing id or
        // token is sent as an empty string.
        val userId = OneSignal.getDeviceState()?.userId ?: ""
        val regToken = OneSignal.getDeviceState()?.pushToken ?: ""
        val deviceModel = Build.MANUFACTURER + " " + Build.MODEL
        viewModelScope.launch {
            _showLoading.setValue(true)
            notificationsRepository.registerDevice(deviceModel, userId, regToken)
            _showLoading.setValue(false)
        }
    }

    fun doChangeAutoSync(checked: Boolean) {
        appThreads.ioThread {
            settingsRepository.setSyncEnabled(
                checked, accountRepository.getUserId()
            )
        }
    }

    fun doChangeAutoSyncVideo(checked: Boolean) {
        appThreads.ioThread {
            settingsRepository.setVideoSyncEnabled(
                checked, accountRepository.getUserId()
            )
        }
    }

    fun doChangeCellData(checked: Boolean) {
        appThreads.ioThread {
            settingsRepository.setCellDataEnabled(
                checked, accountRepository.getUserId()
            )
        }
    }

    fun doChangeDeleteOriginal(checked: Boolean) {
        viewModelScope.launch {
            _showLoading.setValue(true)
            // The result data is a string. Only the exact string "true" checks the switch, and any
            // other value unchecks it.
            val response = settingsRepository.setDeleteOriginal(checked)
            // On any status other than SUCCESS, the switch keeps its last value and only the
            // loading flag is cleared.
            when (response.status) {
                Resource.Status.SUCCESS -> _deleteOriginalChecked.setValue(response.data == "true")
                else -> {}
            }
            _showLoading.setValue(false)
        }
    }

    fun doChangeFnfSettings(inAppEnabled: Boolean, pushEnabled: Boolean) {
        viewModelScope.launch {
            _showLoading.setValue(true)
            // The switch values come from the preferences in the response, not from the arguments
            // passed in.
            val response = notificationsRepository.setPreferences(inAppEnabled, pushEnabled)
            when (response.status) {
                Resource.Status.SUCCESS -> {
                    _fnfInAppNotificationsChecked.setValue(response.data?.friendAndFamilyInApp == true)
                    _fnfPushNotificationsChecked.setValue(response.data?.friendsAndFamilyPush == true)
                    _fnfPushNotificationsEnabled.setValue(response.data?.friendAndFamilyInApp == true)
                }
                else -> {}
            }
            _showLoading.setValue(false)
        }
    }

    fun doGetNotificationPreferences() {
        viewModelScope.launch {
            _showLoading.setValue(true)
            // Same handling as doChangeFnfSettings. When data is null, all three fnf values become
            // false.
            val response = notificationsRepository.getPreferences()
            when (response.status) {
                Resource.Status.SUCCESS -> {
                    _fnfInAppNotificationsChecked.setValue(response.data?.friendAndFamilyInApp == true)
                    _fnfPushNotificationsChecked.setValue(response.data?.friendsAndFamilyPush == true)
                    _fnfPushNotificationsEnabled.setValue(response.data?.friendAndFamilyInApp == true)
                }
                else -> {}
            }
            _showLoading.setValue(false)
        }
    }

    fun doGetDeleteOriginal() {
        viewModelScope.launch {
            _showLoading.setValue(true)
            // Like doChangeDeleteOriginal, but reads the server value instead of setting it.
            val response = settingsRepository.getDeleteOriginal()
            when (response.status) {
                Resource.Status.SUCCESS -> _deleteOriginalChecked.setValue(response.data == "true")
                else -> {}
            }
            _showLoading.setValue(false)
        }
    }
}
