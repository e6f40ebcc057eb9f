/*
 * Profile list screen states: loading, loaded with the fetched profiles, or failed with a message.
 */
package com.ralvivia.app.feature.profile

import com.ralvivia.app.core.domain.model.Profile

sealed class ProfileUiState {
    object Loading : ProfileUiState()
    data class Loaded(val profiles: List<Profile>) : ProfileUiState()
    data class Error(val message: String) : ProfileUiState()
}
