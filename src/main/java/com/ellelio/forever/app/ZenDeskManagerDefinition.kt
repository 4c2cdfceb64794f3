/*
 * Creates the ZenDesk manager from the account repository and the Android context, and initializes
 * it before handing it to Koin.
 */
package com.ellelio.forever.app

import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.forever.repositories.zendesk.ZenDeskManager

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ZenDeskManagerDefinition : Function2<Scope, DefinitionParameters, ZenDeskManager> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ZenDeskManager {
        val instance = ZenDeskManager(scope.get<IForeverAccountRepository>(), scope.androidContext())
        // init() runs before the instance is returned, so callers receive a ready object. Each
        // call to invoke makes a new instance and initializes it again.
        instance.init()
        return instance
    }
}
