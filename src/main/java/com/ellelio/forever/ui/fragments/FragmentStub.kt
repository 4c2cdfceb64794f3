package com.ellelio.forever.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

/**
 * A blank page, given by pagers for a position that has no screen of its own.
 */
class FragmentStub : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(inflater.context)
    }

    companion object {
        fun newInstance() = FragmentStub()
    }
}
