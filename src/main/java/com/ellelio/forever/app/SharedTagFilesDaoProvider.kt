/*
 * Ignores its definition parameters, resolves MemoryDatabase from the Koin scope and returns
 * sharedTagFilesDao(); if no MemoryDatabase definition exists, Koin fails the resolution.
 */
package com.ellelio.forever.app

import com.ellelio.base.data.MemoryDatabase
import com.ellelio.base.data.dao.sharedtagfiles.SharedTagFilesDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SharedTagFilesDaoProvider : (Scope, DefinitionParameters) -> SharedTagFilesDao {

    override fun invoke(scope: Scope, params: DefinitionParameters): SharedTagFilesDao =
        scope.get<MemoryDatabase>().sharedTagFilesDao()
 }
