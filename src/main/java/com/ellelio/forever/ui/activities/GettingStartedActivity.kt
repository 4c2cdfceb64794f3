/*
 * Landing screen offering registration or login, each opened with a shared-element transition from
 * the same two views. Either button first records a getting-started metric once per install, using
 * two preference flags to skip it after it was sent or after the funnel was completed, then hands
 * off to the matching activity. Glide loads the background and logo images, and start launches
 * this screen as the root of a fresh task.
 */
package com.ellelio.forever.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bumptech.glide.Glide
import com.ellelio.forever.R
import com.ellelio.forever.Utils.ActivityTransitions
import com.ellelio.forever.Utils.setExitTransition
import com.ellelio.forever.databinding.ActivityGettingStartedBinding
import com.ellelio.forever.repositories.metrics.IUsageMetrics
import com.ellelio.forever.repositories.metrics.UsageMetricsUtil
import com.ellelio.forever.repositories.sharedpreferences.ISharedPreferencesRepository
import androidx.appcompat.app.AppCompatActivity
import org.koin.android.ext.android.inject

class GettingStartedActivity : AppCompatActivity() {

    /**
     * Both dependencies are injected lazily by Koin on first use.
     */
    val sharedPreferencesRepository: ISharedPreferencesRepository by inject()
    val usageMetrics: IUsageMetrics by inject()

    private lateinit var binding: ActivityGettingStartedBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        binding = ActivityGettingStartedBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.joinNowButton.setOnClickListener {
            // Publishes only while neither flag is set, and the flag is stored before publishing;
            // for example, a first tap on Join Now sends the event, and a later tap on either
            // button finds the flag true and skips it.
            if(!sharedPreferencesRepository.get("ForeverSharedPreferences.DID_TRACK_FUNNEL_COMPLETED", false) &&
            !sharedPreferencesRepository.get("ForeverSharedPreferences.DID_TRACK_GET_STARTED_TAPPED", false)) {
                sharedPreferencesRepository.put("ForeverSharedPreferences.DID_TRACK_GET_STARTED_TAPPED", true)
                usageMetrics.publishEvent(UsageMetricsUtil.UsageEvent.GET_STARTED_TAPPED)
            }
            RegisterActivity.start(this, binding.joinNowButton, binding.cardView)
        }
        binding.loginButton.setOnClickListener {
            if(!sharedPreferencesRepository.get("ForeverSharedPreferences.DID_TRACK_FUNNEL_COMPLETED", false) &&
            !sharedPreferencesRepository.get("ForeverSharedPreferences.DID_TRACK_GET_STARTED_TAPPED", false)) {
                sharedPreferencesRepository.put("ForeverSharedPreferences.DID_TRACK_GET_STARTED_TAPPED", true)
                usageMetrics.publishEvent(UsageMetricsUtil.UsageEvent.GET_STARTED_TAPPED)
            }
            // Login opens with no email and reuses the join-now button and card as its shared
            // views.
            LoginActivity.start(this, null, binding.joinNowButton, binding.cardView)
        }

        Glide.with(this).load(R.drawable.getting_started_background).into(binding.backgroundImage)
        Glide.with(this).load(R.drawable.logo_white).into(binding.topImage)

        // If setting the exit transition throws IllegalArgumentException, the screen still opens,
        // just without that transition.
        try {
            setExitTransition(this, ActivityTransitions.SLIDE)
        } catch (e: IllegalArgumentException) {
            // Ignored.
        }
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, GettingStartedActivity::class.java)
            // NEW_TASK with CLEAR_TASK removes every earlier activity in the task, so back from
            // here leaves the app; NEW_TASK also allows a non-activity context to start it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
        }
    }
}
