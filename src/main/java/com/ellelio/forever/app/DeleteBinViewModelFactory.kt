/*
 * Builds a DeleteBinViewModel for Koin, resolving its three constructor arguments from the scope
 * by their declared types and ignoring any definition parameters passed in.
 */
package com.ellelio.forever.app

import com.ellelio.forever.ui.viewmodels.DeleteBinViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DeleteBinViewModelFactory : Function2<Scope, DefinitionParameters, DeleteBinViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeleteBinViewModel {
        return DeleteBinViewModel(
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
