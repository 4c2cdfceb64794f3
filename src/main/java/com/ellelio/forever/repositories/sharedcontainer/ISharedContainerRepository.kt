/*
 * Contract for a paged repository of ContainerFile items in a shared container, plus a one-off
 * metadata lookup needing owner id, container id and share token.
 */
package com.ellelio.forever.repositories.sharedcontainer

import com.ellelio.base.models.files.ContainerFile
import com.ellelio.base.network.responses.GetSharedContainerMetaResponse
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.IPagingRepository

interface ISharedContainerRepository : IPagingRepository<ContainerFile> {

    suspend fun getContainerMeta(
        userId: String,
        containerId: String,
        shareToken: String
    ): Resource<GetSharedContainerMetaResponse>
}
