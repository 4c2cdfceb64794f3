/*
 * Builds the image repository from the image network service and the thread provider, exposing it
 * only as IImageRepository.
 */
package com.ellelio.forever.app

import com.ellelio.base.network.retrofit.service.ImageService
import com.ellelio.base.repositories.image.IImageRepository
import com.ellelio.base.repositories.image.ImageRepository
import com.ellelio.base.utils.IAppThreads

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ImageRepositoryDefinition : Function2<Scope, DefinitionParameters, IImageRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IImageRepository {
        // The service comes first and the threads second, matching the ImageRepository
        // constructor.
        return ImageRepository(
                scope.get<ImageService>(),
                scope.get<IAppThreads>()
        )
    }
}
