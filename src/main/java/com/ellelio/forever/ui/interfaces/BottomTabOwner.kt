package com.ellelio.forever.ui.interfaces

/**
 * Implemented by a host with bottom tabs so children can select one.
 */
interface BottomTabOwner {
    /**
     * @param menuId the menu id, corresponding to a bottom tab tab, whose selected state we should change
     */
    fun setSelectedTab(menuId:Int)
}
