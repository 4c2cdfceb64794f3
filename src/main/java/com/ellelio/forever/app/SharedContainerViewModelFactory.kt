/*
 * Builds a SharedContainerViewModel from three string injection parameters plus four dependencies
 * resolved from the Koin scope, passing the strings first in the same order.
 */
package com.ellelio.forever.app

import com.ellelio.forever.ui.viewmodels.SharedContainerViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SharedContainerViewModelFactory :
    Function2<Scope, DefinitionParameters, SharedContainerViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SharedContainerViewModel {
        // All three values are Strings read by position, so callers must pass cid, token id and
        // password in that order; a swapped order still type-checks.
        val cid = params.component1<String>()
        val tokenId = params.component2<String>()
        val password = params.component3<String>()
        return SharedContainerViewModel(
            cid,
            tokenId,
            password,
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
