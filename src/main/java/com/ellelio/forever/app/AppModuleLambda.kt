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

import kotlin.jvm.internal.Reflection

import org.koin.androidx.viewmodel.dsl.setIsViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Koin module body. Invoking it with a Module registers every definition below on that module. No
 * instance is built here; each one is created only when first resolved. The order of these lines
 * therefore sets no construction order, because each provider resolves its own dependencies from
 * the Scope when it runs.
 */
internal object AppModuleLambda : Function1<Module, Unit> {
    // Registers the app's singletons and factories; ViewModel factories are additionally flagged via setIsViewModel.
    override fun invoke(module: Module) {
        // A definition is keyed by its primary type, qualifier and scope name. Here both qualifier
        // and scope name are null, so this is the default SharedPreferences for the root scope.
        // Callers must ask for exactly SharedPreferences to get it. Kind.Single means the instance
        // made on first lookup is returned to every later lookup in the same Koin container.
        val AppModuleLambda1: Function2<Scope, DefinitionParameters, SharedPreferences> = SharedPreferencesProvider
        // Options(false, false) turns off both created-at-start and override. Creation stays lazy,
        // and a second definition with the same type, qualifier and scope name throws instead of
        // replacing this one. Because of that, invoking this module body twice on one Module fails
        // at the first repeated key.
        module.declareDefinition(BeanDefinition<SharedPreferences>(null, null, Reflection.getOrCreateKotlinClass(SharedPreferences::class.java)).apply { definition = AppModuleLambda1; kind = Kind.Single }, Options(false, false))
        // IUsageMetrics is keyed by the interface, not an implementation class. A lookup by a
        // concrete class finds nothing, since Koin matches only on this primary type.
        val AppModuleLambda2: Function2<Scope, DefinitionParameters, IUsageMetrics> = UsageMetricsProvider
        module.declareDefinition(BeanDefinition<IUsageMetrics>(null, null, Reflection.getOrCreateKotlinClass(IUsageMetrics::class.java)).apply { definition = AppModuleLambda2; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda3: Function2<Scope, DefinitionParameters, ContentResolver> = ContentResolverProvider
        module.declareDefinition(BeanDefinition<ContentResolver>(null, null, Reflection.getOrCreateKotlinClass(ContentResolver::class.java)).apply { definition = AppModuleLambda3; kind = Kind.Single }, Options(false, false))
        // IAppThreads is a single, so every consumer that resolves it shares one instance.
        val AppModuleLambda4: Function2<Scope, DefinitionParameters, IAppThreads> = AppThreadsProvider
        module.declareDefinition(BeanDefinition<IAppThreads>(null, null, Reflection.getOrCreateKotlinClass(IAppThreads::class.java)).apply { definition = AppModuleLambda4; kind = Kind.Single }, Options(false, false))
        // MemoryDatabase and DiskDatabase are separate primary types. Each is its own single, and
        // a lookup for one can never return the other. Each is built the first time anything
        // resolves it, not when the module is loaded.
        val AppModuleLambda5: Function2<Scope, DefinitionParameters, MemoryDatabase> = MemoryDatabaseDefinition
        module.declareDefinition(BeanDefinition<MemoryDatabase>(null, null, Reflection.getOrCreateKotlinClass(MemoryDatabase::class.java)).apply { definition = AppModuleLambda5; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda6: Function2<Scope, DefinitionParameters, DiskDatabase> = DiskDatabaseDefinition
        module.declareDefinition(BeanDefinition<DiskDatabase>(null, null, Reflection.getOrCreateKotlinClass(DiskDatabase::class.java)).apply { definition = AppModuleLambda6; kind = Kind.Single }, Options(false, false))
        // The DAO definitions below are all singles except SharedItemsDao. Their providers receive
        // the resolving Scope, so they can pull whatever they need from it at creation time.
        val AppModuleLambda7: Function2<Scope, DefinitionParameters, TagsDao> = TagsDaoDefinition
        module.declareDefinition(BeanDefinition<TagsDao>(null, null, Reflection.getOrCreateKotlinClass(TagsDao::class.java)).apply { definition = AppModuleLambda7; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda8: Function2<Scope, DefinitionParameters, DeleteBinDao> = DeleteBinDaoDefinition
        module.declareDefinition(BeanDefinition<DeleteBinDao>(null, null, Reflection.getOrCreateKotlinClass(DeleteBinDao::class.java)).apply { definition = AppModuleLambda8; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda9: Function2<Scope, DefinitionParameters, LibraryFileDao> = LibraryFileDaoFactory
        module.declareDefinition(BeanDefinition<LibraryFileDao>(null, null, Reflection.getOrCreateKotlinClass(LibraryFileDao::class.java)).apply { definition = AppModuleLambda9; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda10: Function2<Scope, DefinitionParameters, ForeverSettingsDao> = ForeverSettingsDaoProvider
        module.declareDefinition(BeanDefinition<ForeverSettingsDao>(null, null, Reflection.getOrCreateKotlinClass(ForeverSettingsDao::class.java)).apply { definition = AppModuleLambda10; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda11: Function2<Scope, DefinitionParameters, NotificationsDao> = NotificationsDaoProvider
        module.declareDefinition(BeanDefinition<NotificationsDao>(null, null, Reflection.getOrCreateKotlinClass(NotificationsDao::class.java)).apply { definition = AppModuleLambda11; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda12: Function2<Scope, DefinitionParameters, TagFilesDao> = TagFilesDaoDefinition
        module.declareDefinition(BeanDefinition<TagFilesDao>(null, null, Reflection.getOrCreateKotlinClass(TagFilesDao::class.java)).apply { definition = AppModuleLambda12; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda13: Function2<Scope, DefinitionParameters, AlbumsDao> = AlbumsDaoDefinition
        module.declareDefinition(BeanDefinition<AlbumsDao>(null, null, Reflection.getOrCreateKotlinClass(AlbumsDao::class.java)).apply { definition = AppModuleLambda13; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda14: Function2<Scope, DefinitionParameters, UploadQueueDao> = UploadQueueDaoDefinition
        module.declareDefinition(BeanDefinition<UploadQueueDao>(null, null, Reflection.getOrCreateKotlinClass(UploadQueueDao::class.java)).apply { definition = AppModuleLambda14; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda15: Function2<Scope, DefinitionParameters, LocalUploadedDao> = LocalUploadedDaoDefinition
        module.declareDefinition(BeanDefinition<LocalUploadedDao>(null, null, Reflection.getOrCreateKotlinClass(LocalUploadedDao::class.java)).apply { definition = AppModuleLambda15; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda16: Function2<Scope, DefinitionParameters, AlbumFilesDao> = AlbumFilesDaoDefinition
        module.declareDefinition(BeanDefinition<AlbumFilesDao>(null, null, Reflection.getOrCreateKotlinClass(AlbumFilesDao::class.java)).apply { definition = AppModuleLambda16; kind = Kind.Single }, Options(false, false))
        // SharedItemsDao is the one DAO registered as Kind.Factory. Its provider runs again on
        // every lookup, so each consumer gets a separate object instead of a shared one. Changing
        // its kind changes whether consumers see the same instance.
        val AppModuleLambda17: Function2<Scope, DefinitionParameters, SharedItemsDao> = SharedItemsDaoProvider
        module.declareDefinition(BeanDefinition<SharedItemsDao>(null, null, Reflection.getOrCreateKotlinClass(SharedItemsDao::class.java)).apply { definition = AppModuleLambda17; kind = Kind.Factory }, Options(false, false))
        val AppModuleLambda18: Function2<Scope, DefinitionParameters, FriendshipDao> = FriendshipDaoProvider
        module.declareDefinition(BeanDefinition<FriendshipDao>(null, null, Reflection.getOrCreateKotlinClass(FriendshipDao::class.java)).apply { definition = AppModuleLambda18; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda19: Function2<Scope, DefinitionParameters, CursorsDao> = CursorsDaoProvider
        module.declareDefinition(BeanDefinition<CursorsDao>(null, null, Reflection.getOrCreateKotlinClass(CursorsDao::class.java)).apply { definition = AppModuleLambda19; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda20: Function2<Scope, DefinitionParameters, SharedContainerDao> = SharedContainerDaoProvider
        module.declareDefinition(BeanDefinition<SharedContainerDao>(null, null, Reflection.getOrCreateKotlinClass(SharedContainerDao::class.java)).apply { definition = AppModuleLambda20; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda21: Function2<Scope, DefinitionParameters, DocumentPagesDao> = DocumentPagesDaoProvider
        module.declareDefinition(BeanDefinition<DocumentPagesDao>(null, null, Reflection.getOrCreateKotlinClass(DocumentPagesDao::class.java)).apply { definition = AppModuleLambda21; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda22: Function2<Scope, DefinitionParameters, SharedTagFilesDao> = SharedTagFilesDaoProvider
        module.declareDefinition(BeanDefinition<SharedTagFilesDao>(null, null, Reflection.getOrCreateKotlinClass(SharedTagFilesDao::class.java)).apply { definition = AppModuleLambda22; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda23: Function2<Scope, DefinitionParameters, SharedFileDao> = SharedFileDaoProvider
        module.declareDefinition(BeanDefinition<SharedFileDao>(null, null, Reflection.getOrCreateKotlinClass(SharedFileDao::class.java)).apply { definition = AppModuleLambda23; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda24: Function2<Scope, DefinitionParameters, FavoriteDao> = FavoriteDaoProvider
        module.declareDefinition(BeanDefinition<FavoriteDao>(null, null, Reflection.getOrCreateKotlinClass(FavoriteDao::class.java)).apply { definition = AppModuleLambda24; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda25: Function2<Scope, DefinitionParameters, RecentUploadsDao> = RecentUploadsDaoProvider
        module.declareDefinition(BeanDefinition<RecentUploadsDao>(null, null, Reflection.getOrCreateKotlinClass(RecentUploadsDao::class.java)).apply { definition = AppModuleLambda25; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda26: Function2<Scope, DefinitionParameters, MemoriesDao> = MemoriesDaoProvider
        module.declareDefinition(BeanDefinition<MemoriesDao>(null, null, Reflection.getOrCreateKotlinClass(MemoriesDao::class.java)).apply { definition = AppModuleLambda26; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda27: Function2<Scope, DefinitionParameters, DeviceFilesDao> = DeviceFilesDaoProvider
        module.declareDefinition(BeanDefinition<DeviceFilesDao>(null, null, Reflection.getOrCreateKotlinClass(DeviceFilesDao::class.java)).apply { definition = AppModuleLambda27; kind = Kind.Single }, Options(false, false))
        // Three ForeverRetrofit definitions share one primary type and are told apart only by
        // qualifier. This unqualified one answers a lookup with no qualifier. The next two answer
        // only when named("Notification") or named("Uploader") is passed.
        val AppModuleLambda28: Function2<Scope, DefinitionParameters, ForeverRetrofit> = ForeverRetrofitProvider
        module.declareDefinition(BeanDefinition<ForeverRetrofit>(null, null, Reflection.getOrCreateKotlinClass(ForeverRetrofit::class.java)).apply { definition = AppModuleLambda28; kind = Kind.Single }, Options(false, false))
        // Consumers must pass a qualifier string that matches exactly. A mismatch finds no
        // definition, and because nothing is created eagerly, the failure shows up at first use,
        // not when the module loads. Dropping this qualifier would give it the same key as the
        // unqualified definition above, and with override off, registration would throw.
        val AppModuleLambda29: Function2<Scope, DefinitionParameters, ForeverRetrofit> = NotificationsRetrofitProvider
        module.declareDefinition(BeanDefinition<ForeverRetrofit>(named("Notification"), null, Reflection.getOrCreateKotlinClass(ForeverRetrofit::class.java)).apply { definition = AppModuleLambda29; kind = Kind.Single }, Options(false, false))
        // Same rule as "Notification": this instance is reachable only through named("Uploader"),
        // and the key must stay distinct from the other two ForeverRetrofit definitions.
        val AppModuleLambda30: Function2<Scope, DefinitionParameters, ForeverRetrofit> = ForeverRetrofitAltProvider
        module.declareDefinition(BeanDefinition<ForeverRetrofit>(named("Uploader"), null, Reflection.getOrCreateKotlinClass(ForeverRetrofit::class.java)).apply { definition = AppModuleLambda30; kind = Kind.Single }, Options(false, false))
        // The service definitions are unqualified singles. A consumer resolving any of these
        // service types always gets the one shared default instance of that type.
        val AppModuleLambda31: Function2<Scope, DefinitionParameters, UserService> = UserServiceProvider
        module.declareDefinition(BeanDefinition<UserService>(null, null, Reflection.getOrCreateKotlinClass(UserService::class.java)).apply { definition = AppModuleLambda31; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda32: Function2<Scope, DefinitionParameters, LibraryFileService> = LibraryFileServiceProvider
        module.declareDefinition(BeanDefinition<LibraryFileService>(null, null, Reflection.getOrCreateKotlinClass(LibraryFileService::class.java)).apply { definition = AppModuleLambda32; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda33: Function2<Scope, DefinitionParameters, DeleteBinService> = DeleteBinServiceProvider
        module.declareDefinition(BeanDefinition<DeleteBinService>(null, null, Reflection.getOrCreateKotlinClass(DeleteBinService::class.java)).apply { definition = AppModuleLambda33; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda34: Function2<Scope, DefinitionParameters, ImageService> = ImageServiceProvider
        module.declareDefinition(BeanDefinition<ImageService>(null, null, Reflection.getOrCreateKotlinClass(ImageService::class.java)).apply { definition = AppModuleLambda34; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda35: Function2<Scope, DefinitionParameters, NotificationsService> = NotificationsServiceProvider
        module.declareDefinition(BeanDefinition<NotificationsService>(null, null, Reflection.getOrCreateKotlinClass(NotificationsService::class.java)).apply { definition = AppModuleLambda35; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda36: Function2<Scope, DefinitionParameters, TagsService> = TagsServiceProvider
        module.declareDefinition(BeanDefinition<TagsService>(null, null, Reflection.getOrCreateKotlinClass(TagsService::class.java)).apply { definition = AppModuleLambda36; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda37: Function2<Scope, DefinitionParameters, SharedContainerService> = SharedContainerServiceProvider
        module.declareDefinition(BeanDefinition<SharedContainerService>(null, null, Reflection.getOrCreateKotlinClass(SharedContainerService::class.java)).apply { definition = AppModuleLambda37; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda38: Function2<Scope, DefinitionParameters, SharedItemService> = SharedItemServiceProvider
        module.declareDefinition(BeanDefinition<SharedItemService>(null, null, Reflection.getOrCreateKotlinClass(SharedItemService::class.java)).apply { definition = AppModuleLambda38; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda39: Function2<Scope, DefinitionParameters, AuthService> = AuthServiceProvider
        module.declareDefinition(BeanDefinition<AuthService>(null, null, Reflection.getOrCreateKotlinClass(AuthService::class.java)).apply { definition = AppModuleLambda39; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda40: Function2<Scope, DefinitionParameters, AlbumContentService> = AlbumContentServiceProvider
        module.declareDefinition(BeanDefinition<AlbumContentService>(null, null, Reflection.getOrCreateKotlinClass(AlbumContentService::class.java)).apply { definition = AppModuleLambda40; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda41: Function2<Scope, DefinitionParameters, AlbumService> = AlbumServiceProvider
        module.declareDefinition(BeanDefinition<AlbumService>(null, null, Reflection.getOrCreateKotlinClass(AlbumService::class.java)).apply { definition = AppModuleLambda41; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda42: Function2<Scope, DefinitionParameters, FileUploadService> = FileUploadServiceProvider
        module.declareDefinition(BeanDefinition<FileUploadService>(null, null, Reflection.getOrCreateKotlinClass(FileUploadService::class.java)).apply { definition = AppModuleLambda42; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda43: Function2<Scope, DefinitionParameters, ProductService> = ProductServiceProvider
        module.declareDefinition(BeanDefinition<ProductService>(null, null, Reflection.getOrCreateKotlinClass(ProductService::class.java)).apply { definition = AppModuleLambda43; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda44: Function2<Scope, DefinitionParameters, FriendshipService> = FriendshipServiceProvider
        module.declareDefinition(BeanDefinition<FriendshipService>(null, null, Reflection.getOrCreateKotlinClass(FriendshipService::class.java)).apply { definition = AppModuleLambda44; kind = Kind.Single }, Options(false, false))
        // ZenDeskManager, ForeverDownloadManager and DeepLinkingManager are keyed by their
        // concrete classes, while ISharingManager is keyed by its interface. Lookups must use
        // these exact types to find them.
        val AppModuleLambda45: Function2<Scope, DefinitionParameters, ZenDeskManager> = ZenDeskManagerDefinition
        module.declareDefinition(BeanDefinition<ZenDeskManager>(null, null, Reflection.getOrCreateKotlinClass(ZenDeskManager::class.java)).apply { definition = AppModuleLambda45; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda46: Function2<Scope, DefinitionParameters, ISharingManager> = SharingManagerDefinition
        module.declareDefinition(BeanDefinition<ISharingManager>(null, null, Reflection.getOrCreateKotlinClass(ISharingManager::class.java)).apply { definition = AppModuleLambda46; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda47: Function2<Scope, DefinitionParameters, ForeverDownloadManager> = ForeverDownloadManagerDefinition
        module.declareDefinition(BeanDefinition<ForeverDownloadManager>(null, null, Reflection.getOrCreateKotlinClass(ForeverDownloadManager::class.java)).apply { definition = AppModuleLambda47; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda48: Function2<Scope, DefinitionParameters, DeepLinkingManager> = DeepLinkingManagerDefinition
        module.declareDefinition(BeanDefinition<DeepLinkingManager>(null, null, Reflection.getOrCreateKotlinClass(DeepLinkingManager::class.java)).apply { definition = AppModuleLambda48; kind = Kind.Single }, Options(false, false))
        // Repository singles: one instance per container, shared by everything that resolves it,
        // so any state held inside is visible to every consumer. DefinitionParameters passed at
        // lookup reach the provider only on the first resolution. Later lookups get the cached
        // instance, and their parameters are ignored.
        val AppModuleLambda49: Function2<Scope, DefinitionParameters, ISettingsRepository> = SettingsRepositoryDefinition
        module.declareDefinition(BeanDefinition<ISettingsRepository>(null, null, Reflection.getOrCreateKotlinClass(ISettingsRepository::class.java)).apply { definition = AppModuleLambda49; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda50: Function2<Scope, DefinitionParameters, ISyncStatusRepository> = SyncStatusRepositoryDefinition
        module.declareDefinition(BeanDefinition<ISyncStatusRepository>(null, null, Reflection.getOrCreateKotlinClass(ISyncStatusRepository::class.java)).apply { definition = AppModuleLambda50; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda51: Function2<Scope, DefinitionParameters, IForeverAccountRepository> = ForeverAccountRepositoryDefinition
        module.declareDefinition(BeanDefinition<IForeverAccountRepository>(null, null, Reflection.getOrCreateKotlinClass(IForeverAccountRepository::class.java)).apply { definition = AppModuleLambda51; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda52: Function2<Scope, DefinitionParameters, IDeleteBinRepository> = DeleteBinRepositoryDefinition
        module.declareDefinition(BeanDefinition<IDeleteBinRepository>(null, null, Reflection.getOrCreateKotlinClass(IDeleteBinRepository::class.java)).apply { definition = AppModuleLambda52; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda53: Function2<Scope, DefinitionParameters, ILibraryFileRepository> = LibraryFileRepositoryDefinition
        module.declareDefinition(BeanDefinition<ILibraryFileRepository>(null, null, Reflection.getOrCreateKotlinClass(ILibraryFileRepository::class.java)).apply { definition = AppModuleLambda53; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda54: Function2<Scope, DefinitionParameters, IImageRepository> = ImageRepositoryDefinition
        module.declareDefinition(BeanDefinition<IImageRepository>(null, null, Reflection.getOrCreateKotlinClass(IImageRepository::class.java)).apply { definition = AppModuleLambda54; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda55: Function2<Scope, DefinitionParameters, INotificationsRepository> = NotificationsRepositoryDefinition
        module.declareDefinition(BeanDefinition<INotificationsRepository>(null, null, Reflection.getOrCreateKotlinClass(INotificationsRepository::class.java)).apply { definition = AppModuleLambda55; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda56: Function2<Scope, DefinitionParameters, ITagsRepository> = TagsRepositoryDefinition
        module.declareDefinition(BeanDefinition<ITagsRepository>(null, null, Reflection.getOrCreateKotlinClass(ITagsRepository::class.java)).apply { definition = AppModuleLambda56; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda57: Function2<Scope, DefinitionParameters, IAlbumsSearchRepository> = AlbumsSearchRepositoryDefinition
        module.declareDefinition(BeanDefinition<IAlbumsSearchRepository>(null, null, Reflection.getOrCreateKotlinClass(IAlbumsSearchRepository::class.java)).apply { definition = AppModuleLambda57; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda58: Function2<Scope, DefinitionParameters, ITagSearchRepository> = TagSearchRepositoryDefinition
        module.declareDefinition(BeanDefinition<ITagSearchRepository>(null, null, Reflection.getOrCreateKotlinClass(ITagSearchRepository::class.java)).apply { definition = AppModuleLambda58; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda59: Function2<Scope, DefinitionParameters, IUserSearchRepository> = UserSearchRepositoryDefinition
        module.declareDefinition(BeanDefinition<IUserSearchRepository>(null, null, Reflection.getOrCreateKotlinClass(IUserSearchRepository::class.java)).apply { definition = AppModuleLambda59; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda60: Function2<Scope, DefinitionParameters, IFileSearchRepository> = FileSearchRepositoryDefinition
        module.declareDefinition(BeanDefinition<IFileSearchRepository>(null, null, Reflection.getOrCreateKotlinClass(IFileSearchRepository::class.java)).apply { definition = AppModuleLambda60; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda61: Function2<Scope, DefinitionParameters, ISharedPreferencesRepository> = SharedPreferencesRepositoryDefinition
        module.declareDefinition(BeanDefinition<ISharedPreferencesRepository>(null, null, Reflection.getOrCreateKotlinClass(ISharedPreferencesRepository::class.java)).apply { definition = AppModuleLambda61; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda62: Function2<Scope, DefinitionParameters, IUploadQueueRepository> = UploadQueueRepositoryDefinition
        module.declareDefinition(BeanDefinition<IUploadQueueRepository>(null, null, Reflection.getOrCreateKotlinClass(IUploadQueueRepository::class.java)).apply { definition = AppModuleLambda62; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda63: Function2<Scope, DefinitionParameters, ILocalUploadedRepository> = LocalUploadedRepositoryDefinition
        module.declareDefinition(BeanDefinition<ILocalUploadedRepository>(null, null, Reflection.getOrCreateKotlinClass(ILocalUploadedRepository::class.java)).apply { definition = AppModuleLambda63; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda64: Function2<Scope, DefinitionParameters, IMediaStoreRepository> = MediaStoreRepositoryDefinition
        module.declareDefinition(BeanDefinition<IMediaStoreRepository>(null, null, Reflection.getOrCreateKotlinClass(IMediaStoreRepository::class.java)).apply { definition = AppModuleLambda64; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda65: Function2<Scope, DefinitionParameters, IFileUploadRepository> = FileUploadRepositoryDefinition
        module.declareDefinition(BeanDefinition<IFileUploadRepository>(null, null, Reflection.getOrCreateKotlinClass(IFileUploadRepository::class.java)).apply { definition = AppModuleLambda65; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda66: Function2<Scope, DefinitionParameters, IProductRepository> = ProductRepositoryDefinition
        module.declareDefinition(BeanDefinition<IProductRepository>(null, null, Reflection.getOrCreateKotlinClass(IProductRepository::class.java)).apply { definition = AppModuleLambda66; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda67: Function2<Scope, DefinitionParameters, IBillingRepository> = BillingRepositoryDefinition
        module.declareDefinition(BeanDefinition<IBillingRepository>(null, null, Reflection.getOrCreateKotlinClass(IBillingRepository::class.java)).apply { definition = AppModuleLambda67; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda68: Function2<Scope, DefinitionParameters, IOrderHistoryRepository> = OrderHistoryRepositoryDefinition
        module.declareDefinition(BeanDefinition<IOrderHistoryRepository>(null, null, Reflection.getOrCreateKotlinClass(IOrderHistoryRepository::class.java)).apply { definition = AppModuleLambda68; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda69: Function2<Scope, DefinitionParameters, ISharedItemRepository> = SharedItemRepositoryDefinition
        module.declareDefinition(BeanDefinition<ISharedItemRepository>(null, null, Reflection.getOrCreateKotlinClass(ISharedItemRepository::class.java)).apply { definition = AppModuleLambda69; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda70: Function2<Scope, DefinitionParameters, ISharedTagContentRepository> = SharedTagContentRepositoryDefinition
        module.declareDefinition(BeanDefinition<ISharedTagContentRepository>(null, null, Reflection.getOrCreateKotlinClass(ISharedTagContentRepository::class.java)).apply { definition = AppModuleLambda70; kind = Kind.Single }, Options(false, false))
        // This repository and the five after it, plus IFilteredLibraryRepository, are
        // Kind.Factory. Every lookup calls the provider again, so each consumer owns a fresh
        // instance and the provider sees that lookup's DefinitionParameters. Turning one into a
        // single would make consumers share one instance and ignore parameters after the first
        // lookup.
        val AppModuleLambda71: Function2<Scope, DefinitionParameters, IAlbumsRepository> = AlbumsRepositoryDefinition
        module.declareDefinition(BeanDefinition<IAlbumsRepository>(null, null, Reflection.getOrCreateKotlinClass(IAlbumsRepository::class.java)).apply { definition = AppModuleLambda71; kind = Kind.Factory }, Options(false, false))
        val AppModuleLambda72: Function2<Scope, DefinitionParameters, ITagContentRepository> = TagContentRepositoryDefinition
        module.declareDefinition(BeanDefinition<ITagContentRepository>(null, null, Reflection.getOrCreateKotlinClass(ITagContentRepository::class.java)).apply { definition = AppModuleLambda72; kind = Kind.Factory }, Options(false, false))
        val AppModuleLambda73: Function2<Scope, DefinitionParameters, ISharedContainerRepository> = SharedContainerRepositoryDefinition
        module.declareDefinition(BeanDefinition<ISharedContainerRepository>(null, null, Reflection.getOrCreateKotlinClass(ISharedContainerRepository::class.java)).apply { definition = AppModuleLambda73; kind = Kind.Factory }, Options(false, false))
        val AppModuleLambda74: Function2<Scope, DefinitionParameters, IAlbumFilesRepository> = AlbumFilesRepositoryDefinition
        module.declareDefinition(BeanDefinition<IAlbumFilesRepository>(null, null, Reflection.getOrCreateKotlinClass(IAlbumFilesRepository::class.java)).apply { definition = AppModuleLambda74; kind = Kind.Factory }, Options(false, false))
        val AppModuleLambda75: Function2<Scope, DefinitionParameters, IFriendshipRepository> = FriendshipRepositoryDefinition
        module.declareDefinition(BeanDefinition<IFriendshipRepository>(null, null, Reflection.getOrCreateKotlinClass(IFriendshipRepository::class.java)).apply { definition = AppModuleLambda75; kind = Kind.Factory }, Options(false, false))
        // IDocumentPagesRepository is the last factory in this run; the next three repositories go
        // back to Kind.Single.
        val AppModuleLambda76: Function2<Scope, DefinitionParameters, IDocumentPagesRepository> = DocumentPagesRepositoryDefinition
        module.declareDefinition(BeanDefinition<IDocumentPagesRepository>(null, null, Reflection.getOrCreateKotlinClass(IDocumentPagesRepository::class.java)).apply { definition = AppModuleLambda76; kind = Kind.Factory }, Options(false, false))
        // ISharedFileRepository is a single even though it sits among the factory repositories.
        // One instance is shared by all consumers.
        val AppModuleLambda77: Function2<Scope, DefinitionParameters, ISharedFileRepository> = SharedFileRepositoryDefinition
        module.declareDefinition(BeanDefinition<ISharedFileRepository>(null, null, Reflection.getOrCreateKotlinClass(ISharedFileRepository::class.java)).apply { definition = AppModuleLambda77; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda78: Function2<Scope, DefinitionParameters, IFavoritesRepository> = FavoritesRepositoryDefinition
        module.declareDefinition(BeanDefinition<IFavoritesRepository>(null, null, Reflection.getOrCreateKotlinClass(IFavoritesRepository::class.java)).apply { definition = AppModuleLambda78; kind = Kind.Single }, Options(false, false))
        val AppModuleLambda79: Function2<Scope, DefinitionParameters, IRecentUploadsRepository> = RecentUploadsRepositoryDefinition
        module.declareDefinition(BeanDefinition<IRecentUploadsRepository>(null, null, Reflection.getOrCreateKotlinClass(IRecentUploadsRepository::class.java)).apply { definition = AppModuleLambda79; kind = Kind.Single }, Options(false, false))
        // IFilteredLibraryRepository is a factory like the group above. Each consumer gets its own
        // instance built with its own parameters.
        val AppModuleLambda80: Function2<Scope, DefinitionParameters, IFilteredLibraryRepository> = LibraryFilteredRepositoryFactory
        module.declareDefinition(BeanDefinition<IFilteredLibraryRepository>(null, null, Reflection.getOrCreateKotlinClass(IFilteredLibraryRepository::class.java)).apply { definition = AppModuleLambda80; kind = Kind.Factory }, Options(false, false))
        // ViewModel definitions are factories marked with setIsViewModel. The also block returns
        // the same BeanDefinition it declared, so the flag is set on the object that was just
        // registered, even though it comes after declareDefinition. Koin builds a new instance on
        // each resolution. How long a view model lives is decided by the Android ViewModelStore
        // that holds it, not by Koin.
        BeanDefinition<AllPhotosViewModel>(null, null, Reflection.getOrCreateKotlinClass(AllPhotosViewModel::class.java)).apply { definition = AllPhotosViewModelFactory; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<DeleteBinViewModel>(null, null, Reflection.getOrCreateKotlinClass(DeleteBinViewModel::class.java)).apply { definition = DeleteBinViewModelFactory; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<EditProfileViewModel>(null, null, Reflection.getOrCreateKotlinClass(EditProfileViewModel::class.java)).apply { definition = EditProfileViewModelFactory; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        // LibraryBaseViewModel and LibraryContentViewModel are separate keys. Resolving one never
        // runs the other's provider, even if the classes are related.
        BeanDefinition<LibraryBaseViewModel>(null, null, Reflection.getOrCreateKotlinClass(LibraryBaseViewModel::class.java)).apply { definition = LibraryBaseViewModelFactory; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<LibraryContentViewModel>(null, null, Reflection.getOrCreateKotlinClass(LibraryContentViewModel::class.java)).apply { definition = LibraryContentViewModelFactory; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<NotificationsFragmentViewModel>(null, null, Reflection.getOrCreateKotlinClass(NotificationsFragmentViewModel::class.java)).apply { definition = NotificationsFragmentViewModelFactory; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<SharedContainerViewModel>(null, null, Reflection.getOrCreateKotlinClass(SharedContainerViewModel::class.java)).apply { definition = SharedContainerViewModelFactory; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<SharedTagContentViewModel>(null, null, Reflection.getOrCreateKotlinClass(SharedTagContentViewModel::class.java)).apply { definition = SharedTagContentViewModelFactory; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<TagContentViewModel>(null, null, Reflection.getOrCreateKotlinClass(TagContentViewModel::class.java)).apply { definition = TagContentViewModelFactory; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<TagSearchFragmentViewModel>(null, null, Reflection.getOrCreateKotlinClass(TagSearchFragmentViewModel::class.java)).apply { definition = TagSearchFragmentViewModelDefinition; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<TagsFragmentViewModel>(null, null, Reflection.getOrCreateKotlinClass(TagsFragmentViewModel::class.java)).apply { definition = TagsFragmentViewModelDefinition; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        // Like every view model here, AlbumsViewModel has no qualifier. Only one definition per
        // view model type can exist in this module, and a second one would throw on registration.
        BeanDefinition<AlbumsViewModel>(null, null, Reflection.getOrCreateKotlinClass(AlbumsViewModel::class.java)).apply { definition = AlbumsViewModelDefinition; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<AlbumSearchViewModel>(null, null, Reflection.getOrCreateKotlinClass(AlbumSearchViewModel::class.java)).apply { definition = AlbumSearchViewModelDefinition; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<SharedItemsFragmentViewModel>(null, null, Reflection.getOrCreateKotlinClass(SharedItemsFragmentViewModel::class.java)).apply { definition = SharedItemsFragmentViewModelDefinition; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        // SplashScreenViewModel is a factory like the rest. Creating it here has no startup
        // effect, since no definition in this module is created at start.
        BeanDefinition<SplashScreenViewModel>(null, null, Reflection.getOrCreateKotlinClass(SplashScreenViewModel::class.java)).apply { definition = SplashScreenViewModelDefinition; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<RegisterViewModel>(null, null, Reflection.getOrCreateKotlinClass(RegisterViewModel::class.java)).apply { definition = RegisterViewModelDefinition; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<LoginViewModel>(null, null, Reflection.getOrCreateKotlinClass(LoginViewModel::class.java)).apply { definition = LoginViewModelDefinition; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<ForgotPasswordViewModel>(null, null, Reflection.getOrCreateKotlinClass(ForgotPasswordViewModel::class.java)).apply { definition = ForgotPasswordViewModelDefinition; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<DeviceImageSelectionViewModel>(null, null, Reflection.getOrCreateKotlinClass(DeviceImageSelectionViewModel::class.java)).apply { definition = DeviceImageSelectionViewModelDefinition; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<DocumentPagesViewModel>(null, null, Reflection.getOrCreateKotlinClass(DocumentPagesViewModel::class.java)).apply { definition = DocumentPagesViewModelFactory; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<ChangeVideoPreviewViewModel>(null, null, Reflection.getOrCreateKotlinClass(ChangeVideoPreviewViewModel::class.java)).apply { definition = ChangeVideoPreviewViewModelFactory; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<EditTagsViewModel>(null, null, Reflection.getOrCreateKotlinClass(EditTagsViewModel::class.java)).apply { definition = EditTagsViewModelFactory; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<SettingsViewModel>(null, null, Reflection.getOrCreateKotlinClass(SettingsViewModel::class.java)).apply { definition = SettingsViewModelFactory; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        // AlbumContentViewModel is resolved by its own type only. The album repositories it may
        // depend on are factories, so each new instance can receive repositories of its own.
        BeanDefinition<AlbumContentViewModel>(null, null, Reflection.getOrCreateKotlinClass(AlbumContentViewModel::class.java)).apply { definition = AlbumContentViewModelFactory; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<ManageStorageViewModel>(null, null, Reflection.getOrCreateKotlinClass(ManageStorageViewModel::class.java)).apply { definition = ManageStorageViewModelFactory; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<FriendshipViewModel>(null, null, Reflection.getOrCreateKotlinClass(FriendshipViewModel::class.java)).apply { definition = FriendshipViewModelFactory; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<UserSearchViewModel>(null, null, Reflection.getOrCreateKotlinClass(UserSearchViewModel::class.java)).apply { definition = UserSearchViewModelFactory; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<FriendContentViewModel>(null, null, Reflection.getOrCreateKotlinClass(FriendContentViewModel::class.java)).apply { definition = FriendContentViewModelFactory; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<OrderHistoryViewModel>(null, null, Reflection.getOrCreateKotlinClass(OrderHistoryViewModel::class.java)).apply { definition = OrderHistoryViewModelFactory; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<LightboxViewModel>(null, null, Reflection.getOrCreateKotlinClass(LightboxViewModel::class.java)).apply { definition = LightboxViewModelDefinition; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<AlbumSelectionViewModel>(null, null, Reflection.getOrCreateKotlinClass(AlbumSelectionViewModel::class.java)).apply { definition = AlbumSelectionViewModelDefinition; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<FileSearchViewModel>(null, null, Reflection.getOrCreateKotlinClass(FileSearchViewModel::class.java)).apply { definition = FileSearchViewModelDefinition; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<TodayFragmentViewModel>(null, null, Reflection.getOrCreateKotlinClass(TodayFragmentViewModel::class.java)).apply { definition = TodayFragmentViewModelDefinition; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<TodayViewAllViewModel>(null, null, Reflection.getOrCreateKotlinClass(TodayViewAllViewModel::class.java)).apply { definition = TodayViewAllViewModelDefinition; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<UploadQueueViewModel>(null, null, Reflection.getOrCreateKotlinClass(UploadQueueViewModel::class.java)).apply { definition = UploadQueueViewModelDefinition; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        BeanDefinition<MetaDataViewModel>(null, null, Reflection.getOrCreateKotlinClass(MetaDataViewModel::class.java)).apply { definition = MetaDataViewModelDefinition; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
        // A new view model registered here needs both Kind.Factory and the setIsViewModel call,
        // like every other line in this block. A plain declareDefinition without the flag
        // registers an ordinary factory.
        BeanDefinition<CreateAlbumViewModel>(null, null, Reflection.getOrCreateKotlinClass(CreateAlbumViewModel::class.java)).apply { definition = CreateAlbumViewModelDefinition; kind = Kind.Factory }.also { module.declareDefinition(it, Options(false, false)) }.setIsViewModel()
    }
}
