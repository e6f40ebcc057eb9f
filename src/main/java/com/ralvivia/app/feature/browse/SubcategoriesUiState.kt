package com.ralvivia.app.feature.browse

import com.ralvivia.app.core.domain.model.Widget

/** Fileiras de subcategorias da categoria escolhida; Idle até a primeira carga. */
sealed class SubcategoriesUiState {
    object Idle : SubcategoriesUiState()
    object Loading : SubcategoriesUiState()
    data class Loaded(val widgets: List<Widget>) : SubcategoriesUiState()
    data class Error(val message: String) : SubcategoriesUiState()
}
