package com.ellelio.forever.ui.activities

import com.ellelio.forever.repositories.sharedcontainer.SharedContainerRepository
import org.koin.core.parameter.DefinitionParameters

private class SharedContainerRepositoryParameters(
    private val containerId: String,
    private val userId: String,
    private val shareToken: String?
) : () -> DefinitionParameters? {

    /**
     * The return type narrows to non-null. A null shareToken is passed through unchanged.
     */
    override fun invoke(): DefinitionParameters =
            SharedContainerRepository.getParameters(containerId, userId, shareToken)
}
