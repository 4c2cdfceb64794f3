/*
 * Shows and edits the metadata of one image or video: name, description, date taken, tags, albums,
 * owner, uploader, size, duration, location and a video optimize action. The arguments from
 * newInstance feed setupView, which builds a MetaDataViewModel through Koin and locks editing for
 * non-owners. observeData then redraws every view from each viewData emission and rebinds the
 * click handlers. Unsaved edits are found by passing the current field texts to vm.isDirty, which
 * drives the save menu item, back handling and tap-outside dismissal. The map is requested in
 * onAttach, and setUpMap runs once both the GoogleMap and the view data exist, in whichever order
 * they arrive.
 */
package com.ellelio.forever.ui.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.location.Geocoder
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import com.afollestad.materialdialogs.MaterialDialog
import com.ellelio.base.utils.BaseUtils
import com.ellelio.base.utils.DateUtils
import com.ellelio.forever.R
import com.ellelio.forever.Utils.AppUtils
import com.ellelio.forever.Utils.ForeverImageOptionsBuilder
import com.ellelio.forever.databinding.FragmentImageMetadataBinding
import com.ellelio.forever.ui.activities.AlbumSelectionActivity
import com.ellelio.forever.ui.activities.EditTagsActivity
import com.ellelio.forever.ui.activities.FriendContentActivity
import com.ellelio.forever.ui.dialogs.DatePickerDialog
import com.ellelio.forever.ui.viewmodels.MetaDataViewModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.chip.Chip
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import java.text.NumberFormat
import java.util.Calendar
import java.util.Locale

/**
 * Registers itself as the TextWatcher of both edit fields and as the listener for the map and the
 * date picker, so these callbacks all land here.
 */
class ImageMetaDataFragment : BaseFragment(), TextWatcher, OnMapReadyCallback, DatePickerDialog.OnDateSetListener {

    companion object {

        /**
         * ownerUserId is stored under the key "ownerId", which is the key setupView reads back;
         * null values are stored as they are.
         */
        fun newInstance(foreverImageId: String?, shareToken: String?, albumId: String?, tagId: String?, containerId: String?, ownerUserId: String?): ImageMetaDataFragment {
            val fragment = ImageMetaDataFragment()
            val args = Bundle()
            args.putString("foreverImageId", foreverImageId)
            args.putString("shareToken", shareToken)
            args.putString("albumId", albumId)
            args.putString("tagId", tagId)
            args.putString("containerId", containerId)
            args.putString("ownerId", ownerUserId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Null until onMapReady fires, so every map call is guarded by a null check or a safe call.
     */
    private var mMap: GoogleMap? = null

    private lateinit var binding: FragmentImageMetadataBinding
    private var supportMapFragment: SupportMapFragment? = null
    internal lateinit var vm: MetaDataViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)

        //map
        supportMapFragment = SupportMapFragment.newInstance()
        supportMapFragment?.getMapAsync(this)
        val fm = childFragmentManager
        fm.beginTransaction().replace(R.id.map_container, supportMapFragment!!).commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // REQUEST_CODE_ALBUM_SELECTION is the request code the album add button uses below.
        if (requestCode == AlbumSelectionActivity.REQUEST_CODE_ALBUM_SELECTION) {
            if (resultCode == Activity.RESULT_OK) {
                val albumName = data?.getStringExtra("INTENT_EXTRA_ALBUM_NAME")
                safeSnack("File has been added to album $albumName")
                // Reloads the content so the album list shows the album the file was just added
                // to.
                vm.onLoadContent()
            }
        } else if (requestCode == EditTagsActivity.EDIT_TAGS_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                // Reloads so the tag chips show the tags saved on the tag screen.
                vm.onLoadContent()
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
        // The callback is tied to this fragment's lifecycle. When onBackPressed returns true, the
        // unsaved-changes prompt is showing and the callback stays enabled. When it returns false,
        // the callback disables itself and calls the activity's back handling again, so default
        // back navigation runs.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                isEnabled = onBackPressed()
                if (!isEnabled){
                    activity?.onBackPressed()
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentImageMetadataBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()

        observeData()
    }

    private fun setupView() {
        // The image id and owner id fall back to an empty string when missing or null; the other
        // ids stay nullable.
        val imageId = requireArguments().getString("foreverImageId", "")
        val shareToken = requireArguments().getString("shareToken")
        val albumId = requireArguments().getString("albumId")
        val tagId = requireArguments().getString("tagId")
        val containerId = requireArguments().getString("containerId")
        val ownerId = requireArguments().getString("ownerId", "")

        // Koin builds the view model with all six arguments wrapped in ConstructorParams.
        vm = getViewModel {
            parametersOf(MetaDataViewModel.ConstructorParams(imageId, ownerId, shareToken, albumId, tagId, containerId))
        }

        // Non-owners get read-only fields with no hints and no album section; owners get enabled
        // fields and the album section.
        if (!vm.isUserOwner()){
            binding.descriptionEditText.isEnabled = false
            binding.filenameEditText.isEnabled = false
            binding.descriptionEditText.hint = ""
            binding.filenameEditText.hint = ""
            binding.albumContainer.visibility = View.GONE
            binding.albumLabelContainer.visibility = View.GONE
        } else {
            binding.descriptionEditText.isEnabled = true
            binding.filenameEditText.isEnabled = true
            binding.descriptionEditText.hint = "Add a Description"
            binding.albumContainer.visibility = View.VISIBLE
            binding.albumLabelContainer.visibility = View.VISIBLE

        }
    }

    /**
     * Runs on every viewData emission, so the lambdas capture the latest viewData.
     * setOnClickListener replaces the earlier handler each time.
     */
    private fun addClickListeners(viewData: MetaDataViewModel.ViewData) {
        // A touch outside the scroll view closes the screen when there are no unsaved changes
        view?.setOnTouchListener { _, event ->
            val outRect = Rect()
            // getGlobalVisibleRect gives screen coordinates, which is why it is compared with rawX
            // and rawY rather than with view-local x and y.
            binding.scrollView.getGlobalVisibleRect(outRect)

            if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                val filename = binding.filenameEditText.text?.toString()
                val description = binding.descriptionEditText.text?.toString()
                val date = binding.dateTakenTextView.text?.toString()

                // With unsaved edits, a tap outside is still consumed but does nothing, so changes
                // are not lost silently.
                if (!vm.isDirty(filename, description, date)) {
                    activity?.supportFragmentManager?.popBackStack()
                }

                return@setOnTouchListener true
            }

            return@setOnTouchListener false
        }

        if (vm.isUserOwner()){
            binding.descriptionEditText.addTextChangedListener(this)
            binding.filenameEditText.addTextChangedListener(this)

            binding.dateTakenTextView.setOnClickListener { dateSelectionDialog() }

            binding.tagcontainer.setOnClickListener {
                // The result comes back to onActivityResult under EDIT_TAGS_REQUEST.
                EditTagsActivity.startForResult(this, vm.params.imageId, viewData.fileName)
            }

            binding.tagsEditButton.setOnClickListener {
                EditTagsActivity.startForResult(this, vm.params.imageId, viewData.fileName)
            }

            binding.albumAddButton.setOnClickListener {
                // Reads the file from the view model's current value rather than the captured
                // viewData, and does nothing when there is no file.
                vm.viewData.value?.file?.let {
                    startActivityForResult(AlbumSelectionActivity.IntentBuilder(requireContext(), AlbumSelectionActivity.MODE_ADD_ITEMS_TO_ALBUM)
                            .addForeverFiles(arrayListOf(it))
                            .build(), AlbumSelectionActivity.REQUEST_CODE_ALBUM_SELECTION)
                }
            }
        }

        binding.uploadedByContainer.setOnClickListener {
            viewData.uploadedByUser?.let { FriendContentActivity.start(context, it.id) }
        }

        binding.ownedByContainer.setOnClickListener { FriendContentActivity.start(context, viewData.owner.id) }

        binding.optimizeText.setOnClickListener {
            viewData.videoFile?.let { videoFile ->
                if (binding.optimizeText.text.toString() == getString(R.string.optimize)) {

                    // Share of storage saved. For example, a transcoded size of 30,000,000 bytes
                    // against 100,000,000 gives 1 - 0.3 = 0.7, formatted as "70%". Both byte
                    // counts must be non-null here.
                    val percentStorage = 1.0 - videoFile.transcodedFileSizeBytes!!.toDouble() / videoFile.fileSizeBytes!!.toDouble()

                    val prettyVal = NumberFormat.getPercentInstance(Locale.US).format(percentStorage)

                    MaterialDialog(requireContext())
                            .title(text = "Do you want to optimize your storage space by compressing this video?")
                            .message(text = "Current Size: ${videoFile.fileSize} Optimized Size: ${videoFile.transcodedFileSize} (-${prettyVal})")
                            .positiveButton(text = "Yes, Optimize Video") {
                                vm.onOptimizeVideo(videoFile.id)
                            }
                            .negativeButton(R.string.action_cancel)
                            .show()
                } else {
                    // While processing, tapping the label reloads the content so its state can
                    // move on.
                    vm.onLoadContent()
                }
            }
        }
    }

    private fun observeData() {
        vm.loading.observe(viewLifecycleOwner) {
            // The progress bar and the scroll view are always shown one at a time.
            binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
            binding.scrollView.visibility = if (it) View.GONE else View.VISIBLE
        }

        // Leaves the screen whenever the view model signals finishFragment.
        vm.finishFragment.observe(viewLifecycleOwner) { activity?.supportFragmentManager?.popBackStack() }

        vm.viewData.observe(viewLifecycleOwner) { viewData ->
            binding.filenameEditText.setText(viewData.fileName)
            binding.descriptionEditText.setText(viewData.description)
            // Uses the same "MMMM dd, yyyy" pattern that dateSelectionDialog parses and onDateSet
            // formats, so the text converts back and forth without loss.
            binding.dateTakenTextView.setText(DateUtils.formatConsiderTimeZone(viewData.dateTaken.time, "MMMM dd, yyyy"))
            binding.dateUploadedTextView.text = com.ellelio.base.utils.DateUtils.formatConsiderTimeZone(viewData.dateUploaded.time, "MMMM dd, yyyy")
            binding.ownerTextView.text = viewData.owner.name

            // Cleared first so repeated emissions don't duplicate chips.
            binding.tagcontainer.removeAllViews()
            // Converts 4 dp to pixels for the chip start padding, so spacing stays the same across
            // screen densities.
            val padding = AppUtils.convertDpToPixel(4f, requireContext())

            // With a null tag list, no chips are added.
            viewData.tags?.map { it.name }?.forEach { name ->
                (LayoutInflater.from(context).inflate(R.layout.tag_chip, null) as Chip).apply {
                    text = name
                    isCloseIconVisible = false
                    isClickable = false
                    textStartPadding = padding
                    binding.tagcontainer.addView(this)
                }
            }

            // Album rows are rebuilt from scratch, and only for the owner, who can set an album
            // cover or remove the file from an album.
            binding.albumContainer.removeAllViews()
            if (vm.isUserOwner()) {
                viewData.albums?.forEach { album ->
                    val view = LayoutInflater.from(context).inflate(R.layout.meta_data_album_view, null)
                    view.findViewById<TextView>(R.id.title_text)?.text = album.name
                    val imageView = view.findViewById<ImageView>(R.id.image_view)

                    ForeverImageOptionsBuilder.glideThumbnailOptions(requireContext())
                            .load(album.thumbnail)
                            .into(imageView)

                    val coverTextView = view.findViewById<TextView>(R.id.album_cover_text)
                    val removeTextView = view.findViewById<TextView>(R.id.remove_text)

                    coverTextView.setOnClickListener {
                        vm.onSetAlbumCover(album)
                    }

                    removeTextView.setOnClickListener {
                        vm.onRemoveFromAlbum(album)
                    }

                    binding.albumContainer.addView(view)
                }
            }

            binding.sizeTextView.text = viewData.fileSize

            binding.avatar.setUser(viewData.owner)

            // Covers the case where the map was ready before the data arrived.
            if (mMap != null)
                setUpMap()

            val uploadedUser = viewData.uploadedByUser
            if (uploadedUser != null) {
                binding.uploadedByTextView.text = uploadedUser.name
                binding.uploadedByAvatar.setUser(uploadedUser)
                binding.uploadedByContainer.visibility = View.VISIBLE
                binding.uploadedByTitle.visibility = View.VISIBLE
            } else {
                binding.uploadedByContainer.visibility = View.GONE
                binding.uploadedByTitle.visibility = View.GONE
            }

            val duration = viewData.duration
            // Duration shows only when it is known and positive; zero or null hides both the label
            // and the value.
            if (duration != null && duration > 0) {
                binding.durationLabel.visibility = View.VISIBLE
                binding.durationText.visibility = View.VISIBLE

                binding.durationText.text = BaseUtils.formatDuration(duration)
            } else {
                binding.durationText.visibility = View.GONE
                binding.durationLabel.visibility = View.GONE
            }

            // Processing takes precedence: a video that is both processing and optimizable shows
            // the processing label.
            if (viewData.isProcessing) {
                binding.optimizeText.visibility = View.VISIBLE
                binding.optimizeText.text = getString(R.string.processing)
            } else if (viewData.isOptimizable) {
                binding.optimizeText.visibility = View.VISIBLE
                binding.optimizeText.text = getString(R.string.optimize)
            } else {
                binding.optimizeText.visibility = View.GONE
            }

            // Rebinds handlers to this emission's data, then refreshes the menu so the save item's
            // visibility matches the new field texts.
            addClickListeners(viewData)
            invalidateOptionsMenu()
            if (mMap != null)
                setUpMap()
        }

        vm.showSnack.observe(viewLifecycleOwner) {
            safeSnack(it)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // The save item is visible only to the owner, and only when the current texts differ from
        // the loaded data according to isDirty.
        menu.findItem(R.id.action_save)?.apply {
            val isDirty = if (vm.isUserOwner()){
                val filename = binding.filenameEditText.text?.toString()
                val description = binding.descriptionEditText.text?.toString()
                val date = binding.dateTakenTextView.text?.toString()
                vm.isDirty(filename, description, date)
            } else {
                false
            }
            setVisible(isDirty)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clears items added earlier so only this fragment's menu is shown.
        menu.clear()
        inflater.inflate(R.menu.fragment_image_meta_data, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_save) {

            val filename = binding.filenameEditText.text?.toString()
            val description = binding.descriptionEditText.text?.toString()
            val date = binding.dateTakenTextView.text?.toString()
            // Passes false as the last flag, whereas saving from the unsaved-changes dialog passes
            // true.
            vm.onSave(filename, description, date, false)

            return true
        }
        return false
    }

    override fun afterTextChanged(s: Editable) {
        // Every edit re-runs onPrepareOptionsMenu, so the save item appears or disappears as the
        // user types.
        invalidateOptionsMenu()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    /**
     * Returns true when it has shown the unsaved-changes prompt and the back press is consumed.
     * Returns false after hiding the keyboard when there is nothing to save.
     */
    fun onBackPressed(): Boolean {
        val filename = binding.filenameEditText.text?.toString()
        val description = binding.descriptionEditText.text?.toString()
        val date = binding.dateTakenTextView.text?.toString()

        return if (vm.isDirty(filename, description, date)) {
            promptForUnsavedChanges()
            true
        } else {
            AppUtils.hideSoftInput(binding.root)
            false
        }
    }

    private fun promptForUnsavedChanges() {
        MaterialDialog(requireContext())
                .title(R.string.image_metadata_unsaved_changes_title)
                .message(R.string.image_metadata_unsaved_changes_message)
                .positiveButton(text = "Save") {
                    val filename = binding.filenameEditText.text?.toString()
                    val description = binding.descriptionEditText.text?.toString()
                    val date = binding.dateTakenTextView.text?.toString()
                    vm.onSave(filename, description, date, true)
                }.negativeButton(text = "Discard") {
                    // Discard leaves without saving; the edits are dropped with the fragment.
                    activity?.supportFragmentManager?.popBackStack()
                }
                .show()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap

        // Covers the case where the data arrived before the map.
        if (vm.viewData.value != null)
            setUpMap()
    }

    private fun setUpMap() {
        val latitude = vm.viewData.value?.latitude
        val longitude = vm.viewData.value?.longitude

        // A zero in either coordinate counts as no location. For example, latitude 48.1 with
        // longitude 0.0 hides the location section.
        if (latitude != null && longitude != null && latitude != 0.0 && longitude != 0.0) {
            binding.locationContainer.visibility = View.VISIBLE
            // Scroll and zoom are turned off so the map acts as a fixed preview.
            mMap?.uiSettings?.isScrollGesturesEnabled = false
            mMap?.uiSettings?.isZoomGesturesEnabled = false
            mMap?.addMarker(MarkerOptions().position(LatLng(latitude, longitude)))
            // Zoom level 12, with a 1 ms animation and no completion callback.
            mMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), 12f), 1, null)

            val geocoder = Geocoder(requireContext().applicationContext)
            try {
                val listAddresses = geocoder.getFromLocation(latitude, longitude, 1)
                if (!listAddresses.isNullOrEmpty()) {
                    val address = listAddresses[0]
                    val sb = StringBuffer()
                    // Joins every address line, each followed by a space. When maxAddressLineIndex
                    // is -1 the range is empty, so the text is empty.
                    for (i in 0..address.maxAddressLineIndex) {
                        sb.append(address.getAddressLine(i)).append(" ")
                    }
                    binding.addressTextView.text = sb.toString()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            binding.locationContainer.visibility = View.GONE
        }
    }

    private fun dateSelectionDialog() {
        // Reads the date back from the displayed text using the same pattern it was formatted
        // with.
        val date = com.ellelio.base.utils.DateUtils.parse(binding.dateTakenTextView.text.toString(), "MMMM dd, yyyy")

        val cal = Calendar.getInstance()
        cal.time = date

        val datePickerDialog = DatePickerDialog()

        // Calendar.MONTH is zero-based and is passed unchanged; onDateSet sets it back unchanged,
        // so the picker must use the same numbering.
        datePickerDialog.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE))
        datePickerDialog.show(childFragmentManager, "DatePickerDialog")
    }

    override fun onDateSet(fragTag: String, year: Int, month: Int, day: Int) {
        // Starts from the current time and replaces only year, month and day. All three are set
        // before the time is read, so an invalid in-between date such as February 31 is never
        // computed.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, month)
        calendar.set(Calendar.DATE, day)

        val dateString = com.ellelio.base.utils.DateUtils.format(calendar.time, "MMMM dd, yyyy")
        // The date view has no TextWatcher, so the menu is refreshed by hand to show the save item
        // after a date change.
        binding.dateTakenTextView.setText(dateString)

        invalidateOptionsMenu()
    }
}
