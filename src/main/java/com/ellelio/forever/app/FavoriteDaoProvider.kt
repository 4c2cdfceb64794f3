/*
 * Returns the favoriteDao() of the MemoryDatabase that the Koin scope resolves, so this DAO comes
 * from that database and not from a separate one.
 */
package com.ellelio.forever.app

import com.ellelio.base.data.MemoryDatabase
import com.ellelio.base.data.dao.favorites.FavoriteDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FavoriteDaoProvider : (Scope, DefinitionParameters) -> FavoriteDao {

    override fun invoke(scope: Scope, params: DefinitionParameters): FavoriteDao {
        return scope.get<MemoryDatabase>().favoriteDao()
    }
}
