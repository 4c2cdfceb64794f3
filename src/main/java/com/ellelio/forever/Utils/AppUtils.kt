package com.ellelio.forever.Utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.ellelio.base.utils.BaseUtils
import com.ellelio.forever.R
import com.ellelio.forever.ui.dialogs.ZoomDialog

object AppUtils {

    fun hideSoftInput(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        hideSoftInput(view)
    }

    fun hideSoftInput(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Converts dp to pixels at the context's screen density.
     */
    fun convertDpToPixel(dp: Float, context: Context): Float {
        return DisplaySupport.convertDpToPixel(context, dp)
    }

    /**
     * Turns the first occurrence of linkText in the view's text into a link that runs action. A
     * text without linkText gets it added on a new line, so the link is always shown.
     */
    fun makeLink(textView: TextView, linkText: String, action: () -> Unit) {
        var text = textView.text?.toString() ?: ""
        if (!text.contains(linkText)) {
            text = if (text.isEmpty()) linkText else text + "\n" + linkText
        }
        val start = text.indexOf(linkText)
        val end = start + linkText.length
        val span = SpannableString(text)
        span.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                action()
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = span
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Opens the system notification settings of this app.
     */
    fun goToNotificationSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * Whether the user allows this app's notifications in the system settings.
     */
    fun isPushNotificationsEnabledSystem(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /**
     * Asks before moving files to the Delete Bin. onCancelClicked runs whenever the dialog closes,
     * after a delete too, so the caller can clear its "dialog showing" state.
     */
    fun showMoveToDeleteBinDialog(
        context: Context,
        fileCount: Int,
        onDeleteClicked: () -> Unit,
        onCancelClicked: () -> Unit
    ) {
        MaterialDialog(context)
            .title(text = "Move to Delete Bin?")
            .message(text = "$fileCount ${BaseUtils.pluralize("file", fileCount)} will be moved to your Delete Bin.")
            .negativeButton(R.string.action_cancel)
            .positiveButton(text = "Delete") { onDeleteClicked() }
            .onDismiss { onCancelClicked() }
            .show()
    }

    /**
     * Shows a slider from minSpan to maxSpan columns, starting at zoomLevel. Each new position is
     * passed to onSpanClicked at once; onCancelClicked runs when the dialog is cancelled.
     */
    fun showZoomDialog(
        context: Context,
        zoomLevel: Int,
        minSpan: Int,
        maxSpan: Int,
        onSpanClicked: (Int) -> Unit,
        onCancelClicked: () -> Unit
    ) {
        ZoomDialog.Builder(context)
            .setRange(minSpan, maxSpan)
            .setValue(zoomLevel)
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    if (fromUser) {
                        onSpanClicked(progress)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })
            .setOnCancelListener { onCancelClicked() }
            .create()
            .show()
    }

    /**
     * Gives the button a rounded background in the given colour, darker while pressed and faded
     * while disabled.
     */
    fun applyButtonBackground(context: Context, button: Button, color: Int) {
        val radius = DisplaySupport.convertDpToPixel(context, 4)
        val background = StateListDrawable()
        background.addState(intArrayOf(-android.R.attr.state_enabled), roundedRect(fade(color), radius))
        background.addState(intArrayOf(android.R.attr.state_pressed), roundedRect(darken(color), radius))
        background.addState(intArrayOf(), roundedRect(color, radius))
        button.background = background
    }

    private fun roundedRect(color: Int, radius: Float) = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        cornerRadius = radius
        setColor(color)
    }

    private fun darken(color: Int): Int {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        hsv[2] *= 0.8f
        return Color.HSVToColor(Color.alpha(color), hsv)
    }

    private fun fade(color: Int): Int = Color.argb(Color.alpha(color) / 2, Color.red(color), Color.green(color), Color.blue(color))
}
