package com.ellelio.forever.app

import com.ellelio.forever.repositories.deeplink.DeepLinkingManager

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DeepLinkingManagerDefinition : Function2<Scope, DefinitionParameters, DeepLinkingManager> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): DeepLinkingManager {
        // Each call builds a new manager. Neither the scope nor the parameters are read.
        return DeepLinkingManager()
    }
}
