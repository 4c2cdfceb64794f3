/*
 * Builds a NotificationsFragmentViewModel for Koin, resolving its three constructor arguments from
 * the scope by declared type; definition parameters passed at injection are ignored.
 */
package com.ellelio.forever.app

import com.ellelio.forever.ui.viewmodels.NotificationsFragmentViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NotificationsFragmentViewModelFactory :
    Function2<Scope, DefinitionParameters, NotificationsFragmentViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NotificationsFragmentViewModel {
        return NotificationsFragmentViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
