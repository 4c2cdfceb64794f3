/*
 * Media item found on the device, serializable with Gson; the helpers build the taken date and
 * location from raw numbers.
 */
package com.ellelio.base.models.files

import com.ellelio.base.models.ItemType
import com.google.gson.annotations.SerializedName
import java.util.Date

class DeviceFile {

	@SerializedName("name")
	var name: String? = null

	/**
	 * Starts as an empty string rather than null.
	 */
	@SerializedName("content_uri")
	var contentUri: String = ""

	@SerializedName("type")
	var itemType: ItemType? = null

	@SerializedName("size")
	var size: Long = 0

	@SerializedName("width")
	var width = 0

	@SerializedName("height")
	var height = 0

	@SerializedName("duration")
	var duration: Long = 0

	@SerializedName("date_added")
	var dateAdded: Long = 0

	@SerializedName("date_taken")
	var dateTaken: Date? = null

	@SerializedName("orientation")
	var orientation = 0

	@SerializedName("location")
	var location: GeoCoords? = null

	// Helpers
	fun setDateTaken(dateTaken: Long) {
		this.dateTaken = Date(dateTaken)
	}

	/**
	 * Replaces any earlier location with a new GeoCoords.
	 */
	fun setLocation(lat: Double, lng: Double) {
		this.location = GeoCoords(lat, lng)
	}

	data class GeoCoords(
			@SerializedName("lat")
			var lat: Double,
			@SerializedName("lng")
			var lng: Double
	)
}
