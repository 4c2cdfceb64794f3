/*
 * Builds the settings repository that the library-file definition depends on. It takes the Android
 * context, the user network service, the settings DAO and the thread provider.
 */
package com.ellelio.forever.app

import com.ellelio.base.data.dao.settings.ForeverSettingsDao
import com.ellelio.base.network.retrofit.service.UserService
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.base.repositories.settings.SettingsRepository
import com.ellelio.base.utils.IAppThreads

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SettingsRepositoryDefinition : Function2<Scope, DefinitionParameters, ISettingsRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ISettingsRepository {
        // The context comes from androidContext(). The rest are plain lookups by type, passed in
        // the order the SettingsRepository constructor expects.
        return SettingsRepository(scope.androidContext(),
                scope.get<UserService>(),
                scope.get<ForeverSettingsDao>(),
                scope.get<IAppThreads>())
    }
}
