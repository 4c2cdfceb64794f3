/*
 * Assembles the TodayFragmentViewModel, the definition here with the most dependencies. It uses
 * ten collaborators, all resolved from the scope: sync status, favorites, products, billing,
 * library files, recent uploads, notifications, shared items, account and thread helpers.
 */
package com.ellelio.forever.app

import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.favorites.IFavoritesRepository
import com.ellelio.base.repositories.libraryfile.ILibraryFileRepository
import com.ellelio.base.utils.IAppThreads
import com.ellelio.forever.repositories.billing.IBillingRepository
import com.ellelio.forever.repositories.notifications.INotificationsRepository
import com.ellelio.forever.repositories.purchases.IProductRepository
import com.ellelio.forever.repositories.recentuploads.IRecentUploadsRepository
import com.ellelio.forever.repositories.shareditem.ISharedItemRepository
import com.ellelio.forever.repositories.syncstatus.ISyncStatusRepository
import com.ellelio.forever.ui.viewmodels.TodayFragmentViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TodayFragmentViewModelDefinition :
    Function2<Scope, DefinitionParameters, TodayFragmentViewModel> {
    /**
     * The parameters argument is named it and is unused, so callers supply nothing. Every
     * dependency is looked up by interface type, and the first one with no registered definition
     * makes the whole creation fail. Arguments are passed by name, so reordering these lines does
     * not change which value reaches which constructor slot.
     */
    override operator fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): TodayFragmentViewModel =
        TodayFragmentViewModel(
            appThreads = scope.get<IAppThreads>(),
            syncStatusRepository = scope.get<ISyncStatusRepository>(),
            favoritesRepository = scope.get<IFavoritesRepository>(),
            productRepository = scope.get<IProductRepository>(),
            billingRepository = scope.get<IBillingRepository>(),
            libraryRepository = scope.get<ILibraryFileRepository>(),
            recentUploadsRepository = scope.get<IRecentUploadsRepository>(),
            notificationsRepository = scope.get<INotificationsRepository>(),
            sharedItemsRepository = scope.get<ISharedItemRepository>(),
            accountRepository = scope.get<IForeverAccountRepository>()
        )
}
