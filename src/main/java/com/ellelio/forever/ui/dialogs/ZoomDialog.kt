/*
 * An AlertDialog with a SmoothSeekBar for picking a zoom value, built through the nested Builder.
 * The constructors are private, so the dialog can only be made through the Builder. Builder
 * collects a title, range, value and optional listeners. create() inflates dialog_zoom, configures
 * the seek bar, attaches it as the dialog view and stores it in smoothSeekBar. The dialog's own
 * setValue and setRange forward to that stored bar.
 */
package com.ellelio.forever.ui.dialogs

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import com.ellelio.forever.R
import com.ellelio.forever.ui.widgets.SmoothSeekBar

class ZoomDialog : AlertDialog {
    /**
     * This is assigned only in Builder.create(), which works because the nested Builder can reach
     * the private setter. Reading it, or calling setValue or setRange on a dialog made any other
     * way, throws UninitializedPropertyAccessException.
     */
    lateinit var smoothSeekBar: SmoothSeekBar
        private set

    private constructor(context: Context, theme: Int) : super(context, theme) {
        init()
    }

    private constructor(context: Context) : super(context) {
        init()
    }

    private constructor(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) : super(context, cancelable, cancelListener) {
        init()
    }

    fun setValue(value: Int) {
        smoothSeekBar.setValue(value);
    }

    fun setRange(min: Int, max: Int) {
        smoothSeekBar.setRange(min, max);
    }

    fun init() {
    }

    class Builder {
        private val mContext: Context
        private var mTitle: String
        private var mOnSeekBarChangeListener: SeekBar.OnSeekBarChangeListener? = null
        private val mTheme: Int
        private var mMin: Int = 0
        /**
         * If setRange is never called, the bar gets the range 0..0 and the value 0.
         */
        private var mMax: Int = 0
        private var mValue: Int = 0
        private var onCancelListener: DialogInterface.OnCancelListener? = null

        @JvmOverloads
        constructor(context: Context, theme: Int = 0) {
            this.mContext = context
            this.mTheme = theme
            // This is the default title from resources, and setTitle replaces it.
            mTitle = context.resources.getString(R.string.action_zoom)
        }

        fun setTitle(title: String): Builder {
            this.mTitle = title
            return this
        }

        fun setOnSeekBarChangeListener(listener: SeekBar.OnSeekBarChangeListener): Builder {
            this.mOnSeekBarChangeListener = listener
            return this
        }

        fun setRange(min: Int, max: Int): Builder {
            mMin = min;
            mMax = max;
            return this
        }

        fun setValue(value: Int): Builder {
            mValue = value;
            return this
        }

        fun setOnCancelListener(onCancelListener: DialogInterface.OnCancelListener): Builder {
            this.onCancelListener = onCancelListener
            return this
        }

        fun create(): ZoomDialog {
            val dialog = ZoomDialog(mContext, mTheme)
            dialog.setTitle(mTitle)

            val li = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // The view is inflated with a null parent and is attached to the dialog later through
            // setView.
            val view = li.inflate(R.layout.dialog_zoom, null)

            val smoothSeekBar = view.findViewById<SmoothSeekBar>(R.id.smoothSeekBar)

            // The listener is set only when one was supplied, so the bar keeps whatever listener
            // it already had otherwise.
            mOnSeekBarChangeListener?.let {
                smoothSeekBar.setOnSeekBarChangeListener(it)
            }

            onCancelListener?.let {
                dialog.setOnCancelListener(it)
            }

            // The range is applied before the value, the same order a caller would use with the
            // dialog's forwarding methods.
            smoothSeekBar.setRange(mMin, mMax)
            smoothSeekBar.setValue(mValue)

            dialog.setView(view)
            // Keeping this reference lets later dialog.setValue and dialog.setRange calls reach
            // the same bar that is shown.
            dialog.smoothSeekBar = smoothSeekBar

            return dialog
        }
    }
}
