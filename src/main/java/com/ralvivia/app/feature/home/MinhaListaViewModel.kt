/*
 * Holds the library screen state in a state flow that starts at Loading and fetches from the
 * repository once on construction. Each later load call sets the state back to Loading, then
 * replaces it with the repository's success or error result.
 */
package com.ralvivia.app.feature.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvivia.app.core.domain.model.Result
import com.ralvivia.app.core.domain.repository.LibraryRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MinhaListaViewModel @Inject constructor(
    private val repository: LibraryRepository
) : ViewModel() {

    private val _state = MutableStateFlow<MinhaListaUiState>(MinhaListaUiState.Loading)
    val state: StateFlow<MinhaListaUiState> = _state.asStateFlow()

    init {
        load()
    }

    /**
     * Can be called again to retry, but overlapping calls each launch their own coroutine, so
     * whichever finishes last sets the state.
     */
    fun load() {
        viewModelScope.launch {
            _state.value = MinhaListaUiState.Loading
            when (val result = repository.getMyLibrary()) {
                is Result.Success -> _state.value = MinhaListaUiState.Loaded(result.data)
                is Result.Error -> _state.value = MinhaListaUiState.Error(result.message)
            }
        }
    }
}
