/*
 * Lets the user drill down through nested albums and then acts on the album they choose, according
 * to an integer mode read from the launching intent. Each level is an AlbumSelectionFragment in
 * the container, and every level after the root sits on the back stack. onAlbumSelected pushes a
 * level, and updateUI redraws the toolbar, the button and the move checkbox from the back stack
 * depth. Choices arrive from the button or from a newly created album. Both pass through
 * handleAlbumSelection, which either returns the album at once or runs a repository call in a
 * coroutine before setActivityResult finishes. The loading flag, kept across recreation, blocks a
 * second request while one runs, and IntentBuilder writes the extras read here.
 */
package com.ellelio.forever.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.base.models.files.AlbumFile
import com.ellelio.base.models.files.ForeverFile
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.albumfile.AlbumFilesRepository
import com.ellelio.base.repositories.albumfile.IAlbumFilesRepository
import com.ellelio.base.repositories.albums.AlbumsRepository
import com.ellelio.base.repositories.albums.IAlbumsRepository
import com.ellelio.forever.R
import com.ellelio.forever.Utils.safeSnack
import com.ellelio.forever.Utils.superintents.SuperIntent
import com.ellelio.forever.databinding.ActivityAlbumSelectionBinding
import com.ellelio.forever.repositories.metrics.IUsageMetrics
import com.ellelio.forever.ui.fragments.albums.AlbumSelectionFragment
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin

class AlbumSelectionActivity : BaseAppCompatActivity(), View.OnClickListener {

    private lateinit var binding: ActivityAlbumSelectionBinding

    /**
     * Holds one of the MODE_* constants; a missing extra yields 0, which is MODE_SELECT_ALBUM.
     */
    private var mode = 0
    /**
     * Keeps the toolbar's default up arrow, captured before the close icon replaces it, so
     * updateUI can put it back on deeper levels.
     */
    private var backIcon: Drawable? = null
    private var rootFragment: AlbumSelectionFragment? = null
    /**
     * True while a repository request runs; the add and move methods return early when it is set,
     * so repeated taps do not send duplicate requests.
     */
    private var loading = false
    /**
     * Passed unchanged to every level's fragment; null when the caller added no filter.
     */
    private var filteredIds: ArrayList<String>? = null

    private val usageMetrics: IUsageMetrics by lazy { getKoin().rootScope.get<IUsageMetrics>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set theme to noActionBar for mobile, call this before super.onCreate is called.
        if (!resources.getBoolean(R.bool.isTablet)) setTheme(R.style.ForeverTheme_AppCompat_NoActionBar)
        super.onCreate(savedInstanceState)
        binding = ActivityAlbumSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.setTitleTextColor(resources.getColor(R.color.forever_dark_grey))
        setSupportActionBar(binding.toolbar)

        // Allow back btn in toolbar
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayShowTitleEnabled(true)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            backIcon = binding.toolbar.navigationIcon
        }

        binding.button.setOnClickListener(this)
        // The button's label follows the move box ("Add to" / "Move to").
        binding.moveCheck.setOnCheckedChangeListener { _, _ -> updateUI() }

        // These keys must match the exact strings IntentBuilder writes, including the spelling of
        // the mode key.
        mode = intent.getIntExtra("INTEXT_EXTRA_ALBUM_SELECTION_MODE", 0)
        filteredIds = intent.getStringArrayListExtra("INTENT_EXTRA_FILTER_ALBUM_IDS")

        // The root level is added only on first creation; after recreation the fragment manager
        // restores the levels and the back stack itself, so adding it again would place a second
        // root on top.
        if (savedInstanceState == null) {
            if (supportActionBar != null)
                supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_close_dark_grey)
            title = "Select an Album"
            binding.button.visibility = View.GONE
            binding.moveCheck.visibility = View.GONE
            rootFragment = AlbumSelectionFragment.newInstance(null, filteredIds)
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, rootFragment!!, "AlbumSelectionFragment")
                .commit()
        } else {
            loading = savedInstanceState.getBoolean("loading")
        }

        // Pushing or popping a level changes the back stack, so the toolbar and button follow
        // every navigation step.
        supportFragmentManager.addOnBackStackChangedListener { updateUI() }
    }

    /**
     * After recreation the restored level on top knows its album only once its own
     * onActivityCreated has run, which is after onCreate and before this.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (savedInstanceState != null) updateUI()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("loading", loading)
        super.onSaveInstanceState(outState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_album_selection, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_create -> {
                requestCreateAlbum()
                true
            }
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * At depth 0 the root list is shown with a close icon, a generic title and no button. Deeper,
     * the top level's album names the title and the button. For example, with the album "Trips"
     * and the box checked, the button reads "Move to Trips". The checkbox appears only in
     * MODE_MOVE_ITEMS_TO_ALBUM.
     */
    private fun updateUI() {
        val current = supportFragmentManager.findFragmentById(R.id.container) as AlbumSelectionFragment?
        if (supportFragmentManager.backStackEntryCount > 0) {
            val parentAlbum = current?.getParentAlbum()
            if (supportActionBar != null)
                supportActionBar!!.setHomeAsUpIndicator(backIcon)
            title = parentAlbum?.name
            binding.button.visibility = View.VISIBLE
            binding.button.text = if (binding.moveCheck.isChecked) "Move to " + parentAlbum?.name else "Add to " + parentAlbum?.name
            binding.moveCheck.visibility = if (mode == MODE_MOVE_ITEMS_TO_ALBUM) View.VISIBLE else View.GONE
        } else {
            if (supportActionBar != null)
                supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_close_dark_grey)
            title = "Select an Album"
            binding.button.visibility = View.GONE
            binding.moveCheck.visibility = View.GONE
        }
    }

    /**
     * Replaces the current level with the tapped album's contents, tagged with the album id, and
     * adds it to the back stack. Back then returns to the previous level, and the back stack
     * listener redraws the toolbar.
     */
    fun onAlbumSelected(album: AlbumMeta) {
        val newFragment = AlbumSelectionFragment.newInstance(album, filteredIds)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.container, newFragment, album.id)
            .addToBackStack(newFragment.tag)
            .commit()
    }

    /**
     * The new album is requested under the album of the level currently shown, or with a null
     * parent if no fragment is found.
     */
    private fun requestCreateAlbum() {
        val current = supportFragmentManager.findFragmentById(R.id.container) as AlbumSelectionFragment?
        val parent = current?.getParentAlbum()
        CreateAlbumActivity.startActivityForResult(this, parent, null, CREATE_ALBUM_REQUEST)
    }

    /**
     * A newly created album counts as the user's choice and goes straight through
     * handleAlbumSelection; nothing happens unless both its id and its name come back.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            CREATE_ALBUM_REQUEST -> {
                if (resultCode == Activity.RESULT_OK) {
                    val albumId = data?.getStringExtra("INTENT_EXTRA_ALBUM_ID")
                    val albumName = data?.getStringExtra("INTENT_EXTRA_ALBUM_NAME")
                    if (albumId != null && albumName != null) {
                        handleAlbumSelection(albumId, albumName)
                    }
                }
            }
        }
    }

    /**
     * Returns the mode and the checkbox state along with the album, so the caller can tell whether
     * items were added or moved, then closes the screen.
     */
    private fun setActivityResult(albumId: String, albumName: String) {
        setResult(Activity.RESULT_OK, Intent().also {
            it.putExtra("INTEXT_EXTRA_ALBUM_SELECTION_MODE", mode)
            it.putExtra("INTENT_EXTRA_ALBUM_ADD_DID_MOVE", binding.moveCheck.isChecked)
            it.putExtra("INTENT_EXTRA_ALBUM_ID", albumId)
            it.putExtra("INTENT_EXTRA_ALBUM_NAME", albumName)
        })
        finish()
    }

    /**
     * The chosen album is the top level's own album, the one whose contents are shown, not one of
     * the rows inside it.
     */
    override fun onClick(v: View) {
        if (v == binding.button) {
            val current = supportFragmentManager.findFragmentById(R.id.container) as AlbumSelectionFragment?
            val albumId = current?.getParentAlbum()?.id
            val albumName = current?.getParentAlbum()?.name
            if (albumId != null && albumName != null) {
                handleAlbumSelection(albumId, albumName)
            }
        }
    }

    /**
     * Routes the chosen album by mode; a mode value outside the four constants does nothing.
     */
    private fun handleAlbumSelection(albumId: String, albumName: String) {
        when (mode) {
            MODE_SELECT_ALBUM -> {
                setActivityResult(albumId, albumName)
            }
            MODE_ADD_ITEMS_TO_ALBUM -> {
                addItemsToAlbum(albumId, albumName)
            }
            MODE_MOVE_ALBUMS -> {
                moveAlbumsToAnotherAlbum(albumId, albumName)
            }
            MODE_MOVE_ITEMS_TO_ALBUM -> {
                if (binding.moveCheck.isChecked) {
                    moveItemsToAlbum(albumId, albumName)
                } else {
                    addItemsToAlbum(albumId, albumName)
                }
            }
        }
    }

    /**
     * Reads the files from the SuperIntent extra; a missing or empty list cancels and closes. The
     * repository is scoped to the user and the target album. An ERROR status is turned into an
     * exception so that the single catch shows the snackbar. The finally block clears loading
     * after either outcome, so the user can retry after a failure.
     */
    private fun addItemsToAlbum(albumId: String, albumName: String) {
        if (loading) {
            return
        }

        val foreverFiles = superIntent.getObjectArrayListExtra("SUPER_INTENT_EXTRA_FOREVER_FILES", ForeverFile::class.java)
        if (foreverFiles.isNullOrEmpty()) {
            // Nothing to add.
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }

        lifecycleScope.launch {
            loading = true
            try {
                val added = getKoin().rootScope.get<IAlbumFilesRepository>(parameters = {
                    AlbumFilesRepository.getParameters(
                        accountRepository.userId,
                        albumId,
                        null,
                        null
                    )
                }).addItemsToAlbum(foreverFiles.filterNotNull())
                // The repository reports a failed request as an error result rather than throwing.
                if (added.status == Resource.Status.ERROR) throw IllegalStateException(added.message)

                setActivityResult(albumId, albumName)
            } catch (e: Exception) {
                safeSnack(this@AlbumSelectionActivity, "An error occurred adding items to the album", Snackbar.LENGTH_SHORT)
            } finally {
                loading = false
            }
        }
    }

    /**
     * The repository is scoped to the source album named by addOriginalAlbum, and moveAlbumItemsTo
     * receives the target id. The original album extra must therefore be present in this mode.
     */
    private fun moveItemsToAlbum(albumId: String, albumName: String) {
        if (loading) {
            return
        }

        val foreverFiles = superIntent.getObjectArrayListExtra("SUPER_INTENT_EXTRA_FOREVER_FILES", ForeverFile::class.java)
        val albumIds = superIntent.getObjectArrayListExtra("SUPER_INTENT_EXTRA_ALBUM_ITEMS", AlbumFile::class.java)
        val originalAlbum = superIntent.getObjectExtra("SUPER_INTENT_EXTRA_ORIGINAL_ALBUM_ID", String::class.java)
        if (foreverFiles.isNullOrEmpty()) {
            // Nothing to move.
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }

        lifecycleScope.launch {
            loading = true
            val repository = getKoin().rootScope.get<IAlbumFilesRepository>(parameters = {
                AlbumFilesRepository.getParameters(
                    accountRepository.userId,
                    originalAlbum!!,
                    null,
                    null
                )
            })

            val result = repository.moveAlbumItemsTo(albumId, foreverFiles.filterNotNull())

            // Now check the result.
            when (result.status) {
                Resource.Status.SUCCESS -> {
                    setActivityResult(albumId, albumName)
                }
                Resource.Status.ERROR -> {
                    // Error, items were unable to be moved!
                    safeSnack(this@AlbumSelectionActivity, "An error occurred moving items to this album.", Snackbar.LENGTH_SHORT)
                    loading = false
                }
                else -> {}
            }
        }
    }

    /**
     * The albums being moved come from a plain string-list extra, and parentId is the album they
     * move under. On error only the flag is cleared, with no message shown, so the screen stays
     * open for another choice.
     */
    private fun moveAlbumsToAnotherAlbum(parentId: String, albumName: String) {
        if (loading) {
            return
        }

        val albumIds = intent.getStringArrayListExtra("INTENT_EXTRA_ALBUM_IDS")
        if (albumIds.isNullOrEmpty()) {
            // Nothing to move.
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }

        lifecycleScope.launch {
            loading = true
            val repository = getKoin().rootScope.get<IAlbumsRepository>(parameters = {
                AlbumsRepository.getParameters(
                    accountRepository.userId,
                    parentId,
                    null
                )
            })

            // Move the albums under the new parent.
            val result = repository.moveAlbums(parentId, albumIds)

            // Now check the result.
            when (result.status) {
                Resource.Status.SUCCESS -> {
                    setActivityResult(parentId, albumName)
                    loading = false
                }
                Resource.Status.ERROR -> {
                    // Error, albums were unable to be moved!
                    loading = false
                }
                else -> {}
            }
        }
    }

    /**
     * Builds the SuperIntent that starts this screen, with the mode set at construction. Object
     * lists go through putObjectExtra and id lists through standard extras. The add and move item
     * modes need addForeverFiles, the move item mode also needs addOriginalAlbum, and
     * MODE_MOVE_ALBUMS needs addMovingAlbums.
     */
    class IntentBuilder(context: Context, mode: Int) {

        private val intent = SuperIntent(context, AlbumSelectionActivity::class.java).apply {

            // Add the album selection mode.
            putExtra("INTEXT_EXTRA_ALBUM_SELECTION_MODE", mode)
        }

        fun addFilteredAlbumIds(filteredAlbumIds: ArrayList<String>) : IntentBuilder {

            // Add the filtered album ids.
            intent.putExtra("INTENT_EXTRA_FILTER_ALBUM_IDS", filteredAlbumIds)
            return this
        }

        fun addForeverFiles(foreverFiles: List<ForeverFile>) : IntentBuilder {

            // Add the forever files list.
            intent.putObjectExtra("SUPER_INTENT_EXTRA_FOREVER_FILES", foreverFiles)
            return this
        }

        fun addAlbumFiles(albumFiles: List<AlbumFile>) : IntentBuilder {
            intent.putObjectExtra("SUPER_INTENT_EXTRA_ALBUM_ITEMS", albumFiles)
            return this
        }

        fun addOriginalAlbum(albumId: String) : IntentBuilder {
            intent.putObjectExtra("SUPER_INTENT_EXTRA_ORIGINAL_ALBUM_ID", albumId)
            return this
        }

        fun addMovingAlbums(albumIds: ArrayList<String>) : IntentBuilder {
            intent.putStringArrayListExtra("INTENT_EXTRA_ALBUM_IDS", albumIds)
            return this
        }

        /**
         * Returns the same instance on every call, so later builder calls still change an intent
         * already returned.
         */
        fun build() : Intent {
            return intent
        }
    }

    companion object {

        /**
         * These values travel as the mode extra and come back in the result intent.
         */
        const val MODE_SELECT_ALBUM = 0 // Used just to pick any album e.g. for moving media to an album
        const val MODE_ADD_ITEMS_TO_ALBUM = 1 // Used to add items to an album

        const val MODE_MOVE_ALBUMS = 2  // Used to select a parent for moving albums.

        const val MODE_MOVE_ITEMS_TO_ALBUM = 3 // Used to select/move items to an album.

        /**
         * Identifies CreateAlbumActivity's result in onActivityResult.
         */
        private const val CREATE_ALBUM_REQUEST = 292

        const val REQUEST_CODE_ALBUM_SELECTION = 229

        /**
         * Same string as the literal key used for the album id in setActivityResult and
         * onActivityResult.
         */
        const val INTENT_EXTRA_ALBUM_ID = "INTENT_EXTRA_ALBUM_ID"
    }
}
