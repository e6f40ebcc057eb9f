package com.ralvivia.app.feature.home

import com.ralvivia.app.core.domain.model.Widget

/**
 * Screen state of the TV home and of the series home.
 */
sealed class HomeUiState {
    data object Loading : HomeUiState()
    data class Loaded(val widgets: List<Widget>) : HomeUiState()
    data class Error(val message: String) : HomeUiState()
}
