/*
 * Shows a grid of a video's screen captures and sends the one the user picks to the view model as
 * the new preview. startForResult packs the capture count, large image URL, video id and
 * orientation into the intent. onCreate reads them back and builds the view model from the first
 * three only when all are present and the count is non-zero; otherwise the activity closes at
 * once. Setup then wires the grid layout, the adapter's selection callback and the LiveData
 * observers, all of which need vm to exist first.
 */
package com.ellelio.forever.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.SimpleItemAnimator

import com.ellelio.base.models.files.ForeverFile
import com.ellelio.base.network.responses.Resource
import com.ellelio.forever.R
import com.ellelio.forever.Utils.DisplaySupport
import com.ellelio.forever.Utils.safeSnack
import com.ellelio.forever.databinding.ActivityBlankRecyclerToolbarBinding
import com.ellelio.forever.ui.adapters.ChangeVideoPreviewAdapter
import com.ellelio.forever.ui.decorators.SimplePaddingDecoration
import com.ellelio.forever.ui.viewmodels.ChangeVideoPreviewViewModel
import com.google.android.material.snackbar.Snackbar

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

/**
 * Lets the user pick a new preview image for a video from its screen captures, shown in a grid.
 * Start it with [startForResult]; it finishes once the preview has been updated.
 */
class ChangeVideoPreviewActivity : BaseAppCompatActivity() {

    private lateinit var binding: ActivityBlankRecyclerToolbarBinding
    /**
     * Chooses the grid layout; it is read from the intent before setupRecyclerView runs.
     */
    private var isLandscape = false
    /**
     * Assigned only when the intent extras pass the check in onCreate; any use before that would
     * throw because it is lateinit.
     */
    private lateinit var vm: ChangeVideoPreviewViewModel
    private val adapter = ChangeVideoPreviewAdapter()

    companion object {
        const val CHANGE_VIDEO_PREVIEW_REQUEST = 4112
        // The result code set on success is this custom value rather than RESULT_OK, so callers
        // must compare against it.
        const val CHANGE_VIDEO_PREVIEW_RESULT = 4131
        const val VIDEO_ID = "ChangeVideoPreviewActivity.VIDEO_ID"
        const val IS_LANDSCAPE = "ChangeVideoPreviewActivity.IS_LANDSCAPE"
        const val LARGE_URL = "ChangeVideoPreviewActivity.LARGE_URL"
        const val SCREEN_CAP_COUNT = "ChangeVideoPreviewActivity.SCREEN_CAP_COUNT"

        /** Starts this activity for a result, with [CHANGE_VIDEO_PREVIEW_REQUEST] as request code. */
        fun startForResult(activity: Activity, video: ForeverFile, videoId: String, isLandscape: Boolean) {
            val intent = Intent(activity, ChangeVideoPreviewActivity::class.java)
            intent.putExtra(SCREEN_CAP_COUNT, video.screenCapsCount)
            intent.putExtra(LARGE_URL, video.large)
            intent.putExtra(VIDEO_ID, videoId)
            intent.putExtra(IS_LANDSCAPE, isLandscape)
            activity.startActivityForResult(intent, CHANGE_VIDEO_PREVIEW_REQUEST)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBlankRecyclerToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val title = getString(R.string.change_video_preview_title)
        setTitle(title)

        // A missing count reads as 0, which the check below treats the same as a missing URL or
        // id.
        val screenCapCount = intent.getIntExtra(SCREEN_CAP_COUNT, 0)
        val largeUrl = intent.getStringExtra(LARGE_URL)
        val videoId = intent.getStringExtra(VIDEO_ID)
        isLandscape = intent.getBooleanExtra(IS_LANDSCAPE, false)

        // Example: an intent carrying 6 captures and a URL but no video id closes the activity
        // without creating a view model or showing a list.
        if (screenCapCount != 0 && largeUrl != null && videoId != null) {
            vm = getViewModel<ChangeVideoPreviewViewModel> { parametersOf(screenCapCount, largeUrl, videoId) }
            setupRecyclerView()
            addClickListeners()
            observeData()

        } else finish()
    }

    private fun observeData() {
        vm.adapterItems.observe(this) {
            adapter.submitList(it)
        }

        vm.showLoading.observe(this, Observer {
            binding.spinner.visibility = if (it) View.VISIBLE else View.GONE
        })

        vm.showSnack.observe(this, Observer {
            safeSnack(it, Snackbar.LENGTH_SHORT)
        })
    }

    private fun addClickListeners() {
        adapter.onItemSelected = { url, _ ->
            vm.doUpdateVideoPreview(url).observe(this) {
                when (it.status) {
                    Resource.Status.SUCCESS -> {
                        // Finishing right after setting the result returns
                        // CHANGE_VIDEO_PREVIEW_RESULT to the caller with no data intent.
                        setResult(CHANGE_VIDEO_PREVIEW_RESULT)
                        finish()
                    }
                    else -> {}
                }
            }
        }
    }

    private fun setupRecyclerView() {
        val context = this
        val layoutManager = adapter.buildGridLayoutManager(context, isLandscape)
        binding.recyclerview.layoutManager = layoutManager
        binding.recyclerview.adapter = adapter
        (binding.recyclerview.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        // The converted value is truncated to whole pixels by toInt, and the same padding is
        // applied on all four sides of each item.
        val padding = DisplaySupport.convertDpToPixel(context, 2).toInt()
        binding.recyclerview.addItemDecoration(SimplePaddingDecoration(padding, padding, padding, padding))
    }
}
