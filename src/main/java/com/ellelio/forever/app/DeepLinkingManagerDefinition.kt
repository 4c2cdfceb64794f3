/*
 * Builds a DeepLinkingManager for Koin from nothing in the scope; both the scope and the
 * definition parameters given to invoke go unused.
 */
package com.ellelio.forever.app

import com.ellelio.forever.repositories.deeplink.DeepLinkingManager

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DeepLinkingManagerDefinition : Function2<Scope, DefinitionParameters, DeepLinkingManager> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeepLinkingManager {
        return DeepLinkingManager()
    }
}
