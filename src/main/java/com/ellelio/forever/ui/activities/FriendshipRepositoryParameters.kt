/*
 * Supplies Koin definition parameters for the friendship repository with the status fixed at NONE.
 * Being an object, a single shared instance serves every caller.
 */
package com.ellelio.forever.ui.activities

import com.ellelio.base.models.user.Friendship
import com.ellelio.forever.repositories.friendship.FriendshipRepository
import org.koin.core.parameter.DefinitionParameters

internal object FriendshipRepositoryParameters : () -> DefinitionParameters? {
    /**
     * This narrows the nullable return type of the function interface to non-null.
     */
    override fun invoke(): DefinitionParameters = FriendshipRepository.getParameters(Friendship.Status.NONE)
}
