/*
 * Form screen for creating an album, or editing one when an existing album id is supplied; it
 * collects a title, start date, optional end date, description and privacy level. Arguments
 * written by newInstance are read back in onCreate into CreateAlbumViewModel.ConstructorParams and
 * handed to a Koin-provided view model. onViewCreated then fills the spinner, attaches listeners
 * and observes the view model's LiveData. Every field change reruns updateMenuItems, which decides
 * whether the save action is visible. Saving parses the dates back out of their "MMMM dd, yyyy"
 * text and, on a non-null result, notifies the host activity and pops the back stack.
 */
package com.ellelio.forever.ui.fragments.albums

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.base.utils.DateUtils
import com.ellelio.forever.R
import com.ellelio.forever.Utils.safeSnack
import com.ellelio.forever.Utils.AppUtils
import com.ellelio.forever.Utils.afterTextChanged
import com.ellelio.forever.Utils.onItemSelected
import com.ellelio.forever.databinding.FragmentCreateAlbumBinding
import com.ellelio.forever.ui.activities.AlbumContentActivity
import com.ellelio.forever.ui.interfaces.AlbumCreationListener
import com.ellelio.forever.ui.viewmodels.CreateAlbumViewModel
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import java.util.Date
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class CreateAlbumFragment: Fragment() {

    companion object {
        /**
         * Keys written here must match the ones read in onCreate; privacy is stored as its
         * toString and parsed back with Privacy.valueFor, so the two must agree, and a null
         * privacy is stored as a null string.
         */
        fun newInstance(parentAlbumId: String?, parentAlbumPrivacy: AlbumMeta.Privacy?, displayPrivacySpinner: Boolean, existingAlbumId: String? = null): CreateAlbumFragment {
            val fragment = CreateAlbumFragment()
            fragment.arguments = Bundle()
            fragment.requireArguments().putString("parentId", parentAlbumId)
            fragment.requireArguments().putString("parentPrivacy", parentAlbumPrivacy?.toString())
            fragment.requireArguments().putBoolean("openPrivacySpinner", displayPrivacySpinner)
            fragment.requireArguments().putString("existingAlbumId", existingAlbumId)
            return fragment
        }
    }

    /**
     * Assigned in onCreateView, so touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentCreateAlbumBinding
    private lateinit var vm: CreateAlbumViewModel
    /**
     * Stays null until onCreateOptionsMenu runs; the safe calls in updateMenuItems make earlier
     * calls, such as those from text listeners, do nothing.
     */
    private var doneMenuItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true)
        val params = CreateAlbumViewModel.ConstructorParams(
            arguments?.getString("parentId", null),
            arguments?.getString("parentPrivacy", null)?.let { AlbumMeta.Privacy.valueFor(it) },
            arguments?.getBoolean("openPrivacySpinner") ?: false,
            arguments?.getString("existingAlbumId", null)
        )
        // parametersOf forwards the arguments to the view model's Koin definition.
        vm = getViewModel{ parametersOf(params) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCreateAlbumBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        setClickListeners()
        observeData()
    }

    private fun setupView() {
        val options = requireContext().resources.getStringArray(R.array.privacy_options)
        val adapter = ArrayAdapter(requireContext(), R.layout.view_simple_custom_typeface_spinner_item, options)
        adapter.setDropDownViewResource(R.layout.view_simple_custom_typeface_dropdown_spinner_item)
        binding.privacySpinner.adapter = adapter
        // Albums with a parent get a disabled spinner, showing the parent's privacy set on the
        // next line, or PRIVATE if none was given.
        binding.privacySpinner.isEnabled = vm.params.parentAlbumId == null
        setPrivacySetting(vm.params.parentAlbumPrivacy ?: AlbumMeta.Privacy.PRIVATE)
        // The spinner is opened automatically only for top-level albums, since for child albums it
        // is disabled.
        if (vm.params.openPrivacySpinner && vm.params.parentAlbumId == null)
            binding.privacySpinner.performClick()
    }

    private fun setClickListeners() {
        binding.date.setOnClickListener {
            AppUtils.hideSoftInput(binding.root)

            // Yields null when the field is empty or unparsable; the picker then gets no selection
            // or open month and uses its own defaults.
            val currentlySelectedDate = DateUtils.parse(binding.date.text.toString(), "MMMM dd, yyyy")

            val datePicker = MaterialDatePicker.Builder
                .datePicker()
                .setTitleText("Select Date")
                .setSelection(currentlySelectedDate?.time)
                .setCalendarConstraints(CalendarConstraints.Builder().apply {
                    currentlySelectedDate?.let {
                        setOpenAt(it.time)
                    }
                }.build())
                .build()

            // The callback receives the selection as epoch milliseconds. If the new start falls
            // after the current end date, the end is moved to the same day; e.g. end March 3 and
            // picking March 10 sets both fields to March 10.
            datePicker.addOnPositiveButtonClickListener {
                val selectedDate = Date(it)
                val endDate = DateUtils.parse(binding.endDate.text.toString(), "MMMM dd, yyyy")
                if (endDate != null && endDate < selectedDate) {
                    binding.endDate.setText(DateUtils.format(it, "MMMM dd, yyyy"))
                }
                binding.date.setText(DateUtils.format(it, "MMMM dd, yyyy"))
            }
            datePicker.show(parentFragmentManager, "datePicker")
        }

        binding.endDate.setOnClickListener {
            AppUtils.hideSoftInput(binding.root)

            val startDate = DateUtils.parse(binding.date.text.toString(), "MMMM dd, yyyy")
            val currentlySelectedDate = DateUtils.parse(binding.endDate.text.toString(), "MMMM dd, yyyy")

            val datePicker = MaterialDatePicker.Builder
                .datePicker()
                .setTitleText("Select End Date")
                .setSelection(DateUtils.parse(binding.endDate.text.toString(), "MMMM dd, yyyy")?.time)
                .setCalendarConstraints(CalendarConstraints.Builder().apply {
                    // DateValidatorPointForward disables days before the start date, so an end
                    // date earlier than the start cannot be picked.
                    startDate?.let {
                        setValidator(DateValidatorPointForward.from(it.time))
                    }
                    currentlySelectedDate?.let {
                        setOpenAt(it.time)
                    }
                }.build())
                .build()

            datePicker.addOnPositiveButtonClickListener {
                binding.endDate.setText(DateUtils.format(it, "MMMM dd, yyyy"))
            }
            datePicker.show(parentFragmentManager, "datePicker")
        }

        // Each edit, selection or toggle reruns updateMenuItems so the save action follows the
        // form state.
        binding.title.afterTextChanged { updateMenuItems() }
        binding.date.afterTextChanged { updateMenuItems() }
        binding.endDate.afterTextChanged { updateMenuItems() }
        binding.description.afterTextChanged { updateMenuItems() }
        binding.privacySpinner.onItemSelected { updateMenuItems() }
        // The toggle goes to the view model, whose useDateRange observer shows or hides the end
        // date views.
        binding.rangeSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            vm.onDateRangeToggled(isChecked)
            updateMenuItems()
        }
    }

    private fun observeData() {
        // Only visibility changes here; hidden end date text is kept but ignored when saving.
        vm.useDateRange.observe(viewLifecycleOwner, Observer {
            binding.endDate.visibility = if (it) View.VISIBLE else View.GONE
            binding.endDateText.visibility = if (!it) View.GONE else View.VISIBLE
        })
        // Each setText fires the afterTextChanged listeners, and checking rangeSwitch fires its
        // listener, which calls onDateRangeToggled; updateMenuItems runs again last, once every
        // field holds the album's values.
        vm.existingAlbum.observe(viewLifecycleOwner, Observer {
            binding.title.setText(it.name)
            binding.date.setText(DateUtils.format(it.startDate, "MMMM dd, yyyy"))
            binding.endDate.setText(DateUtils.format(it.endDate, "MMMM dd, yyyy"))
            binding.description.setText(it.description)
            setPrivacySetting(it.privacy ?: AlbumMeta.Privacy.PRIVATE)
            binding.rangeSwitch.isChecked = it.endDate != null
            updateMenuItems()
        })
        vm.loading.observe(viewLifecycleOwner, Observer {
            binding.loading.visibility = if(it) View.VISIBLE else View.GONE
        })
        // safeSnack is used for every message the view model emits.
        vm.showSnack.observe(viewLifecycleOwner, Observer { safeSnack(it) })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removes anything already in the menu so only this fragment's action shows.
        menu.clear()
        inflater.inflate(R.menu.fragment_create_album, menu)
        doneMenuItem = menu.findItem(R.id.add_album_action)
        doneMenuItem?.setTitle(R.string.action_save)
        updateMenuItems()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.add_album_action -> {
                AppUtils.hideSoftInput(binding.root)
                val name = binding.title.text.toString()
                val description = binding.description.text.toString()
                val startDate = DateUtils.parse(binding.date.text.toString(), "MMMM dd, yyyy")
                var endDate: Date? = null
                // The end date is read only while its field is visible, i.e. the range switch is
                // on; otherwise null is sent even if old text remains.
                if (binding.endDate.visibility == View.VISIBLE) {
                    endDate = DateUtils.parse(binding.endDate.text.toString(), "MMMM dd, yyyy")
                }
                // doCreateAlbum returns LiveData observed with the view lifecycle; a null value
                // leaves the form open.
                vm.doCreateAlbum(name, description, startDate, endDate, getPrivacySetting()).observe(viewLifecycleOwner) {
                    if (it != null) {
                        val body = mutableMapOf<String, Any?>()
                        body["created album id"] = it.id
                    }

                    // On success, a host implementing AlbumCreationListener is told of the album,
                    // an AlbumContentActivity host gets onActivityResult with
                    // REQUEST_CODE_EDIT_ALBUM and RESULT_OK called directly, and then the back
                    // stack is popped.
                    if (it != null) {
                        (activity as? AlbumCreationListener)?.onAlbumCreated(it)
                        (activity as? AlbumContentActivity)?.onActivityResult(AlbumContentActivity.REQUEST_CODE_EDIT_ALBUM, Activity.RESULT_OK, null)
                        activity?.supportFragmentManager?.popBackStack()
                    }
                }
                // Returning true marks the tap as handled so the menu event stops here.
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun updateMenuItems() {
        // In edit mode the action shows only if some field differs from the loaded album; the end
        // date counts only while visible. Typing a changed title back to the original name hides
        // the action again.
        vm.existingAlbum.value?.let { existingAlbum ->
            doneMenuItem?.isVisible =
                binding.title.text.toString() != existingAlbum.name
                        || binding.date.text.toString() != DateUtils.format(existingAlbum.startDate, "MMMM dd, yyyy")
                        || (binding.endDate.visibility == View.VISIBLE && binding.endDate.text.toString() != DateUtils.format(existingAlbum.endDate, "MMMM dd, yyyy"))
                        || binding.description.text.toString() != existingAlbum.description
                        || getPrivacySetting() != existingAlbum.privacy
        } ?: run {
            // For a new album, trimming every char up to ' ' removes spaces and control
            // characters, so a title of only blanks keeps the action hidden.
            doneMenuItem?.isVisible = binding.title.text.toString().trim { it <= ' ' }.isNotEmpty()
        }
    }

    private fun getPrivacySetting(): AlbumMeta.Privacy {
        // This position mapping must stay the inverse of setPrivacySetting; any other position,
        // such as -1 when nothing is selected, falls back to PRIVATE.
        return when (binding.privacySpinner.selectedItemPosition) {
            0 -> AlbumMeta.Privacy.PRIVATE
            1 -> AlbumMeta.Privacy.PUBLIC
            2 -> AlbumMeta.Privacy.FAMILY
            3 -> AlbumMeta.Privacy.GROUP
            else -> AlbumMeta.Privacy.PRIVATE
        }
    }

    /**
     * Privacy values outside the four listed leave the spinner's current selection unchanged.
     */
    private fun setPrivacySetting(privacy: AlbumMeta.Privacy) {
        when (privacy) {
            AlbumMeta.Privacy.PRIVATE -> binding.privacySpinner.setSelection(0)
            AlbumMeta.Privacy.PUBLIC -> binding.privacySpinner.setSelection(1)
            AlbumMeta.Privacy.FAMILY -> binding.privacySpinner.setSelection(2)
            AlbumMeta.Privacy.GROUP -> binding.privacySpinner.setSelection(3)
            else -> {}
        }
    }
}
