/*
 * Lets the user edit the tags of one file: a fragment opens it with the file's id and name, and it
 * returns RESULT_OK once the view model reports a successful save. Typed text goes to the view
 * model's search, and the search results fill the auto-suggest dropdown. Picking a suggestion or
 * pressing Done adds a tag, and a chip's close icon removes one. The view model's tag list decides
 * what is shown: its observer compares the list with tagNameToChip to add and remove chip views,
 * so the listeners never touch chips directly.
 */
package com.ellelio.forever.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.ellelio.forever.R
import com.ellelio.forever.Utils.safeSnack
import com.ellelio.forever.databinding.ActivityEditTagsBinding
import com.ellelio.forever.ui.adapters.EditTagsAutoSuggestAdapter
import com.ellelio.forever.ui.viewmodels.EditTagsViewModel
import com.google.android.material.chip.Chip
import com.google.android.material.snackbar.Snackbar
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class EditTagsActivity : BaseAppCompatActivity() {
    private lateinit var binding: ActivityEditTagsBinding

    private lateinit var vm: EditTagsViewModel
    private lateinit var autoSuggestAdapter: EditTagsAutoSuggestAdapter

    /**
     * Maps each shown tag name to its chip view, so the tag list observer can tell which names are
     * new and which chips to drop; its keys match the chips currently in chipGroup.
     */
    private val tagNameToChip = mutableMapOf<String, Chip>()

    companion object {
        const val EDIT_TAGS_REQUEST = 2163

        private const val FILE_ID = "EditTagsActivity.FILE_ID"
        private const val FILE_NAME = "EditTagsActivity.FILE_NAME"

        // Does nothing when the fragment has no context; the caller receives the outcome in the
        // fragment's onActivityResult under EDIT_TAGS_REQUEST.
        fun startForResult(fragment: Fragment, fileId: String, fileName: String) {
            fragment.context?.let { context ->
                val intent = Intent(context, EditTagsActivity::class.java)
                intent.putExtra(FILE_ID, fileId)
                intent.putExtra(FILE_NAME, fileName)
                fragment.startActivityForResult(intent, EDIT_TAGS_REQUEST)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityEditTagsBinding.inflate(layoutInflater)

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_dark_grey)

        // A missing name falls back to an empty string, so the title and prompt still render, but
        // a missing id ends the activity before the view model is created.
        val fileName = intent.getStringExtra(FILE_NAME) ?: ""

        setTitle(fileName)
        binding.enterText.text = "Tag file $fileName with…"

        val fileId = intent.getStringExtra(FILE_ID)

        if (fileId == null) {
            finish()
            return
        }

        // The file id is passed to the view model's Koin factory as a parameter; vm is lateinit,
        // so every listener and observer below depends on this line having run.
        vm = getViewModel { parametersOf(fileId) }

        setupRecyclerView()
        addClickListeners()
        observeData()
    }

    private fun setupRecyclerView() {
        autoSuggestAdapter = EditTagsAutoSuggestAdapter(this, R.layout.view_simple_custom_typeface_dropdown_spinner_item)
        binding.editText.setAdapter(autoSuggestAdapter)
    }

    private fun addClickListeners() {
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every change forwards the whole current text to the search, including the
                // setText("") calls that clear the field after a tag is added.
                s?.let { vm.doSearchTextChanged(it.toString()) }
            }
        })

        // A suggestion whose name is null adds nothing, but the field is still cleared.
        binding.editText.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                autoSuggestAdapter.getItem(position).name?.let { name ->
                    vm.doAddToList(name)

                    hideKeyboard()
                }

                binding.editText.setText("")
            }

        // Returns true for every action, so the event counts as handled even when it is not Done;
        // on Done the raw text is added even if it is empty.
        binding.editText.setOnEditorActionListener(TextView.OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                vm.doAddToList(binding.editText.text.toString())

                binding.editText.setText("")

                hideKeyboard()
            }

            return@OnEditorActionListener true
        })
    }

    private fun observeData() {
        vm.tagList.observe(this, Observer { tagNamesList ->
            // figure out which chips to add/remove from the container

            val chipsToAdd = tagNamesList.filter { !tagNameToChip.containsKey(it) }

            // Example: with chips for [a, b] and a new list [b, c], a chip is made for c, the chip
            // for a is removed, and b's chip stays as it is.
            chipsToAdd.forEach { tagName ->
                val chip = createChip(tagName)

                tagNameToChip[tagName] = chip

                binding.chipGroup.addView(chip)
            }

            // The keys are copied into a new list first, so removing entries from tagNameToChip
            // inside the loop does not change the collection being iterated.
            val chipsToRemove = tagNameToChip.keys.filter { !tagNamesList.contains(it) }

            chipsToRemove.forEach { tagName ->
                binding.chipGroup.removeView(tagNameToChip[tagName])
                tagNameToChip.remove(tagName)
            }
        })

        vm.searchResults.observe(this, Observer { suggestedTags ->
            autoSuggestAdapter.submitList(suggestedTags)
        })

        vm.showLoading.observe(this) { showLoading ->
            binding.spinner.visibility =
                if (showLoading) {
                    View.VISIBLE
                } else {
                    // INVISIBLE rather than GONE keeps the spinner's space in the layout, so
                    // nothing around it shifts.
                    View.INVISIBLE
                }
        }

        vm.showSnack.observe(this) { snackString ->
            safeSnack(this, snackString, Snackbar.LENGTH_SHORT)
        }

        vm.saveSuccessful.observe(this) { saveSuccessful ->
            if (saveSuccessful) {
                // Only a true value closes the screen; false leaves the user on the editor.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        // Asks the view model for the file's current tags once every observer is registered; the
        // chips are built by the tagList observer, not here.
        vm.doGetExistingTags()
    }

    private fun createChip(tagName: String): Chip {
        // Inflated with a null parent, so the chip gets its layout params when chipGroup adds it.
        val chip = LayoutInflater.from(this).inflate(R.layout.tag_chip, null) as Chip

        chip.text = tagName

        chip.setOnCloseIconClickListener {
            // Only asks the view model to drop the tag; the chip leaves the group when the tagList
            // observer receives the updated list.
            vm.doRemoveFromList(tagName)
        }

        return chip
    }

    private fun hideKeyboard() {
        // Does nothing when no view has focus, because the window token comes from the focused
        // view.
        currentFocus?.let { focus ->
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(focus.windowToken, 0)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)

        menuInflater.inflate(R.menu.activity_edit_tags, menu)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_save -> {
                // Nothing closes here; the activity finishes only when saveSuccessful emits true.
                vm.doSave()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }
}
