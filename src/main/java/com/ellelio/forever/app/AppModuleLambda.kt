/*
 * Builds the app's dependency graph for Koin: one invoke call fills a Module with definitions,
 * each pairing a lookup type with a creation object held elsewhere. For ForeverRetrofit, two of
 * the three definitions also carry a name. Storage pieces, network clients and their API services,
 * managers and most repositories are singletons created on first lookup. One data-access object
 * and several repositories are rebuilt on every lookup. Every screen ViewModel is a factory
 * definition that is then flagged for Koin's Android ViewModel support. Creation is deferred until
 * lookup, so the order of declarations does not matter for resolving dependencies; only the
 * uniqueness of each type-and-qualifier pair does.
 */
package com.ellelio.forever.app

import android.content.ContentResolver
import android.content.SharedPreferences

import com.ellelio.base.data.DiskDatabase
import com.ellelio.base.data.MemoryDatabase
import com.ellelio.base.data.dao.albumFiles.AlbumFilesDao
import com.ellelio.base.data.dao.albums.AlbumsDao
import com.ellelio.base.data.dao.cursors.CursorsDao
import com.ellelio.base.data.dao.deleteBin.DeleteBinDao
import com.ellelio.base.data.dao.devicefiles.DeviceFilesDao
import com.ellelio.base.data.dao.documentpages.DocumentPagesDao
import com.ellelio.base.data.dao.favorites.FavoriteDao
import com.ellelio.base.data.dao.friendship.FriendshipDao
import com.ellelio.base.data.dao.libraryFiles.LibraryFileDao
import com.ellelio.base.data.dao.localuploaded.LocalUploadedDao
import com.ellelio.base.data.dao.memories.MemoriesDao
import com.ellelio.base.data.dao.notifications.NotificationsDao
import com.ellelio.base.data.dao.recentUploads.RecentUploadsDao
import com.ellelio.base.data.dao.settings.ForeverSettingsDao
import com.ellelio.base.data.dao.sharedcontainer.SharedContainerDao
import com.ellelio.base.data.dao.sharedfile.SharedFileDao
import com.ellelio.base.data.dao.shareditem.SharedItemsDao
import com.ellelio.base.data.dao.sharedtagfiles.SharedTagFilesDao
import com.ellelio.base.data.dao.tagFiles.TagFilesDao
import com.ellelio.base.data.dao.tags.TagsDao
import com.ellelio.base.data.dao.uploadqueue.UploadQueueDao
import com.ellelio.base.network.retrofit.ForeverRetrofit
import com.ellelio.base.network.retrofit.service.AlbumContentService
import com.ellelio.base.network.retrofit.service.AlbumService
import com.ellelio.base.network.retrofit.service.AuthService
import com.ellelio.base.network.retrofit.service.DeleteBinService
import com.ellelio.base.network.retrofit.service.FileUploadService
import com.ellelio.base.network.retrofit.service.FriendshipService
import com.ellelio.base.network.retrofit.service.ImageService
import com.ellelio.base.network.retrofit.service.LibraryFileService
import com.ellelio.base.network.retrofit.service.NotificationsService
import com.ellelio.base.network.retrofit.service.ProductService
import com.ellelio.base.network.retrofit.service.SharedContainerService
import com.ellelio.base.network.retrofit.service.SharedItemService
import com.ellelio.base.network.retrofit.service.TagsService
import com.ellelio.base.network.retrofit.service.UserService
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.albumfile.IAlbumFilesRepository
import com.ellelio.base.repositories.albums.IAlbumsRepository
import com.ellelio.base.repositories.documentpages.IDocumentPagesRepository
import com.ellelio.base.repositories.favorites.IFavoritesRepository
import com.ellelio.base.repositories.image.IImageRepository
import com.ellelio.base.repositories.libraryfile.ILibraryFileRepository
import com.ellelio.base.repositories.memories.IFilteredLibraryRepository
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.base.repositories.tagcontent.ITagContentRepository
import com.ellelio.base.repositories.tags.ITagsRepository
import com.ellelio.base.utils.IAppThreads
import com.ellelio.forever.Utils.ForeverDownloadManager
import com.ellelio.forever.repositories.albumssearch.IAlbumsSearchRepository
import com.ellelio.forever.repositories.billing.IBillingRepository
import com.ellelio.forever.repositories.deeplink.DeepLinkingManager
import com.ellelio.forever.repositories.deletebin.IDeleteBinRepository
import com.ellelio.forever.repositories.filesearch.IFileSearchRepository
import com.ellelio.forever.repositories.fileupload.IFileUploadRepository
import com.ellelio.forever.repositories.friendship.IFriendshipRepository
import com.ellelio.forever.repositories.localuploaded.ILocalUploadedRepository
import com.ellelio.forever.repositories.mediastore.IMediaStoreRepository
import com.ellelio.forever.repositories.metrics.IUsageMetrics
import com.ellelio.forever.repositories.notifications.INotificationsRepository
import com.ellelio.forever.repositories.orderhistory.IOrderHistoryRepository
import com.ellelio.forever.repositories.purchases.IProductRepository
import com.ellelio.forever.repositories.recentuploads.IRecentUploadsRepository
import com.ellelio.forever.repositories.sharedcontainer.ISharedContainerRepository
import com.ellelio.forever.repositories.sharedfile.ISharedFileRepository
import com.ellelio.forever.repositories.shareditem.ISharedItemRepository
import com.ellelio.forever.repositories.sharedpreferences.ISharedPreferencesRepository
import com.ellelio.forever.repositories.sharedtagcontent.ISharedTagContentRepository
import com.ellelio.forever.repositories.sharing.ISharingManager
import com.ellelio.forever.repositories.syncstatus.ISyncStatusRepository
import com.ellelio.forever.repositories.tagssearch.ITagSearchRepository
import com.ellelio.forever.repositories.uploadqueue.IUploadQueueRepository
import com.ellelio.forever.repositories.usersearch.IUserSearchRepository
import com.ellelio.forever.repositories.zendesk.ZenDeskManager
import com.ellelio.forever.ui.viewmodels.AlbumContentViewModel
import com.ellelio.forever.ui.viewmodels.AlbumSearchViewModel
import com.ellelio.forever.ui.viewmodels.AlbumSelectionViewModel
import com.ellelio.forever.ui.viewmodels.AlbumsViewModel
import com.ellelio.forever.ui.viewmodels.AllPhotosViewModel
import com.ellelio.forever.ui.viewmodels.ChangeVideoPreviewViewModel
import com.ellelio.forever.ui.viewmodels.CreateAlbumViewModel
import com.ellelio.forever.ui.viewmodels.DeleteBinViewModel
import com.ellelio.forever.ui.viewmodels.DeviceImageSelectionViewModel
import com.ellelio.forever.ui.viewmodels.DocumentPagesViewModel
import com.ellelio.forever.ui.viewmodels.EditProfileViewModel
import com.ellelio.forever.ui.viewmodels.EditTagsViewModel
import com.ellelio.forever.ui.viewmodels.FileSearchViewModel
import com.ellelio.forever.ui.viewmodels.ForgotPasswordViewModel
import com.ellelio.forever.ui.viewmodels.FriendContentViewModel
import com.ellelio.forever.ui.viewmodels.FriendshipViewModel
import com.ellelio.forever.ui.viewmodels.LibraryBaseViewModel
import com.ellelio.forever.ui.viewmodels.LibraryContentViewModel
import com.ellelio.forever.ui.viewmodels.LightboxViewModel
import com.ellelio.forever.ui.viewmodels.LoginViewModel
import com.ellelio.forever.ui.viewmodels.ManageStorageViewModel
import com.ellelio.forever.ui.viewmodels.MetaDataViewModel
import com.ellelio.forever.ui.viewmodels.NotificationsFragmentViewModel
import com.ellelio.forever.ui.viewmodels.OrderHistoryViewModel
import com.ellelio.forever.ui.viewmodels.RegisterViewModel
import com.ellelio.forever.ui.viewmodels.SettingsViewModel
import com.ellelio.forever.ui.viewmodels.SharedContainerViewModel
import com.ellelio.forever.ui.viewmodels.SharedItemsFragmentViewModel
import com.ellelio.forever.ui.viewmodels.SharedTagContentViewModel
import com.ellelio.forever.ui.viewmodels.SplashScreenViewModel
import com.ellelio.forever.ui.viewmodels.TagContentViewModel
import com.ellelio.forever.ui.viewmodels.TagSearchFragmentViewModel
import com.ellelio.forever.ui.viewmodels.TagsFragmentViewModel
import com.ellelio.forever.ui.viewmodels.TodayFragmentViewModel
import com.ellelio.forever.ui.viewmodels.TodayViewAllViewModel
import com.ellelio.forever.ui.viewmodels.UploadQueueViewModel
import com.ellelio.forever.ui.viewmodels.UserSearchViewModel

import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module
import org.koin.core.qualifier.named

/**
 * An object implementing Function1<Module, Unit> has the same JVM type as a Module.() -> Unit
 * lambda, so it can be handed to whatever builds the Module, which then calls invoke with that
 * Module. The object holds no state, so one shared instance can be applied to any number of
 * Modules. Each Module must receive invoke only once, because the definitions inside refuse to be
 * declared twice.
 */
internal object AppModuleLambda : Function1<Module, Unit> {
    // Registers the app's singletons and factories; ViewModel factories are additionally flagged via setIsViewModel.
    override fun invoke(module: Module) {
        // A definition is keyed by its primary type, qualifier and scope name. Here both qualifier
        // and scope name are null, so this is the default SharedPreferences for the root scope.
        // Callers must ask for exactly SharedPreferences to get it. Kind.Single means the instance
        // made on first lookup is returned to every later lookup in the same Koin container.
        // Options(false, false) turns off both created-at-start and override. Creation stays lazy,
        // and a second definition with the same type, qualifier and scope name throws instead of
        // replacing this one. Because of that, invoking this module body twice on one Module fails
        // at the first repeated key.
        module.declareDefinition(BeanDefinition<SharedPreferences>(null, null, SharedPreferences::class).apply { definition = SharedPreferencesProvider; kind = Kind.Single }, Options(false, false))
        // Only the primary type passed to BeanDefinition becomes a lookup key, and no secondary
        // types are bound anywhere in this body. A consumer must therefore ask for the interface
        // IUsageMetrics; asking for whatever concrete class UsageMetricsProvider builds finds no
        // definition.
        module.declareDefinition(BeanDefinition<IUsageMetrics>(null, null, IUsageMetrics::class).apply { definition = UsageMetricsProvider; kind = Kind.Single }, Options(false, false))
        // As a Single, the ContentResolver obtained here is the one handed to every consumer for
        // the lifetime of the Koin container. A consumer that needs a differently configured
        // resolver cannot get it from this key without a qualifier.
        module.declareDefinition(BeanDefinition<ContentResolver>(null, null, ContentResolver::class).apply { definition = ContentResolverProvider; kind = Kind.Single }, Options(false, false))
        // IAppThreads is keyed by its interface, so every consumer that asks for it shares the one
        // instance built by AppThreadsProvider on first lookup.
        module.declareDefinition(BeanDefinition<IAppThreads>(null, null, IAppThreads::class).apply { definition = AppThreadsProvider; kind = Kind.Single }, Options(false, false))
        // MemoryDatabase and DiskDatabase are distinct classes and therefore distinct keys. Both
        // can stay unqualified without clashing, and each is created at most once per container.
        module.declareDefinition(BeanDefinition<MemoryDatabase>(null, null, MemoryDatabase::class).apply { definition = MemoryDatabaseDefinition; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<DiskDatabase>(null, null, DiskDatabase::class).apply { definition = DiskDatabaseDefinition; kind = Kind.Single }, Options(false, false))
        // The data-access definitions from here down are all keyed by their own classes with no
        // qualifier. They are created lazily, so none of them is built until something asks for
        // it. A failure inside a creation object therefore surfaces at that first lookup, not when
        // this module is loaded.
        module.declareDefinition(BeanDefinition<TagsDao>(null, null, TagsDao::class).apply { definition = TagsDaoDefinition; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<DeleteBinDao>(null, null, DeleteBinDao::class).apply { definition = DeleteBinDaoDefinition; kind = Kind.Single }, Options(false, false))
        // The kind field, not the name of the creation object, decides caching. Although
        // LibraryFileDaoFactory is named like a factory, Kind.Single makes its product a shared
        // singleton.
        module.declareDefinition(BeanDefinition<LibraryFileDao>(null, null, LibraryFileDao::class).apply { definition = LibraryFileDaoFactory; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<ForeverSettingsDao>(null, null, ForeverSettingsDao::class).apply { definition = ForeverSettingsDaoProvider; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<NotificationsDao>(null, null, NotificationsDao::class).apply { definition = NotificationsDaoProvider; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<TagFilesDao>(null, null, TagFilesDao::class).apply { definition = TagFilesDaoDefinition; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<AlbumsDao>(null, null, AlbumsDao::class).apply { definition = AlbumsDaoDefinition; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<UploadQueueDao>(null, null, UploadQueueDao::class).apply { definition = UploadQueueDaoDefinition; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<LocalUploadedDao>(null, null, LocalUploadedDao::class).apply { definition = LocalUploadedDaoDefinition; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<AlbumFilesDao>(null, null, AlbumFilesDao::class).apply { definition = AlbumFilesDaoDefinition; kind = Kind.Single }, Options(false, false))
        // SharedItemsDao is the only data-access object declared as Kind.Factory. Every lookup
        // runs SharedItemsDaoProvider again, so two consumers asking for it hold separate
        // instances. Changing this kind to Single would make them share one instance and any state
        // it keeps.
        module.declareDefinition(BeanDefinition<SharedItemsDao>(null, null, SharedItemsDao::class).apply { definition = SharedItemsDaoProvider; kind = Kind.Factory }, Options(false, false))
        // From here the data-access block returns to Kind.Single, so each of these classes again
        // yields one shared instance.
        module.declareDefinition(BeanDefinition<FriendshipDao>(null, null, FriendshipDao::class).apply { definition = FriendshipDaoProvider; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<CursorsDao>(null, null, CursorsDao::class).apply { definition = CursorsDaoProvider; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<SharedContainerDao>(null, null, SharedContainerDao::class).apply { definition = SharedContainerDaoProvider; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<DocumentPagesDao>(null, null, DocumentPagesDao::class).apply { definition = DocumentPagesDaoProvider; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<SharedTagFilesDao>(null, null, SharedTagFilesDao::class).apply { definition = SharedTagFilesDaoProvider; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<SharedFileDao>(null, null, SharedFileDao::class).apply { definition = SharedFileDaoProvider; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<FavoriteDao>(null, null, FavoriteDao::class).apply { definition = FavoriteDaoProvider; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<RecentUploadsDao>(null, null, RecentUploadsDao::class).apply { definition = RecentUploadsDaoProvider; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<MemoriesDao>(null, null, MemoriesDao::class).apply { definition = MemoriesDaoProvider; kind = Kind.Single }, Options(false, false))
        // DeviceFilesDao closes the data-access block. A new data-access class can be added under
        // its own type without affecting any of the others, as long as that type is not already
        // declared in this body.
        module.declareDefinition(BeanDefinition<DeviceFilesDao>(null, null, DeviceFilesDao::class).apply { definition = DeviceFilesDaoProvider; kind = Kind.Single }, Options(false, false))
        // This is the unqualified ForeverRetrofit. A lookup of ForeverRetrofit with no qualifier
        // resolves only here and never reaches the two named definitions below, because a null
        // qualifier is part of this key.
        module.declareDefinition(BeanDefinition<ForeverRetrofit>(null, null, ForeverRetrofit::class).apply { definition = ForeverRetrofitProvider; kind = Kind.Single }, Options(false, false))
        // named("Notification") builds a string qualifier, which makes this a second, separate
        // ForeverRetrofit key next to the unqualified one. A consumer must pass the same name with
        // identical spelling and case. A mismatched name does not fall back to the default client;
        // the lookup fails because no definition matches.
        module.declareDefinition(BeanDefinition<ForeverRetrofit>(named("Notification"), null, ForeverRetrofit::class).apply { definition = NotificationsRetrofitProvider; kind = Kind.Single }, Options(false, false))
        // The "Uploader" qualifier gives a third ForeverRetrofit key. Override is off, so any
        // further ForeverRetrofit definition also needs a name not yet used by these three, or
        // declaring it throws.
        module.declareDefinition(BeanDefinition<ForeverRetrofit>(named("Uploader"), null, ForeverRetrofit::class).apply { definition = UploaderRetrofitProvider; kind = Kind.Single }, Options(false, false))
        // Each API service below is a Single keyed by its own type. Which of the three
        // ForeverRetrofit keys a service is built from is decided inside its creation object, not
        // by anything in this registration.
        module.declareDefinition(BeanDefinition<UserService>(null, null, UserService::class).apply { definition = UserServiceProvider; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<LibraryFileService>(null, null, LibraryFileService::class).apply { definition = LibraryFileServiceProvider; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<DeleteBinService>(null, null, DeleteBinService::class).apply { definition = DeleteBinServiceProvider; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<ImageService>(null, null, ImageService::class).apply { definition = ImageServiceProvider; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<NotificationsService>(null, null, NotificationsService::class).apply { definition = NotificationsServiceProvider; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<TagsService>(null, null, TagsService::class).apply { definition = TagsServiceProvider; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<SharedContainerService>(null, null, SharedContainerService::class).apply { definition = SharedContainerServiceProvider; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<SharedItemService>(null, null, SharedItemService::class).apply { definition = SharedItemServiceProvider; kind = Kind.Single }, Options(false, false))
        // AuthService follows the same pattern. Because it is a Single, every consumer shares one
        // instance for the container's lifetime.
        module.declareDefinition(BeanDefinition<AuthService>(null, null, AuthService::class).apply { definition = AuthServiceProvider; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<AlbumContentService>(null, null, AlbumContentService::class).apply { definition = AlbumContentServiceProvider; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<AlbumService>(null, null, AlbumService::class).apply { definition = AlbumServiceProvider; kind = Kind.Single }, Options(false, false))
        // FileUploadService is registered unqualified like the other services, so only one
        // FileUploadService can exist per container.
        module.declareDefinition(BeanDefinition<FileUploadService>(null, null, FileUploadService::class).apply { definition = FileUploadServiceProvider; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<ProductService>(null, null, ProductService::class).apply { definition = ProductServiceProvider; kind = Kind.Single }, Options(false, false))
        // FriendshipService is the last service. Adding another service type here needs no
        // qualifier unless a second definition of the same type is wanted.
        module.declareDefinition(BeanDefinition<FriendshipService>(null, null, FriendshipService::class).apply { definition = FriendshipServiceProvider; kind = Kind.Single }, Options(false, false))
        // ZenDeskManager is keyed by its concrete class, while ISharingManager on the next line is
        // keyed by an interface. Lookups must use exactly these types, because neither definition
        // binds any other type.
        module.declareDefinition(BeanDefinition<ZenDeskManager>(null, null, ZenDeskManager::class).apply { definition = ZenDeskManagerDefinition; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<ISharingManager>(null, null, ISharingManager::class).apply { definition = SharingManagerDefinition; kind = Kind.Single }, Options(false, false))
        // ForeverDownloadManager is keyed by its concrete class and shared as one instance.
        module.declareDefinition(BeanDefinition<ForeverDownloadManager>(null, null, ForeverDownloadManager::class).apply { definition = ForeverDownloadManagerDefinition; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<DeepLinkingManager>(null, null, DeepLinkingManager::class).apply { definition = DeepLinkingManagerDefinition; kind = Kind.Single }, Options(false, false))
        // The repositories from here through the next several lines are Singles, so the state each
        // one holds is shared by every screen that asks for it.
        module.declareDefinition(BeanDefinition<ISettingsRepository>(null, null, ISettingsRepository::class).apply { definition = SettingsRepositoryDefinition; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<ISyncStatusRepository>(null, null, ISyncStatusRepository::class).apply { definition = SyncStatusRepositoryDefinition; kind = Kind.Single }, Options(false, false))
        // IForeverAccountRepository is a shared singleton. Every consumer asking for this
        // interface gets the same instance once the first lookup has built it.
        module.declareDefinition(BeanDefinition<IForeverAccountRepository>(null, null, IForeverAccountRepository::class).apply { definition = ForeverAccountRepositoryDefinition; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<IDeleteBinRepository>(null, null, IDeleteBinRepository::class).apply { definition = DeleteBinRepositoryDefinition; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<ILibraryFileRepository>(null, null, ILibraryFileRepository::class).apply { definition = LibraryFileRepositoryDefinition; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<IImageRepository>(null, null, IImageRepository::class).apply { definition = ImageRepositoryDefinition; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<INotificationsRepository>(null, null, INotificationsRepository::class).apply { definition = NotificationsRepositoryDefinition; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<ITagsRepository>(null, null, ITagsRepository::class).apply { definition = TagsRepositoryDefinition; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<IAlbumsSearchRepository>(null, null, IAlbumsSearchRepository::class).apply { definition = AlbumsSearchRepositoryDefinition; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<ITagSearchRepository>(null, null, ITagSearchRepository::class).apply { definition = TagSearchRepositoryDefinition; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<IUserSearchRepository>(null, null, IUserSearchRepository::class).apply { definition = UserSearchRepositoryDefinition; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<IFileSearchRepository>(null, null, IFileSearchRepository::class).apply { definition = FileSearchRepositoryDefinition; kind = Kind.Single }, Options(false, false))
        // ISharedPreferencesRepository and the plain SharedPreferences registered above are
        // different types and therefore different keys. Asking for one never returns the other.
        module.declareDefinition(BeanDefinition<ISharedPreferencesRepository>(null, null, ISharedPreferencesRepository::class).apply { definition = SharedPreferencesRepositoryDefinition; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<IUploadQueueRepository>(null, null, IUploadQueueRepository::class).apply { definition = UploadQueueRepositoryDefinition; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<ILocalUploadedRepository>(null, null, ILocalUploadedRepository::class).apply { definition = LocalUploadedRepositoryDefinition; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<IMediaStoreRepository>(null, null, IMediaStoreRepository::class).apply { definition = MediaStoreRepositoryDefinition; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<IFileUploadRepository>(null, null, IFileUploadRepository::class).apply { definition = FileUploadRepositoryDefinition; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<IProductRepository>(null, null, IProductRepository::class).apply { definition = ProductRepositoryDefinition; kind = Kind.Single }, Options(false, false))
        // IBillingRepository is created lazily like everything else here. Nothing triggers its
        // creation object until a consumer actually looks the interface up.
        module.declareDefinition(BeanDefinition<IBillingRepository>(null, null, IBillingRepository::class).apply { definition = BillingRepositoryDefinition; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<IOrderHistoryRepository>(null, null, IOrderHistoryRepository::class).apply { definition = OrderHistoryRepositoryDefinition; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<ISharedItemRepository>(null, null, ISharedItemRepository::class).apply { definition = SharedItemRepositoryDefinition; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<ISharedTagContentRepository>(null, null, ISharedTagContentRepository::class).apply { definition = SharedTagContentRepositoryDefinition; kind = Kind.Single }, Options(false, false))
        // The repositories from here through IDocumentPagesRepository use Kind.Factory. Every
        // lookup builds a new instance, so two ViewModels that each ask for IAlbumsRepository get
        // separate objects that keep no shared state.
        module.declareDefinition(BeanDefinition<IAlbumsRepository>(null, null, IAlbumsRepository::class).apply { definition = AlbumsRepositoryDefinition; kind = Kind.Factory }, Options(false, false))
        module.declareDefinition(BeanDefinition<ITagContentRepository>(null, null, ITagContentRepository::class).apply { definition = TagContentRepositoryDefinition; kind = Kind.Factory }, Options(false, false))
        module.declareDefinition(BeanDefinition<ISharedContainerRepository>(null, null, ISharedContainerRepository::class).apply { definition = SharedContainerRepositoryDefinition; kind = Kind.Factory }, Options(false, false))
        module.declareDefinition(BeanDefinition<IAlbumFilesRepository>(null, null, IAlbumFilesRepository::class).apply { definition = AlbumFilesRepositoryDefinition; kind = Kind.Factory }, Options(false, false))
        // IFriendshipRepository is a factory too. Code relying on changes made through one
        // instance being visible through another would not see them.
        module.declareDefinition(BeanDefinition<IFriendshipRepository>(null, null, IFriendshipRepository::class).apply { definition = FriendshipRepositoryDefinition; kind = Kind.Factory }, Options(false, false))
        module.declareDefinition(BeanDefinition<IDocumentPagesRepository>(null, null, IDocumentPagesRepository::class).apply { definition = DocumentPagesRepositoryDefinition; kind = Kind.Factory }, Options(false, false))
        // The kind switches back to Single here. ISharedFileRepository, IFavoritesRepository and
        // IRecentUploadsRepository are shared instances despite sitting right after the factory
        // run.
        module.declareDefinition(BeanDefinition<ISharedFileRepository>(null, null, ISharedFileRepository::class).apply { definition = SharedFileRepositoryDefinition; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<IFavoritesRepository>(null, null, IFavoritesRepository::class).apply { definition = FavoritesRepositoryDefinition; kind = Kind.Single }, Options(false, false))
        module.declareDefinition(BeanDefinition<IRecentUploadsRepository>(null, null, IRecentUploadsRepository::class).apply { definition = RecentUploadsRepositoryDefinition; kind = Kind.Single }, Options(false, false))
        // IFilteredLibraryRepository is a factory, so each consumer receives a fresh instance. The
        // creation object is named LibraryFilteredRepositoryFactory, but the interface is the only
        // lookup key.
        module.declareDefinition(BeanDefinition<IFilteredLibraryRepository>(null, null, IFilteredLibraryRepository::class).apply { definition = LibraryFilteredRepositoryFactory; kind = Kind.Factory }, Options(false, false))
        // Each ViewModel line runs in three steps. apply sets the creation object and
        // Kind.Factory. also declares the definition and returns the same object. setIsViewModel
        // then flags that same object for Koin's Android ViewModel support. When such a ViewModel
        // is obtained through an Android ViewModelProvider, the provider's store keeps the created
        // instance for its owner, so the factory kind does not by itself make a new ViewModel on
        // each request from that owner.
        BeanDefinition<AllPhotosViewModel>(null, null, AllPhotosViewModel::class).apply { definition = AllPhotosViewModelFactory; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<DeleteBinViewModel>(null, null, DeleteBinViewModel::class).apply { definition = DeleteBinViewModelFactory; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<EditProfileViewModel>(null, null, EditProfileViewModel::class).apply { definition = EditProfileViewModelFactory; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        // LibraryBaseViewModel and LibraryContentViewModel on the next line are separate keys. A
        // request for LibraryBaseViewModel always runs LibraryBaseViewModelFactory and never
        // yields a LibraryContentViewModel, because no definition binds a secondary type.
        BeanDefinition<LibraryBaseViewModel>(null, null, LibraryBaseViewModel::class).apply { definition = LibraryBaseViewModelFactory; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<LibraryContentViewModel>(null, null, LibraryContentViewModel::class).apply { definition = LibraryContentViewModelFactory; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<NotificationsFragmentViewModel>(null, null, NotificationsFragmentViewModel::class).apply { definition = NotificationsFragmentViewModelFactory; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        // SharedContainerViewModel is flagged like the rest. Any ISharedContainerRepository it
        // obtains through the container is a fresh factory instance rather than a shared one.
        BeanDefinition<SharedContainerViewModel>(null, null, SharedContainerViewModel::class).apply { definition = SharedContainerViewModelFactory; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<SharedTagContentViewModel>(null, null, SharedTagContentViewModel::class).apply { definition = SharedTagContentViewModelFactory; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<TagContentViewModel>(null, null, TagContentViewModel::class).apply { definition = TagContentViewModelFactory; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        // From here many creation objects end in Definition rather than Factory. The suffix has no
        // effect; Kind.Factory on each line is what sets the lifetime.
        BeanDefinition<TagSearchFragmentViewModel>(null, null, TagSearchFragmentViewModel::class).apply { definition = TagSearchFragmentViewModelDefinition; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<TagsFragmentViewModel>(null, null, TagsFragmentViewModel::class).apply { definition = TagsFragmentViewModelDefinition; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<AlbumsViewModel>(null, null, AlbumsViewModel::class).apply { definition = AlbumsViewModelDefinition; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<AlbumSearchViewModel>(null, null, AlbumSearchViewModel::class).apply { definition = AlbumSearchViewModelDefinition; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<SharedItemsFragmentViewModel>(null, null, SharedItemsFragmentViewModel::class).apply { definition = SharedItemsFragmentViewModelDefinition; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        // SplashScreenViewModel is registered like every other screen ViewModel, with no qualifier
        // and a fresh instance per lookup through the container.
        BeanDefinition<SplashScreenViewModel>(null, null, SplashScreenViewModel::class).apply { definition = SplashScreenViewModelDefinition; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<RegisterViewModel>(null, null, RegisterViewModel::class).apply { definition = RegisterViewModelDefinition; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<LoginViewModel>(null, null, LoginViewModel::class).apply { definition = LoginViewModelDefinition; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<ForgotPasswordViewModel>(null, null, ForgotPasswordViewModel::class).apply { definition = ForgotPasswordViewModelDefinition; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<DeviceImageSelectionViewModel>(null, null, DeviceImageSelectionViewModel::class).apply { definition = DeviceImageSelectionViewModelDefinition; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        // DocumentPagesViewModel is unqualified, so only one definition of this type may exist in
        // the module.
        BeanDefinition<DocumentPagesViewModel>(null, null, DocumentPagesViewModel::class).apply { definition = DocumentPagesViewModelFactory; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<ChangeVideoPreviewViewModel>(null, null, ChangeVideoPreviewViewModel::class).apply { definition = ChangeVideoPreviewViewModelFactory; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<EditTagsViewModel>(null, null, EditTagsViewModel::class).apply { definition = EditTagsViewModelFactory; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        // SettingsViewModel and ISettingsRepository are separate keys. The ViewModel is rebuilt
        // per lookup, while the repository stays a shared singleton.
        BeanDefinition<SettingsViewModel>(null, null, SettingsViewModel::class).apply { definition = SettingsViewModelFactory; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<AlbumContentViewModel>(null, null, AlbumContentViewModel::class).apply { definition = AlbumContentViewModelFactory; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<ManageStorageViewModel>(null, null, ManageStorageViewModel::class).apply { definition = ManageStorageViewModelFactory; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        // FriendshipViewModel and FriendContentViewModel are distinct types, so both can be
        // registered unqualified without the override check rejecting either.
        BeanDefinition<FriendshipViewModel>(null, null, FriendshipViewModel::class).apply { definition = FriendshipViewModelFactory; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<UserSearchViewModel>(null, null, UserSearchViewModel::class).apply { definition = UserSearchViewModelFactory; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<FriendContentViewModel>(null, null, FriendContentViewModel::class).apply { definition = FriendContentViewModelFactory; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<OrderHistoryViewModel>(null, null, OrderHistoryViewModel::class).apply { definition = OrderHistoryViewModelFactory; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        // LightboxViewModel follows the same declare-then-flag order. Calling setIsViewModel on a
        // definition that was never passed to declareDefinition would leave it unregistered.
        BeanDefinition<LightboxViewModel>(null, null, LightboxViewModel::class).apply { definition = LightboxViewModelDefinition; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<AlbumSelectionViewModel>(null, null, AlbumSelectionViewModel::class).apply { definition = AlbumSelectionViewModelDefinition; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<FileSearchViewModel>(null, null, FileSearchViewModel::class).apply { definition = FileSearchViewModelDefinition; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        // TodayFragmentViewModel and TodayViewAllViewModel are separate keys. Each screen receives
        // its own class and never the other.
        BeanDefinition<TodayFragmentViewModel>(null, null, TodayFragmentViewModel::class).apply { definition = TodayFragmentViewModelDefinition; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<TodayViewAllViewModel>(null, null, TodayViewAllViewModel::class).apply { definition = TodayViewAllViewModelDefinition; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<UploadQueueViewModel>(null, null, UploadQueueViewModel::class).apply { definition = UploadQueueViewModelDefinition; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<MetaDataViewModel>(null, null, MetaDataViewModel::class).apply { definition = MetaDataViewModelDefinition; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        // A new screen ViewModel must repeat this full pattern under a type not yet declared
        // anywhere in this body. Otherwise the override check makes declareDefinition throw when
        // the module is built.
        BeanDefinition<CreateAlbumViewModel>(null, null, CreateAlbumViewModel::class).apply { definition = CreateAlbumViewModelDefinition; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
    }
}
