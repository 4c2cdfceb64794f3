package com.ellelio.forever.ui.interfaces

/*
    Implement this interface in fragments that need to handle back presses themselves. Return false
    if you wish for the back press to be processed as normal, otherwise return true to mark the
    back press as having been handled by this fragment.
*/

interface OnBackPressedFragment {

    fun onBackPressed() : Boolean
}
