/*
 * Supplies the NotificationsDao from the registered MemoryDatabase, ignoring any injection
 * parameters.
 */
package com.ellelio.forever.app

import com.ellelio.base.data.MemoryDatabase
import com.ellelio.base.data.dao.notifications.NotificationsDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NotificationsDaoProvider : (Scope, DefinitionParameters) -> NotificationsDao {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): NotificationsDao {
        // Taken from MemoryDatabase rather than DiskDatabase, unlike ForeverSettingsDaoProvider,
        // so this DAO comes from whichever instance that definition yields.
        val database: MemoryDatabase = scope.get()
        return database.notificationsDao()
    }
}
