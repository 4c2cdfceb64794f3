/*
 * Holds the schema migrations for the on-disk database. Version 1 to 2 creates the upload queue
 * and uploaded-file tables with their unique indexes, and version 2 to 3 adds a failure
 * description column to the queue. The file-level JvmName fixes the Java class that exposes these
 * top-level values.
 */
@file:JvmName("DiskDatabaseKt")

package com.ellelio.base.data

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * IF NOT EXISTS lets this run on a database that already has these tables without failing. The
 * unique indexes reject a second queue row with the same content_uri and user_id, and a second
 * uploaded record with the same size, name and user.
 */
val MIGRATION_1_2: Migration = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Create the upload_queue table
        database.execSQL("CREATE TABLE IF NOT EXISTS upload_queue (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content_uri` TEXT, `file_name` TEXT, `type` TEXT, `size` INTEGER, `retries` INTEGER, `status` TEXT, `user_id` TEXT, `album_id` TEXT, `tag_id` TEXT, `tag_name` TEXT, `date_taken` INTEGER, `latitude` REAL, `longitude` REAL, `width` INTEGER, `height` INTEGER, `orientation` INTEGER, `album_owner_id` TEXT, `share_token` TEXT)")

        // Add unique index for upload_queue
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_upload_queue_content_uri_user_id` ON upload_queue (`content_uri`, `user_id`)")

        // Create the local_uploaded table
        database.execSQL("CREATE TABLE IF NOT EXISTS local_uploaded (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `file_size` INTEGER, `file_name` TEXT, `user_id` TEXT)")

        // Add unique index for local_uploaded
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_local_uploaded_file_size_file_name_user_id` ON local_uploaded (`file_size`, `file_name`, `user_id`)")
    }
}

val MIGRATION_2_3: Migration = object : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // The column has no default, so queue rows that already exist get NULL in it.
        database.execSQL("ALTER TABLE upload_queue  ADD COLUMN fail_description TEXT")
    }
}
