/*
 * ForeverFile in a container: the JSON "id" fills relationshipId, while id reads and writes
 * forever_file_id and reads as empty when it is null.
 */
package com.ellelio.base.models.files

import com.google.gson.annotations.SerializedName

class ContainerFile: ForeverFile() {

	@SerializedName("id")
	override var relationshipId: String = ""
		get

	@SerializedName("forever_file_id")
	var foreverFileId: String? = null

	override var id: String
		get() = foreverFileId ?: ""
		set(value) {
			foreverFileId = value
		}
}
