package com.ralvivia.app.feature.browse

/**
 * Loading: categorias; LoadingTitles: primeira página da categoria escolhida; Empty: nenhuma
 * categoria. Os dados ficam nos fluxos próprios do BrowseViewModel.
 */
sealed class BrowseUiState {
    object Loading : BrowseUiState()
    object LoadingTitles : BrowseUiState()
    object Empty : BrowseUiState()
    object Loaded : BrowseUiState()
    data class Error(val message: String) : BrowseUiState()
}
