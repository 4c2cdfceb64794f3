/*
 * Sets up process-wide services when the app process starts: Koin dependency injection,
 * Crashlytics and launch metrics, OneSignal push handling, broadcast receivers and connectivity
 * callbacks. onCreate starts Koin first because every injected property is resolved lazily from it
 * on first read. Sync-setting broadcasts and every Wi-Fi or cellular gain or loss all lead to
 * UploadWorker.start with REPLACE, so a running upload is restarted with fresh state. The
 * companion flags keep the last transport state seen by those callbacks. The public startServices
 * schedules sync at most once per process and only when an Android account exists.
 */
package com.ellelio.forever.app

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.util.Log
import androidx.work.ExistingWorkPolicy
import com.ellelio.base.models.notifications.Notification
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.base.utils.CrashlyticsUtil
import com.ellelio.base.utils.IAppThreads
import com.ellelio.forever.Utils.OneSignalReceivedNotificationHandler
import com.ellelio.forever.repositories.billing.IBillingRepository
import com.ellelio.forever.repositories.mediastore.IMediaStoreRepository
import com.ellelio.forever.repositories.metrics.IUsageMetrics
import com.ellelio.forever.repositories.metrics.UsageMetricsUtil
import com.ellelio.forever.repositories.notifications.INotificationsRepository
import com.ellelio.forever.repositories.sharedpreferences.ISharedPreferencesRepository
import com.ellelio.forever.sync.UploadWorker
import com.ellelio.forever.ui.activities.MainActivity
import com.ellelio.forever.ui.activities.SplashScreenActivity
import com.ellelio.forever.ui.activities.StoragePurchasedDialogActivity
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.onesignal.OSPermissionObserver
import com.onesignal.OSPermissionStateChanges
import com.onesignal.OneSignal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

/**
 * Implements OSPermissionObserver so that OneSignal calls onOSPermissionChanged once
 * startOneSignal has registered this instance with addPermissionObserver.
 */
class ForeverApplication : Application(), OSPermissionObserver {
    companion object {
        private const val TAG = "ForeverApplication"

        @Volatile
        var isCellularConnected: Boolean = false

        @Volatile
        var isWifiConnected: Boolean = false
    }

    private lateinit var applicationScope: CoroutineScope

    override fun onCreate() {
        // Must run before any injected property is read, since appThreads is used just below and
        // the start helpers use the repositories.
        startKoin {
            // Log Koin messages
            androidLogger(Level.DEBUG)

            // Provide Android framework dependencies
            androidContext(this@ForeverApplication)

            modules(appModule)
        }

        // SupervisorJob keeps one failed child coroutine from cancelling the others in this scope.
        applicationScope = CoroutineScope(SupervisorJob() + appThreads.IO)

        super.onCreate()

        startCrashlytics()
        startOneSignal()

        registerReceivers()

        registerNetworkCallbacks()
    }


    /**
     * Each delegate asks Koin for its instance on first access, not at construction, which is why
     * declaring these after onCreate still works.
     */
    protected val appThreads by inject<IAppThreads>()
    protected val usageMetrics by inject<IUsageMetrics>()
    protected val settingsRepository by inject<ISettingsRepository>()
    protected val notificationsRepository by inject<INotificationsRepository>()
    protected val foreverAccountRepository by inject<IForeverAccountRepository>()
    private val sharedPrefsRepository by inject<ISharedPreferencesRepository>()
    private val mediaStoreRepository by inject<IMediaStoreRepository>()
    private val billingRepository by inject<IBillingRepository>()

    private fun registerReceivers() {
        // setup global listeners

        // show purchased storage dialog
        billingRepository.getStoragePurchased().observeForever {
            // observeForever has no lifecycle owner, so this observer stays for the life of the
            // process and opens the dialog on every emission.
            StoragePurchasedDialogActivity.start(this)
        }

        // The sync and cellular settings screens announce a changed choice; a new upload run
        // replaces the current one and reads the stored settings again.
        val syncSettingsReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                UploadWorker.start(applicationContext, ExistingWorkPolicy.REPLACE)
            }
        }
        // Both actions share one receiver because both need the same response, a replacing upload
        // run.
        val syncSettingsFilter = IntentFilter(UploadWorker.SYNC_USER_AUTO_SETTING_UPDATED)
        syncSettingsFilter.addAction(UploadWorker.SYNC_USE_CELLULAR_CHANGED_ACTION)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and above the receiver is registered as not exported, so broadcasts from
            // other apps are not delivered to it.
            registerReceiver(syncSettingsReceiver, syncSettingsFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(syncSettingsReceiver, syncSettingsFilter)
        }
    }

    private fun registerNetworkCallbacks() {
        try {
            // The cast is nullable; if the service is null, the safe calls skip both registrations
            // and both flags keep their default of false.
            val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val cellularNetworkRequestBuilder = NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            val wiFiNetworkRequestBuilder = NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI)

            // Each callback sets its flag before restarting the upload. A new run therefore sees
            // the updated transport state, and losing a network restarts the work as well as
            // gaining one.
            connectivityManager?.registerNetworkCallback(cellularNetworkRequestBuilder.build(), object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    isCellularConnected = true

                    UploadWorker.start(applicationContext, ExistingWorkPolicy.REPLACE)
                }

                override fun onLost(network: Network) {
                    isCellularConnected = false

                    UploadWorker.start(applicationContext, ExistingWorkPolicy.REPLACE)
                }
            })

            // Tracked apart from cellular, so both flags can be true at the same time, for example
            // while the device is switching between networks.
            connectivityManager?.registerNetworkCallback(wiFiNetworkRequestBuilder.build(), object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    isWifiConnected = true

                    UploadWorker.start(applicationContext, ExistingWorkPolicy.REPLACE)
                }

                override fun onLost(network: Network) {
                    isWifiConnected = false

                    UploadWorker.start(applicationContext, ExistingWorkPolicy.REPLACE)
                }
            })
        } catch (e: Exception) {
            // ignored
        }
    }

    /**
     * Guards startSyncService so that repeated startServices calls do not schedule the upload
     * again within one process.
     */
    private var servicesStarted = false

    fun startServices() {
        if (!servicesStarted) {
            servicesStarted = true

            startSyncService()
        }

        // Unlike sync scheduling, the image count is read on an IO thread and sent to Crashlytics
        // on every startServices call.
        appThreads.ioThread {
            mediaStoreRepository.getDeviceImageCount().also { deviceImageCount ->
                CrashlyticsUtil.setDeviceImageCount(deviceImageCount)

                Log.d(TAG, "Setting Crashlytics Device Image Count to $deviceImageCount")
            }
        }
    }

    /**
     * Start the service that syncs Media with the cloud.
     */
    private fun startSyncService() {
        Log.d(TAG, "Starting sync service")

        // only run sync worker if user is logged in
        if (foreverAccountRepository.getAndroidAccount() != null) {
            // With no Android account, nothing is scheduled; a later startServices call will not
            // retry because servicesStarted is already true.
            UploadWorker.schedule(this)
        }
    }

    /**
     * Start Crashlytics and usage metrics.
     */
    private fun startCrashlytics() {
        Log.d(TAG, "Starting crashlytics service")

        CrashlyticsUtil.init(this)
        usageMetrics.setBroadcastEvent(true)

        // The id is attached to Crashlytics even when it is blank, which is the case the check
        // below treats as signed out.
        foreverAccountRepository.getUserId().let {
            CrashlyticsUtil.setUserId(it)

            Log.d(TAG, "Setting crashlytics user id to $it")
        }

        // A signed-in user gets every funnel flag set, so none of those onboarding events is
        // reported for them.
        if (!foreverAccountRepository.getUserId().isBlank()) {
            // mark all of these events as tracked for users that are already signed in
            sharedPrefsRepository.put("ForeverSharedPreferences.DID_TRACK_APP_LAUNCHED", true)
            sharedPrefsRepository.put("ForeverSharedPreferences.DID_TRACK_GET_STARTED_TAPPED", true)
            sharedPrefsRepository.put("ForeverSharedPreferences.DID_TRACK_SIGNED_IN_INTRO", true)
            sharedPrefsRepository.put("ForeverSharedPreferences.DID_TRACK_SIGNED_IN_MEMBER", true)
            sharedPrefsRepository.put("ForeverSharedPreferences.DID_TRACK_SIGNED_UP", true)
            sharedPrefsRepository.put("ForeverSharedPreferences.DID_TRACK_ACCEPTED_TERMS", true)
            sharedPrefsRepository.put("ForeverSharedPreferences.DID_TRACK_FUNNEL_COMPLETED", true)
        }

        // track the app launch event if the funnel has never been completed and the app didn't track a previous app launch
        if (
                !sharedPrefsRepository.get("ForeverSharedPreferences.DID_TRACK_FUNNEL_COMPLETED", false) &&
                !sharedPrefsRepository.get("ForeverSharedPreferences.DID_TRACK_APP_LAUNCHED", false)
        ) {
            // A new install has both flags false, so it publishes APP_LAUNCHED once and sets the
            // flag; from the next launch on this branch is skipped. A signed-in user is also
            // skipped, because the block above set both flags.
            sharedPrefsRepository.put("ForeverSharedPreferences.DID_TRACK_APP_LAUNCHED", true)
            usageMetrics.publishEvent(UsageMetricsUtil.UsageEvent.APP_LAUNCHED)
        }
    }

    /**
     * Start the OneSignal Push Notification service.
     */
    private fun startOneSignal() {
        // OneSignal Initialization
        OneSignal.initWithContext(this)
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID")

        // handler for received remote notifications
        val remoteNotificationReceivedHandler = OneSignal.OSRemoteNotificationReceivedHandler { context, notificationReceivedEvent ->
            OneSignalReceivedNotificationHandler.OSRemoteNotificationReceivedHandler(context, notificationReceivedEvent)
        }

        val notificationOpenedHandler = OneSignal.OSNotificationOpenedHandler { result ->
            try {
                // Only the custom additionalData payload is used; a notification without it skips
                // parsing and still opens the app.
                val additionalData: JSONObject? = result.notification?.additionalData

                if (additionalData != null) {
                    // The JSON is parsed with Gson into the shared Notification model and handed
                    // to MainActivity for the UI to pick up. A malformed payload throws
                    // JsonSyntaxException, which is caught so the launch below still happens.
                    Gson().fromJson(additionalData.toString(), Notification::class.java).let { notification ->
                        // used for delivering notification payload the UI
                        MainActivity.setPushNotificationPayload(notification)
                    }
                }
            } catch (e: JsonSyntaxException) {
                // ignored
            }

            // launch the app if it's closed
            Intent(this, SplashScreenActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK // required because activity is started outside of an activity
            }.also {
                // Runs on every open, whether or not a payload was delivered.
                startActivity(it)
            }
        }

        // The handlers are installed after initialisation and after the app id is set.
        OneSignal.setRemoteNotificationReceivedHandler(remoteNotificationReceivedHandler)
        OneSignal.setNotificationOpenedHandler(notificationOpenedHandler)

        OneSignal.addPermissionObserver(this)
    }

    override fun onOSPermissionChanged(stateChanges: OSPermissionStateChanges?) {
        // Matches only a change from enabled to disabled: a null or false previous state, or a
        // still-enabled new state, does nothing.
        if (stateChanges != null && stateChanges.from?.areNotificationsEnabled() == true && !stateChanges.to.areNotificationsEnabled()) {
            // disable push notifications in settings
            appThreads.ioThread {
                // The settings write runs on an IO thread with the current user id.
                settingsRepository.setPushNotificationsEnabled(false, foreverAccountRepository.getUserId())
            }

            // delete this device once notifications are disabled
            val playerId = OneSignal.getDeviceState()?.userId

            // The OneSignal device id can be null when no device state is known, and then no
            // delete request is sent; otherwise the server-side device record is deleted from a
            // coroutine.
            if (playerId != null) {
                GlobalScope.launch {
                    notificationsRepository.deleteDevice(playerId)
                }
            }
        }
    }
}
