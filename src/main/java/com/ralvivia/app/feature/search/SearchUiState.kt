package com.ralvivia.app.feature.search

import com.ralvivia.app.core.domain.model.Title

/** Idle: nada digitado (mostra as sugestões); Empty: a busca não achou nada. */
sealed class SearchUiState {
    object Idle : SearchUiState()
    object Loading : SearchUiState()
    object Empty : SearchUiState()
    data class Results(val titles: List<Title>) : SearchUiState()
    data class Error(val message: String) : SearchUiState()
}
