/*
 * Builds an UploadQueueViewModel from a caller-supplied ConstructorParams together with the sync
 * status repository, upload queue repository, account repository and thread helpers resolved from
 * the scope.
 */
package com.ellelio.forever.app

import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.utils.IAppThreads
import com.ellelio.forever.repositories.syncstatus.ISyncStatusRepository
import com.ellelio.forever.repositories.uploadqueue.IUploadQueueRepository
import com.ellelio.forever.ui.viewmodels.UploadQueueViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UploadQueueViewModelDefinition :
    Function2<Scope, DefinitionParameters, UploadQueueViewModel> {
    /**
     * Only the first parameter is read, and it must be an UploadQueueViewModel.ConstructorParams.
     * The four services are looked up by interface type, and a missing definition for any of them
     * makes creation fail.
     */
    override operator fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): UploadQueueViewModel =
        UploadQueueViewModel(
            params = parameters.component1<UploadQueueViewModel.ConstructorParams>(),
            syncStatusRepository = scope.get<ISyncStatusRepository>(),
            uploadQueueRepository = scope.get<IUploadQueueRepository>(),
            accountRepository = scope.get<IForeverAccountRepository>(),
            appThreads = scope.get<IAppThreads>()
        )
}
