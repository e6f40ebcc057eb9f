/*
 * Fetches three sections one after another in a single coroutine started at construction: first
 * hero, then vertical, then shortcuts. If hero or vertical fails, the load ends in Error and the
 * later requests are skipped, while a shortcuts failure is absorbed. Subclasses only supply the
 * three section keys.
 */
package com.ralvivia.app.feature.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvivia.app.core.domain.model.Result
import com.ralvivia.app.core.domain.repository.FeaturedRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Loads a showcase: the hero section, the vertical posters section and the shortcuts, each by its
 * section key. A failed shortcuts load counts as no shortcuts, so the screen's fallback is used.
 */
open class HeroVerticalShowcaseViewModel(
    private val repository: FeaturedRepository,
    private val heroSection: String,
    private val verticalSection: String,
    private val shortcutsSection: String,
) : ViewModel() {

    private val _state = MutableStateFlow<FilmesShowcaseUiState>(FilmesShowcaseUiState.Loading)
    val state: StateFlow<FilmesShowcaseUiState> = _state.asStateFlow()

    /**
     * Loading starts in init and load is private, so each instance loads once and this class
     * offers no retry.
     */
    init {
        load()
    }

    private fun load() {
        viewModelScope.launch {
            val hero = when (val result = repository.getSection(heroSection)) {
                is Result.Success -> result.data
                is Result.Error -> {
                    _state.value = FilmesShowcaseUiState.Error(result.message)
                    // Returning from launch leaves the state at Error, and the vertical and
                    // shortcuts requests never run.
                    return@launch
                }
            }
            val vertical = when (val result = repository.getSection(verticalSection)) {
                is Result.Success -> result.data
                is Result.Error -> {
                    _state.value = FilmesShowcaseUiState.Error(result.message)
                    return@launch
                }
            }
            // Shortcuts are sorted by their order field before they reach the state.
            val shortcuts = when (val result = repository.getShortcuts(shortcutsSection)) {
                is Result.Success -> result.data.sortedBy { it.order }
                is Result.Error -> emptyList()
            }
            // Only both sections being empty counts as Empty; a single empty section still yields
            // Loaded.
            _state.value = if (hero.isEmpty() && vertical.isEmpty()) {
                FilmesShowcaseUiState.Empty
            } else {
                FilmesShowcaseUiState.Loaded(hero, vertical, shortcuts)
            }
        }
    }
}
