/*
 * An abstract base fragment that gives subclasses helpers for acting on the host activity: toolbar
 * titles, toasts and snackbars. The toast and snackbar helpers do nothing when there is no
 * activity or it is finishing. It also tracks pause state and the user-visible hint, so
 * getFragmentVisibility reports true only when the fragment is both hinted visible and not paused.
 */
package com.ellelio.forever.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.ellelio.forever.ui.activities.BaseAppCompatActivity
import com.ellelio.forever.ui.activities.MainActivity
import com.google.android.material.snackbar.Snackbar

abstract class BaseFragment : Fragment() {
    private var userVisible: Boolean = false
    private var isPaused: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // maintain fragment state across configuration changes
        setRetainInstance(true)
    }

    fun invalidateOptionsMenu() {
        activity?.invalidateOptionsMenu()
    }

    /**
     * A null title or subtitle becomes an empty string, which blanks it. The call does nothing if
     * the host is not a BaseAppCompatActivity.
     */
    protected fun setToolbarTitle(title: String?, subTitle: String?) {
        activity?.let {
            (it as? BaseAppCompatActivity)?.let {
                it.setTitle(title ?: "")
                it.setSubTitle(subTitle ?: "")
            }
        }
    }

    @Deprecated(message = "")
    protected fun setActionBarTitle(title: String?) {
        activity?.let {
            if (it !is MainActivity) {
                (it as? BaseAppCompatActivity)?.let {
                    // A null title returns from let and keeps the current title. MainActivity
                    // hosts are skipped entirely.
                    it.setTitle(title ?: return@let)
                }
            }
        }
    }

    protected fun safeToast(message: String, length: Int) {
        activity?.let {
            if (!it.isFinishing)
                Toast.makeText(it, message, length).show()
        }
    }

    protected fun safeSnack(message: String, length: Int = Snackbar.LENGTH_SHORT) {
        activity?.let {
            if (!it.isFinishing) {
                // The snackbar is anchored to the activity's root content view, and nothing is
                // shown if that view is missing.
                it.findViewById<View?>(android.R.id.content)?.let {
                    Snackbar
                            .make(it, message, length)
                            .show()
                }

            }
        }
    }

    protected fun safeSnack(message: String, action: (View) -> Unit) {
        activity?.let {
            if (!it.isFinishing) {
                it.findViewById<View?>(android.R.id.content)?.let {
                    val snack = Snackbar
                            .make(it, message, Snackbar.LENGTH_LONG)
                    snack.setAction("Show", action)
                    // Making the whole bar clickable means a tap anywhere on it runs the same
                    // action as the Show button.
                    snack.view.isClickable = true
                    snack.view.isFocusable = true
                    snack.view.setOnClickListener(action)
                    snack.show()
                }

            }
        }
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // userVisible starts false, so getFragmentVisibility stays false until this hint arrives
        // as true.
        userVisible = isVisibleToUser
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * For example, a resumed fragment with the hint false returns false, and one with the hint
     * true returns false after onPause.
     */
    fun getFragmentVisibility(): Boolean =
            userVisible && !isPaused
}
