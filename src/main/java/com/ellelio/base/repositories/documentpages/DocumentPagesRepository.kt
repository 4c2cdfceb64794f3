/*
 * Builds the page list of one multi-page file and keeps it in the local database. load fetches the
 * file's metadata through the image repository and turns each thumbnail page URL into a
 * DocumentPage, pairing it with the large URL at the same index. A first-page result replaces all
 * stored pages and later results are appended, while get observes the stored rows for the file.
 * The cursor argument is not used, so every load returns the whole list.
 */
package com.ellelio.base.repositories.documentpages

import androidx.lifecycle.LiveData

import com.ellelio.base.data.dao.cursors.CursorsDao
import com.ellelio.base.data.dao.documentpages.DocumentPagesDao
import com.ellelio.base.models.files.DocumentPage
import com.ellelio.base.models.files.ForeverImageFile
import com.ellelio.base.network.responses.CursorPaginationResponse
import com.ellelio.base.repositories.image.IImageRepository
import com.ellelio.base.utils.IAppThreads

import java.util.concurrent.atomic.AtomicBoolean

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf

class DocumentPagesRepository(
    private val params: ConstructorParams,
    private val documentPagesDao: DocumentPagesDao,
    private val imageRepository: IImageRepository,
    override val appThreads: IAppThreads,
    override val cursorsDao: CursorsDao,
) : IDocumentPagesRepository {
    companion object {
        /** Call from dependency injection code to create parameters necessary to construct repository */
        fun getParameters(
            fileId: String,
            ownerUserId: String,
            shareToken: String?,
            albumId: String?,
            tagId: String?,
            containerId: String?
        ): DefinitionParameters {
            // The parameters are wrapped in one ConstructorParams object, so the injection
            // definition reads a single parameter to build this repository.
            return parametersOf(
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

    data class ConstructorParams(
        val fileId: String,
        val ownerUserId: String,
        val shareToken: String?,
        val albumId: String?,
        val tagId: String?,
        val containerId: String?
    )

    /**
     * Including the file id gives each file's pagination its own cursor key.
     */
    override val cursorKey: String = "DocumentPagesRepository.${params.fileId}"

    override var isLoading: AtomicBoolean = AtomicBoolean(false)

    override fun get(): LiveData<List<DocumentPage>> {
        return documentPagesDao.getAll(params.fileId)
    }

    override suspend fun load(cursor: String?): CursorPaginationResponse<DocumentPage> {
        val response = imageRepository.getFileMetaData(
            params.ownerUserId,
            params.fileId, params.shareToken, params.albumId,
            params.tagId, params.containerId
        )
        // A null result yields null content, so stored pages stay. Non-null data that is not a
        // ForeverImageFile throws ClassCastException.
        val file = response.data as ForeverImageFile?
            ?: return object : CursorPaginationResponse<DocumentPage>() {
                override val content: List<DocumentPage>? = null
            }
        return createResponse(file)
    }

    /**
     * Null content leaves stored pages; an empty list clears them.
     */
    override suspend fun firstPageLoaded(response: CursorPaginationResponse<DocumentPage>) {
        response.content?.let {
            documentPagesDao.deleteAllThenInsertAll(it)
        }
    }

    override suspend fun nextPageLoaded(response: CursorPaginationResponse<DocumentPage>) {
        response.content?.let {
            documentPagesDao.insertAll(it)
        }
    }

    /**
     * Example: thumb pages [t0, t1] and large pages [l0, l1] give pages 0 (t0, l0) and 1 (t1, l1).
     * A null large page list gives empty large URLs; otherwise it must be at least as long as the
     * thumb list, since get throws for a missing index. No thumb pages yields an empty, not null,
     * list.
     */
    private fun createResponse(file: ForeverImageFile?): CursorPaginationResponse<DocumentPage> {
        val paginatedContent = ArrayList<DocumentPage>()
        file?.let { nonNullDoc ->
            nonNullDoc.images?.thumb?.pages?.forEachIndexed { index, thumbUrl ->
                val documentPage = DocumentPage()
                documentPage.foreverFileId = nonNullDoc.id
                documentPage.index = index
                documentPage.thumbUrl = thumbUrl
                documentPage.largeUrl = nonNullDoc.images?.large?.pages?.get(index) ?: ""
                // images is cleared; page URLs are carried only by thumbUrl and largeUrl.
                documentPage.images = null
                paginatedContent.add(documentPage)
            }
        }
        return object : CursorPaginationResponse<DocumentPage>() {
            override val content: List<DocumentPage> = paginatedContent
        }
    }
}
