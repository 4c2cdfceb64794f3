/*
 * Builds a MaterialDialog that shows a slideshow settings form prefilled from a params object.
 * buildDialog inflates the layout, finds the style spinner, speed radio group and loop switch, and
 * writes params.style, speed and loop into them. The dialog comes back unshown, with no buttons or
 * listeners attached here.
 */
package com.ellelio.forever.ui.dialogs

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.RadioGroup
import android.widget.Spinner
import androidx.appcompat.widget.SwitchCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.ellelio.base.models.SlideshowSpeed
import com.ellelio.base.models.SlideshowStyle
import com.ellelio.forever.R

class SlideshowDialog {

    companion object {
        fun buildDialog(context: Context, params: SlideshowDialogParams): MaterialDialog {
            val dialog: MaterialDialog = MaterialDialog(context)
                    .title(text = "Start Slideshow")
                    .customView(R.layout.slideshow_dialog)

            // This must come after customView(...) above, because the dialog has no custom view to
            // return before that call.
            val customView = dialog.getCustomView()
            val styleSpinner = customView.findViewById<Spinner>(R.id.style_spinner)
            val speedGroup = customView.findViewById<RadioGroup>(R.id.speed_group)
            val loopSwitch = customView.findViewById<SwitchCompat>(R.id.loop_switch)

            styleSpinner.adapter = ArrayAdapter(context, R.layout.lightbox_style_spinner, SlideshowStyle.values())
            // Spinner positions follow the enum order of values(), so the index of params.style is
            // its spinner position. For example, the second constant maps to position 1.
            styleSpinner.setSelection(SlideshowStyle.values().indexOf(params.style))

            // The when is an expression with a branch for each speed, so it always yields a radio
            // id. A new SlideshowSpeed constant will not compile until it gets a branch here.
            speedGroup.check(when(params.speed) {
                SlideshowSpeed.SLOW -> {
                    R.id.slow_radio
                }
                SlideshowSpeed.MEDIUM -> {
                    R.id.medium_radio
                }
                SlideshowSpeed.FAST -> {
                    R.id.fast_radio
                }
            })

            loopSwitch.isChecked = params.loop

            return dialog
        }
    }

    data class SlideshowDialogParams(val style: SlideshowStyle, val speed: SlideshowSpeed, val loop: Boolean)
}
