/*
 * Gson model of the relation between the current user and another user. It holds a status, an id,
 * the other user's meta and two flags for account management. Status maps wire strings to
 * constants through a lookup built once in the companion init, and any string it does not know
 * resolves to UNKNOWN.
 */
package com.ellelio.base.models.user

import com.google.gson.annotations.SerializedName

class Friendship {

    class Wrapper {
        @SerializedName("friendship")
        val friendship: Friendship? = null
    }

    /**
     * Stays NONE when the JSON has no status field, because Gson keeps the value the constructor
     * set.
     */
    @SerializedName("status")
    var status: Status = Status.NONE

    @SerializedName("id")
    var friendshipId: String = ""

    @SerializedName("user")
    var user: ForeverUserMeta? = null

    // manager_of
    @SerializedName("manager_of")
    var isManagesTheirAccount: Boolean = false

    // managed_by
    @SerializedName("managed_by")
    var isManagesMyAccount: Boolean = false

    enum class Status(private val value: String) {
        NONE("none"),
        COMPLETED("completed"),
        PENDING("pending"),
        SENT("sent"),
        SELF("self"),
        UNKNOWN("unknown");

        override fun toString(): String {
            return value
        }

        companion object {
            private val map = mutableMapOf<String, Status>()

            init {
                values().forEach { map[it.value] = it }
            }

            /**
             * Example: "pending" gives PENDING, while "accepted" or "Pending" gives UNKNOWN.
             */
            fun valueFor(s: String) = map[s] ?: UNKNOWN
        }
    }

    override fun hashCode(): Int {
        // The hash comes from friendshipId, so two instances with the same id hash alike.
        return friendshipId?.hashCode() ?: super.hashCode()
    }
}
