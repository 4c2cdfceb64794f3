/*
 * Hosts a CreateAlbumFragment under a toolbar and waits for it to report a new album through
 * AlbumCreationListener.onAlbumCreated. The parent album and the files to add arrive as
 * SuperIntent extras, packed by the companion launchers under the same keys that onCreate reads.
 * If files were passed and the new album has an id, they are added to it through the album-files
 * repository in a coroutine before the screen closes. Otherwise the album id and name are returned
 * at once.
 */
package com.ellelio.forever.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.base.models.files.ForeverFile
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.albumfile.AlbumFilesRepository
import com.ellelio.base.repositories.albumfile.IAlbumFilesRepository
import com.ellelio.forever.R
import com.ellelio.forever.Utils.superintents.SuperIntent
import com.ellelio.forever.databinding.ActivityBlankContainerToolbarBinding
import com.ellelio.forever.ui.fragments.albums.CreateAlbumFragment
import com.ellelio.forever.ui.interfaces.AlbumCreationListener
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class CreateAlbumActivity: BaseAppCompatActivity(), AlbumCreationListener {

    private lateinit var binding: ActivityBlankContainerToolbarBinding
    /**
     * Passed to the fragment only as its id and privacy; when null, both arguments are null.
     */
    private var parentAlbum: AlbumMeta? = null
    /**
     * Files to add to the new album; null or empty skips the repository step entirely.
     */
    private var foreverItems: List<ForeverFile>? = null
    /**
     * On recreation this is re-pointed at the fragment the FragmentManager restored, found by its
     * tag.
     */
    private var createAlbumFragment: CreateAlbumFragment? = null
    private var createdAlbum: AlbumMeta? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBlankContainerToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)

        if (supportActionBar != null) {
            supportActionBar?.setDisplayShowTitleEnabled(true)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)

            // Copies the toolbar's title into the activity title when the toolbar has one.
            if (supportActionBar?.title != null) {
                title = supportActionBar?.title?.toString()
            }
        }

        // Read on every onCreate, recreation included, so both values come back from the launching
        // intent rather than from saved state.
        parentAlbum = superIntent.getObjectExtra("SUPER_INTENT_EXTRA_ALBUM", AlbumMeta::class.java)
        foreverItems = superIntent.getObjectArrayListExtra("SUPER_INTENT_EXTRA_FOREVER_FILES", ForeverFile::class.java)

        // The fragment is added only on first creation; after recreation the manager restores it,
        // and adding again would put a second copy in the container.
        if (savedInstanceState == null) {
            createAlbumFragment = CreateAlbumFragment.newInstance(parentAlbum?.id, parentAlbum?.privacy, false)

            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.container, createAlbumFragment!!, "CreateAlbumFragment")
                    .commit()
        } else {
            createAlbumFragment = supportFragmentManager.findFragmentByTag("CreateAlbumFragment") as CreateAlbumFragment?
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow behaves exactly like the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onAlbumCreated(album: AlbumMeta) {
        createdAlbum = album

        // if there are no forever files to add, or the new album has no id,
        // then set a result containing the album metadata and finish
        if (foreverItems.isNullOrEmpty() || createdAlbum?.id == null) {
            Intent()
                    .apply {
                        putExtra("INTENT_EXTRA_ALBUM_ID", createdAlbum?.id)
                        putExtra("INTENT_EXTRA_ALBUM_NAME", createdAlbum?.name)
                    }
                    .also {
                        setResult(RESULT_OK, it)
                    }

            finish()
            return
        }

        // if both album and forever items exist, then add the forever files to the album
        // once the operation is done, then exit
        lifecycleScope.launch {
            // The repository is resolved for this call with the current user id and the new
            // album's id; album is the same object just stored in createdAlbum, so its id is
            // non-null here.
            val albumFilesRepository by inject<IAlbumFilesRepository>(parameters = { AlbumFilesRepository.getParameters(accountRepository.userId, album.id, null, null) })
            // The !! holds because the early return above leaves only a non-empty list.
            val resource = albumFilesRepository.addItemsToAlbum(foreverItems!!)
            // Any status other than SUCCESS or ERROR sets no result and leaves the screen open.
            when (resource.status) {
                Resource.Status.SUCCESS -> {
                    Intent()
                            .apply {
                                putExtra("INTENT_EXTRA_ALBUM_ID", createdAlbum?.id)
                                putExtra("INTENT_EXTRA_ALBUM_NAME", createdAlbum?.name)
                            }
                            .also {
                                setResult(RESULT_OK, it)
                            }

                    finish()
                }

                // The album already exists, so its id and name are still returned, but under
                // RESULT_CANCELED; callers that only read RESULT_OK will not see them.
                Resource.Status.ERROR -> {
                    Toast.makeText(this@CreateAlbumActivity, "An error occurred adding items to the new album.", Toast.LENGTH_SHORT).show()
                    Intent()
                            .apply {
                                putExtra("INTENT_EXTRA_ALBUM_ID", createdAlbum?.id)
                                putExtra("INTENT_EXTRA_ALBUM_NAME", createdAlbum?.name)
                            }
                            .also {
                                setResult(RESULT_CANCELED, it)
                            }

                    finish()
                }

                else -> {}
            }
        }
    }

    companion object {

        /**
         * With a null caller nothing is launched and no error is raised.
         */
        fun startActivityForResult(caller: Activity?, parentAlbum: AlbumMeta?, foreverFiles: List<ForeverFile>?, requestCode: Int) {
            if (caller != null) {
                val intent = SuperIntent(caller, CreateAlbumActivity::class.java).apply {
                    putObjectExtra("SUPER_INTENT_EXTRA_ALBUM", parentAlbum)
                    putObjectExtra("SUPER_INTENT_EXTRA_FOREVER_FILES", foreverFiles)
                }

                caller.startActivityForResult(intent, requestCode)
            }
        }

        /**
         * The result goes to the fragment's own onActivityResult; requireContext throws if the
         * fragment is not attached.
         */
        fun startActivityForResult(fragment: Fragment?, parentAlbum: AlbumMeta?, foreverFiles: List<ForeverFile>?, requestCode: Int) {
            if (fragment != null) {
                val intent = SuperIntent(fragment.requireContext(), CreateAlbumActivity::class.java).apply {
                    putObjectExtra("SUPER_INTENT_EXTRA_ALBUM", parentAlbum)
                    putObjectExtra("SUPER_INTENT_EXTRA_FOREVER_FILES", foreverFiles)
                }

                fragment.startActivityForResult(intent, requestCode)
            }
        }
    }
}
