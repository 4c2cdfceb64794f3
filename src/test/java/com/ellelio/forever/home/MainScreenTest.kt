/*
 * Runs the main screen end to end for a signed-up user with one NEW notification. startMain
 * follows the launcher to MainActivity. The test then checks three things: the bottom navigation
 * and the pager move each other, the alerts badge counts that notification, and the drawer opens,
 * shows the version and starts the delete bin screen.
 */
package com.ellelio.forever.home

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ellelio.base.models.notifications.NotificationSubtype
import com.ellelio.forever.R
import com.ellelio.forever.ui.activities.DeleteBinActivity
import com.ellelio.forever.ui.widgets.BottomTabBadge
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.fakes.RoboMenuItem

class MainScreenTest : HomeTest() {

    @Test
    fun tabsFollowPagerDrawerOpensScreensBadgeCountsNew() {
        signUp()
        notify(NotificationSubtype.UPLOAD_COMPLETE)
        val main = startMain()
        val pager = main.findViewById<ViewPager>(R.id.pager)
        val bottomNav = main.findViewById<BottomNavigationView>(R.id.bottom_nav)

        main.findViewById<View>(R.id.alerts).performClick()
        // The alerts tab maps to pager page 3. Moving the pager back to 0 must then select the
        // today tab, so the link is checked in both directions.
        assertEquals(3, pager.currentItem)
        pager.currentItem = 0
        assertEquals(R.id.today, bottomNav.selectedItemId)

        advance(1)
        val badge = (main.findViewById<ViewGroup>(R.id.alerts).let { tab ->
            (0 until tab.childCount).map { tab.getChildAt(it) }.first { it is BottomTabBadge } }) as BottomTabBadge
        assertTrue(idleUntil { badge.visibility == View.VISIBLE })
        assertEquals("1", badge.getTextView().text.toString())

        main.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        // The drawer slides open over time. Each poll therefore moves the clock one second and
        // calls computeScroll to settle the drawer before asking whether the start drawer is open.
        assertTrue(idleUntil { advance(1); drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) })
        val nav = main.supportFragmentManager.findFragmentById(R.id.nav_drawer_fragment)!!.view as NavigationView
        assertEquals("v1.0.0", nav.getHeaderView(0).findViewById<TextView>(R.id.version_text).text.toString())
        nav.menu.performIdentifierAction(R.id.action_delete_bin, 0)
        // started() drains every recorded start, so this only checks that the delete bin screen is
        // among them, not that it came last.
        assertTrue(DeleteBinActivity::class.java.name in started())
    }
}
