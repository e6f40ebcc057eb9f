/*
 * Draws the player's controls over a vertical gradient, entirely from values passed in. It holds
 * no playback state and reports each action through its callbacks. Position and duration drive
 * both the fill of the progress bar and the time labels, and a tap on the bar becomes an absolute
 * seek position. ControlButton gives every control the same round, focus-highlighted look.
 */
package com.ralvivia.app.feature.playerui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private val ControlTeal = Color(0xFF14B8A6)
private val ControlText = Color(0xFFF8FAFC)

/**
 * Back button on top; progress bar (tap to seek), times and the back 10 s / play-pause / forward
 * 10 s buttons at the bottom. The play-pause button takes focus when the overlay appears.
 */
@Composable
fun PlayerControlsOverlay(
    isPlaying: Boolean,
    currentPosition: Long,
    duration: Long,
    onPlayPause: () -> Unit,
    onSeekBack: () -> Unit,
    onSeekForward: () -> Unit,
    onSeekTo: (Long) -> Unit,
    onBackClick: () -> Unit,
) {
    // Remembered so that the same requester survives recompositions and stays attached to the
    // play-pause button.
    val playPauseFocus = remember { FocusRequester() }
    // Keyed on Unit, so the focus request runs once per entry into composition, not on each
    // position update.
    LaunchedEffect(Unit) {
        // requestFocus can throw when the requester is not attached to a node yet; the catch turns
        // that case into no focus change.
        try { playPauseFocus.requestFocus() } catch (_: Exception) {}
    }
    // This is the share of the media already played, clamped to 0..1. For example, 30 000 of 120
    // 000 ms gives 0.25, and a zero or negative duration gives 0, so there is no division by zero.
    val fraction = if (duration > 0) (currentPosition.toFloat() / duration).coerceIn(0f, 1f) else 0f

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(listOf(Color(0xAA000000), Color.Transparent, Color(0xCC000000))),
            ),
    ) {
        ControlButton(
            label = "←",
            onClick = onBackClick,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(24.dp),
        )
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(horizontal = 32.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(6.dp)
                    .clip(RoundedCornerShape(3.dp))
                    .background(Color.White.copy(alpha = 0.25f))
                    .pointerInput(duration) {
                        // The target is the tap's share of the bar width multiplied by the
                        // duration. For example, a tap at 300 px on a 1 200 px bar of a 120 000 ms
                        // item seeks to 30 000 ms. pointerInput is keyed on duration, so the
                        // detector restarts with the new value.
                        detectTapGestures { offset ->
                            if (duration > 0) onSeekTo((offset.x / size.width * duration).toLong())
                        }
                    },
            ) {
                // fillMaxWidth(fraction) makes this box cover exactly the played share of the
                // track.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(fraction)
                        .fillMaxHeight()
                        .background(ControlTeal),
                )
            }
            Row(modifier = Modifier.fillMaxWidth()) {
                Text(formatTime(currentPosition), color = ControlText, fontSize = 13.sp)
                // The weighted spacer pushes the duration to the right end, opposite the current
                // position.
                Spacer(modifier = Modifier.weight(1f))
                Text(formatTime(duration), color = ControlText, fontSize = 13.sp)
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ControlButton(label = "-10s", onClick = onSeekBack)
                // Only this button takes the focus requester, and its label depends on isPlaying.
                ControlButton(
                    label = if (isPlaying) "❚❚" else "▶",
                    onClick = onPlayPause,
                    modifier = Modifier.focusRequester(playPauseFocus),
                    large = true,
                )
                ControlButton(label = "+10s", onClick = onSeekForward)
            }
        }
    }
}

@Composable
private fun ControlButton(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    large: Boolean = false,
) {
    var focused by remember { mutableStateOf(false) }
    // onFocusChanged sits before focusable so that it reports that node's focus and turns the
    // background teal; the large variant is 64 dp instead of 52 dp.
    Box(
        modifier = modifier
            .size(if (large) 64.dp else 52.dp)
            .clip(CircleShape)
            .background(if (focused) ControlTeal else Color.White.copy(alpha = 0.15f))
            .onFocusChanged { focused = it.isFocused }
            .focusable()
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            label,
            color = ControlText,
            fontSize = if (large) 22.sp else 14.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

/** 75 000 ms → "1:15"; 3 725 000 ms → "1:02:05". */
private fun formatTime(ms: Long): String {
    // Negative input is clamped to 0 and milliseconds are truncated, so 59 999 ms shows as 0:59.
    val totalSeconds = ms.coerceAtLeast(0L) / 1000
    val hours = totalSeconds / 3600
    val minutes = (totalSeconds % 3600) / 60
    val seconds = totalSeconds % 60
    // Hours appear only from one hour up, and then minutes are zero-padded; below an hour, minutes
    // are not padded, as in 9:05.
    return if (hours > 0) {
        "%d:%02d:%02d".format(hours, minutes, seconds)
    } else {
        "%d:%02d".format(minutes, seconds)
    }
}
