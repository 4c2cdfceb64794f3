/*
 * Backs a screen that lists the user's tags, with paging, multi-select, dialogs and tag create,
 * delete and tag-files actions. Tags flow from tagsRepository.get() through buildAdapterItems into
 * adapterItems, a list of TagItem rows followed by one FooterItem. Selection is stored as mutable
 * flags on those item objects rather than in LiveData, so a new repository emission drops every
 * selection. Each action launches in viewModelScope, shows the refresh spinner, awaits a suspend
 * repository call and maps its Resource status to a snack or event. Zoom settings are read and
 * written through appThreads.ioThread instead.
 */
package com.ellelio.forever.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellelio.base.models.files.ForeverFile
import com.ellelio.base.models.tags.Tag
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.base.repositories.tagcontent.ITagContentRepository
import com.ellelio.base.repositories.tagcontent.TagContentRepository
import com.ellelio.base.repositories.tags.ITagsRepository
import com.ellelio.base.utils.BaseUtils
import com.ellelio.base.utils.IAppThreads
import com.ellelio.base.utils.SingleLiveEvent
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.inject

open class TagsFragmentViewModel(

        protected val tagsRepository: ITagsRepository,
        protected val foreverAccountRepository: IForeverAccountRepository,
        private val settingsRepository: ISettingsRepository,
        private val appThreads: IAppThreads,
        ) : ViewModel(), KoinComponent {

        /**
         * Resolved lazily by Koin on first use, with parameters built from the user id as it is at
         * that moment.
         */
        private val tagContentRepository: ITagContentRepository by inject {
                TagContentRepository.getParameters(foreverAccountRepository.getUserId(), "")
        }

        /**
         * The selected flag is mutated in place, which notifies no observer; the view learns of
         * changes through fileSelectionChanged and isInActionMode instead.
         */
        open class AdapterItem {
                var selected: Boolean = false
        }
        class TagItem(val tag: Tag) : AdapterItem()
        class FooterItem : AdapterItem()

        /**
         * Initialised during construction, before the fields below; each tag emission replaces the
         * whole list, so three tags give four items because the footer is appended.
         */
        open val adapterItems: LiveData<List<AdapterItem>> = buildAdapterItems()

        protected val _showSwipeRefreshing = MutableLiveData<Boolean>()
        val showSwipeRefreshing: LiveData<Boolean> = _showSwipeRefreshing

        private val _showLoadingFooter = MutableLiveData<Boolean>()
        val showLoadingFooter: LiveData<Boolean> = _showLoadingFooter

        private val _isInActionMode = MutableLiveData<Boolean>()
        val isInActionMode: LiveData<Boolean> = _isInActionMode

        private val _fileSelectionChanged = SingleLiveEvent<Int>()
        val fileSelectionChanged: LiveData<Int> = _fileSelectionChanged

        /**
         * First is whether the dialog should be visible, second is the column count stored when
         * the dialog was requested.
         */
        private val _showZoomDialog = MutableLiveData<Pair<Boolean, Int>>()
        val showZoomDialog: LiveData<Pair<Boolean, Int>> = _showZoomDialog

        private val _showDeleteSelectionDialog = MutableLiveData<Boolean>()
        val showDeleteSelectionDialog: LiveData<Boolean> = _showDeleteSelectionDialog

        protected val _showCreateTagDialog = MutableLiveData<Boolean>()
        val showCreateTagDialog: LiveData<Boolean> = _showCreateTagDialog

        protected val _showSnack = SingleLiveEvent<String>()
        val showSnack: LiveData<String> = _showSnack

        protected val _tagItemsSuccess = SingleLiveEvent<Pair<Tag, Int>>()
        val tagItemsSuccess: LiveData<Pair<Tag, Int>> = _tagItemsSuccess

        /**
         * The user id is read once here, so this stream stays bound to the user at construction
         * time.
         */
        val zoomColumns: LiveData<Int> =
                settingsRepository.getTagZoomColumnsObservable(foreverAccountRepository.getUserId())


        init {
                onGetFirstPage()
        }

        protected suspend fun hasNextPage(): Boolean {
                return tagsRepository.hasNextPage()
        }
        /**
         * The spinner is turned on before launching so it shows at once. Only SUCCESS and ERROR
         * turn it off; any other status leaves it showing.
         */
        open fun onGetFirstPage() {
                _showSwipeRefreshing.value = true
                viewModelScope.launch {
                        when (tagsRepository.loadFirst().status) {
                                Resource.Status.SUCCESS -> {
                                        // Clears the selection flags on the current items and
                                        // leaves action mode after a reload.
                                        onActionModeClosed() // close action mode if currently open
                                        _showSwipeRefreshing.value = false
                                }
                                Resource.Status.ERROR -> {
                                        _showSwipeRefreshing.value = false
                                        _showSnack.value = "An error occurred fetching your files."
                                        return@launch
                                }
                                else -> { /* ignore */ }
                        }
                }
        }
        /**
         * The page check runs before the spinner is set, so reaching the end of the list shows no
         * spinner at all.
         */
        open fun onGetNextPage() {
                viewModelScope.launch {
                        if (!hasNextPage()) return@launch

                        _showSwipeRefreshing.value = true

                        when (tagsRepository.loadNext().status) {
                                Resource.Status.SUCCESS -> {
                                        onActionModeClosed() // close action mode if currently open
                                        _showSwipeRefreshing.value = false
                                }
                                Resource.Status.ERROR -> {
                                        _showSwipeRefreshing.value = false
                                        _showSnack.value = "An error occurred fetching your files."
                                        return@launch
                                }
                                else -> { /* ignore */ }
                        }
                }
        }
        /**
         * Outside action mode a click changes nothing here. Inside it, the matching TagItem's flag
         * is flipped; first throws if the list is loaded but has no tag with this id. Example:
         * with one tag selected, clicking it again gives a count of 0, so action mode closes
         * instead of reporting a changed position.
         */
        fun onTagClicked(tag: Tag, adapterPosition: Int) {
                if (_isInActionMode.value == true) {
                        val item = adapterItems.value?.filterIsInstance<TagItem>()?.first { tag.id == it.tag.id }
                        val selected = item?.selected ?: false
                        item?.selected = !selected
                        if (getSelectionCount() == 0) {
                                onActionModeClosed() // Close action mode once selection count is equal to zero
                        } else {
                                _fileSelectionChanged.value = adapterPosition
                        }
                }
        }
        /**
         * Entering action mode before delegating is what lets the long-pressed tag be selected:
         * from normal mode it becomes the only selection, a count of 1, and its position is
         * emitted.
         */
        fun onTagLongClicked(tag: Tag, adapterPosition: Int) {
                if (_isInActionMode.value != true) _isInActionMode.value = true
                onTagClicked(tag, adapterPosition)
        }
        fun onShowCreateTagDialog(isVisible: Boolean) {
                _showCreateTagDialog.value = isVisible
        }
        /**
         * Runs on the I/O thread, so postValue is needed rather than setting value directly.
         */
        fun onShowZoomDialog(isVisible: Boolean) {
                appThreads.ioThread {
                        _showZoomDialog.postValue(Pair(isVisible,
                                settingsRepository.getTagZoomColumns(foreverAccountRepository.getUserId())))
                }
        }
        fun onShowDeleteSelectionDialog(isVisible: Boolean) {
                _showDeleteSelectionDialog.value = isVisible
        }
        fun onSetZoomColumns(newZoomColumns: Int) {
                appThreads.ioThread {
                        settingsRepository.setTagZoomColumns(newZoomColumns,
                                foreverAccountRepository.getUserId())
                }
        }
        /**
         * Resets every item, footer included. This does not redraw rows itself; observers react to
         * the false mode value.
         */
        fun onActionModeClosed() {
                adapterItems.value?.forEach { it.selected = false }
                _isInActionMode.value = false
        }
        /**
         * Selected tags are collected inside the coroutine, before the delete call. Whatever the
         * result, action mode is then closed and the spinner cleared.
         */
        open fun onDeleteSelectedTags() {
                viewModelScope.launch {
                        _showSwipeRefreshing.value = true
                        val selectedTags: List<Tag> = adapterItems.value?.filterIsInstance<TagItem>()?.filter {
                                it.selected }?.map { it.tag } ?: listOf()

                        when (tagsRepository.delete(
                                foreverAccountRepository.getUserId(), selectedTags).status) {
                                Resource.Status.SUCCESS -> {
                                        // The count comes first, then the pluralized word, so two
                                        // tags give "2 " followed by the pluralized form of "tag".
                                        _showSnack.value = "${selectedTags.size} " +
                                                "${BaseUtils.pluralize("tag", selectedTags.size)} successfully deleted."
                                }
                                Resource.Status.ERROR -> {
                                        _showSnack.value = "An error occurred deleting your items."
                                }
                                else -> { /* ignore */ }
                        }
                        onActionModeClosed()
                        _showSwipeRefreshing.value = false
                }
        }
        /**
         * On success the event carries the tag and the number of files sent, e.g. five files give
         * Pair(tag, 5); errors show a snack instead.
         */
        fun onAddFilesToTag(tag: Tag, files: List<ForeverFile>) {
                viewModelScope.launch {
                        _showSwipeRefreshing.value = true

                        when (tagContentRepository.tagFiles(
                                foreverAccountRepository.getUserId(), tag, files).status) {
                                Resource.Status.SUCCESS ->
                                        _tagItemsSuccess.value = Pair(tag, files.size)
                                Resource.Status.ERROR -> {
                                        _showSnack.value = "An error occurred tagging your files."
                                }
                                else -> { /* ignore */ }
                        }
                        _showSwipeRefreshing.value = false
                }
        }
        /**
         * Spinner is cleared after the call whatever status comes back; the name is echoed in the
         * success snack.
         */
        fun onCreateTag(tagName: String) {
                viewModelScope.launch {
                        _showSwipeRefreshing.value = true

                        when (tagsRepository.createTag(
                                foreverAccountRepository.getUserId(), tagName).status) {
                                Resource.Status.SUCCESS ->
                                        _showSnack.value = "Tag $tagName successfully created."
                                Resource.Status.ERROR -> {
                                        _showSnack.value = "An error occurred creating your tag."
                                }
                                else -> { /* ignore */ }
                        }
                        _showSwipeRefreshing.value = false
                }
        }

        /**
         * The footer never matches because the predicate requires a TagItem. first throws if the
         * list is loaded but holds no such tag; if the list is not loaded yet, the result is
         * false.
         */
        fun isTagSelected(tag: Tag): Boolean {
                return adapterItems.value?.first { it is TagItem && it.tag.id == tag.id }?.selected ?: false
        }
        /**
         * Counts every flagged item; only tag rows are flagged in this class, so this equals the
         * number of selected tags.
         */
        fun getSelectionCount(): Int {
                return adapterItems.value?.filter { it.selected }?.size ?: 0
        }
        /**
         * Keeps only TagItem rows, so the footer is excluded; gives an empty list before the first
         * emission.
         */
        fun getAllTags(): List<Tag> {
                return adapterItems.value?.filterIsInstance<TagItem>()?.map { it.tag } ?: listOf()
        }
        /**
         * Null until action mode is first set, which happens at the latest when the first page
         * loads successfully.
         */
        fun getIsInActionMode(): Boolean? {
                return _isInActionMode.value
        }
        /**
         * Every TagItem is built with selected false, so each emission from the repository
         * discards any earlier selection.
         */
        private fun buildAdapterItems(): LiveData<List<AdapterItem>> {
                return Transformations.map(tagsRepository.get()) { tags: List<Tag> ->
                        val newAdapterItems = mutableListOf<AdapterItem>()
                        tags.forEach { tag ->
                                newAdapterItems.add(TagItem(tag).also { item ->
                                        item.selected = false
                                })
                        }
                        // The footer always comes last, even when there are no tags, so the list
                        // is never empty once the repository has emitted.
                        newAdapterItems.add(FooterItem()) // add footer item to end of list
                        return@map newAdapterItems
                }
        }

}
