/*
 * Passes arbitrary objects between activities by storing them in the process-wide SuperIntentCache
 * and putting only the generated string key in the Intent extras. Every stored key is also
 * collected in a list extra, which the copy constructor reads back so the receiving side knows
 * which cache entries belong to this intent. onActivityFinished removes those entries. An object
 * therefore lives from putObjectExtra until the receiver finishes, and only within the same
 * process, since the cache is in memory.
 */
package com.ellelio.forever.Utils.superintents

import android.content.Context
import android.content.Intent

/**
 * SuperIntent allows passing objects between activities as long as they are passed synchronously
 */
class SuperIntent: Intent {
    constructor(): super()
    constructor(packageContext: Context, cls: Class<*>): super(packageContext, cls)
    /**
     * Restores the key list from the extras. Without it, onActivityFinished on a wrapped intent
     * would remove nothing.
     */
    constructor(intent: Intent): super(intent) {
        val keyList = getStringArrayListExtra(SUPER_INTENT_KEY_LIST)
        keyList?.let {
            keys.addAll(it)
        }
    }

    private val superIntentCache = SuperIntentCache.getInstance()
    private val keys = ArrayList<String>()

    fun putObjectExtra(intentKey: String, value: Any?) {
        val cacheKey = superIntentCache.put(value)
        keys.add(cacheKey)
        putExtra(intentKey, cacheKey)
        putStringArrayListExtra(SUPER_INTENT_KEY_LIST, keys)

    }

    fun <T> getObjectExtra(intentKey: String, cls: Class<T>): T? {
        return getObjectExtra(intentKey)?.let {
            cls.cast(it)
        }
    }

    fun <T> getObjectArrayListExtra(intentKey: String, cls: Class<T>): List<T>? {
       return getObjectExtra(intentKey)?.let {
            val list = ArrayList<T>()
            for (obj in it as ArrayList<*>) {
                cls.cast(obj)?.let {
                    list.add(it)
                }
            }
            list
        }
    }

    fun containsObjectExtra(intentKey: String): Boolean {

        getStringExtra(intentKey)?.let {
            return superIntentCache.contains(it)
        }

        return false
    }

    fun getObjectExtra(intentKey: String): Any? {
        val value = getStringExtra(intentKey)
        return if (value == null) {
            null
        } else {
            superIntentCache.get(value)
        }
    }

    fun onActivityFinished() {
        for (key in keys) {
            superIntentCache.remove(key)
        }
    }

    companion object {
        private const val SUPER_INTENT_KEY_LIST = "SUPER_INTENT_KEY_LIST"
    }

}
