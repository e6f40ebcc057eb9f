/*
 * As set by AgePickerViewModel, Loaded holds a non-empty list, because an empty answer becomes
 * Empty instead.
 */
package com.ralvivia.app.feature.home

import com.ralvivia.app.core.domain.repository.AgeRating

sealed class AgePickerUiState {
    data object Loading : AgePickerUiState()
    data object Empty : AgePickerUiState()
    data class Error(val message: String) : AgePickerUiState()
    data class Loaded(val ratings: List<AgeRating>) : AgePickerUiState()
}
