package com.ralvivia.app.feature.home

import com.ralvivia.app.core.domain.model.FeaturedItem
import com.ralvivia.app.core.domain.model.ShortcutItem

/**
 * State shared by the Filmes, Séries and Infantil showcases.
 */
sealed class FilmesShowcaseUiState {
    data object Loading : FilmesShowcaseUiState()

    /** Neither the hero nor the vertical section has items. */
    data object Empty : FilmesShowcaseUiState()

    data class Error(val message: String) : FilmesShowcaseUiState()

    /** An empty shortcuts list makes the screen use its own fallback shortcuts. */
    data class Loaded(
        val hero: List<FeaturedItem>,
        val vertical: List<FeaturedItem>,
        val shortcuts: List<ShortcutItem>,
    ) : FilmesShowcaseUiState()
}
