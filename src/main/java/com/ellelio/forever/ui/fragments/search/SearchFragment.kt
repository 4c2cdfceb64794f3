package com.ellelio.forever.ui.fragments.search

/**
 * Contract that a search host uses to drive whichever search tab is showing.
 */
interface SearchFragment {
    fun performSearch(search: String)

    fun clearSearch()

    fun clearSelection()

    /**
     * @return Hint to be shown for search bar
     */
    fun getSearchHint(): String
}
