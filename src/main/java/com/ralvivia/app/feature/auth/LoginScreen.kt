/*
 * Renders the e-mail and password form and reflects AuthViewModel's loginState. Loading disables
 * both fields and the button and swaps the button label for a spinner. Error adds a message under
 * the fields. The keyboard's Done action and the button both submit through viewModel.login, which
 * checks for blank fields and trims the e-mail before any request.
 */
package com.ralvivia.app.feature.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralvivia.app.R

/**
 * Shared palette: Accent for focus, cursor and button, the greys for text and labels, ErrorColor
 * for the message.
 */
private val Accent = Color(0xFFFF7043)
private val TextPrimary = Color(0xFFE8EAED)
private val TextSecondary = Color(0xFFB0B3B8)
private val ErrorColor = Color(0xFFEF5350)

/**
 * Tela de login com e-mail e senha. Em erro (senha errada, sem conexão) a mensagem aparece e a
 * tela continua aberta; só Success chama onLoginSuccess.
 */
@Composable
fun LoginScreen(
    onLoginSuccess: () -> Unit,
    viewModel: AuthViewModel = hiltViewModel(),
) {
    // collectAsState recomposes the screen each time loginState takes a new value.
    val state by viewModel.loginState.collectAsState()
    // rememberSaveable keeps the typed e-mail and password across configuration changes such as
    // rotation, so a re-created activity does not clear the form.
    var email by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    // One flag disables both fields and the button, so no second submit can start while a request
    // runs.
    val loading = state is LoginState.Loading

    // Keyed on state, the effect restarts only when a different state arrives, and StateFlow does
    // not emit an equal value twice. Success therefore calls onLoginSuccess once per arrival, and
    // again only if the screen re-enters composition while the state is still Success.
    LaunchedEffect(state) {
        if (state is LoginState.Success) onLoginSuccess()
    }

    // Shared by both fields so they look alike.
    val fieldColors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = Color.White,
        unfocusedTextColor = Color.White,
        focusedBorderColor = Accent,
        unfocusedBorderColor = Color.White.copy(alpha = 0.3f),
        focusedLabelColor = Accent,
        unfocusedLabelColor = TextSecondary,
        cursorColor = Accent,
    )

    // Full-screen radial gradient from a warm brown center to near-black edges, with the form
    // centered over it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.radialGradient(listOf(Color(0xFF2A1A0A), Color(0xFF141414)))),
        contentAlignment = Alignment.Center,
    ) {
        // The fixed 360dp width keeps the form narrow on wide screens, and verticalScroll lets it
        // scroll when height runs short, e.g. with the soft keyboard open.
        Column(
            modifier = Modifier
                .width(360.dp)
                .verticalScroll(rememberScrollState())
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            Text(
                stringResource(R.string.login_title),
                color = Color.White,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(24.dp))
            // ImeAction.Next moves focus on to the password field instead of submitting.
            OutlinedTextField(
                value = email,
                onValueChange = { email = it },
                label = { Text(stringResource(R.string.login_email_hint)) },
                singleLine = true,
                enabled = !loading,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
                colors = fieldColors,
                modifier = Modifier.fillMaxWidth(),
            )
            Spacer(Modifier.height(12.dp))
            // Done on the keyboard submits just as the button does. PasswordVisualTransformation
            // only masks the display; the state keeps the plain text.
            OutlinedTextField(
                value = password,
                onValueChange = { password = it },
                label = { Text(stringResource(R.string.login_password_hint)) },
                singleLine = true,
                enabled = !loading,
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { viewModel.login(email, password) }),
                colors = fieldColors,
                modifier = Modifier.fillMaxWidth(),
            )
            (state as? LoginState.Error)?.let { error ->
                Spacer(Modifier.height(12.dp))
                // The first match wins. noConnection shows error_no_connection even when the
                // server sent a message, a blank message falls back to error_generic, and
                // otherwise the message itself shows. E.g. Error("", false) shows error_generic,
                // while the blank-field error shows its own text.
                Text(
                    text = when {
                        error.noConnection -> stringResource(R.string.error_no_connection)
                        error.message.isBlank() -> stringResource(R.string.error_generic)
                        else -> error.message
                    },
                    color = ErrorColor,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                )
            }
            Spacer(Modifier.height(20.dp))
            // Disabled while loading; the fields' current values are read when the click happens.
            Button(
                onClick = { viewModel.login(email, password) },
                enabled = !loading,
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Accent),
                modifier = Modifier.fillMaxWidth().height(48.dp),
            ) {
                // The spinner replaces the label inside the same 48dp button, so the layout does
                // not shift.
                if (loading) {
                    CircularProgressIndicator(Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
                } else {
                    Text(stringResource(R.string.login_button), fontWeight = FontWeight.SemiBold, color = TextPrimary)
                }
            }
        }
    }
}
