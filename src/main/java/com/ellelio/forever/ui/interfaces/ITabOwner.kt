/*
 * Lets a screen ask its owner to enable or disable its tabs.
 */
package com.ellelio.forever.ui.interfaces

interface ITabOwner {
    fun areTabsEnabled(enabled: Boolean)
}
