/*
 * Album search paging repository that adds a settable search term and removal of cached albums by
 * id.
 */
package com.ellelio.forever.repositories.albumssearch

import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.base.repositories.IPagingRepository

interface IAlbumsSearchRepository: IPagingRepository<AlbumMeta> {
	fun setSearchTerm(searchString: String?)
	fun getSearchTerm(): String?
	fun removeFromCache(albumIds: List<String>)
}
