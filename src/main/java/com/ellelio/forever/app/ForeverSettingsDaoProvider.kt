/*
 * Supplies the ForeverSettingsDao by resolving the registered DiskDatabase and asking it for the
 * DAO; any injection parameters are ignored.
 */
package com.ellelio.forever.app

import com.ellelio.base.data.DiskDatabase
import com.ellelio.base.data.dao.settings.ForeverSettingsDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ForeverSettingsDaoProvider : (Scope, DefinitionParameters) -> ForeverSettingsDao {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): ForeverSettingsDao {
        // Resolution fails if no DiskDatabase definition is loaded.
        val database: DiskDatabase = scope.get()
        return database.foreverSettingDao()
    }
}
