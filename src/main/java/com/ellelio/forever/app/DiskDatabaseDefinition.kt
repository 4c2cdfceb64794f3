/*
 * Tells Koin how to create the app's Room database on the settings file, with migrations
 * registered for upgrading an existing file.
 */
package com.ellelio.forever.app

import androidx.room.Room
import com.ellelio.base.data.DiskDatabase
import com.ellelio.base.data.MIGRATION_1_2
import com.ellelio.base.data.MIGRATION_2_3
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DiskDatabaseDefinition : Function2<Scope, DefinitionParameters, DiskDatabase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DiskDatabase {
        // build() does not open the file yet; Room opens it on first access and then applies the
        // registered migrations in order to reach the current schema version.
        return Room.databaseBuilder(
            scope.androidContext(),
            DiskDatabase::class.java,
            "forever_settings.db"
        ).addMigrations(MIGRATION_1_2, MIGRATION_2_3).build()
    }
}
