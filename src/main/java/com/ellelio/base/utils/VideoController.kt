/*
 * Plays video through an ExoPlayer bound to a view supplied by a lifecycle owner, and ties the
 * player's life to that owner. playVideo builds the player when none exists, attaches it to the
 * owner's PlayerView and starts the URI. A pause event saves the position and releases the player,
 * so the next playVideo builds a new one and seeks back. stopVideo resets the saved position to
 * zero, and destroy detaches the observer and releases the player.
 */
package com.ellelio.base.utils

import android.net.Uri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView

class VideoController(
    private val playerOwner: PlayerOwner,
    private val applicationName: String
) : LifecycleObserver {

    /**
     * Null until the first playVideo and again after each pause or destroy, which is why every use
     * goes through safe calls.
     */
    private var player: SimpleExoPlayer? = null
    /**
     * Position in milliseconds saved on pause, where null means no seek; it is not cleared after
     * seeking, so a later playVideo with another URI also starts there unless stopVideo ran first.
     */
    private var currentPosition: Long? = null

    interface PlayerOwner : LifecycleOwner {
        fun getPlayerView(): PlayerView?
    }

    companion object {}

    init {
        playerOwner.lifecycle.addObserver(this)
    }

    /**
     * Returns without effect when the URI or the owner's view is null. The state callback is
     * attached only when a new player is built, so while a player exists an earlier callback stays
     * in place.
     */
    fun playVideo(
        videoUri: Uri?,
        showControls: Boolean = true,
        stateCallback: ((Int) -> Unit)? = null,
        loop: Boolean = false
    ) {
        if (videoUri == null) return
        val playerView = playerOwner.getPlayerView() ?: return

        // Clean up old player if resource is reused
        player?.stop()

        if (player == null) {
            player = SimpleExoPlayer.Builder(playerView.context).build()
                .apply {
                    // Add a listener that calls the callback when the player state changes
                    addListener(object : Player.EventListener {
                        override fun onPlaybackStateChanged(state: Int) {
                            stateCallback?.invoke(state)
                        }
                    })
                }
        }

        playerView.player = player
        player?.playWhenReady = true

        // Set the visibility of the controls
        if (showControls) {
            playerView.showController()
        } else {
            playerView.hideController()
        }
        playerView.controllerAutoShow = showControls

        // Set our media item and play it!
        val mediaItem = MediaItem.fromUri(videoUri)
        player?.setMediaItem(mediaItem)
        player?.repeatMode = if (loop) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
        player?.prepare()
        // Example: a pause at 12000 ms stores 12000 and releases the player; the next call builds
        // a fresh player and seeks to 12000 before playing.
        currentPosition?.let {
            player?.seekTo(it)
        }
        player?.play()
    }

    fun stopVideo() {
        currentPosition = 0L
        player?.stop()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        currentPosition = player?.currentPosition
        player?.stop()
        player?.release()
        player = null
    }

    /**
     * Playback is not restarted here; the caller has to call playVideo again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        // Do nothing
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        playerOwner.lifecycle.removeObserver(this)
        player?.stop()
        player?.release()
        player = null
    }
}
