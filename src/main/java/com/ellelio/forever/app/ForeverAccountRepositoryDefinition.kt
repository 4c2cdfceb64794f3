/*
 * Assembles the account repository that several other definitions here resolve as
 * IForeverAccountRepository. It takes the user and auth network services, the in-memory Room
 * database and the thread provider from the scope.
 */
package com.ellelio.forever.app

import android.content.Context

import com.ellelio.base.data.MemoryDatabase
import com.ellelio.base.network.retrofit.service.AuthService
import com.ellelio.base.network.retrofit.service.UserService
import com.ellelio.base.repositories.account.ForeverAccountRepository
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.utils.IAppThreads

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ForeverAccountRepositoryDefinition : Function2<Scope, DefinitionParameters, IForeverAccountRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IForeverAccountRepository {
        // The Context comes from scope.get<Context>() rather than androidContext(), unlike the
        // other definitions. The MemoryDatabase is the type that MemoryDatabaseDefinition builds.
        return ForeverAccountRepository(scope.get<Context>(),
                scope.get<UserService>(),
                scope.get<AuthService>(),
                scope.get<MemoryDatabase>(),
                scope.get<IAppThreads>())
    }
}
