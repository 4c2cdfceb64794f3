/*
 * Lets the user pick a new video thumbnail from the video's screencaps. At construction it builds
 * up to about twenty preview URLs on a background thread by rewriting the screencap file name
 * inside the original thumbnail URL, and exposes them as adapterItems. When one is chosen,
 * doUpdateVideoPreview fetches the video's file URL, swaps in the chosen screencap name, saves
 * that as the thumbnail and then updates the local library copy's images. showLoading and
 * showSnack report progress and failures to the screen.
 */
package com.ellelio.forever.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ellelio.base.models.files.ForeverVideoFile
import com.ellelio.base.network.responses.GetFileUrlResponse
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.image.IImageRepository
import com.ellelio.base.repositories.libraryfile.ILibraryFileRepository
import com.ellelio.base.utils.IAppThreads
import com.ellelio.base.utils.SingleLiveEvent
import kotlinx.coroutines.launch

class ChangeVideoPreviewViewModel(
    private val screenCapsCount: Int,
    private val originalThumbnailUrl: String,
    private val videoId: String,
    private val appThreads: IAppThreads,
    private val imageRepository: IImageRepository,
    private val libraryFileRepository: ILibraryFileRepository,
    private val accountRepository: IForeverAccountRepository
) : ViewModel() {


    companion object {
        /**
         * The whole match, from "screencap-" through the zero-padded number and "jpg" suffix, is
         * what every replace call below swaps out.
         */
        val fileNameRegex = "(screencap-)(\\d+)(.jpg)".toRegex()
    }

    /**
     * Runs during construction, so the preview list starts loading as soon as the ViewModel
     * exists; it relies only on constructor parameters, which are already set.
     */
    val adapterItems = generatePreviewUrls()

    private val _showSnack = SingleLiveEvent<String>()
    val showSnack: LiveData<String> = _showSnack

    private val _showLoading = MutableLiveData<Boolean>()
    val showLoading: LiveData<Boolean> = _showLoading


    /**
     * Each call returns a new LiveData that the coroutine fills once, with either the saved video
     * file or an error carrying the response message (or an empty string).
     */
    fun doUpdateVideoPreview(selectedUrl: String): LiveData<Resource<ForeverVideoFile>> {
        val data = MutableLiveData<Resource<ForeverVideoFile>>()

        viewModelScope.launch {
            _showLoading.value = true

            val getFileResponse = imageRepository.getFileUrl(accountRepository.getUserId(), videoId)
            when (getFileResponse.status) {
                Resource.Status.ERROR -> {
                    // TODO change message to strings.xml & abstract similar patterns
                    _showSnack.value = "An error has occurred. Please try again."
                    data.value = Resource.error(getFileResponse.message ?: "", null)
                    _showLoading.value = false
                    // Leaving the coroutine early skips the loading reset at the end, so loading
                    // is cleared just above.
                    return@launch
                }
                // For example, a file URL ending in screencap-00001.jpg and a selected URL ending
                // in screencap-00007.jpg give the file URL ending in screencap-00007.jpg. If the
                // selected URL has no match, the match is replaced with an empty string. If there
                // is no file URL, an empty location is sent.
                Resource.Status.SUCCESS -> {
                    // Point the file URL at the screencap chosen by the user
                    val newPreviewLocation =
                        fileNameRegex.find(selectedUrl)?.value
                            .let { lastPartOfUrl ->
                                (getFileResponse.data as GetFileUrlResponse?)?.fileUrl
                                    ?.let { fileUrl -> fileNameRegex.replace(fileUrl, lastPartOfUrl ?: "") }
                                    ?: ""
                            }

                    val putFileResponse =
                        imageRepository.putVideoThumbnail(
                            accountRepository.getUserId(),
                            videoId,
                            newPreviewLocation
                        )
                    when (putFileResponse.status) {
                        Resource.Status.ERROR -> {
                            // TODO change message to strings.xml & abstract similar patterns
                            _showSnack.value = "An error has occurred. Please try again."
                            data.value = Resource.error(putFileResponse.message ?: "", null)
                        }
                        // A successful response's file must carry non-null images, or the !!
                        // throws. The library is updated before data is published.
                        Resource.Status.SUCCESS -> {
                            (putFileResponse.data as ForeverVideoFile?)?.let { file ->
                                libraryFileRepository.updateImages(file, file.images!!)
                            }
                            data.value = putFileResponse
                        }
                        // TODO - or loading?!?!?!
                        else -> {}
                    }
                }
                // TODO - or loading?!?!?!
                else -> {}
            }
            // Reached after both success and error of the put call and for any other status of the
            // first call.
            _showLoading.value = false
        }

        return data
    }

    private fun generatePreviewUrls(): LiveData<List<String>> {
        val data = MutableLiveData<List<String>>()
        appThreads.ioThread {
            val listOfUrls = mutableListOf<String>()
            // Up to twenty screencaps gives one URL each, numbered from 1 and padded to five
            // digits. For example, a count of 3 gives 00001, 00002 and 00003. A count of zero or
            // less gives an empty list.
            if (screenCapsCount <= 20) {
                for (i in 1..screenCapsCount) {
                    val newIndex = String.format("%05d", i)
                    listOfUrls.add(
                        fileNameRegex.replace(originalThumbnailUrl, "screencap-$newIndex.jpg")
                    )
                }
            } else {
                // Spread 20 previews evenly over all screencaps
                val chunks = screenCapsCount / 20.0
                // The fractional index is truncated for each file name. With 50 screencaps the
                // step is 2.5, giving 1, 3, 6, 8, … 48 (twenty URLs). The loop stops before
                // reaching screenCapsCount itself.
                var index = 1.0
                while (index.toInt() < screenCapsCount) {
                    val newIndex = String.format("%05d", index.toInt())
                    listOfUrls.add(
                        fileNameRegex.replace(originalThumbnailUrl, "screencap-$newIndex.jpg")
                    )
                    index += chunks
                }
            }
            // postValue is used because this runs on the IO thread rather than the main thread.
            data.postValue(listOfUrls)
        }
        return data
    }

}
