/*
 * Models the filtered list screen as exactly one of four states: loading, loaded items, an error
 * with a message, or empty.
 */
package com.ralvivia.app.feature.home

import com.ralvivia.app.core.domain.model.FeaturedItem

sealed class FilteredListUiState {
    data object Loading : FilteredListUiState()

    data class Loaded(
        val items: List<FeaturedItem>,
        val total: Int,
        val endReached: Boolean,
    ) : FilteredListUiState()

    data class Error(val message: String) : FilteredListUiState()

    data object Empty : FilteredListUiState()
}
