/*
 * Turns query text into SearchUiState by way of ContentRepository and loads the suggestion list
 * once, at creation. Both public entry points go through start, which cancels the previous
 * searchJob, so at most one search is pending. A blank query goes straight back to Idle. Otherwise
 * Loading is set only after the wait, and the repository's answer then becomes Empty, Results or
 * Error.
 */
package com.ralvivia.app.feature.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvivia.app.core.domain.model.Result
import com.ralvivia.app.core.domain.repository.ContentRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SearchViewModel @Inject constructor(
    private val contentRepository: ContentRepository,
) : ViewModel() {

    private val _suggestions = MutableStateFlow<List<String>>(emptyList())
    val suggestions: StateFlow<List<String>> = _suggestions.asStateFlow()

    private val _uiState = MutableStateFlow<SearchUiState>(SearchUiState.Idle)
    val uiState: StateFlow<SearchUiState> = _uiState.asStateFlow()

    private var searchJob: Job? = null

    init {
        viewModelScope.launch {
            // Sem sugestões a tela só mostra o campo de busca.
            val result = contentRepository.getSuggestions()
            // A failed suggestion load is ignored, so suggestions stays an empty list.
            if (result is Result.Success) _suggestions.value = result.data
        }
    }

    /** Cada tecla reinicia a espera de 400 ms; só a última consulta chega ao servidor. */
    fun onQueryChange(text: String) = start(text, 400)

    /** Busca já, sem esperar (tecla de busca do teclado ou sugestão escolhida). */
    fun search(text: String) = start(text, 0)

    private fun start(text: String, waitMs: Long) {
        // Example: typing a and then b within 400 ms cancels the job for a while it still sits in
        // delay, so only ab is searched.
        searchJob?.cancel()
        if (text.isBlank()) {
            _uiState.value = SearchUiState.Idle
            return
        }
        searchJob = viewModelScope.launch {
            delay(waitMs)
            // The blank check runs on the raw text and the search on the trimmed text, so "  x "
            // is searched as "x".
            runSearch(text.trim())
        }
    }

    private suspend fun runSearch(text: String) {
        _uiState.value = SearchUiState.Loading
        _uiState.value = when (val result = contentRepository.search(text)) {
            is Result.Success ->
                if (result.data.isEmpty()) SearchUiState.Empty else SearchUiState.Results(result.data)
            is Result.Error -> SearchUiState.Error(result.message)
        }
    }
}
