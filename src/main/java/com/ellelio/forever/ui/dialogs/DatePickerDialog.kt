package com.ellelio.forever.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.ellelio.forever.R
import com.ellelio.forever.databinding.DialogDatepickerdialogBinding

/**
 * Picks a date and reports it, with this dialog's tag, to the parent fragment (or else the
 * activity) as an OnDateSetListener. Months are zero-based, as in Calendar.
 */
class DatePickerDialog : DialogFragment() {

    interface OnDateSetListener {
        fun onDateSet(fragTag: String, year: Int, month: Int, day: Int)
    }

    /**
     * Sets the date shown when the dialog opens. Kept in the arguments, so it survives recreation.
     */
    fun init(year: Int, month: Int, day: Int) {
        arguments = Bundle().apply {
            putInt(YEAR, year)
            putInt(MONTH, month)
            putInt(DAY, day)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogDatepickerdialogBinding.inflate(layoutInflater)
        arguments?.let {
            binding.datePicker.updateDate(it.getInt(YEAR), it.getInt(MONTH), it.getInt(DAY))
        }
        return AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val listener = (parentFragment as? OnDateSetListener) ?: (activity as? OnDateSetListener)
                listener?.onDateSet(tag ?: "", binding.datePicker.year, binding.datePicker.month, binding.datePicker.dayOfMonth)
            }
            .setNegativeButton(R.string.action_cancel, null)
            .create()
    }

    companion object {
        private const val YEAR = "DatePickerDialog.YEAR"
        private const val MONTH = "DatePickerDialog.MONTH"
        private const val DAY = "DatePickerDialog.DAY"
    }
}
