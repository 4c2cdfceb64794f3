/*
 * Builds the Today screen as one ordered list of adapter sections and exposes one-off UI events.
 * Each section is a repository stream mapped to a nullable item, and every such stream is a source
 * of a single MediatorLiveData that rebuilds the whole list on any emission. While the initial
 * load runs, `_swipeRefreshing` stays true and blocks rebuilding. Afterwards `_bindUI` fires once
 * to force one full rebuild. The product catalog fetched at start is kept in `foreverProducts` and
 * read later, when billing products arrive, to decide the storage upsell section. User actions
 * call repositories and report back through LiveData.
 */
package com.ellelio.forever.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.ProductDetails
import com.ellelio.base.models.files.ForeverFile
import com.ellelio.base.models.purchases.ProductItem
import com.ellelio.base.models.shareditem.SharedItem
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.favorites.IFavoritesRepository
import com.ellelio.base.repositories.libraryfile.ILibraryFileRepository
import com.ellelio.base.repositories.memories.IFilteredLibraryRepository
import com.ellelio.base.utils.IAppThreads
import com.ellelio.base.utils.SingleLiveEvent
import com.ellelio.forever.repositories.billing.IBillingRepository
import com.ellelio.forever.repositories.notifications.INotificationsRepository
import com.ellelio.forever.repositories.purchases.IProductRepository
import com.ellelio.forever.repositories.recentuploads.IRecentUploadsRepository
import com.ellelio.forever.repositories.shareditem.ISharedItemRepository
import com.ellelio.forever.repositories.syncstatus.ISyncStatusRepository
import com.ellelio.forever.ui.adapters.delegate.BaseAdapterItem
import com.ellelio.forever.ui.adapters.today.EmptyCoachmarkItem
import com.ellelio.forever.ui.adapters.today.FavoriteFilesItem
import com.ellelio.forever.ui.adapters.today.FilteredLibraryItem
import com.ellelio.forever.ui.adapters.today.GetOrganizedGroupAdapterItem
import com.ellelio.forever.ui.adapters.today.MemoryGroupAdapterItem
import com.ellelio.forever.ui.adapters.today.RecentFilesItem
import com.ellelio.forever.ui.adapters.today.SharedItemsAdapterItem
import com.ellelio.forever.ui.adapters.today.StorageProductsItem
import com.ellelio.forever.ui.adapters.today.SyncStatusItem
import com.ellelio.forever.ui.adapters.today.UserProfileItem
import kotlinx.coroutines.launch
import org.koin.core.KoinComponent
import org.koin.core.inject
import org.koin.core.parameter.parametersOf

/**
 * Repositories arrive through the constructor, while the filtered library repositories are
 * injected through KoinComponent because they share one interface and differ only by parameters.
 */
class TodayFragmentViewModel(
    private val appThreads: IAppThreads,
    private val syncStatusRepository: ISyncStatusRepository,
    private val favoritesRepository: IFavoritesRepository,
    private val productRepository: IProductRepository,
    private val billingRepository: IBillingRepository,
    private val libraryRepository: ILibraryFileRepository,
    private val recentUploadsRepository: IRecentUploadsRepository,
    private val notificationsRepository: INotificationsRepository,
    private val sharedItemsRepository: ISharedItemRepository,
    private val accountRepository: IForeverAccountRepository
) : ViewModel(), KoinComponent {

    /**
     * Posted to `showDialog` by `onResendVerificationEmail` to say which result dialog to show.
     */
    enum class DialogType {
        RESEND_SUCCESS,
        RESEND_FAILURE
    }

    /**
     * Each of these is resolved lazily by Koin on first use, and the filter type parameter selects
     * which filtered repository is returned.
     */
    private val memoriesRepositoryOneYear: IFilteredLibraryRepository by inject { MemoriesOneYearParameters() }
    private val memoriesRepositoryTwoYear: IFilteredLibraryRepository by inject { MemoriesTwoYearParameters() }
    private val memoriesRepositoryThreeYear: IFilteredLibraryRepository by inject { MemoriesThreeYearParameters() }
    private val memoriesRepositoryFiveYear: IFilteredLibraryRepository by inject { MemoriesFiveYearParameters() }
    private val noTagRepository: IFilteredLibraryRepository by inject { NoTagParameters() }
    private val noAlbumRepository: IFilteredLibraryRepository by inject { NoAlbumParameters() }
    private val videosRepository: IFilteredLibraryRepository by inject { VideosParameters() }
    private val audioRepository: IFilteredLibraryRepository by inject { AudioRepositoryParameters() }
    private val documentsRepository: IFilteredLibraryRepository by inject { DocumentsParameters() }
    private val projectsRepository: IFilteredLibraryRepository by inject { ProjectsParameters() }

    /**
     * Also acts as a gate: `combineAdapterItems` does nothing while this is true, so the list is
     * not rebuilt during a load or delete.
     */
    private val _swipeRefreshing = MutableLiveData<Boolean>()
    val swipeRefreshing: LiveData<Boolean> = _swipeRefreshing

    /**
     * Filled by `onGetProducts` and read by the upsell mapping; until products load successfully
     * it is empty, so every billing product is filtered out and no upsell appears.
     */
    private var foreverProducts: List<ProductItem> = emptyList()
    /**
     * Emits nothing useful; it exists as a mediator source so that calling it after a load forces
     * a rebuild of the list.
     */
    private val _bindUI = SingleLiveEvent<Unit>()

    /**
     * Must stay below `_swipeRefreshing`, `_bindUI` and `foreverProducts`, because the builder
     * runs during construction and registers `_bindUI` as a source; moved higher, that field would
     * still be null.
     */
    val adapterItems = buildAdapterItemTransform()

    private val _showOverCapacityDialog = SingleLiveEvent<Boolean>()
    val showOverCapacityDialog: LiveData<Boolean> = _showOverCapacityDialog

    private val _startDeviceUploadActivity = SingleLiveEvent<Unit>()
    val startDeviceUploadActivity: LiveData<Unit> = _startDeviceUploadActivity

    private val _showSelectDialog = MutableLiveData<SharedItem>()
    val showSelectDialog: LiveData<SharedItem> = _showSelectDialog

    private val _showSnack = SingleLiveEvent<String>()
    val showSnack: LiveData<String> = _showSnack

    /**
     * The map runs only while something observes this LiveData, and each emission from the sync
     * repository reloads recent uploads before passing the value through unchanged.
     */
    val backgroundUploadComplete: LiveData<Boolean> =
        syncStatusRepository.backgroundUploadComplete.map {
            onRefreshRecentUploads()
            it
        }

    private val _showDialog = MutableLiveData<DialogType>()
    val showDialog: LiveData<DialogType> = _showDialog

    /**
     * Loading starts as soon as the view model is created, so the first observer of `adapterItems`
     * may see nothing until `_bindUI` fires.
     */
    init {
        onGetInitialFiles()
        onGetProducts()
    }

    fun getUserId(): String {
        return accountRepository.getUserId()
    }

    fun onGetInitialFiles() {
        viewModelScope.launch {
            // Set before any load so that rebuilds triggered by each repository's first emission
            // are skipped.
            _swipeRefreshing.value = true

            // The user is reloaded first, then each repository loads in turn within this one
            // coroutine, so the spinner covers all of them.
            accountRepository.reloadCurrentUser()

            favoritesRepository.loadFirst()
            recentUploadsRepository.loadFirst()
            notificationsRepository.loadFirst()
            sharedItemsRepository.loadFirst()
            memoriesRepositoryOneYear.loadFirst()
            memoriesRepositoryTwoYear.loadFirst()
            memoriesRepositoryThreeYear.loadFirst()
            memoriesRepositoryFiveYear.loadFirst()
            noTagRepository.loadFirst()
            noAlbumRepository.loadFirst()
            videosRepository.loadFirst()
            audioRepository.loadFirst()
            documentsRepository.loadFirst()
            projectsRepository.loadFirst()

            // The flag must be cleared before `_bindUI` fires; in the other order the forced
            // rebuild would hit the early return and be lost.
            _swipeRefreshing.value = false
            _bindUI.call()
        }
    }

    fun onGetProducts() {
        viewModelScope.launch {
            val result = productRepository.getProducts()

            when (result.status) {
                Resource.Status.SUCCESS -> {
                    // Stored before the billing query so that the catalog is in place when billing
                    // later emits products.
                    foreverProducts = result.data?.products ?: emptyList()

                    // When the SKU list is null, billing is not queried and the upsell source
                    // never emits.
                    result.data?.enabledAndOriginalProductSkus?.let {
                        billingRepository.queryProducts(it)
                    }
                }
                else -> {
                }
            }
        }
    }

    fun onRefreshRecentUploads() {
        viewModelScope.launch {
            recentUploadsRepository.loadFirst()
        }
    }

    fun onFavoriteClicked(file: ForeverFile) {
        viewModelScope.launch {
            // remember, isFavorite is the current state, but we want to update to the new state
            libraryRepository.updateIsFavorite(accountRepository.getUserId(), file.id, !file.isFavorite)
        }
    }

    /**
     * Passing null clears the value; `_showDialog` is a MutableLiveData, so without that a new
     * observer would receive the last dialog again.
     */
    fun onShowDialog(type: DialogType?) {
        _showDialog.value = type
    }

    fun onShowSharedAlbumSelectDialog(sharedItem: SharedItem?) {
        _showSelectDialog.value = sharedItem
    }

    fun onResendVerificationEmail() {
        viewModelScope.launch {
            val result = accountRepository.resendConfirmation()

            when (result.status) {
                Resource.Status.SUCCESS -> _showDialog.value = DialogType.RESEND_SUCCESS
                // Any status other than success or error, such as an in-progress one, leaves the
                // dialog unchanged.
                Resource.Status.ERROR -> _showDialog.value = DialogType.RESEND_FAILURE
                else -> {
                    // do nothing
                }
            }
        }
    }

    fun onUploadClicked() {
        // Over capacity shows the dialog and never opens the upload screen; otherwise the upload
        // activity is started.
        if (accountRepository.isOverCapacity()) {
            _showOverCapacityDialog.value = true
        } else {
            _startDeviceUploadActivity.call()
        }
    }

    fun doDeleteSelectedItems(sharedItem: SharedItem) {
        // Set before launching, so rebuilds during the delete are skipped until `_bindUI` fires at
        // the end.
        _swipeRefreshing.value = true
        viewModelScope.launch {
            val response = sharedItemsRepository.deleteSharedItems(accountRepository.getUserId(), listOf(sharedItem))

            when (response.status) {
                Resource.Status.SUCCESS -> {
                    // The count falls back to 1 when the response has no data; for a one-item list
                    // and an album named Trip, the snack reads "1 Trip successfully removed."
                    _showSnack.value = "${response.data?.size ?: 1} ${sharedItem.album?.name} successfully removed."
                }
                Resource.Status.ERROR -> {
                    _showSnack.value = "An error occurred removing your shared albums."
                }
                else -> { }
            }
            // Same order as the initial load: clear the flag first, then force the rebuild.
            _swipeRefreshing.value = false
            _bindUI.call()
        }
    }

    private fun buildAdapterItemTransform(): LiveData<List<BaseAdapterItem>> {
        val result = MediatorLiveData<List<BaseAdapterItem>>()

        // Each repository stream is mapped to its own adapter item, or to null when that section
        // has nothing to show; the combine step drops nulls.
        val syncStatusLiveData = syncStatusRepository.getSyncServiceStatusObservable(accountRepository.getUserId()).map(SyncStatusItemTransform)
        val favoritesLiveData = favoritesRepository.getAsFavoriteFiles().map(FavoritesItemTransform)
        val recentUploadsLiveData = recentUploadsRepository.get().map(RecentUploadsItemTransform)
        val userProfileItemLiveData = accountRepository.getCurrentUser().map(UserProfileItemTransform)
        val oneYearAgoLiveData = memoriesRepositoryOneYear.get().map(OneYearAgoItemTransform)
        val twoYearAgoLiveData = memoriesRepositoryTwoYear.get().map(TwoYearsAgoItemTransform)
        val threeYearAgoLiveData = memoriesRepositoryThreeYear.get().map(ThreeYearsAgoItemTransform)
        val fiveYearAgoLiveData = memoriesRepositoryFiveYear.get().map(FiveYearsAgoItemTransform)
        val noTagLiveData = noTagRepository.get().map(NoTagItemTransform)
        val noAlbumLiveData = noAlbumRepository.get().map(NoAlbumItemTransform)
        val videosLiveData = videosRepository.get().map(VideosFilteredItemTransform)
        val audioLiveData = audioRepository.get().map(AudioItemTransform)
        val documentsLiveData = documentsRepository.get().map(DocumentsItemTransform)
        val projectsLiveData = projectsRepository.get().map(ProjectsItemTransform)
        val emptyCoachmarkLiveData = libraryRepository.get().map(EmptyCoachmarkItemTransform)

        // storage upsell is only offered when the user can buy storage and has used more than 80% of it
        val upsellProductsLiveData = billingRepository.getProductsForSale().map { skuDetailsList: List<ProductDetails> ->
            var upsellPlans: StorageProductsItem? = null
            // Each billing product is paired with the billing entry for its catalog `originalSku`.
            // For example, if enabled SKU A has original B and both are offered, this gives (A,
            // B); an enabled B with no original gives (B, null).
            var skuProducts = arrayListOf<Pair<ProductDetails, ProductDetails?>>()
            skuDetailsList
                .filter { foreverProducts.find { item -> item.sku == it.productId }?.enabled == true }
                .filter { it.productId != "com.ellelio.storage.onetime.25.25" }
                .forEach { skuDetails ->
                    val productItem = foreverProducts.find { it.sku == skuDetails.productId }
                    // The second element is null when the original SKU is missing from the catalog
                    // or not offered by billing.
                    val orig = skuDetailsList.find { it.productId == productItem?.originalSku }
                    skuProducts.add(Pair(skuDetails, orig))
                }

            // Members keep only pairs that have an original, so in the example above only (A, B)
            // remains; a null or false result keeps every pair.
            if (accountRepository.isMember() == true) {
                skuProducts = ArrayList(skuProducts.filter { it.second != null })
            }

            // With no eligible pairs, or when either profile flag is not true, the mapping yields
            // null and the section is omitted.
            if (skuProducts.isNotEmpty() &&
                userProfileItemLiveData.value?.profile?.canPurchaseStorage() == true &&
                userProfileItemLiveData.value?.profile?.isStorageLow() == true) {
                upsellPlans = StorageProductsItem(skuProducts)
            }
            upsellPlans
        }

        val sharedItemsLiveData = sharedItemsRepository.get().map(SharedItemsItemTransform)

        // Every source calls this same lambda, so any single emission rebuilds the entire list
        // from the current value of every source.
        val combine = { combineAdapterItems(userProfileItemLiveData, syncStatusLiveData, upsellProductsLiveData,
            recentUploadsLiveData, oneYearAgoLiveData, twoYearAgoLiveData, threeYearAgoLiveData, fiveYearAgoLiveData,
            favoritesLiveData, noTagLiveData, noAlbumLiveData, videosLiveData, audioLiveData, projectsLiveData,
            documentsLiveData, sharedItemsLiveData, emptyCoachmarkLiveData, result) }

        // MediatorLiveData observes these sources only while `adapterItems` has an active
        // observer, and the mapped items read in combine hold values only while observed.
        result.addSource(syncStatusLiveData) { combine() }
        result.addSource(userProfileItemLiveData) { combine() }
        result.addSource(upsellProductsLiveData) { combine() }
        result.addSource(favoritesLiveData) { combine() }
        result.addSource(recentUploadsLiveData) { combine() }
        result.addSource(sharedItemsLiveData) { combine() }
        result.addSource(oneYearAgoLiveData) { combine() }
        result.addSource(twoYearAgoLiveData) { combine() }
        result.addSource(threeYearAgoLiveData) { combine() }
        result.addSource(fiveYearAgoLiveData) { combine() }
        result.addSource(noTagLiveData) { combine() }
        result.addSource(noAlbumLiveData) { combine() }
        result.addSource(videosLiveData) { combine() }
        result.addSource(audioLiveData) { combine() }
        result.addSource(documentsLiveData) { combine() }
        result.addSource(projectsLiveData) { combine() }
        result.addSource(emptyCoachmarkLiveData) { combine() }
        // Registered last; its only role is to force the rebuild after a load or delete clears
        // `_swipeRefreshing`.
        result.addSource(_bindUI) { combine() }

        return result
    }

    private fun combineAdapterItems(
        userProfileLiveData: LiveData<UserProfileItem?>,
        synkStatusLiveData: LiveData<SyncStatusItem?>,
        upsellProductsLiveData: LiveData<StorageProductsItem?>,
        recentUploadsLiveData: LiveData<RecentFilesItem?>,
        oneYearAgoLiveData: LiveData<FilteredLibraryItem?>,
        twoYearAgoLiveData: LiveData<FilteredLibraryItem?>,
        threeYearAgoLiveData: LiveData<FilteredLibraryItem?>,
        fiveYearAgoLiveData: LiveData<FilteredLibraryItem?>,
        favoritesLiveData: LiveData<FavoriteFilesItem?>,
        noTagLiveData: LiveData<FilteredLibraryItem?>,
        noAlbumLiveData: LiveData<FilteredLibraryItem?>,
        videosLiveData: LiveData<FilteredLibraryItem?>,
        audioLiveData: LiveData<FilteredLibraryItem?>,
        projectsLiveData: LiveData<FilteredLibraryItem?>,
        documentsLiveData: LiveData<FilteredLibraryItem?>,
        sharedItemsLiveData: LiveData<SharedItemsAdapterItem?>,
        emptyCoachmarkLiveData: LiveData<EmptyCoachmarkItem?>,
        mediatorLiveData: MediatorLiveData<List<BaseAdapterItem>>
    ) {
        if (_swipeRefreshing.value == true) {
            // skip while the initial load is still running
            return
        }

        // The list is built on the IO dispatcher, which is why the result is delivered with
        // postValue rather than by setting the value.
        viewModelScope.launch(appThreads.io) {
            val items = mutableListOf<BaseAdapterItem?>()

            // always add in order, regardless of if they are null
            items.add(userProfileLiveData.value)
            items.add(synkStatusLiveData.value)
            items.add(upsellProductsLiveData.value)
            items.add(recentUploadsLiveData.value)

            // Memory sections are grouped under one item in year order. For example, if only
            // one-year and five-year items exist, the group holds those two; with none, no group
            // is added.
            val groupedMemories = listOf(
                oneYearAgoLiveData.value,
                twoYearAgoLiveData.value,
                threeYearAgoLiveData.value,
                fiveYearAgoLiveData.value).filterNotNull()

            if (groupedMemories.isNotEmpty()) {
                items.add(MemoryGroupAdapterItem(groupedMemories))
            }

            items.add(favoritesLiveData.value)

            // The organize sections are grouped the same way, in this order, and the group is
            // added only when at least one is present.
            val groupedOrganized = listOf(
                noTagLiveData.value,
                noAlbumLiveData.value,
                videosLiveData.value,
                audioLiveData.value,
                projectsLiveData.value,
                documentsLiveData.value
            ).filterNotNull()

            if (groupedOrganized.isNotEmpty()) {
                items.add(GetOrganizedGroupAdapterItem(groupedOrganized))
            }

            items.add(sharedItemsLiveData.value)
            items.add(emptyCoachmarkLiveData.value)

            // Nulls are removed only now, so the sections that are present keep the fixed order
            // they were added in.
            mediatorLiveData.postValue(items.filterNotNull())
        }
    }
}
