/*
 * Builds the sync-status repository from the settings DAO and the thread provider, and returns it
 * as ISyncStatusRepository.
 */
package com.ellelio.forever.app

import com.ellelio.base.data.dao.settings.ForeverSettingsDao
import com.ellelio.base.utils.IAppThreads
import com.ellelio.forever.repositories.syncstatus.ISyncStatusRepository
import com.ellelio.forever.repositories.syncstatus.SyncStatusRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SyncStatusRepositoryDefinition : Function2<Scope, DefinitionParameters, ISyncStatusRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ISyncStatusRepository {
        // ForeverSettingsDao is the same DAO type the settings repository uses, so both
        // repositories read from one source of settings data.
        return SyncStatusRepository(scope.get<ForeverSettingsDao>(), scope.get<IAppThreads>())
    }
}
