package com.ellelio.base.data.dao

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

abstract class BaseCachedDao<T> {

    /**
     * Starts with an empty list (given to the constructor, which unlike setValue may run on any
     * thread) so cache.value is never null and maps built on it emit an empty result at once.
     * Reads return the list last set or posted, so a change made right after another (as in
     * deleteAllThenInsertAll) starts from the newest list even before postValue has reached the
     * main thread.
     */
    val cache: MutableLiveData<List<T>> = object : MutableLiveData<List<T>>(ArrayList()) {
        @Volatile private var latest: List<T>? = ArrayList()
        override fun getValue(): List<T>? = latest
        override fun setValue(value: List<T>?) { latest = value; super.setValue(value) }
        override fun postValue(value: List<T>?) { latest = value; super.postValue(value) }
    }

    abstract fun getId(item: T): String?
    abstract fun sortByProperty(item: T): String?

    /**
     * Emits null while no cached item has this id, and recomputes on every cache change.
     */
    open fun load(id: String): LiveData<T> {
        return Transformations.map(cache) { list ->
            list.find { getId(it) == id }
        }
    }

    open fun loadAll(): LiveData<List<T>> {
        return cache
    }

    /**
     * Load all data objects with the specified IDs.
     * @param ids The list of IDs of the data objects to load
     * @return The list of data objects with the specified IDs
     */
    open fun loadAll(ids: List<String>): LiveData<List<T>> {
        // Each item costs a linear scan of ids, so the cost grows with cache size times ids size.
        return Transformations.map(cache) { list ->
            list.filter {
                ids.contains(getId(it))
            }
        }
    }

    /**
     * Delete all cached data objects and replace them with the ones provided in the specified list.
     */
    open fun deleteAllThenInsertAll(items: List<T>) {
        deleteAll()

        insertAll(items)
    }

    /**
     * Insert a new data object into the cache.
     * @param item The object to add to the cache.
     */
    open fun insert(item: T) {
        insertAll(listOf(item))
    }

    /**
     * Insert new data objects into the cache, keeping the cache sorted.
     * @param items The objects to add to the cache.
     */
    open fun insertAll(items: List<T>) {
        // Build a fresh list instead of changing the published one, so observers always receive a
        // new instance.
        val newList = ArrayList<T>()
        cache.value?.let { newList.addAll(it) }

        // Ids are not checked here, so inserting an id that is already cached keeps both entries.
        newList.addAll(items)

        if (newList.size > 1) {
            // Sorted ascending by the string key; sortBy is stable, so equal keys keep their
            // current order.
            newList.sortBy { sortByProperty(it) }
        }

        // postValue applies the list later on the main thread; cache.value already returns it.
        cache.postValue(newList)
    }

    /**
     * Update the cached object with the same id as the specified one, if there
     * is one. If there is no object with the same id, nothing is changed.
     * @param item The object to update
     */
    open fun update(item: T) {
        val newList = ArrayList<T>()
        cache.value?.let { originalList ->
            newList.addAll(originalList)

            // Only the first item with the same id is replaced, in its place; the sort then places
            // it by its key.
            originalList.find { getId(it) == getId(item) }?.let {
                newList[newList.indexOf(it)] = item
            }
        }

        newList.sortBy { sortByProperty(it) }

        cache.postValue(newList)
    }

    open fun delete(item: T) {
        deleteList(listOf(getId(item)))
    }

    /**
     * Delete the cached objects with the specified ids. For each id only the first
     * matching object is removed.
     * @param ids The ids of the objects to delete from the cache
     */
    open fun deleteList(ids: List<String?>) {
        val newList = ArrayList<T>()
        // With a null cache value this posts an empty list.
        cache.value?.let { originalList ->
            newList.addAll(originalList)

            // Each id removes at most one item, so a repeated id with two cached entries needs two
            // occurrences in ids.
            for (id in ids) {
                originalList.find { getId(it) == id }?.let {
                    newList.remove(it)
                }
            }

            if (newList.size > 1) {
                newList.sortBy { sortByProperty(it) }
            }
        }

        cache.postValue(newList)
    }

    /**
     * Clear the cache
     */
    open fun deleteAll() {
        cache.postValue(ArrayList())
    }

}
