/*
 * Shows a splash screen while it checks for a saved session, then routes to one of two callbacks
 * based on the login state. The view model's loginState is collected as Compose state and used as
 * the key of two effects. Each time the state changes, those effects cancel and start again.
 * Success leads to onSessionValid, and Error leads to onSessionInvalid. A state that stays Idle
 * too long also leads to onSessionInvalid. Meanwhile the logo pulses and a spinner runs.
 */
package com.ralvivia.app.feature.auth

import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.delay

/**
 * Tela de Splash — exibida enquanto verifica sessão existente.
 */
@Composable
fun SplashScreen(
    viewModel: AuthViewModel = hiltViewModel(),
    onSessionValid: () -> Unit,
    onSessionInvalid: () -> Unit,
) {
    // Every emission causes a recomposition, and the new value restarts both state-keyed effects
    // below.
    val state by viewModel.loginState.collectAsState()

    // Animação do logo
    val infiniteTransition = rememberInfiniteTransition(label = "logo")
    // Alpha swings from 0.6 to 1 over 1200 ms and then reverses, so one full pulse takes 2400 ms.
    val logoAlpha by infiniteTransition.animateFloat(
        initialValue = 0.6f,
        targetValue  = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(1200, easing = EaseInOut),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "logoAlpha",
    )

    // Keyed on Unit, so this runs once when the screen enters composition. The 800 ms delay keeps
    // the splash visible for a minimum time before the session check starts.
    LaunchedEffect(Unit) {
        delay(800) // mínimo visível
        viewModel.checkExistingSession()
    }

    // Only Success and Error trigger navigation; Idle and Loading wait for the next state.
    LaunchedEffect(state) {
        when (state) {
            is LoginState.Success -> onSessionValid()
            is LoginState.Idle -> { /* aguardando verificação da sessão */ }
            is LoginState.Error -> onSessionInvalid()
            is LoginState.Loading -> { /* em progresso */ }
        }
    }

    // Se Idle persiste (verificação não iniciada), vai para login após animação mínima
    LaunchedEffect(state) {
        if (state is LoginState.Idle) {
            // A state change cancels this delay. The timeout fires only if Idle lasts a full 1500
            // ms. Since the check starts at 800 ms, a new state must arrive within 700 ms after
            // that call to prevent it.
            delay(1500)
            onSessionInvalid()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.radialGradient(
                    listOf(Color(0xFF2A1A0A), Color(0xFF141414))
                )
            ),
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // Logo
            Row(
                modifier = Modifier.alpha(logoAlpha),
                verticalAlignment = Alignment.Top,
            ) {
                // Both words sit in one Row, so they share the pulsing alpha.
                Text("Gogo", color = Color(0xFFFF7043), fontSize = 42.sp, fontWeight = FontWeight.Bold)
                Text("Flix",  color = Color(0xFF22C6D8), fontSize = 42.sp, fontWeight = FontWeight.Bold)
            }

            Spacer(Modifier.height(48.dp))
            // The spinner is indeterminate and does not follow the state.
            CircularProgressIndicator(Modifier.size(32.dp), color = Color(0xFFFF7043), strokeWidth = 2.dp)
            Spacer(Modifier.height(16.dp))
            Text("Carregando...", color = Color.White.copy(0.5f), fontSize = 14.sp)
        }
    }
}
