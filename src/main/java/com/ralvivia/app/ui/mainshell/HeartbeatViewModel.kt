package com.ralvivia.app.ui.mainshell

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralvivia.app.core.domain.model.HeartbeatResult
import com.ralvivia.app.core.domain.model.Result
import com.ralvivia.app.core.domain.repository.AuthRepository
import com.ralvivia.app.core.domain.repository.ProfileRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

private const val HEARTBEAT_INTERVAL_MS = 60_000L

/**
 * Keeps the session alive while the app is open: makes sure a profile is active, then sends a
 * heartbeat at once and every [HEARTBEAT_INTERVAL_MS] until the view model is cleared.
 */
@HiltViewModel
class HeartbeatViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val profileRepository: ProfileRepository,
) : ViewModel() {

    /** The last successful heartbeat answer; its forceUpdate asks for the update dialog in force mode. */
    private val _lastResult = MutableStateFlow<HeartbeatResult?>(null)
    val lastResult: StateFlow<HeartbeatResult?> = _lastResult.asStateFlow()

    init {
        viewModelScope.launch {
            profileRepository.ensureActiveProfile()
            while (true) {
                // A failed beat keeps the previous answer and is simply retried on the next one.
                val result = authRepository.heartbeat()
                if (result is Result.Success) _lastResult.value = result.data
                delay(HEARTBEAT_INTERVAL_MS)
            }
        }
    }
}
