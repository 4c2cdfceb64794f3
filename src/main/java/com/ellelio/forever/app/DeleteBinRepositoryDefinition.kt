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
    override fun invoke(p1: Scope, p2: DefinitionParameters): IDeleteBinRepository {
        // Needs IForeverAccountRepository, so creating this also builds the account repository and
        // its in-memory database if Koin has not already created them.
        return DeleteBinRepository(
                p1.get<DeleteBinService>(),
                p1.get<DeleteBinDao>(),
                p1.get<IAppThreads>(),
                p1.get<IForeverAccountRepository>()
        )
    }
}
