package com.ralvivia.app.feature.auth

/**
 * Estado do login e da verificação de sessão. Error leva a mensagem do servidor; noConnection
 * marca a falha sem rede, que a tela mostra com o texto de "sem conexão".
 */
sealed class LoginState {
    object Idle : LoginState()
    object Loading : LoginState()
    object Success : LoginState()
    data class Error(val message: String, val noConnection: Boolean = false) : LoginState()
}
