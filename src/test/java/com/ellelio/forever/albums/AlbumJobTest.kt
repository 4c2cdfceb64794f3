package com.ellelio.forever.albums

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.base.network.requests.CreateAlbumRequest
import com.ellelio.base.repositories.albums.AlbumsRepository
import com.ellelio.base.repositories.albumfile.AlbumFilesRepository
import com.ellelio.base.repositories.albumfile.IAlbumFilesRepository
import com.ellelio.forever.ui.activities.AlbumContentActivity
import android.content.Intent
import com.ellelio.base.repositories.albums.IAlbumsRepository
import com.ellelio.base.repositories.libraryfile.ILibraryFileRepository
import com.ellelio.forever.AppTest
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import org.robolectric.shadows.ShadowDialog
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Album jobs' setup: albums and files are made through the app's own repositories. */
abstract class AlbumJobTest : AppTest() {
    protected fun albums(parentId: String? = null): IAlbumsRepository =
        GlobalContext.get().koin.get(parameters = { AlbumsRepository.getParameters(userId, parentId, null) })

    protected fun albumFiles(albumId: String): IAlbumFilesRepository =
        GlobalContext.get().koin.get(parameters = { AlbumFilesRepository.getParameters(userId, albumId, null, null) })

    /** The intent AlbumContentActivity.start sends for my album [albumId]. */
    protected fun openIntent(albumId: String): Intent =
        Intent(app, AlbumContentActivity::class.java).putExtra("AlbumContentActivity.INTENT_EXTRA_ALBUM_ID", albumId)

    protected fun createAlbum(name: String, parentId: String? = null): AlbumMeta = runBlocking {
        albums(parentId).createAlbum(CreateAlbumRequest().withName(name).withParentId(parentId)).data!!
    }

    protected fun albumNames(parentId: String? = null): List<String?> = runBlocking {
        albums(parentId).loadFirst().data!!.map { it.name }
    }

    /** Uploads a file the way UploadWorker does and returns the library's copy of it. */
    protected fun uploadFile(name: String) = runBlocking {
        val id = upload(name)
        get<ILibraryFileRepository>().loadFirst().data!!.first { it.id == id }
    }

    /** Whether [v] or a view inside it is a text view showing [text]. */
    protected fun shows(v: View, text: String): Boolean =
        (v is TextView && v.text.toString() == text) || (v is ViewGroup && (0 until v.childCount).any { shows(v.getChildAt(it), text) })

    /** Runs the main looper with its clock moving, so Compose frames get drawn. */
    protected fun frames(ms: Long = 200) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Clicks the Compose node under [root] (a window's decor view) whose text is [text]. */
    protected fun clickComposeText(root: View, text: String) {
        fun roots(v: View): List<ViewRootForTest> =
            (if (v is ViewRootForTest) listOf(v) else emptyList()) +
                (if (v is ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList())
        fun find(n: SemanticsNode): SemanticsNode? =
            if (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true && n.config.getOrNull(SemanticsActions.OnClick) != null) n
            else n.children.firstNotNullOfOrNull { find(it) }
        val node = roots(root).firstNotNullOf { find(it.semanticsOwner.rootSemanticsNode) }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        frames()
    }

    /** Presses the positive button of the confirmation dialog now showing. */
    protected fun confirm() {
        check(idleUntil { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.isShowing == true }) { "no dialog" }
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        ShadowDialog.reset()
    }
}
