/*
 * Keeps one state flow for the age picker. Each load call starts again from Loading and ends in
 * Empty, Loaded or Error, depending on the repository's getAgeRatings answer.
 */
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
 * Loads the age ratings, with their title counts, of one media kind.
 */
@HiltViewModel
class AgePickerViewModel @Inject constructor(
    private val repository: CatalogRepository,
) : ViewModel() {

    /**
     * Starts at Loading, so a screen that collects before the first load call shows progress.
     */
    private val _state = MutableStateFlow<AgePickerUiState>(AgePickerUiState.Loading)
    val state: StateFlow<AgePickerUiState> = _state.asStateFlow()

    private var loadJob: Job? = null

    /** A new call drops the answer of an earlier one still running. */
    fun load(mediaKind: String) {
        loadJob?.cancel()
        // Set before launching, so an earlier result is cleared at once, even while the new
        // request is still pending.
        _state.value = AgePickerUiState.Loading
        loadJob = viewModelScope.launch {
            // A success with an empty list maps to Empty rather than to Loaded.
            _state.value = when (val result = repository.getAgeRatings(mediaKind)) {
                is Result.Success ->
                    if (result.data.isEmpty()) AgePickerUiState.Empty else AgePickerUiState.Loaded(result.data)
                is Result.Error -> AgePickerUiState.Error(result.message)
            }
        }
    }
}
