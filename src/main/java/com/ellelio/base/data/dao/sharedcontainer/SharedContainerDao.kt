/*
 * Declares storage for ContainerFile records keyed by relationship id, with LiveData reads and a
 * default replace-all built from deleteAll and insertAll.
 */
package com.ellelio.base.data.dao.sharedcontainer

import androidx.lifecycle.LiveData
import com.ellelio.base.models.files.ContainerFile

interface SharedContainerDao {

    fun get(relationshipId: String): LiveData<ContainerFile>

    fun getAll(): LiveData<List<ContainerFile>>

    fun insert(containerFile: ContainerFile)

    fun insertAll(containerFile: List<ContainerFile>)

    /**
     * deleteAll must run first, because running it after insertAll would wipe the files just
     * added.
     */
    fun deleteAllThenInsertAll(containerFiles: List<ContainerFile>) {
        deleteAll()
        insertAll(containerFiles)
    }

    fun update(containerFile: ContainerFile)

    fun delete(containerFile: ContainerFile)

    fun delete(containerFiles: List<ContainerFile>)

    fun deleteAll()
}
