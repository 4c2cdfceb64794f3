/*
 * Shows the pages of one document as a three-column grid, identified by a file id plus an optional
 * owner, share token and album, tag or container id, all carried as intent extras written by the
 * companion start functions. onCreate checks the file id, builds the view model from those extras,
 * then sets up the grid, listeners and observers in that order. Page list, snackbar text and
 * loading state all flow from the view model's LiveData. Tapping a page opens the lightbox at that
 * position with the same context, and the menu overlays a metadata fragment.
 */
package com.ellelio.forever.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ellelio.forever.R
import com.ellelio.forever.Utils.DisplaySupport
import com.ellelio.forever.Utils.safeSnack
import com.ellelio.forever.databinding.ActivityDocumentPagesBinding
import com.ellelio.forever.ui.adapters.DocumentPagesAdapter
import com.ellelio.forever.ui.decorators.SimplePaddingDecoration
import com.ellelio.forever.ui.fragments.ImageMetaDataFragment
import com.ellelio.forever.ui.viewmodels.DocumentPagesViewModel
import com.google.android.material.snackbar.Snackbar
import org.koin.androidx.viewmodel.ext.android.getViewModel

class DocumentPagesActivity : BaseAppCompatActivity() {

	private lateinit var binding: ActivityDocumentPagesBinding

	private lateinit var vm: DocumentPagesViewModel
	private lateinit var adapter: DocumentPagesAdapter

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityDocumentPagesBinding.inflate(layoutInflater)
		this.setContentView(binding.root)

		// These keys must match the ones the start functions write; "containerOwnerUserId" carries
		// the owner for tag, album and container launches alike, and any extra a start function
		// did not set reads back as null.
		val fileId = intent.getStringExtra("fileId")
		val ownerUserId = intent.getStringExtra("containerOwnerUserId")
		val documentName = intent.getStringExtra("documentName")
		val albumId = intent.getStringExtra("albumId")
		val tagId = intent.getStringExtra("tagId")
		val containerId = intent.getStringExtra("containerId")
		val shareToken = intent.getStringExtra("optionalShareToken")

		// The title is applied before the file id check, so it is set even when the screen closes
		// straight away.
		documentName?.let { title = it }

		// With no file id there is nothing to load; the return is needed so that vm and adapter,
		// which are lateinit, are never touched after finish().
		if (fileId.isNullOrEmpty()) {
			finish()
			return
		}

		// The extras, including any nulls, are handed to the view model through getParameters, so
		// later code reads them from vm.params rather than the intent.
		vm = getViewModel {
			DocumentPagesViewModel.getParameters(
					fileId, ownerUserId, shareToken, albumId, tagId, containerId
			)
		}
		// setupRecyclerView must run before addClickListeners, because it assigns the adapter that
		// addClickListeners sets a callback on.
		setupRecyclerView()
		addClickListeners()
		observeData()
	}

	private fun setupRecyclerView() {
		adapter = DocumentPagesAdapter()
		// Three columns, so for example page index 4 sits in the second row, middle cell.
		binding.recyclerview.layoutManager = GridLayoutManager(this, 3)
		binding.recyclerview.adapter = adapter
		// Disable change animations
		(binding.recyclerview.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
		// add item padding
		val padding = DisplaySupport.convertDpToPixel(this, 1).toInt()
		binding.recyclerview.addItemDecoration(
				SimplePaddingDecoration(padding, padding, padding, padding)
		)
	}

	private fun addClickListeners() {
		// The tapped position becomes the lightbox's starting page, and the launch counts as
		// shared whenever the view model says the current user does not own the document.
		adapter.onPageClicked = { item, position ->
			LightboxActivity.startForDocument(
					activity = this@DocumentPagesActivity,
					documentId = vm.params.fileId,
					startingPositions = position,
					isSlideshow = false,
					isShared = !vm.isOwnedByCurrentUser(),
					sharedOwnerUserId = vm.params.ownerUserId,
					shareToken = vm.params.shareToken,
					albumId = vm.params.albumId,
					tagId = vm.params.tagId,
					containerId = vm.params.containerId
			)
		}
		// Only the view model is told to refresh; the spinner is switched off by the showLoading
		// observer below.
		binding.swipeContainer.setOnRefreshListener {
			vm.doSwipeRefresh()
		}
	}

	private fun observeData() {
		// Each observer is tied to this activity's lifecycle, so updates arrive only while it is
		// active.
		vm.adapterItems.observe(
				this,
				{ list ->
					adapter.submitList(list)
				}
		)
		vm.showSnack.observe(
				this,
				{ text ->
					safeSnack(text, Snackbar.LENGTH_SHORT)
				}
		)
		vm.showLoading.observe(
				this,
				{ showLoading ->
					binding.swipeContainer.isRefreshing = showLoading
				}
		)
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.activity_document_pages, menu)
		return true
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			R.id.action_metadata -> {
				// The owner id comes from vm.ownerUserId rather than the raw intent extra.
				val fragment = ImageMetaDataFragment.newInstance(
						foreverImageId = vm.params.fileId,
						shareToken = vm.params.shareToken,
						albumId = vm.params.albumId,
						tagId = vm.params.tagId,
						containerId = vm.params.containerId,
						ownerUserId = vm.ownerUserId
				)
				// The fragment is added over the grid inside its container instead of replacing
				// it, and the back stack entry lets Back remove it and reveal the grid again.
				supportFragmentManager.beginTransaction()
						.add(
								R.id.recyclerview_container,
								fragment,
								"ImageMetaDataFragment"
						)
						.addToBackStack(null)
						.commit()
				// Returning true marks the menu event as handled.
				true
			}
			else -> super.onOptionsItemSelected(item)
		}
	}

	companion object {
		/**
		 * This plain launch sets no owner, share token or container extras, so all of those reach
		 * the view model as null.
		 */
		fun start(
				context: Context,
				fileId: String,
				documentName: String
		) {
			val intent = Intent(context, DocumentPagesActivity::class.java)
			intent.putExtra("fileId", fileId)
			intent.putExtra("documentName", documentName)
			context.startActivity(intent)
		}

		fun startWithTag(
				context: Context,
				tagOwnerUserId: String,
				fileId: String,
				documentName: String,
				tagId: String,
				optionalShareToken: String?
		) {
			val intent = Intent(context, DocumentPagesActivity::class.java)
			intent.putExtra("containerOwnerUserId", tagOwnerUserId)
			intent.putExtra("fileId", fileId)
			intent.putExtra("documentName", documentName)
			intent.putExtra("tagId", tagId)
			intent.putExtra("optionalShareToken", optionalShareToken)
			context.startActivity(intent)
		}

		fun startWithAlbum(
				context: Context,
				albumOwnerUserId: String,
				fileId: String,
				documentName: String,
				albumId: String,
				optionalShareToken: String?
		) {
			val intent = Intent(context, DocumentPagesActivity::class.java)
			intent.putExtra("containerOwnerUserId", albumOwnerUserId)
			intent.putExtra("fileId", fileId)
			intent.putExtra("documentName", documentName)
			intent.putExtra("albumId", albumId)
			intent.putExtra("optionalShareToken", optionalShareToken)
			context.startActivity(intent)
		}

		fun startWithContainer(
				context: Context,
				containerOwnerUserId: String,
				fileId: String,
				documentName: String,
				containerId: String,
				optionalShareToken: String?
		) {
			val intent = Intent(context, DocumentPagesActivity::class.java)
			intent.putExtra("containerOwnerUserId", containerOwnerUserId)
			intent.putExtra("fileId", fileId)
			intent.putExtra("documentName", documentName)
			intent.putExtra("containerId", containerId)
			intent.putExtra("optionalShareToken", optionalShareToken)
			context.startActivity(intent)
		}
	}
}
