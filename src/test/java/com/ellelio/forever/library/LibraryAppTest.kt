package com.ellelio.forever.library

import android.view.View
import com.ellelio.forever.AppTest
import com.ellelio.forever.R
import com.ellelio.forever.ui.activities.MainActivity
import com.ellelio.forever.ui.fragments.LibraryTabFragment
import com.ellelio.forever.ui.fragments.library.LibraryContentFragment
import com.google.gson.JsonObject

/** Library and viewer jobs: files are uploaded through the app's upload repository, results read from the stand-in. */
abstract class LibraryAppTest : AppTest() {
    /** The file record as the server holds it. */
    protected fun serverFile(id: String): JsonObject =
        api("GET", "/core/api/v3/users/$userId/forever_files/$id").entrySet().first().value.asJsonObject

    /** Opens the Library tab of the main screen; returns its grid fragment. */
    protected fun openLibrary(main: MainActivity): LibraryContentFragment {
        main.findViewById<View>(R.id.library).performClick()
        lateinit var tabs: LibraryTabFragment
        idleUntil { main.supportFragmentManager.fragments.filterIsInstance<LibraryTabFragment>().firstOrNull()?.also { tabs = it }?.view != null }
        lateinit var f: LibraryContentFragment
        idleUntil { tabs.childFragmentManager.fragments.filterIsInstance<LibraryContentFragment>().firstOrNull()?.also { f = it }?.view != null }
        return f
    }
}
