/*
 * Builds a SharedTagContentViewModel from four string injection parameters followed by four
 * dependencies resolved from the Koin scope by declared type.
 */
package com.ellelio.forever.app

import com.ellelio.forever.ui.viewmodels.SharedTagContentViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SharedTagContentViewModelFactory :
    Function2<Scope, DefinitionParameters, SharedTagContentViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SharedTagContentViewModel {
        // Positions fix the meaning: cid, token id, password, then tag id; because every value is
        // a String, passing them out of order is not caught by types.
        val cid = params.component1<String>()
        val tokenId = params.component2<String>()
        val password = params.component3<String>()
        val tagId = params.component4<String>()
        return SharedTagContentViewModel(cid, tokenId, password, tagId,
            scope.get(), scope.get(), scope.get(), scope.get())
    }
}
