/*
 * Draws the player controls overlay inside an animated-visibility block. It reads play state,
 * position and duration from Compose state that other code writes, such as PlayerListener for
 * isPlaying and duration. The button callbacks act on the ExoPlayer directly and never write that
 * state. The overlay therefore changes only after the state's writers report the player's new
 * condition.
 */
package com.ralvivia.app.feature.playerui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer

internal class PlayerControlsVisibilityContent(
    private val exoPlayer: ExoPlayer,
    private val onBackClick: () -> Unit,
    private val isPlaying: MutableState<Boolean>,
    private val currentPosition: MutableLongState,
    private val duration: MutableLongState,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // Reading through delegates subscribes this composable, so it recomposes whenever any of
        // the three values changes.
        val isPlayingNow by isPlaying

        val currentPositionMs by currentPosition

        val durationMs by duration

        PlayerControlsOverlay(
            isPlaying = isPlayingNow,
            currentPosition = currentPositionMs,
            duration = durationMs,
            onPlayPause = remember(exoPlayer) {
                {
                    // The lambda is remembered once per player, so it reads isPlaying.value at
                    // click time; the captured isPlayingNow would keep its first value.
                    if (isPlaying.value) {
                        exoPlayer.pause()
                    } else {
                        exoPlayer.play()
                    }
                }
            },
            onSeekBack = remember(exoPlayer) {
                {
                    // Steps back 10 s, clamped at zero: 4 000 ms goes to 0, not -6 000.
                    exoPlayer.seekTo((exoPlayer.currentPosition - 10_000L).coerceAtLeast(0L))
                }
            },
            onSeekForward = remember(exoPlayer) {
                {
                    // Caps at the player's duration, e.g. 95 000 ms into a 100 000 ms item seeks
                    // to 100 000; an unknown duration sets no cap.
                    exoPlayer.seekTo((exoPlayer.currentPosition + 10_000L)
                        .coerceAtMost(exoPlayer.duration.takeIf { it != C.TIME_UNSET } ?: Long.MAX_VALUE))
                }
            },
            onSeekTo = remember(exoPlayer) { { ms: Long -> exoPlayer.seekTo(ms) } },
            onBackClick = onBackClick,
        )
    }
}
