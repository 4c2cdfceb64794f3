/*
 * Keeps settings in memory as one MutableLiveData per setting key and user id, held in four
 * separate two-level maps, one for each value type. Every getter, and insert for each value it
 * writes, first calls the matching init function, which creates a missing map level and an empty
 * holder, so the double-bang lookups that follow find an entry. An observer taken before any value
 * exists sees later inserts because insert sets that same holder. The four caches are independent,
 * so a string stored under a key is not visible to getLong for that key.
 */
package com.ellelio.base.data.dao.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ellelio.base.models.ForeverSetting
import com.ellelio.base.models.ForeverSetting.Companion.SettingKey

class MockForeverSettingsDao : ForeverSettingsDao() {

    /**
     * The outer map is keyed by setting key and the inner map by user id; entries are created
     * lazily and this class never removes them.
     */
    private val stringCache = mutableMapOf<SettingKey, MutableMap<String, MutableLiveData<String>>>()
    private val longCache = mutableMapOf<SettingKey, MutableMap<String, MutableLiveData<Long>>>()
    private val intCache = mutableMapOf<SettingKey, MutableMap<String, MutableLiveData<Int>>>()
    private val boolCache = mutableMapOf<SettingKey, MutableMap<String, MutableLiveData<Boolean>>>()

    override fun getStringObservable(id: SettingKey, userId: String): LiveData<String> {
        initStringCache(id, userId)
        return stringCache[id]!![userId]!!
    }

    override fun getString(id: SettingKey, userId: String): String? {
        initStringCache(id, userId)
        // Reading creates an empty holder as a side effect and returns null until insert has set a
        // value for this key and user.
        return stringCache[id]!![userId]!!.value
    }

    override fun getLongObservable(id: SettingKey, userId: String): LiveData<Long> {
        initLongCache(id, userId)
        return longCache[id]!![userId]!!
    }

    override fun getLong(id: SettingKey, userId: String): Long? {
        initLongCache(id, userId)
        return longCache[id]!![userId]!!.value
    }

    override fun getIntObservable(id: SettingKey, userId: String): LiveData<Int> {
        initIntCache(id, userId)
        return intCache[id]!![userId]!!
    }

    override fun getInt(id: SettingKey, userId: String): Int? {
        initIntCache(id, userId)
        return intCache[id]!![userId]!!.value
    }

    override fun getBooleanObservable(id: SettingKey, userId: String): LiveData<Boolean> {
        initBoolCache(id, userId)
        return boolCache[id]!![userId]!!
    }

    override fun getBoolean(id: SettingKey, userId: String): Boolean? {
        initBoolCache(id, userId)
        return boolCache[id]!![userId]!!.value
    }

    /**
     * Writes each non-null typed value to its own cache, so a setting carrying both boolValue and
     * intValue updates both; a setting whose typed values are all null changes nothing. Values are
     * assigned through setValue, which LiveData requires on the main thread.
     */
    override fun insert(setting: ForeverSetting) {
        setting.boolValue?.let {
            initBoolCache(setting.id, setting.userId)
            boolCache[setting.id]!![setting.userId]!!.value = it
        }
        setting.intValue?.let {
            initIntCache(setting.id, setting.userId)
            intCache[setting.id]!![setting.userId]!!.value = it
        }
        setting.longValue?.let {
            initLongCache(setting.id, setting.userId)
            longCache[setting.id]!![setting.userId]!!.value = it
        }
        setting.stringValue?.let {
            initStringCache(setting.id, setting.userId)
            stringCache[setting.id]!![setting.userId]!!.value = it
        }
    }

    /**
     * Creates the user map for the key if absent, then the holder for the user if absent; an
     * existing holder is kept, so earlier observers stay attached.
     */
    private fun initStringCache(settingKey: SettingKey, userId: String) {
        if (stringCache[settingKey] == null) {
            stringCache[settingKey] = mutableMapOf()
        }
        if (stringCache[settingKey]!![userId] == null) {
            stringCache[settingKey]!![userId] = MutableLiveData()
        }
    }

    private fun initLongCache(settingKey: SettingKey, userId: String) {
        if (longCache[settingKey] == null) {
            longCache[settingKey] = mutableMapOf()
        }
        if (longCache[settingKey]!![userId] == null) {
            longCache[settingKey]!![userId] = MutableLiveData()
        }
    }

    private fun initIntCache(settingKey: SettingKey, userId: String) {
        if (intCache[settingKey] == null) {
            intCache[settingKey] = mutableMapOf()
        }
        if (intCache[settingKey]!![userId] == null) {
            intCache[settingKey]!![userId] = MutableLiveData()
        }
    }

    private fun initBoolCache(settingKey: SettingKey, userId: String) {
        if (boolCache[settingKey] == null) {
            boolCache[settingKey] = mutableMapOf()
        }
        if (boolCache[settingKey]!![userId] == null) {
            boolCache[settingKey]!![userId] = MutableLiveData()
        }
    }
}
