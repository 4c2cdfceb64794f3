/*
 * Carries the sync service state as a status code plus progress and max counters for the library,
 * for all items and per container id, and round-trips it through JSON with Gson. Outside the
 * class, those counters can only grow through the increment methods. Container counts live in maps
 * keyed by container id and read as 0 until first incremented. toJson returns null when
 * serialization throws, while fromJson returns an idle status when parsing fails.
 */
package com.ellelio.forever.sync

import com.google.gson.Gson

class SyncServiceStatus(
        var status: Int = STATUS_IDLE
) {

    companion object {
        const val STATUS_IDLE = 0
        const val STATUS_ACTIVE = 2
        const val STATUS_FAILED = 3
        const val STATUS_OUT_OF_STORAGE = 4
        const val STATUS_NO_WIFI = 5
        const val STATUS_NO_CONNECTION = 6

        fun toJson(status: SyncServiceStatus): String? {
            return try {
                Gson().toJson(status)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Falls back to an idle status when [json] is null or can't be parsed.
         */
        fun fromJson(json: String?): SyncServiceStatus {
            if (json != null) {
                try {
                    // Gson fills fields reflectively, so the private counters and container maps
                    // written by toJson are restored too.
                    return Gson().fromJson(json, SyncServiceStatus::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return SyncServiceStatus()
        }
    }

    var libraryProgress: Int = 0
        private set
    var libraryMax: Int = 0
        private set

    var allProgress: Int = 0
        private set
    var allMax: Int = 0
        private set

    /**
     * Unlike the other counters this one has a public setter and no increment method.
     */
    var currentProgress: Int = 0
        get() = field
    private val containerProgress = mutableMapOf<String, Int>()
    private val containerMax = mutableMapOf<String, Int>()

    /**
     * Returns currentProgress unchanged; no scaling against any max happens here.
     */
    val currentPercentComplete: Int
        get() = currentProgress


    fun getContainerProgress(containerId: String?): Int {
        // A null or unknown id yields 0. The increment methods take a non-null id, so they never
        // store a null key.
        return if (containerProgress.containsKey(containerId)) containerProgress[containerId] ?: 0 else 0
    }

    fun incrementContainerProgress(containerId: String) {
        if (!containerProgress.containsKey(containerId)) containerProgress[containerId] = 0
        // Seeding 0 first makes the first increment store 1, and the !! holds because the key is
        // guaranteed present.
        containerProgress[containerId] = containerProgress[containerId]!! + 1
    }

    fun getContainerMax(containerId: String?): Int {
        return if (containerMax.containsKey(containerId)) {
            containerMax[containerId] ?: 0
        } else {
            0
        }
    }

    fun incrementContainerMax(containerId: String) {
        // Same seeding as the progress map: an unseen id goes 0 to 1 on its first increment.
        if (!containerMax.containsKey(containerId)) containerMax[containerId] = 0
        containerMax[containerId] = containerMax[containerId]!! + 1
    }

    fun incrementLibraryProgress() {
        libraryProgress++
    }

    fun incrementLibraryMax() {
        libraryMax++
    }

    fun incrementAllProgress() {
        allProgress++
    }

    fun incrementAllMax() {
        allMax++
    }
}
