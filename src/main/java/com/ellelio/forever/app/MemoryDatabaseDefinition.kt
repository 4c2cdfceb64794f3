/*
 * Creates the Room MemoryDatabase that backs the account repository, kept in memory rather than in
 * a file on disk.
 */
package com.ellelio.forever.app

import androidx.room.Room

import com.ellelio.base.data.MemoryDatabase

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MemoryDatabaseDefinition : Function2<Scope, DefinitionParameters, MemoryDatabase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MemoryDatabase {
        // An in-memory database loses its data when the process ends. Every call to invoke builds
        // a fresh, empty instance, so whether instances share data depends on how this definition
        // is registered.
        return Room.inMemoryDatabaseBuilder(scope.androidContext(), MemoryDatabase::class.java)
                .fallbackToDestructiveMigration()
                .build()
    }
}
