/*
 * Hosts the album share settings screen in a blank container layout. The album id and
 * collaborative flag travel as intent extras set by start. They are read only on first creation to
 * build the fragment. After recreation the fragment manager has already restored the fragment, so
 * it is looked up by the same tag instead.
 */
package com.ellelio.forever.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ellelio.base.models.album.Album
import com.ellelio.forever.R
import com.ellelio.forever.ui.fragments.albums.AlbumShareSettingsFragment

class AlbumShareSettingsActivity : BaseAppCompatActivity() {

    private lateinit var fragment: Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blank_container)

        title = "Share Settings"

        if (savedInstanceState == null) {
            // A missing id extra is passed on as an empty string instead of failing here.
            val albumId = intent.getStringExtra(EXTRA_ALBUM_ID) ?: ""

            fragment =
                    AlbumShareSettingsFragment.newInstance(albumId, intent.getBooleanExtra(EXTRA_ALBUM_COLLABORATIVE, false))

            supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                            android.R.anim.fade_in,
                            android.R.anim.fade_out
                    ).replace(R.id.container, fragment, "AlbumShareSettingsFragment")
                    .commit()
        } else {
            // Throws if no fragment with this tag was restored, so the tag must match the one used
            // in replace above.
            fragment = supportFragmentManager.findFragmentByTag("AlbumShareSettingsFragment")!!

        }
    }

    companion object {
        const val EXTRA_ALBUM_ID = "AlbumShareSettingsActivity.EXTRA_ALBUM_ID"
        const val EXTRA_ALBUM_COLLABORATIVE = "AlbumShareSettingsActivity.EXTRA_ALBUM_COLLABORATIVE"

        fun start(activity: Activity, album: Album, resultCode: Int) {
            val intent = Intent(activity, AlbumShareSettingsActivity::class.java)
            intent.putExtra(EXTRA_ALBUM_ID, album.id)
            intent.putExtra(EXTRA_ALBUM_COLLABORATIVE, album.collaborative)
            activity.startActivityForResult(intent, resultCode)
        }
    }
}
