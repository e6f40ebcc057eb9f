/*
 * Lists the three states of the library screen: loading, a loaded library, or an error message.
 */
package com.ralvivia.app.feature.home

import com.ralvivia.app.core.domain.model.MyLibrary

sealed class MinhaListaUiState {
    object Loading : MinhaListaUiState()
    data class Loaded(val library: MyLibrary) : MinhaListaUiState()
    data class Error(val message: String) : MinhaListaUiState()
}
