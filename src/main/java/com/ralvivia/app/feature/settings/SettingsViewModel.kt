package com.ralvivia.app.feature.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvivia.app.core.common.SessionStore
import com.ralvivia.app.core.domain.repository.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val sessionStore: SessionStore,
) : ViewModel() {

    private val _loggedOut = MutableStateFlow(false)
    val loggedOut: StateFlow<Boolean> = _loggedOut.asStateFlow()

    /**
     * Encerra a sessão no servidor e apaga a sessão local mesmo se o servidor falhar, para que
     * "Sair" sempre leve de volta ao login.
     */
    fun logout() {
        viewModelScope.launch {
            authRepository.logout()
            sessionStore.clear()
            _loggedOut.value = true
        }
    }
}
