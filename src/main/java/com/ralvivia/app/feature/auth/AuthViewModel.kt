/*
 * Drives both login and the startup session check through one LoginState flow. A call that reaches
 * the server first sets Loading, then asks AuthRepository inside viewModelScope. It maps Success
 * to LoginState.Success, and maps Error to an Error that also records whether the network was down
 * at that moment. Screens observe loginState, and each later call overwrites the previous state.
 */
package com.ralvivia.app.feature.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvivia.app.core.common.DeviceUtils
import com.ralvivia.app.core.domain.model.Result
import com.ralvivia.app.core.domain.repository.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AuthViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val deviceUtils: DeviceUtils,
) : ViewModel() {

    /**
     * Private and mutable, so only this class writes the state; it stays Idle until one of the two
     * calls runs.
     */
    private val _loginState = MutableStateFlow<LoginState>(LoginState.Idle)
    val loginState: StateFlow<LoginState> = _loginState.asStateFlow()

    /**
     * Loading is set before the coroutine starts, so the splash leaves Idle at once and its Idle
     * timer does not open the login while the check is still running.
     */
    fun checkExistingSession() {
        _loginState.value = LoginState.Loading
        viewModelScope.launch {
            _loginState.value = when (val result = authRepository.validateSession()) {
                is Result.Success -> LoginState.Success
                is Result.Error -> failure(result.message)
            }
        }
    }

    /** Campos vazios dão erro sem chamar o servidor. */
    fun login(email: String, password: String) {
        // isBlank also rejects whitespace-only input, e.g. an e-mail of "  ".
        if (email.isBlank() || password.isBlank()) {
            _loginState.value = LoginState.Error("Preencha o e-mail e a senha")
            return
        }
        _loginState.value = LoginState.Loading
        viewModelScope.launch {
            // Only the e-mail is trimmed; the password is sent as typed, so spaces in it count.
            _loginState.value = when (val result = authRepository.login(email.trim(), password)) {
                is Result.Success -> LoginState.Success
                is Result.Error -> failure(result.message)
            }
        }
    }

    /**
     * noConnection is read when the failure is handled, not when the request started. When it is
     * true, LoginScreen shows its no-connection text instead of the message.
     */
    private fun failure(message: String): LoginState.Error =
        LoginState.Error(message, noConnection = !deviceUtils.isNetworkAvailable())
}
