package com.ellelio.forever.app

import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.forever.repositories.zendesk.ZenDeskManager

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ZenDeskManagerDefinition : Function2<Scope, DefinitionParameters, ZenDeskManager> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ZenDeskManager {
        val instance = ZenDeskManager(p1.get<IForeverAccountRepository>(), p1.androidContext())
        // init() runs before the instance is returned, so every consumer gets a manager that has
        // already been initialised.
        instance.init()
        return instance
    }
}
