package com.ellelio.forever.ui.activities

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class AlbumContentActivitySetupRecyclerView2(private val gridLayoutManager: GridLayoutManager, private val activity: AlbumContentActivity): RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        /**
         * Decide whether the Toolbar should be shown
         */
        val show: Boolean =

            /**
             * If the header is partially visible
             */
            if(gridLayoutManager.findFirstVisibleItemPosition() == 0) {

                //The height of the header
                val headerHeight: Float = gridLayoutManager.getChildAt(0)!!.height.toFloat()

                //The part of the header that is below the toolbar
                val hiddenHeight: Float = gridLayoutManager.getChildAt(0)!!.bottom - activity.binding.toolbar.height.toFloat()

                //Greater than 0 while part of the header is still below the toolbar
                val opacity: Float = hiddenHeight / (headerHeight - 1.0f * activity.binding.toolbar.height)

                // The header opacity is updated only when it moves by more than 0.2. The change is
                // posted so it runs after this scroll callback. For example, a 600px header and a
                // 100px toolbar with the header bottom at 350 give 250 / 500 = 0.5.
                if(opacity > 0 && abs(activity.adapter.getHeaderOpacity() - opacity) > 0.2)
                    activity.binding.recyclerview.post {
                        activity.adapter.setHeaderOpacity(opacity)
                    }

                // The toolbar shows once the header's bottom edge reaches the toolbar's bottom
                // edge, which is when opacity drops to 0 or below.
                opacity <= 0.0
            }

            // The header is scrolled away, show the Toolbar.
            else true


        /**
         * Only update if there is a change.
         */
        if(activity.toolbarIsVisible == show) return

        if (show) {
            activity.binding.toolbar.elevation = 9f
            activity.binding.toolbar.setBackgroundColor(AlbumContentActivity.TOOLBAR_VISIBLE_COLOR)
            activity.title = activity.vm.album.value?.name
        } else {
            activity.binding.toolbar.elevation = 1f
            activity.binding.toolbar.setBackgroundColor(AlbumContentActivity.TOOLBAR_INVISIBLE_COLOR)
            // The title and subtitle are blanked while the header is in view.
            activity.setTitle("")
            activity.setSubTitle("")
        }

        activity.toolbarIsVisible = show
    }
}
