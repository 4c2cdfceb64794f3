/*
 * Stores and reads typed values in the injected SharedPreferences, with a plain form of each call
 * and a per-user form that ties the key to a user id. Per-user calls build the stored key with
 * buildKey, then hand off to the plain call or read directly. Writes go through an editor and
 * apply(), so they land in memory at once and reach disk later.
 */
package com.ellelio.forever.repositories.sharedpreferences

import android.content.SharedPreferences
import android.text.TextUtils
import javax.inject.Inject

/**
 * Every per-user call uses the same key format, so a value written with putForUser can only be
 * reached through getForUser, doesKeyExistForUser or removePreferenceForUser with the same key and
 * user id.
 */
class SharedPreferencesRepository @Inject constructor(
        private val sharedPreferences: SharedPreferences
) : ISharedPreferencesRepository {
    override fun doesKeyExist(key: String) = sharedPreferences.contains(key)

    /**
     * Checks the built key without the empty-string guard used by put and get, so an empty user id
     * still queries a key such as "theme_".
     */
    override fun doesKeyExistForUser(key: String, userId: String) = sharedPreferences.contains(buildKey(key, userId))

    override fun put(key: String, value: String) {
        val editor = sharedPreferences.edit()
        editor.putString(key, value)
        // apply() does not report failure, but later reads on this SharedPreferences see the new
        // value at once.
        editor.apply()
    }

    override fun putForUser(key: String, userId: String, value: String) {
        // An empty key or user id turns the write into a silent no-op instead of storing under a
        // partial key, and each typed putForUser repeats this guard.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(userId)) {
            put(buildKey(key, userId), value)
        }
    }

    override fun put(key: String, value: Int) {
        val editor = sharedPreferences.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    override fun putForUser(key: String, userId: String, value: Int) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(userId)) {
            put(buildKey(key, userId), value)
        }
    }

    override fun put(key: String, value: Long) {
        val editor = sharedPreferences.edit()
        editor.putLong(key, value)
        editor.apply()
    }

    override fun putForUser(key: String, userId: String, value: Long) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(userId)) {
            put(buildKey(key, userId), value)
        }
    }

    override fun put(key: String, value: Float) {
        val editor = sharedPreferences.edit()
        editor.putFloat(key, value)
        editor.apply()
    }

    override fun putForUser(key: String, userId: String, value: Float) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(userId)) {
            put(buildKey(key, userId), value)
        }
    }

    override fun put(key: String, value: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    override fun putForUser(key: String, userId: String, value: Boolean) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(userId)) {
            put(buildKey(key, userId), value)
        }
    }

    override fun get(key: String, defaultValue: String): String? {
        // SharedPreferences throws ClassCastException if the key holds a value of another type,
        // and the same holds for every typed getter here.
        return sharedPreferences.getString(key, defaultValue)
    }

    override fun getForUser(key: String, userId: String, defaultValue: String): String? {
        // Matches the putForUser guard: with an empty key or user id, stored data is not read and
        // defaultValue is returned directly.
        return if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(userId)) {
            sharedPreferences.getString(buildKey(key, userId), defaultValue)
        } else defaultValue
    }

    override fun get(key: String, defaultValue: Int): Int {
        return sharedPreferences.getInt(key, defaultValue)
    }

    override fun getForUser(key: String, userId: String, defaultValue: Int): Int {
        return if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(userId)) {
            sharedPreferences.getInt(buildKey(key, userId), defaultValue)
        } else defaultValue
    }

    override fun get(key: String, defaultValue: Long): Long {
        return sharedPreferences.getLong(key, defaultValue)
    }

    override fun getForUser(key: String, userId: String, defaultValue: Long): Long {
        return if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(userId)) {
            sharedPreferences.getLong(buildKey(key, userId), defaultValue)
        } else defaultValue
    }

    override fun get(key: String, defaultValue: Float): Float {
        return sharedPreferences.getFloat(key, defaultValue)
    }

    override fun getForUser(key: String, userId: String, defaultValue: Float): Float {
        return if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(userId)) {
            sharedPreferences.getFloat(buildKey(key, userId), defaultValue)
        } else defaultValue
    }

    override fun get(key: String, defaultValue: Boolean): Boolean {
        return sharedPreferences.getBoolean(key, defaultValue)
    }

    override fun getForUser(key: String, userId: String, defaultValue: Boolean): Boolean {
        return if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(userId)) {
            sharedPreferences.getBoolean(buildKey(key, userId), defaultValue)
        } else defaultValue
    }

    /**
     * Unlike put and get, this has no emptiness guard, and removing a key that is not present
     * changes nothing.
     */
    override fun removePreferenceForUser(key: String, userId: String) {
        val editor = sharedPreferences.edit()
        editor.remove(buildKey(key, userId))
        editor.apply()
    }

    /**
     * Joins the parts with an underscore, so keyPart "theme" and userId "42" give "theme_42".
     */
    private fun buildKey(keyPart: String, userId: String): String {
        return String.format("%s_%s", keyPart, userId)
    }
}
