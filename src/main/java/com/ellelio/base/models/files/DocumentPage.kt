/*
 * One document page presented as a ForeverFile: its id, item type and image URLs come from the
 * page's own fields, and writes to the overridden properties are ignored.
 */
package com.ellelio.base.models.files

import com.ellelio.base.models.ItemType
import com.google.gson.annotations.SerializedName

class DocumentPage : ForeverFile() {

	@SerializedName("index")
	var index = 0

	@SerializedName("foreverFileId")
	var foreverFileId = ""

	@SerializedName("thumbUrl")
	var thumbUrl = ""

	@SerializedName("largeUrl")
	var largeUrl = ""

	// Pages have no relationship of their own; writes are ignored
	override var relationshipId: String
		get() = ""
		set(value) {
		}

	/**
	 * The file id and index are joined with no separator, so "abc" with index 2 gives "abc2".
	 */
	override var id: String
		get() = foreverFileId + index
		set(value) {
		}

	override var itemType: ItemType?
		get() = ItemType.DOCUMENT_PAGE
		set(value) {
		}

	/**
	 * url and large both return largeUrl.
	 */
	override val url: String get() {
		return largeUrl
	}

	override val large: String? get() {
		return largeUrl
	}

	override val thumbnail: String? get() {
		return thumbUrl
	}

}
