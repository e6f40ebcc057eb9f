package com.ralvivia.app.feature.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvivia.app.core.domain.model.Result
import com.ralvivia.app.core.domain.repository.CatalogRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Pages through the titles of one filter (media kind, filter type and value), optionally narrowed
 * to a starting letter. Pages are numbered from 1.
 */
@HiltViewModel
class FilteredListViewModel @Inject constructor(
    private val repository: CatalogRepository,
) : ViewModel() {

    private val _state = MutableStateFlow<FilteredListUiState>(FilteredListUiState.Loading)
    val state: StateFlow<FilteredListUiState> = _state.asStateFlow()

    private var mediaKind = ""
    private var filterType = ""
    private var filterValue: String? = null
    private var letter: String? = null
    private var loadedPage = 0
    private var loadJob: Job? = null

    /** Starts the list over for a new filter, with no letter, from page 1. */
    fun configure(mediaKind: String, filterType: String, filterValue: String?) {
        this.mediaKind = mediaKind
        this.filterType = filterType
        this.filterValue = filterValue
        letter = null
        reload()
    }

    /** A null letter ("Tudo") clears the letter filter. */
    fun setLetter(letter: String?) {
        if (letter == this.letter) return
        this.letter = letter
        reload()
    }

    /** Appends the next page; ignored while a page is loading or once the end is reached. */
    fun loadNextPage() {
        val current = _state.value as? FilteredListUiState.Loaded ?: return
        if (current.endReached || loadJob?.isActive == true) return
        loadJob = viewModelScope.launch {
            val next = loadedPage + 1
            val result = repository.getFilteredPage(mediaKind, filterType, filterValue, letter, next)
            // A failed next page keeps the titles already shown.
            if (result is Result.Success) {
                val page = result.data
                loadedPage = next
                _state.value = FilteredListUiState.Loaded(
                    items = (current.items + page.items).distinctBy { "${it.type}-${it.id}" },
                    total = page.total,
                    endReached = page.items.isEmpty() || next >= page.totalPages,
                )
            }
        }
    }

    private fun reload() {
        loadJob?.cancel()
        loadedPage = 0
        _state.value = FilteredListUiState.Loading
        loadJob = viewModelScope.launch {
            when (val result = repository.getFilteredPage(mediaKind, filterType, filterValue, letter, 1)) {
                is Result.Success -> {
                    val page = result.data
                    loadedPage = 1
                    _state.value = if (page.items.isEmpty()) {
                        FilteredListUiState.Empty
                    } else {
                        // The grid keys items by type and id, so a repeated title is shown once.
                        FilteredListUiState.Loaded(
                            items = page.items.distinctBy { "${it.type}-${it.id}" },
                            total = page.total,
                            endReached = page.totalPages <= 1,
                        )
                    }
                }
                is Result.Error -> _state.value = FilteredListUiState.Error(result.message)
            }
        }
    }
}
