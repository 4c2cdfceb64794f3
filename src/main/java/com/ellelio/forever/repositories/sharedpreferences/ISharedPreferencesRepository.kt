/*
 * Defines typed key-value preference storage for String, Int, Long, Float and Boolean. Each type
 * has a plain put/get pair and a per-user pair that also takes a userId. The getter's default
 * value also selects which type overload runs, and the companion holds the key strings.
 */
package com.ellelio.forever.repositories.sharedpreferences

interface ISharedPreferencesRepository {
  // region Generic Key Storing Methods
  fun doesKeyExist(key: String): Boolean
  /**
   * Per-user calls scope a key by userId, and each implementation decides how the two are
   * combined.
   */
  fun doesKeyExistForUser(key: String, userId: String): Boolean
  fun put(key: String, value: String)
  fun putForUser(key: String, userId: String, value: String)
  fun put(key: String, value: Int)
  fun putForUser(key: String, userId: String, value: Int)
  fun put(key: String, value: Long)
  fun putForUser(key: String, userId: String, value: Long)
  fun put(key: String, value: Float)
  fun putForUser(key: String, userId: String, value: Float)
  fun put(key: String, value: Boolean)
  fun putForUser(key: String, userId: String, value: Boolean)
  /**
   * Only the String getter is declared nullable, so callers must handle null even though they pass
   * a default.
   */
  fun get(key: String, defaultValue: String): String?
  fun getForUser(key: String, userId: String, defaultValue: String): String?
  fun get(key: String, defaultValue: Int): Int
  fun getForUser(key: String, userId: String, defaultValue: Int): Int
  fun get(key: String, defaultValue: Long): Long
  fun getForUser(key: String, userId: String, defaultValue: Long): Long
  fun get(key: String, defaultValue: Float): Float
  fun getForUser(key: String, userId: String, defaultValue: Float): Float
  fun get(key: String, defaultValue: Boolean): Boolean
  fun getForUser(key: String, userId: String, defaultValue: Boolean): Boolean

  /**
   * Removal exists only in the per-user form, and plain keys have no remove here.
   */
  fun removePreferenceForUser(key: String, userId: String)
  // endregion

  // region Constants

  companion object {
    // Every key starts with the same ForeverSharedPreferences. prefix, followed by its own name.
    const val DID_TRACK_APP_LAUNCHED = "ForeverSharedPreferences.DID_TRACK_APP_LAUNCHED"
    const val DID_TRACK_GET_STARTED_TAPPED = "ForeverSharedPreferences.DID_TRACK_GET_STARTED_TAPPED"
    const val DID_TRACK_ACCEPTED_TERMS = "ForeverSharedPreferences.DID_TRACK_ACCEPTED_TERMS"
    const val DID_TRACK_SIGNED_UP = "ForeverSharedPreferences.DID_TRACK_SIGNED_UP"
    const val DID_TRACK_SIGNED_IN_INTRO = "ForeverSharedPreferences.DID_TRACK_SIGNED_IN_INTRO"
    const val DID_TRACK_SIGNED_IN_MEMBER = "ForeverSharedPreferences.DID_TRACK_SIGNED_IN_MEMBER"
    const val DID_TRACK_FUNNEL_COMPLETED = "ForeverSharedPreferences.DID_TRACK_FUNNEL_COMPLETED"

    // Locally Stored Local Image Data Migration
    const val DID_RUN_LOCAL_IMAGE_MIGRATION = "ForeverSharedPreferences.DID_RUN_LOCAL_IMAGE_MIGRATION"

    // Zoom
    const val ZOOM_LEVEL = "ForeverSharedPreferences.zoom_level"

    // Storage
    const val SHOULD_SHOW_STORAGE_STATUS = "ForeverSharedPreferences.SHOULD_SHOW_STORAGE_STATUS"
  }

  // endregion
}
