package com.ellelio.forever.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ellelio.base.models.LibraryFilter
import com.ellelio.forever.R
import com.ellelio.forever.Utils.onItemSelected
import com.ellelio.forever.databinding.DialogLibraryFilterBinding
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale

/**
 * Lets the user filter the library by file type and by a year, or a month of a year. Apply hands
 * the new filter to the callback: null when it is "All Files" with no date, which clears the
 * filter. Dates are sent as yyyy-MM-dd: a whole year runs from January 1 to December 31, a month
 * from its first to its last day.
 */
class LibraryFilterDialog : DialogFragment() {
    internal var onFilterSet: ((LibraryFilter?) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogLibraryFilterBinding.inflate(layoutInflater)
        val context = requireContext()

        val types = LibraryFilter.TYPE.values()
        binding.fileFilterSpinner.adapter =
            ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, types)

        // Position 0 is "Any Year"; the others run from this year back to FIRST_YEAR.
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        val years = listOf("Any Year") + (currentYear downTo FIRST_YEAR).map { it.toString() }
        binding.yearSpinner.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, years)

        // Position 0 is "Any Month"; position n is month n of the year.
        val months = listOf("Any Month") + DateFormatSymbols(Locale.US).months.filter { it.isNotEmpty() }
        binding.monthSpinner.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, months)

        // A month only narrows a chosen year.
        binding.yearSpinner.onItemSelected { position ->
            binding.monthSpinner.isEnabled = position > 0
            if (position == 0) binding.monthSpinner.setSelection(0)
        }

        arguments?.let { args ->
            args.getString(TYPE)?.let { binding.fileFilterSpinner.setSelection(LibraryFilter.TYPE.valueOf(it).ordinal) }
            args.getString(START_DATE)?.let { start ->
                val year = start.substring(0, 4).toInt()
                val month = start.substring(5, 7).toInt()
                val end = args.getString(END_DATE)
                binding.yearSpinner.setSelection(currentYear - year + 1)
                // A start and end in the same month is a month filter.
                if (end != null && end.substring(0, 7) == start.substring(0, 7)) {
                    binding.monthSpinner.setSelection(month)
                }
            }
        }

        return AlertDialog.Builder(context)
            .setTitle("Filter Library")
            .setView(binding.root)
            .setPositiveButton("Apply") { _, _ ->
                val type = types[binding.fileFilterSpinner.selectedItemPosition]
                val yearPosition = binding.yearSpinner.selectedItemPosition
                val month = binding.monthSpinner.selectedItemPosition
                val filter = LibraryFilter(type)
                if (yearPosition > 0) {
                    val year = currentYear - yearPosition + 1
                    if (month > 0) {
                        val lastDay = Calendar.getInstance().run {
                            clear()
                            set(year, month - 1, 1)
                            getActualMaximum(Calendar.DAY_OF_MONTH)
                        }
                        filter.startDate = String.format(Locale.US, "%04d-%02d-01", year, month)
                        filter.endDate = String.format(Locale.US, "%04d-%02d-%02d", year, month, lastDay)
                    } else {
                        filter.startDate = String.format(Locale.US, "%04d-01-01", year)
                        filter.endDate = String.format(Locale.US, "%04d-12-31", year)
                    }
                }
                val isCleared = type == LibraryFilter.TYPE.ALL && filter.startDate == null
                onFilterSet?.invoke(if (isCleared) null else filter)
            }
            .setNegativeButton(R.string.action_cancel, null)
            .create()
    }

    fun show(fragmentManager: FragmentManager?) {
        fragmentManager?.let { show(it, TAG) }
    }

    companion object {
        internal const val TAG = "LibraryFilterDialog"
        private const val TYPE = "LibraryFilterDialog.TYPE"
        private const val START_DATE = "LibraryFilterDialog.START_DATE"
        private const val END_DATE = "LibraryFilterDialog.END_DATE"
        private const val FIRST_YEAR = 1900

        /**
         * The dialog opens showing currentFilter, or no filter when it is null.
         */
        fun newInstance(currentFilter: LibraryFilter?, onFilterSet: (LibraryFilter?) -> Unit): LibraryFilterDialog {
            return LibraryFilterDialog().apply {
                this.onFilterSet = onFilterSet
                arguments = Bundle().apply {
                    putString(TYPE, currentFilter?.type?.name)
                    putString(START_DATE, currentFilter?.startDate)
                    putString(END_DATE, currentFilter?.endDate)
                }
            }
        }
    }
}
