/*
 * Builds an EditProfileViewModel for Koin from two scope lookups, each resolved by the type of the
 * matching constructor parameter; definition parameters are not read.
 */
package com.ellelio.forever.app

import com.ellelio.forever.ui.viewmodels.EditProfileViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object EditProfileViewModelFactory : Function2<Scope, DefinitionParameters, EditProfileViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EditProfileViewModel {
        return EditProfileViewModel(
            scope.get(),
            scope.get()
        )
    }
}
