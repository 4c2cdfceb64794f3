/*
 * Keeps a tag search screen's list in step with a search repository, paging through results and
 * deleting the selected tags. The list is rebuilt from the repository's cache whenever it changes.
 * The search term lives in the repository, and each change to it reloads the first page. Fetches
 * and deletes run in viewModelScope and toggle the swipe-refresh indicator around the work.
 * Failures surface as snack messages.
 */
package com.ellelio.forever.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.ellelio.base.models.tags.Tag
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.base.repositories.tags.ITagsRepository
import com.ellelio.base.utils.BaseUtils
import com.ellelio.base.utils.IAppThreads
import com.ellelio.forever.repositories.tagssearch.ITagSearchRepository
import kotlinx.coroutines.launch

class TagSearchFragmentViewModel(private val tagsSearchRepository: ITagSearchRepository,
								 settingsRepository: ISettingsRepository,
								 tagsRepository: ITagsRepository,
								 foreverAccountRepository: IForeverAccountRepository,
								 appThreads: IAppThreads
) : TagsFragmentViewModel(tagsRepository, foreverAccountRepository, settingsRepository, appThreads) {

	/**
	 * Kotlin runs property initializers and init blocks in declaration order, so this mapping
	 * exists before init starts the first search below.
	 */
	override val adapterItems : LiveData<List<AdapterItem>> = buildAdapterItems()
	/**
	 * Falls back to an empty string when the repository holds no term.
	 */
	val searchTerm: String get() { return tagsSearchRepository.searchTerm ?: "" }

	init {
		onGetFirstPage()
	}

	/**
	 * The term is stored first so that the reload searches with the new value.
	 */
	fun onSearchTermChanged(search: String) {
		tagsSearchRepository.searchTerm = search
		onGetFirstPage()
	}

	override fun onGetFirstPage() {
		// The repository is not yet assigned if this runs before construction completes
		tagsSearchRepository ?: return

		_showSwipeRefreshing.value = true
		viewModelScope.launch {
			val result = tagsSearchRepository.searchTags(foreverAccountRepository.userId)
			when (result.status) {
				Resource.Status.ERROR -> {
					_showSwipeRefreshing.value = false
					_showSnack.value = "An error occurred fetching your files."
				}
				Resource.Status.SUCCESS -> {
					onActionModeClosed()
					_showSwipeRefreshing.value = false
				}
				else -> {}
			}
		}
	}

	override fun onGetNextPage() {
		viewModelScope.launch {
			if (!tagsSearchRepository.readyToLoadNextPage())
				return@launch

			_showSwipeRefreshing.value = true
			val result = tagsSearchRepository.getNextSearchPage(foreverAccountRepository.userId)
			when (result.status) {
				Resource.Status.ERROR -> {
					_showSwipeRefreshing.value = false
					_showSnack.value = "An error occurred fetching your files."
				}
				Resource.Status.SUCCESS -> {
					onActionModeClosed()
					_showSwipeRefreshing.value = false
				}
				else -> {}
			}
		}
	}

	/**
	 * Any change to the cache rebuilds every item as unselected, so selections made before a
	 * reload are lost.
	 */
	private fun buildAdapterItems() : LiveData<List<AdapterItem>> {
		return tagsSearchRepository.cache.map {
			val items = it.map { tag ->
				TagItem(tag).apply {
					selected = false
				}
			}.toMutableList<AdapterItem>()
			// The footer is always appended last, so an empty cache still yields a one-item list.
			items.add(FooterItem())
			items
		}
	}

	override fun onDeleteSelectedTags() {
		viewModelScope.launch {
			_showSwipeRefreshing.value = true

			// If adapterItems has no value yet, an empty list is passed to delete.
			val tagsToDelete : MutableList<Tag> = adapterItems.value?.filterIsInstance<TagItem>()?.filter {
				it.selected
			}?.map {
				it.tag
			}?.toMutableList() ?: mutableListOf()

			val result = tagsRepository.delete(foreverAccountRepository.userId, tagsToDelete)
			when (result.status) {
				Resource.Status.ERROR -> _showSnack.value = "An error occurred deleting your items."
				Resource.Status.SUCCESS -> {
					// Tags without an id are skipped when pruning the search cache.
					tagsSearchRepository.delete(tagsToDelete.mapNotNull { it.id })
					_showSnack.value = "${tagsToDelete.size} ${BaseUtils.pluralize("tag", tagsToDelete.size)} successfully deleted."
				}
				else -> {}
			}

			// Runs whichever status came back, so the indicator is cleared on error too.
			onActionModeClosed()
			_showSwipeRefreshing.value = false
		}
	}
}
