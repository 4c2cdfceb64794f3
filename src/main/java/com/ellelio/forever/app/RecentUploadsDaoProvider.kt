/*
 * Works as a Koin definition function: it fetches MemoryDatabase from the scope and returns its
 * recentUploadsDao(), so recent uploads are read through that database.
 */
package com.ellelio.forever.app

import com.ellelio.base.data.MemoryDatabase
import com.ellelio.base.data.dao.recentUploads.RecentUploadsDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RecentUploadsDaoProvider : (Scope, DefinitionParameters) -> RecentUploadsDao {

    override fun invoke(scope: Scope, params: DefinitionParameters): RecentUploadsDao {
        return scope.get<MemoryDatabase>().recentUploadsDao()
    }
}
