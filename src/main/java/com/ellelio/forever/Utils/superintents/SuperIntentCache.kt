/*
 * Holds objects in one in-memory map shared through a lazily created singleton, returning keys
 * made of a fixed prefix and an incrementing counter, so the first put yields "superintent_1".
 * Keys are not reused within the process, and a null value still counts as present for contains.
 */
package com.ellelio.forever.Utils.superintents

class SuperIntentCache private constructor() {

    private var key: Long = 0L
    private val map = HashMap<String, Any?>()

    fun get(key: String): Any? {
        return map[key]
    }

    fun put(value: Any?): String {
        key++
        val newKey = PREFIX + key
        map[newKey] = value

        return newKey
    }

    fun remove(key: String) {
        map.remove(key)
    }

    fun contains(key: String): Boolean {
        return map.containsKey(key)
    }

    companion object {
        private var instance: SuperIntentCache? = null
        private const val PREFIX = "superintent_"

        // Shared cache so objects survive between the sending and receiving intent
        @Synchronized
        fun getInstance(): SuperIntentCache {
            instance?.let {
                return it
            }

            return SuperIntentCache().also { instance = it }
        }
    }
}
