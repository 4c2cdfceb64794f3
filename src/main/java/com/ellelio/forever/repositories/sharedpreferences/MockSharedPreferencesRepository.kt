/*
 * Implements the preference contract in memory with one mutable map per value type, so nothing
 * outlives the instance. Per-user calls go through buildKey, which joins the key and userId into
 * one map key, so per-user and plain entries share the same five maps. Reads return the stored
 * value or the caller's default, and writes overwrite. Existence checks and per-user removal look
 * at all five maps.
 */
package com.ellelio.forever.repositories.sharedpreferences

class MockSharedPreferencesRepository : ISharedPreferencesRepository {
  /**
   * The maps are separate per type, so put("k", 1) and put("k", "x") can both exist at once, and
   * get("k", 0L) still returns its default.
   */
  private val stringCache = mutableMapOf<String, String>()
  private val intCache = mutableMapOf<String, Int>()
  private val longCache = mutableMapOf<String, Long>()
  private val floatCache = mutableMapOf<String, Float>()
  private val booleanCache = mutableMapOf<String, Boolean>()

  /**
   * Returns true if the key is in any of the five maps, whatever its type. A per-user entry is
   * found here only under its joined key, such as zoom_u1.
   */
  override fun doesKeyExist(key: String): Boolean = stringCache.containsKey(key)
          || intCache.containsKey(key)
          || longCache.containsKey(key)
          || floatCache.containsKey(key)
          || booleanCache.containsKey(key)

  override fun doesKeyExistForUser(key: String, userId: String): Boolean {
    val userKey = buildKey(key, userId)

    return stringCache.containsKey(userKey)
            || intCache.containsKey(userKey)
            || longCache.containsKey(userKey)
            || floatCache.containsKey(userKey)
            || booleanCache.containsKey(userKey)
  }

  /**
   * run { } drops the previous value that MutableMap.put returns and gives Unit, which matches the
   * interface.
   */
  override fun put(key: String, value: String) = stringCache.put(key, value).run { }
  override fun putForUser(key: String, userId: String, value: String) =
          stringCache.put(buildKey(key, userId), value).run { }

  override fun put(key: String, value: Int) = intCache.put(key, value).run { }
  override fun putForUser(key: String, userId: String, value: Int) =
          intCache.put(buildKey(key, userId), value).run { }

  override fun put(key: String, value: Long) = longCache.put(key, value).run { }
  override fun putForUser(key: String, userId: String, value: Long) =
          longCache.put(buildKey(key, userId), value).run { }

  override fun put(key: String, value: Float) = floatCache.put(key, value).run { }
  override fun putForUser(key: String, userId: String, value: Float) =
          floatCache.put(buildKey(key, userId), value).run { }

  override fun put(key: String, value: Boolean) = booleanCache.put(key, value).run { }
  override fun putForUser(key: String, userId: String, value: Boolean) =
          booleanCache.put(buildKey(key, userId), value).run { }

  /**
   * Narrows the interface's String? to String, since the default covers a missing key.
   */
  override fun get(key: String, defaultValue: String): String = stringCache.get(key) ?: defaultValue
  override fun getForUser(key: String, userId: String, defaultValue: String): String =
          stringCache.get(buildKey(key, userId)) ?: defaultValue

  override fun get(key: String, defaultValue: Int): Int = intCache.get(key) ?: defaultValue
  override fun getForUser(key: String, userId: String, defaultValue: Int): Int =
          intCache.get(buildKey(key, userId)) ?: defaultValue

  override fun get(key: String, defaultValue: Long): Long = longCache.get(key) ?: defaultValue
  override fun getForUser(key: String, userId: String, defaultValue: Long): Long =
          longCache.get(buildKey(key, userId)) ?: defaultValue

  override fun get(key: String, defaultValue: Float): Float = floatCache.get(key) ?: defaultValue
  override fun getForUser(key: String, userId: String, defaultValue: Float): Float =
          floatCache.get(buildKey(key, userId)) ?: defaultValue

  override fun get(key: String, defaultValue: Boolean): Boolean = booleanCache.get(key) ?: defaultValue
  override fun getForUser(key: String, userId: String, defaultValue: Boolean): Boolean =
          booleanCache.get(buildKey(key, userId)) ?: defaultValue

  /**
   * Clears the joined key from every map, so the entry goes whatever type it was stored as, and a
   * key that is missing changes nothing.
   */
  override fun removePreferenceForUser(key: String, userId: String) {
    stringCache.remove(buildKey(key, userId))
    intCache.remove(buildKey(key, userId))
    longCache.remove(buildKey(key, userId))
    floatCache.remove(buildKey(key, userId))
    booleanCache.remove(buildKey(key, userId))
  }

  /**
   * Joins the parts with an underscore, so key zoom_level and user u1 give zoom_level_u1.
   * Underscores inside either part mean different pairs can give the same key: a_b with c and a
   * with b_c both give a_b_c.
   */
  private fun buildKey(keyPart: String, userId: String): String =
    String.format("%s_%s", keyPart, userId)
}
