/*
 * Builds a DeviceImageSelectionViewModel for Koin from a ContainerInfo supplied by the caller plus
 * six dependencies resolved from the scope. Unlike the other view model definitions here, this one
 * reads its parameters, so whoever requests the view model must pass a ContainerInfo as the first
 * parameter.
 */
package com.ellelio.forever.app

import android.content.ContentResolver
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.utils.IAppThreads
import com.ellelio.forever.repositories.localuploaded.ILocalUploadedRepository
import com.ellelio.forever.repositories.mediastore.IMediaStoreRepository
import com.ellelio.forever.repositories.uploadqueue.IUploadQueueRepository
import com.ellelio.forever.ui.viewmodels.DeviceImageSelectionViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DeviceImageSelectionViewModelDefinition : Function2<Scope, DefinitionParameters, DeviceImageSelectionViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeviceImageSelectionViewModel {
        // ContentResolver and IAppThreads are resolved from the same scope as the repositories, so
        // they must be registered there too; a missing binding makes its get call fail.
        return DeviceImageSelectionViewModel(
                // the first definition parameter carries the container info
                parameters.component1<DeviceImageSelectionViewModel.ContainerInfo>(),
                scope.get<ContentResolver>(),
                scope.get<IUploadQueueRepository>(),
                scope.get<IMediaStoreRepository>(),
                scope.get<IForeverAccountRepository>(),
                scope.get<ILocalUploadedRepository>(),
                scope.get<IAppThreads>()
        )
    }
}
