/*
 * GenrePickerViewModel turns an empty genre list into Empty, so Loaded holds at least one genre.
 */
package com.ralvivia.app.feature.home

import com.ralvivia.app.core.domain.repository.Genre

sealed class GenrePickerUiState {
    data object Loading : GenrePickerUiState()
    data object Empty : GenrePickerUiState()
    data class Error(val message: String) : GenrePickerUiState()
    data class Loaded(val genres: List<Genre>) : GenrePickerUiState()
}
