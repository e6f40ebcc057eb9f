/*
 * Shows a modal "are you still there" prompt with the seconds left and a single button. Pressing
 * the button calls InactivityTracker.onUserInteraction(), which from ShowingDialog cancels the
 * countdown, sets Active and restarts the 4h timer. Focus moves to the button once when the dialog
 * appears, so it can be pressed straight away. The count shown comes only from secondsLeft, since
 * the dialog reads no tracker state itself.
 */
package com.ralvivia.app.inactivity

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun StillWatchingDialog(secondsLeft: Int) {
    // remember keeps one FocusRequester across recompositions, so the focused instance is the one
    // attached to the button.
    val requester = remember { FocusRequester() }

    // Keyed on Unit, so it runs once when the dialog enters composition, not on each secondsLeft
    // change.
    LaunchedEffect(Unit) {
        // Any exception from requestFocus is ignored, and the dialog then shows without initial
        // focus.
        try { requester.requestFocus() } catch (_: Exception) {}
    }

    // With an empty onDismissRequest, back or outside taps do not close it; it goes away only when
    // the caller stops composing it.
    AlertDialog(
        onDismissRequest = {},
        containerColor = Color(0xFF1A1A1A),
        confirmButton = {
            Button(
                onClick = { InactivityTracker.onUserInteraction() },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(requester)
            ) {
                Text("Continuar assistindo", fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            }
        },
        title = {
            Text(
                text = "Você ainda está aí?",
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth()
            )
        },
        text = {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.fillMaxWidth()
            ) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = "Sua sessão será encerrada",
                    color = Color(0xFFCCCCCC),
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    text = "$secondsLeft segundos",
                    color = Color(0xFFE50914),
                    fontSize = 30.sp,
                    fontWeight = FontWeight.ExtraBold,
                    textAlign = TextAlign.Center
                )
            }
        }
    )
}
