/*
 * Builds the notifications repository from the notifications network service, its DAO, the thread
 * provider and the cursors DAO. It returns the repository through INotificationsRepository.
 */
package com.ellelio.forever.app

import com.ellelio.base.data.dao.cursors.CursorsDao
import com.ellelio.base.data.dao.notifications.NotificationsDao
import com.ellelio.base.network.retrofit.service.NotificationsService
import com.ellelio.base.utils.IAppThreads
import com.ellelio.forever.repositories.notifications.INotificationsRepository
import com.ellelio.forever.repositories.notifications.NotificationsRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NotificationsRepositoryDefinition : Function2<Scope, DefinitionParameters, INotificationsRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): INotificationsRepository {
        // CursorsDao is the fourth argument here, and the tags and library-file definitions also
        // ask for it. The trailing comma after it is legal Kotlin and has no effect.
        return NotificationsRepository(
                scope.get<NotificationsService>(),
                scope.get<NotificationsDao>(),
                scope.get<IAppThreads>(),
                scope.get<CursorsDao>(),
        )
    }
}
