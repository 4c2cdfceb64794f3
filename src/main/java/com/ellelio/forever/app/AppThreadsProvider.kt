/*
 * Supplies Koin with an IAppThreads by constructing a new AppThreads on every call, ignoring both
 * the scope and the parameters.
 */
package com.ellelio.forever.app

import com.ellelio.base.utils.AppThreads
import com.ellelio.base.utils.IAppThreads
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AppThreadsProvider : (Scope, DefinitionParameters) -> IAppThreads {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IAppThreads {
       return AppThreads()
    }
}
