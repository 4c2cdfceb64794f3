/*
 * Defines settings storage addressed by a SettingKey together with a user id. Each of the string,
 * long, int and boolean types has a nullable direct getter and a LiveData getter, and one insert
 * writes a ForeverSetting.
 */
package com.ellelio.base.data.dao.settings

import androidx.lifecycle.LiveData
import com.ellelio.base.models.ForeverSetting
import com.ellelio.base.models.ForeverSetting.Companion.SettingKey

abstract class ForeverSettingsDao {
    abstract fun getStringObservable(id: SettingKey, userId: String): LiveData<String>
    abstract fun getString(id: SettingKey, userId: String): String?
    abstract fun getLongObservable(id: SettingKey, userId: String): LiveData<Long>
    abstract fun getLong(id: SettingKey, userId: String): Long?
    abstract fun getIntObservable(id: SettingKey, userId: String): LiveData<Int>
    abstract fun getInt(id: SettingKey, userId: String): Int?
    abstract fun getBooleanObservable(id: SettingKey, userId: String): LiveData<Boolean>
    abstract fun getBoolean(id: SettingKey, userId: String): Boolean?
    abstract fun insert(setting: ForeverSetting)
}
