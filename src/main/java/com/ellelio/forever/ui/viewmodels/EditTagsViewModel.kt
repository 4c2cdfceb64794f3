/*
 * Drives a screen that edits the tags of one file. It loads the file's current tags, lets the user
 * add or remove names in a working set, runs a debounced tag search, and saves by comparing that
 * set with the loaded tags. doGetExistingTags must run first because it fills both existingTags
 * and _tagList. Until then, add and remove have no effect, and a save sends nothing. Search
 * results come straight from the repository's cache, and successful searches keep fetching pages
 * while the repository reports another one ready.
 */
package com.ellelio.forever.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ellelio.base.models.tags.Tag
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.image.IImageRepository
import com.ellelio.base.repositories.tagcontent.ITagContentRepository
import com.ellelio.base.repositories.tagcontent.TagContentRepository
import com.ellelio.base.utils.IAppThreads
import com.ellelio.base.utils.SingleLiveEvent
import com.ellelio.forever.repositories.tagssearch.ITagSearchRepository

import java.util.concurrent.ScheduledFuture

import kotlinx.coroutines.launch

import org.koin.core.KoinComponent
import org.koin.core.inject

class EditTagsViewModel(
    private val fileId: String,
    private val appThreads: IAppThreads,
    private val tagSearchRepository: ITagSearchRepository,
    private val foreverAccountRepository: IForeverAccountRepository,
    private val imageRepository: IImageRepository
) : ViewModel(), KoinComponent {
    private var searchFuture: ScheduledFuture<*>? = null
    /**
     * Resolved lazily through Koin on first access, with the user id and an empty string as
     * parameters; only doSave touches it.
     */
    private val tagContentRepository: ITagContentRepository by inject {
        TagContentRepository.getParameters(foreverAccountRepository.getUserId(), "")
    }

    private val _showLoading = MutableLiveData<Boolean>()
    val showLoading: LiveData<Boolean>
        get() = _showLoading
    private val _showSnack = SingleLiveEvent<String>()
    val showSnack: LiveData<String>
        get() = _showSnack
    private val _tagList = MutableLiveData<Set<String>>()
    val tagList: LiveData<Set<String>>
        get() = _tagList
    private val _saveSuccessful = SingleLiveEvent<Boolean>()
    val saveSuccessful: SingleLiveEvent<Boolean>
        get() = _saveSuccessful
    val searchResults: LiveData<List<Tag>> = tagSearchRepository.cache
    /**
     * Full Tag objects from the file metadata, kept so removals can pass tag ids while _tagList
     * holds only names.
     */
    private val existingTags = mutableListOf<Tag>()

    fun doSearchTextChanged(searchText: String) {
        // Debounce: drop the pending search and schedule a new one
        searchFuture?.cancel(true)
        // The search term is set on the repository inside the task, so a cancelled task never
        // changes it.
        searchFuture = appThreads.scheduledThread(300) {
            tagSearchRepository.searchTerm = searchText
            doSearchTags()
        }
    }

    private fun doSearchTags() {
        viewModelScope.launch {
            _showLoading.value = true
            // searchTags reads the term stored on the repository; the results reach searchResults
            // through the repository cache, not through this response.
            val response = tagSearchRepository.searchTags(foreverAccountRepository.getUserId())
            when (response.status) {
                Resource.Status.SUCCESS -> {
                    // Each successful page chains the next one, so paging stops only on an error
                    // or when no further page is ready.
                    if(tagSearchRepository.readyToLoadNextPage()) {
                        searchTagsNextPage()
                    }
                }
                Resource.Status.ERROR -> {
                    _showSnack.value = "An error occurred fetching your tags."
                }
                else -> {}
            }
            _showLoading.value = false
        }
    }

    private fun searchTagsNextPage() {
        viewModelScope.launch {
            _showLoading.value = true
            // Same handling as doSearchTags, but each further page runs in its own coroutine.
            val response = tagSearchRepository.getNextSearchPage(foreverAccountRepository.getUserId())
            when (response.status) {
                Resource.Status.SUCCESS -> {
                    if(tagSearchRepository.readyToLoadNextPage()) {
                        searchTagsNextPage()
                    }
                }
                Resource.Status.ERROR -> {
                    _showSnack.value = "An error occurred fetching your tags."
                }
                else -> {}
            }
            _showLoading.value = false
        }
    }

    fun doRemoveFromList(tagName: String) {
        // If the list was never loaded, newList is null and the value stays null, so the edit is
        // dropped; removing an absent name leaves the set as it was.
        val newList = _tagList.value?.toMutableSet()
        newList?.remove(tagName)
        _tagList.value = newList
    }

    fun doAddToList(tagName: String) {
        // Adding a name already in the set leaves it unchanged, but observers still receive a
        // fresh value.
        val newList = _tagList.value?.toMutableSet()
        newList?.add(tagName)
        _tagList.value = newList
    }

    fun doSave() {
        viewModelScope.launch {
            val newTagNames = _tagList.value ?: setOf()

            // Diff the edited tag names against the tags the file already had
            val tagsToAdd = newTagNames.filter { tagName ->
                !existingTags.map{it.name}.contains(tagName)
            }
            // Example: existing tags A and B, edited set {B, C}: tagsToAdd is [C] and tagsToRemove
            // holds the Tag for A.
            val tagsToRemove = existingTags.filter {existingTag ->
                !newTagNames.contains(existingTag.name)
            }

            // An error does not stop the other calls: every removal still runs after a failed add,
            // and any single failure marks the whole save as failed.
            var failed = false
            if (tagsToAdd.isNotEmpty()) {
                // All new names are sent as names in one call, while removals below go one tag id
                // per call.
                val addResponse = tagContentRepository.tagFile(foreverAccountRepository.getUserId(), tagsToAdd, fileId)
                if (addResponse.status == Resource.Status.ERROR) failed = true
            }
            for (removeTag in tagsToRemove) {
                val removeResponse = tagContentRepository.unTagForeverFileById(foreverAccountRepository.getUserId(), removeTag.id, fileId)
                if (removeResponse.status == Resource.Status.ERROR) failed = true
            }
            if (failed) {
                _showSnack.value = "An error occurred saving your tags."
                return@launch
            }
            // This is emitted after every add and remove call has returned without error.
            _saveSuccessful.value = true
        }
    }

    fun doGetExistingTags() {
        viewModelScope.launch {
            _showLoading.value = true
            // Only the user id and file id are given; the four remaining arguments are passed as
            // null.
            val response = imageRepository.getFileMetaData(foreverAccountRepository.getUserId(), fileId, null, null, null, null)
            when(response.status) {
                Resource.Status.SUCCESS -> {
                    _showLoading.value = false
                    val tags = response.data?.tags
                    // With no tags in the metadata, _tagList stays null, so later add and remove
                    // calls change nothing.
                    if (tags != null) {
                        existingTags.addAll(tags)
                        // Names are gathered into a set, so duplicates collapse and null names are
                        // dropped.
                        _tagList.value = tags.mapNotNull { it.name }.toSet()
                    }
                }
                Resource.Status.ERROR -> {
                    _showLoading.value = false
                }
                else -> {}
            }
        }
    }

}
