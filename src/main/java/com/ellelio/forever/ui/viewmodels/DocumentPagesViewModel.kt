/*
 * Backs a screen that lists the pages of one document. Koin supplies a page repository built from
 * the constructor parameters, and that repository's get() LiveData feeds adapterItems. loadFirst
 * runs once at construction and again on every swipe refresh to fetch pages. showLoading brackets
 * each fetch, and showSnack carries a one-off error message.
 */
package com.ellelio.forever.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ellelio.base.models.files.DocumentPage
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.documentpages.DocumentPagesRepository
import com.ellelio.base.repositories.documentpages.IDocumentPagesRepository
import com.ellelio.base.utils.SingleLiveEvent

import kotlinx.coroutines.launch

import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf

class DocumentPagesViewModel(
    val params: ConstructorParams,
    private val accountRepository: IForeverAccountRepository
) : ViewModel(), KoinComponent {

    // Pages are loaded for the current user when no owner is given
    private val documentPagesRepository: IDocumentPagesRepository by inject {
        // The `by inject` delegate is lazy, so the repository is built the first time it is used,
        // which is inside onLoadPages during init. The six values are passed in this order to
        // DocumentPagesRepository.getParameters.
        DocumentPagesRepository.getParameters(
            params.fileId,
            params.ownerUserId ?: accountRepository.userId,
            params.shareToken,
            params.albumId,
            params.tagId,
            params.containerId
        )
    }

    /**
     * A SingleLiveEvent delivers each error message once instead of replaying it to observers that
     * subscribe later.
     */
    private val _showSnack = SingleLiveEvent<String>()
    val showSnack: LiveData<String>
        get() = _showSnack

    private val _showLoading = MutableLiveData<Boolean>()
    val showLoading: LiveData<Boolean>
        get() = _showLoading

    /**
     * Property initializers and init blocks run in declaration order. _showSnack and _showLoading
     * must be declared above this block, or they would still be null when onLoadPages runs.
     */
    init {
        onLoadPages()
    }

    /**
     * The pages shown come from the repository's LiveData, not from loadFirst's return value,
     * which is only checked for ERROR.
     */
    val adapterItems: LiveData<List<DocumentPage>> = documentPagesRepository.get()

    fun doSwipeRefresh() {
        onLoadPages()
    }

    private fun onLoadPages() {
        _showLoading.value = true

        viewModelScope.launch {
            val result = documentPagesRepository.loadFirst()
            result.status.let {
                if (it == Resource.Status.ERROR) {
                    _showSnack.value = "An error occurred fetching your files."
                }
            }
            _showLoading.value = false
        }
    }

    /**
     * True when no owner was given or when the owner equals the signed-in user's id.
     */
    fun isOwnedByCurrentUser(): Boolean =
        params.ownerUserId == null || params.ownerUserId == accountRepository.userId

    val ownerUserId: String = params.ownerUserId ?: accountRepository.userId

    data class ConstructorParams(
        val fileId: String,
        val ownerUserId: String?,
        val shareToken: String?,
        val albumId: String?,
        val tagId: String?,
        val containerId: String?
    )

    companion object {
        /**
         * Packs the six values into a single ConstructorParams inside DefinitionParameters, which
         * matches the view model's single params argument.
         */
        fun getParameters(
            fileId: String,
            ownerUserId: String?,
            shareToken: String?,
            albumId: String?,
            tagId: String?,
            containerId: String?
        ): DefinitionParameters =
            parametersOf(
                ConstructorParams(
                    fileId,
                    ownerUserId,
                    shareToken,
                    albumId,
                    tagId,
                    containerId
                )
            )
    }
}
