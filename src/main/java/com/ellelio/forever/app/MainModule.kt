package com.ellelio.forever.app

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin definitions. Each factory object gets the resolving scope and any parameters passed where
 * the object is injected.
 */
val appModule: Module = module {
    // single keeps one instance per Koin container, so all consumers share these preferences and
    // DAOs.
    single { SharedPreferencesProvider(this, it) }
    single { ForeverSettingsDaoProvider(this, it) }
    single { NotificationsDaoProvider(this, it) }

    // Callers must pass the positional parameters that each factory reads with componentN.
    viewModel { DocumentPagesViewModelFactory(this, it) }
    viewModel { ChangeVideoPreviewViewModelFactory(this, it) }
    viewModel { EditTagsViewModelFactory(this, it) }
    viewModel { SettingsViewModelFactory(this, it) }
    viewModel { AlbumContentViewModelFactory(this, it) }
    viewModel { ManageStorageViewModelFactory(this, it) }
    viewModel { FriendshipViewModelFactory(this, it) }
    viewModel { UserSearchViewModelFactory(this, it) }
    viewModel { FriendContentViewModelFactory(this, it) }
    viewModel { OrderHistoryViewModelFactory(this, it) }
}
