/*
 * Builds a FriendContentViewModel from a caller-supplied friend id and three dependencies resolved
 * from the Koin scope.
 */
package com.ellelio.forever.app

import com.ellelio.forever.ui.viewmodels.FriendContentViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FriendContentViewModelFactory : (Scope, DefinitionParameters) -> FriendContentViewModel {

    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): FriendContentViewModel {
        // The friend id must be the first injection parameter and a String.
        val friendId: String = parameters.component1()
        return FriendContentViewModel(
            friendId,
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
