/*
 * Hosts the navigation drawer view. It shows the app version in the drawer header, gives every
 * menu title a custom typeface and forwards item selections to a listener supplied from outside.
 * The listener is stored in a field so it can be set before the view exists. onViewCreated then
 * attaches it, and a call made after creation attaches it at once.
 */
package com.ellelio.forever.ui.fragments

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ellelio.base.utils.ForeverTypefaceUtils
import com.ellelio.forever.R
import com.ellelio.forever.Utils.CustomTypeFaceSpan
import com.ellelio.forever.databinding.FragmentNavigationDrawerBinding
import com.google.android.material.navigation.NavigationView

class NavigationDrawerFragment : Fragment() {

    private lateinit var binding: FragmentNavigationDrawerBinding
    /**
     * Null until setOnNavigationItemSelectedListener runs. Attaching null in onViewCreated leaves
     * selections unhandled.
     */
    private var listener: NavigationView.OnNavigationItemSelectedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance, and so the listener field, across configuration changes. The view
        // is rebuilt each time, and onViewCreated attaches the stored listener again.
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNavigationDrawerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.navView.setNavigationItemSelectedListener(listener)

        // Get Version Name
        val version = context
            ?.packageManager
            ?.getPackageInfo(requireContext().packageName, 0)
            ?.versionName

        // Reads from the first header view. The safe call skips the text if that header has no
        // version_text view.
        val versionTextView = binding.navView.getHeaderView(0).findViewById<TextView>(R.id.version_text)
        versionTextView?.text = "v$version"

        // Init styling
        initMenuStyling()
    }

    private fun initMenuStyling() {
        val typeface = ForeverTypefaceUtils.getTypeface(requireContext(), "fonts/proximanova_reg.otf")
        val m: Menu = binding.navView.menu
        // Wraps each item's whole title in a span with the loaded typeface, from index 0 to its
        // length.
        for (i in 0 until m.size()) {
            val mi: MenuItem = m.getItem(i)

            val spannableTitle = SpannableString(mi.title)
            spannableTitle.setSpan(
                CustomTypeFaceSpan("", typeface),
                0,
                spannableTitle.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            mi.title = spannableTitle
        }
    }

    fun setOnNavigationItemSelectedListener(listener: NavigationView.OnNavigationItemSelectedListener) {
        this.listener = listener
        // Uses the binding directly, so calling this before onCreateView throws
        // UninitializedPropertyAccessException.
        binding.navView.setNavigationItemSelectedListener(listener)
    }
}
