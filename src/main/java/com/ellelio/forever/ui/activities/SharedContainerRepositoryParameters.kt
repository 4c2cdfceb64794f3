/*
 * Builds Koin definition parameters for a shared container repository from a container id, user id
 * and share token. These are captured when constructed and passed to
 * SharedContainerRepository.getParameters on each invoke.
 */
package com.ellelio.forever.ui.activities

import com.ellelio.forever.repositories.sharedcontainer.SharedContainerRepository
import org.koin.core.parameter.DefinitionParameters

internal class SharedContainerRepositoryParameters(
    private val containerId: String,
    private val userId: String,
    private val shareToken: String
) : () -> DefinitionParameters? {

    /**
     * The return type narrows to non-null.
     */
    override fun invoke(): DefinitionParameters =
            SharedContainerRepository.getParameters(containerId, userId, shareToken)
}
