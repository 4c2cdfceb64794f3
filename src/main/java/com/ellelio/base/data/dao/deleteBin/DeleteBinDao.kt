package com.ellelio.base.data.dao.deleteBin

import androidx.lifecycle.LiveData
import com.ellelio.base.models.files.DeleteBinFile

/**
 * Dao for management of deleted files
 */
interface DeleteBinDao {
    /**
     * Function getting live data from deleted file
     * @param id The id of the deleted file that should be retrieved
     * @return LiveData that contains the deleted file
     */
    fun get(id: String): LiveData<DeleteBinFile>

    /**
     * Function getting all deleted files
     * @return LiveData that contains a list of all deleted files
     */
    fun getAll(): LiveData<List<DeleteBinFile>>

    /**
     * Function inserting a deleted file into the delete_bin-database
     * @param deleteBinFile To the database to insert
     */
    suspend fun insert(deleteBinFile: DeleteBinFile)

    /**
     * Function inserting deleted files into the delete_bin-database
     * @param deleteBinFiles To the database to insert
     */
    suspend fun insertAll(deleteBinFiles: List<DeleteBinFile>)

    /**
     * Function update a deleted file ind the delete_bin-database
     * @param deleteBinFile New deleted File that should overwrite the current one in the delete_bin-database
     */
    suspend fun update(deleteBinFile: DeleteBinFile)

    /**
     * Function deleting the deleted file from the delete_bin-database
     * @param deleteBinFile To remove from the delete_bin-database
     */
    suspend fun delete(deleteBinFile: DeleteBinFile)

    /**
     * Function deleting the given deleted files from the delete_bin-database
     * @param deleteBinFile To remove from the delete_bin-database
     */
    suspend fun delete(deleteBinFile: List<DeleteBinFile>)

    /**
     * Function deleting all files from the delete_bin-database
     */
    suspend fun deleteAll()

    /**
     * Function deleting all deleted files from the delete_bin-database then inserting all given deleted files into it
     * @param deleteBinFiles To be inserted into the delete_bin-database
     */
    suspend fun deleteAllThenInsertAll(deleteBinFiles: List<DeleteBinFile>) {
        // deleteAll must run first so the bin ends up holding exactly deleteBinFiles; the reverse
        // order would wipe the new entries. An empty list just clears the bin.
        deleteAll()
        // Nothing here wraps both calls together, so if insertAll fails, the old entries are
        // already gone.
        insertAll(deleteBinFiles)
    }
}
