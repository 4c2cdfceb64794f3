/*
 * Shows one page of a lightbox pager: the item's artwork is loaded with Glide, and audio or video
 * items get a play icon that plays media into this fragment's PlayerView through VideoController.
 * In slideshow mode, onResume fetches metadata from the shared view model. It then either plays
 * the media and starts the timer when playback ends, or starts the timer right away. The timer is
 * a delayed view animation whose end asks the hosting LightboxActivity for the next page. onPause
 * removes that listener and cancels the animation, so leaving a page never advances the pager.
 */
package com.ellelio.forever.ui.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ellelio.base.models.ItemType
import com.ellelio.base.models.files.ForeverAudioFile
import com.ellelio.base.models.files.ForeverVideoFile
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.utils.VideoController
import com.ellelio.forever.R
import com.ellelio.forever.databinding.FragmentLightboxBinding
import com.ellelio.forever.ui.activities.LightboxActivity
import com.ellelio.forever.ui.viewmodels.LightboxViewModel
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * getPlayerView hands binding.playerView to VideoController through the PlayerOwner contract.
 */
class LightboxFragment : BaseFragment(), VideoController.PlayerOwner {

    /**
     * Koin's sharedViewModel scopes the view model to the activity, so every page reads the same
     * params, items and slideshow settings.
     */
    private val vm: LightboxViewModel by sharedViewModel()
    /**
     * Lazy, so the controller and its getString call exist only once something is first played,
     * after the fragment is attached.
     */
    private val videoController by lazy { VideoController(this, getString(R.string.app_name)) }
    private lateinit var binding: FragmentLightboxBinding
    /**
     * Index into the view model's items; it stays 0 when no argument was given.
     */
    private var position: Int = 0

    companion object {
        fun newInstance(position: Int): LightboxFragment {
            return LightboxFragment().apply {
                arguments = Bundle().apply {
                    // This key must match the one read in onCreateView.
                    putInt("position", position)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLightboxBinding.inflate(inflater, container, false)
        // Read here so that it is set before onViewCreated calls setupView, which uses it.
        position = arguments?.getInt("position") ?: 0

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        addClickListeners()
    }

    override fun onResume() {
        super.onResume()
        if (vm.params.isSlideshow) {
            lifecycleScope.launch {
                val resource = vm.getMetaData()
                when (resource.status) {
                    Resource.Status.SUCCESS -> {
                        when (resource.data) {
                            is ForeverVideoFile -> {
                                // A false result means the video did not start (still processing,
                                // plan required, no stream URL), so the timer starts at once. A
                                // true result leaves advancing to the callback, which rechecks
                                // isSlideshow when playback reaches STATE_ENDED.
                                if (!playVideo(resource.data as ForeverVideoFile) {
                                        if (it == Player.STATE_ENDED && vm.params.isSlideshow) startAnimation()
                                    }
                                ) {
                                    startAnimation()
                                }
                            }
                            is ForeverAudioFile -> {
                                // playAudio returns nothing and always shows the player, so the
                                // slideshow advances only from this end-state callback.
                                playAudio(resource.data as ForeverAudioFile) {
                                    if (it == Player.STATE_ENDED && vm.params.isSlideshow) {
                                        startAnimation()
                                    }
                                }
                            }
                            else -> {
                                // Items that are neither video nor audio just wait out the
                                // slideshow delay.
                                startAnimation()
                            }
                        }
                    }
                    Resource.Status.ERROR -> {
                        // Failed metadata still advances, so one bad item cannot stall the
                        // slideshow.
                        startAnimation()
                    }
                    else -> {
                    }
                }
            }
        }
    }

    private fun setupView() {
        // A null item for this position leaves the view untouched, with no artwork and the
        // progress bar still in its layout state.
        vm.getItem(position)?.apply {
            binding.imageViewerProgressbar.visibility = View.VISIBLE
            Glide.with(requireContext())
                .load(url)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.imageViewerProgressbar.visibility = View.GONE
                        // Returning false lets Glide go on with its normal failure handling for
                        // the target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.imageViewerProgressbar.visibility = View.GONE
                        // Returning false lets Glide set the drawable into binding.artwork itself.
                        return false
                    }
                })
                .into(binding.artwork)

            // Local and remote audio and video all get the play icon; anything else hides it.
            binding.videoIcon.visibility = when (itemType) {
                ItemType.LOCAL_AUDIO,
                ItemType.AUDIO,
                ItemType.LOCAL_VIDEO,
                ItemType.VIDEO -> View.VISIBLE
                else -> View.GONE
            }
        }
    }

    private fun addClickListeners() {
        binding.videoIcon.setOnClickListener {
            lifecycleScope.launch {
                val resource = vm.getMetaData()
                when (resource.status) {
                    Resource.Status.SUCCESS -> {
                        // Manual taps pass no state callback, so playback here never triggers a
                        // page change.
                        when (resource.data) {
                            is ForeverVideoFile -> {
                                playVideo(resource.data as ForeverVideoFile)
                            }
                            is ForeverAudioFile -> {
                                playAudio(resource.data as ForeverAudioFile)
                            }
                        }
                    }
                    Resource.Status.ERROR -> {
                        safeSnack(getString(R.string.video_playback_unavailable), Snackbar.LENGTH_SHORT)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    private fun playAudio(audio: ForeverAudioFile, stateCallback: ((Int) -> Unit)? = null) {
        binding.playerView.visibility = View.VISIBLE
        // Outside a slideshow the audio loops. In a slideshow loop is false, so playback can end
        // and the onResume callback can fire.
        videoController.playVideo(
            Uri.parse(audio.previewUrl),
            loop = !vm.params.isSlideshow,
            stateCallback = stateCallback
        )
    }

    private fun playVideo(
        video: ForeverVideoFile,
        stateCallback: ((Int) -> Unit)? = null
    ): Boolean {
        // A null owner counts as unable to stream.
        val canStream = video.owner?.canStream() ?: false
        // Branch order matters. For example, a video that is not processing, not streamable,
        // finished, and whose owner can stream skips the first branch. It takes the second, which
        // shows a snack, requests a transcode and falls through to return false.
        when {
            video.isProcessing() -> {
                safeSnack(getString(R.string.video_processing), Snackbar.LENGTH_SHORT)
            }
            !video.isStreamable() && video.isFinished() && canStream -> {
                safeSnack(getString(R.string.video_processing), Snackbar.LENGTH_SHORT)
                vm.onTranscodeVideo(video.id)
            }
            !canStream -> {
                // The current user's own video gets the plan message; a shared video's message
                // names its owner.
                if (video.owner?.id == vm.currentUserId) {
                    safeSnack(getString(R.string.video_plan_required), Snackbar.LENGTH_SHORT)
                } else {
                    val message = getString(R.string.shared_video_plan_required)
                    safeSnack(String.format(message, video.owner?.name), Snackbar.LENGTH_SHORT)
                }
            }
            video.isStreamable() -> {
                // This is the only path that returns true; a null streamUrl falls through to
                // false.
                video.streamUrl()?.apply {
                    binding.playerView.visibility = View.VISIBLE
                    videoController.playVideo(Uri.parse(this))
                    return true
                }
            }
            else -> {
                safeSnack(getString(R.string.video_playback_unavailable), Snackbar.LENGTH_SHORT)
            }
        }
        return false
    }

    // Waits for the slideshow delay, then advances to the next page
    internal fun startAnimation() {
        // A zero-duration animation with a start delay works as a timer bound to the view, which
        // onPause can cancel.
        lifecycleScope.launch {
            // The settings supply the delay in milliseconds via speed.speed, and the loop flag is
            // passed on to the page move.
            val params = vm.getSlideshowSettings()
            view?.clearAnimation()
            view?.bringToFront()
            view?.animate()
                ?.setStartDelay(params.speed.speed)
                ?.setDuration(0)
                ?.setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        moveToNextItem(params.loop)
                    }
                })
                ?.start()
        }
    }

    override fun onPause() {
        super.onPause()
        // The listener is removed before cancel because a cancelled animator also reports
        // onAnimationEnd, which would otherwise move to the next page.
        view?.animate()?.setListener(null)?.cancel()
        binding.playerView.visibility = View.GONE
    }

    override fun getPlayerView(): PlayerView = binding.playerView

    internal fun moveToNextItem(loop: Boolean) {
        (activity as? LightboxActivity)?.moveToNextPage(loop)
    }
}
