package com.ralvivia.app.inactivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Controla inatividade do usuário (4h). Após 4h sem interação:
 * - Exibe "Você ainda está aí?" com countdown de 60s
 * - Se o usuário não confirmar: estado Expired
 */
object InactivityTracker {

    /**
     * 4 × 60 × 60 × 1000 = 14,400,000 ms, kept as Long for delay.
     */
    private const val INACTIVITY_TIMEOUT_MS = 4 * 60 * 60 * 1000L // 4h
    private const val COUNTDOWN_TOTAL = 60

    private val _state = MutableStateFlow(InactivityState.Active)
    val state: StateFlow<InactivityState> = _state.asStateFlow()

    private val _countdownSeconds = MutableStateFlow(COUNTDOWN_TOTAL)
    val countdownSeconds: StateFlow<Int> = _countdownSeconds.asStateFlow()

    private var inactivityJob: Job? = null
    private var countdownJob: Job? = null
    /**
     * State and job fields are only touched on Main. SupervisorJob keeps one failed job from
     * cancelling the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun onUserInteraction() {
        when (_state.value) {
            InactivityState.Active -> {
                // Reinicia o timer de 4h
                restartInactivityTimer()
            }
            InactivityState.ShowingDialog -> {
                // Usuário confirmou que está presente → cancela countdown e reinicia
                countdownJob?.cancel()
                _state.value = InactivityState.Active
                restartInactivityTimer()
            }
            InactivityState.Expired -> {
                // Sessão expirada → volta a ficar ativa e reinicia o timer
                _state.value = InactivityState.Active
                restartInactivityTimer()
            }
        }
    }

    fun start() {
        _state.value = InactivityState.Active
        restartInactivityTimer()
    }

    /**
     * State and countdown stay as they are. A stop during ShowingDialog leaves that state until
     * start or an interaction.
     */
    fun stop() {
        inactivityJob?.cancel()
        countdownJob?.cancel()
    }

    private fun restartInactivityTimer() {
        // Only one timer exists at a time. Each interaction pushes the deadline a full 4h ahead.
        inactivityJob?.cancel()
        inactivityJob = scope.launch {
            delay(INACTIVITY_TIMEOUT_MS)
            // 4h inativo → mostra dialog
            _state.value = InactivityState.ShowingDialog
            startCountdown()
        }
    }

    private fun startCountdown() {
        // Reset before launching so the dialog never shows a stale 0 from the last run.
        _countdownSeconds.value = COUNTDOWN_TOTAL
        countdownJob?.cancel()
        countdownJob = scope.launch {
            // Shows 60 through 1 for one second each, then 0. Expired comes 60 s after the dialog
            // appears.
            for (s in COUNTDOWN_TOTAL downTo 1) {
                _countdownSeconds.value = s
                delay(1_000)
            }
            _countdownSeconds.value = 0
            // Tempo esgotado → encerra a sessão
            _state.value = InactivityState.Expired
        }
    }
}
