/*
 * Builds a FriendshipViewModel seeded with a caller-supplied Friendship.Status and one dependency
 * resolved from the Koin scope.
 */
package com.ellelio.forever.app

import com.ellelio.base.models.user.Friendship
import com.ellelio.forever.ui.viewmodels.FriendshipViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FriendshipViewModelFactory : (Scope, DefinitionParameters) -> FriendshipViewModel {

    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): FriendshipViewModel {
        // The type is given to component1 explicitly here; the first parameter must be a
        // Friendship.Status or resolution fails.
        val localStatus = parameters.component1<Friendship.Status>()
        return FriendshipViewModel(
            localStatus,
            scope.get()
        )
    }
}
