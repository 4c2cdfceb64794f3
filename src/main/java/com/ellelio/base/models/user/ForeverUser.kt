/*
 * Gson model of a full user that adds role, bio, friendship and storage figures to the fields of
 * ForeverUserMeta. The storage helpers work only from storageUsed and storageCapacity, so the two
 * gigabyte strings play no part in them. Role turns wire strings into constants through a lookup
 * map that is built once and falls back to UNKNOWN.
 */
package com.ellelio.base.models.user

import com.google.gson.annotations.SerializedName

open class ForeverUser : ForeverUserMeta() {

    class Wrapper {
        @SerializedName("user")
        val foreverUser: ForeverUser? = null
    }

    @SerializedName("role")
    var role: Role? = null

    @SerializedName("bio")
    var bio: String? = null

    @SerializedName("friendship")
    var friendship: Friendship? = null

    @SerializedName("storage_used")
    val storageUsed: Long = 0

    /**
     * Defaults to 1 so that, when the field is absent from the JSON, the ratios below divide by 1
     * rather than by 0.
     */
    @SerializedName("storage_capacity")
    val storageCapacity: Long = 1

    @SerializedName("storage_capacity_gb")
    val storageCapacityGB: String? = null

    @SerializedName("storage_remaining_gb")
    val storageRemainingGB: String? = null

    /**
     * Example: 850 used of 1000 gives 0.85, which counts as low, while exactly 0.8 does not
     * because the comparison is strict.
     */
    fun isStorageLow() = 0.8 < storageUsed.toDouble() / storageCapacity.toDouble()
    fun isStorageOverCapacity() = 1.0 < storageUsed.toDouble() / storageCapacity.toDouble()
    /**
     * Goes negative once usage exceeds capacity, for example 1200 used of 1000 gives -200.
     */
    fun bytesRemaining() = storageCapacity - storageUsed
    enum class Role(private val value: String) {
        EMPLOYEE("employee"),
        INTRO_MEMBER("intro_member"),
        MEMBER("member"),
        UNKNOWN("unknown");

        override fun toString(): String {
            return value
        }

        companion object {
            private val map = hashMapOf<String, Role>()

            init {
                values().forEach { map[it.value] = it }
            }

            /**
             * The lookup is exact and case-sensitive, so "Member" or any unlisted string returns
             * UNKNOWN, never null.
             */
            fun valueFor(s: String) = map[s] ?: UNKNOWN
        }
    }

    enum class Abilities(val ability: String) {
        @SerializedName("transcode_video")
        TRANSCODE_VIDEO("transcode_video"),

        @SerializedName("stream_video")
        STREAM_VIDEO("stream_video"),

        @SerializedName("unknown")
        UNKNOWN("unknown")
    }
}
