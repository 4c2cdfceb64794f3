/*
 * Declares appModule as a Koin module built by running AppModuleLambda as its declaration block.
 */
package com.ellelio.forever.app

import org.koin.core.module.Module
import org.koin.dsl.module

val appModule: Module = module(moduleDeclaration = AppModuleLambda)
