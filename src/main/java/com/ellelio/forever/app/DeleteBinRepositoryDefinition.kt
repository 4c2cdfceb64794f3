/*
 * Builds the delete-bin repository as a Koin definition and returns it behind the
 * IDeleteBinRepository interface. It pulls four collaborators from the scope: the delete-bin
 * network service, its local DAO, the thread provider and the account repository.
 */
package com.ellelio.forever.app

import com.ellelio.base.data.dao.deleteBin.DeleteBinDao
import com.ellelio.base.network.retrofit.service.DeleteBinService
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.utils.IAppThreads
import com.ellelio.forever.repositories.deletebin.DeleteBinRepository
import com.ellelio.forever.repositories.deletebin.IDeleteBinRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DeleteBinRepositoryDefinition : Function2<Scope, DefinitionParameters, IDeleteBinRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IDeleteBinRepository {
        // The arguments are positional, so their order must follow the DeleteBinRepository
        // constructor, and every type requested here must have a Koin definition of its own.
        return DeleteBinRepository(
                scope.get<DeleteBinService>(),
                scope.get<DeleteBinDao>(),
                scope.get<IAppThreads>(),
                scope.get<IForeverAccountRepository>()
        )
    }
}
