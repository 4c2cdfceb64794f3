/*
 * Hosts one search screen whose results panel is picked from an integer in the launch intent, and
 * passes what the user types on to that panel. Text changes go through afterTextChanged, which
 * schedules a delayed task on a single-thread executor. That task posts the query to
 * doSearchEvent, and the observer registered in onCreate calls performSearch, or clearSearch for
 * empty text. The observer, the clear button and onActivityResult all act on searchFragment, which
 * onCreate sets first. onDestroy shuts the executor down, dropping any query still waiting.
 */
package com.ellelio.forever.ui.activities

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.ellelio.base.utils.SingleLiveEvent
import com.ellelio.forever.R
import com.ellelio.forever.Utils.safeSnack
import com.ellelio.forever.databinding.ActivitySearchBinding
import com.ellelio.forever.ui.fragments.search.AlbumSearchFragment
import com.ellelio.forever.ui.fragments.search.FileSearchFragment
import com.ellelio.forever.ui.fragments.search.PeopleSearchFragment
import com.ellelio.forever.ui.fragments.search.SearchFragment
import com.ellelio.forever.ui.fragments.search.TagSearchFragment
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

class SearchActivity : BaseAppCompatActivity(), TextView.OnEditorActionListener, TextWatcher, View.OnClickListener,
        View.OnFocusChangeListener {

    private lateinit var binding: ActivitySearchBinding
    /**
     * Set in onCreate, either to a newly created fragment or to the one the fragment manager
     * restored under the "SearchFragment" tag.
     */
    private var searchFragment: SearchFragment? = null
    /**
     * Keeps the latest scheduled search so the next text change can cancel it.
     */
    private var searchFuture: ScheduledFuture<*>? = null
    /**
     * One background thread, so scheduled searches never run at the same time.
     */
    private val searchExecutor = Executors.newSingleThreadScheduledExecutor()

    override fun onDestroy() {
        searchExecutor.shutdownNow()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing or unknown type falls back to people search, both here and in the when below.
        var searchType = intent.getIntExtra(INTENT_EXTRA_SEARCH_TYPE, SEARCH_TYPE_PEOPLE)
        binding.clearButton.setOnClickListener(this)
        binding.searchEditText.setOnEditorActionListener(this)
        binding.searchEditText.addTextChangedListener(this)
        binding.searchEditText.onFocusChangeListener = this
        updateClearButtonVisibility()
        setSupportActionBar(binding.toolbarSearch)
        if (supportActionBar != null) {
            supportActionBar?.setDisplayShowTitleEnabled(true)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        val fm = supportFragmentManager
        // Only on first creation: after recreation the fragment manager restores the fragment
        // itself, so it is looked up by the tag passed to replace instead of being added twice.
        if (savedInstanceState == null) {
            // The Handler is bound to the main thread's looper here, so focus and keyboard are
            // requested on the main thread 100 ms later.
            Handler().postDelayed({
                binding.searchEditText.requestFocus()
                showKeyboard()
            }, 100)
            searchFragment = when (searchType) {
                SEARCH_TYPE_PEOPLE -> PeopleSearchFragment.newInstance()
                SEARCH_TYPE_ALBUMS -> AlbumSearchFragment.newInstance()
                SEARCH_TYPE_FILES -> FileSearchFragment.newInstance()
                SEARCH_TYPE_TAGS -> TagSearchFragment.newInstance()
                else -> PeopleSearchFragment.newInstance()
            }
            binding.searchEditText.hint = searchFragment?.getSearchHint()
            val ft = fm.beginTransaction()
            ft.replace(R.id.container, searchFragment as Fragment, "SearchFragment").commit()
        } else {
            searchFragment = fm.findFragmentByTag("SearchFragment") as SearchFragment
            binding.searchEditText.hint = searchFragment?.getSearchHint()
        }

        // Receives queries posted by afterTextChanged. An empty string, such as the one that
        // follows pressing the clear button, clears results instead of searching.
        doSearchEvent.observe(this, Observer { query ->
            if (query.isEmpty()) {
                searchFragment?.clearSearch()
            } else {
                searchFragment?.performSearch(query)
            }
        })
    }

    private val doSearchEvent = SingleLiveEvent<String>()

    /**
     * Done and Search only hide the keyboard and return true to consume the action. Searching is
     * already driven by the text watcher.
     */
    override fun onEditorAction(textView: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_SEARCH -> {
                hideKeyboard()
                return true
            }
            else -> return false
        }
    }

    private fun showKeyboard() {
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(binding.searchEditText, 0)
    }

    /**
     * Uses the focused view's window token. With no focused view nothing is hidden.
     */
    private fun hideKeyboard() {
        val view = currentFocus
        if (view != null) {
            val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    private fun updateClearButtonVisibility() {
        // Trimming every char up to ' ' makes a field holding only spaces count as empty, so "  "
        // hides the button.
        val s = binding.searchEditText.text.toString().trim { it <= ' ' }
        if (binding.searchEditText.isFocused && s.isNotEmpty()) {
            binding.clearButton.visibility = View.VISIBLE
        } else {
            binding.clearButton.visibility = View.GONE
        }
    }

    override fun onClick(view: View) {
        if (view == binding.clearButton) {
            // setText("") also triggers afterTextChanged, which schedules an empty query 500 ms
            // later. clearSearch below clears the results at once.
            binding.searchEditText.setText("")
            updateClearButtonVisibility()
            searchFragment?.clearSearch()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Non-OK results, and OK results for other request codes, go to the superclass.
        if(resultCode == RESULT_OK) {
            when (requestCode) {
                FileSearchFragment.REQUEST_CODE_TAG_ITEMS -> {
                    val tagName = data?.getStringExtra(AddTagToItemsActivity.EXTRA_TAG_NAME)
                    val tagId = data?.getStringExtra(AddTagToItemsActivity.EXTRA_TAG_ID)
                    // Defaults to 1 when the extra is absent. If data is null, fileCount and the
                    // names are null.
                    val fileCount = data?.getIntExtra(AddTagToItemsActivity.EXTRA_FILE_COUNT, 1)
                    val message = "Added tag $tagName to $fileCount items"
                    // The snackbar action opens the tagged content. clearSelection then ends the
                    // fragment's current selection.
                    safeSnack(this,message) {
                        TagContentActivity.start(
                                this, tagId, tagName)
                    }
                    searchFragment?.clearSelection()
                }
                AlbumSelectionActivity.REQUEST_CODE_ALBUM_SELECTION -> {
                    // Album name and id are read by literal keys, not constants.
                    val albumName = data?.getStringExtra("INTENT_EXTRA_ALBUM_NAME")
                    val message = "Your files have been added to $albumName"
                    safeSnack(this,message) {
                        data?.apply {
                            val albumId = getStringExtra("INTENT_EXTRA_ALBUM_ID")
                            // The action opens the album only when an id came back, for the
                            // current account's userId.
                            if (albumId != null) {
                                AlbumContentActivity.start(this@SearchActivity, albumId, accountRepository.userId, null, null)
                            }
                        }
                    }
                    searchFragment?.clearSelection()
                }
                else -> {
                    super.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
        else{
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

    }

    override fun afterTextChanged(editable: Editable) {
        updateClearButtonVisibility()
        // cancel(false) drops a search that is still waiting but lets one already running finish.
        // Typing "a" then "ab" within 500 ms cancels the "a" task, and only "ab" is posted.
        if (searchFuture != null) {
            searchFuture?.cancel(false)
        }
        // Debounce: run the search only after typing pauses for 500 ms
        searchFuture = searchExecutor.schedule({

            // The Editable is read when the task runs, so it gives the text at that moment.
            // postValue hands the text from the executor thread to the observer.
            doSearchEvent.postValue(editable.toString())
        }, 500, TimeUnit.MILLISECONDS)
    }

    /**
     * Focus alone can change the clear button, since it shows only while the field is focused.
     */
    override fun onFocusChange(view: View, b: Boolean) {
        updateClearButtonVisibility()
    }

    companion object {
        /**
         * Passed through start and matched in onCreate.
         */
        val SEARCH_TYPE_PEOPLE = 1
        val SEARCH_TYPE_ALBUMS = 2
        val SEARCH_TYPE_FILES = 3
        val SEARCH_TYPE_TAGS = 4

        private const val INTENT_EXTRA_SEARCH_TYPE = "INTENT_EXTRA_SEARCH_TYPE"

        /**
         * Opens the screen with a fade-in/fade-out transition. searchType should be one of the
         * SEARCH_TYPE values, because anything else shows people search.
         */
        fun start(context: Context?, searchType: Int) {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra(INTENT_EXTRA_SEARCH_TYPE, searchType)
            val options = ActivityOptions.makeCustomAnimation(context, android.R.anim.fade_in, android.R.anim.fade_out)
            context?.startActivity(intent, options.toBundle())
        }
    }
}
