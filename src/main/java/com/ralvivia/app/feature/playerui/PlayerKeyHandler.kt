/*
 * Turns remote-style key presses into player actions and overlay changes. The overlay flags and
 * track lists are Compose state shared with the screen that draws them. Only key-down events
 * count. Left and Right first close an open overlay. If no overlay is open, they seek 10 s while
 * the controls are shown, or else open the audio or synopsis overlay. Center toggles the controls,
 * and Back closes the overlays before the controls. Returning true consumes the event.
 */
package com.ralvivia.app.feature.playerui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer

internal class PlayerKeyHandler(
    private val exoPlayer: ExoPlayer,
    private val showSynopsisOverlay: MutableState<Boolean>,
    private val showAudioOverlay: MutableState<Boolean>,
    private val showControls: MutableState<Boolean>,
    private val audioTracks: MutableState<List<TrackOption>>,
    private val subtitleTracks: MutableState<List<TrackOption>>
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type != KeyEventType.KeyDown) return false
        // A repeat count above zero means the key is held; Left and Right consume repeats without
        // acting, so holding them neither seeks repeatedly nor toggles overlays.
        val isLongPress = event.nativeKeyEvent.repeatCount > 0
        when (event.key) {
            Key.DirectionLeft -> {
                if (isLongPress) return true
                if (showSynopsisOverlay.value) {
                    showSynopsisOverlay.value = false
                } else if (showAudioOverlay.value) {
                    showAudioOverlay.value = false
                } else if (showControls.value) {
                    exoPlayer.seekTo((exoPlayer.currentPosition - 10_000L).coerceAtLeast(0))
                } else {
                    // Track lists are refreshed from the player just before the audio overlay
                    // opens, so it shows the current choices.
                    audioTracks.value = exoPlayer.collectAudioTracks()
                    subtitleTracks.value = exoPlayer.collectSubtitleTracks()
                    showAudioOverlay.value = true
                }
                return true
            }
            Key.DirectionRight -> {
                if (isLongPress) return true
                if (showAudioOverlay.value) {
                    showAudioOverlay.value = false
                } else if (showSynopsisOverlay.value) {
                    showSynopsisOverlay.value = false
                } else if (showControls.value) {
                    // Same cap as the on-screen forward button: an unknown duration (C.TIME_UNSET)
                    // sets no limit.
                    val newPos = (exoPlayer.currentPosition + 10_000L)
                        .coerceAtMost(exoPlayer.duration.takeIf { it != C.TIME_UNSET } ?: Long.MAX_VALUE)
                    exoPlayer.seekTo(newPos)
                } else {
                    showSynopsisOverlay.value = true
                }
                return true
            }
            Key.DirectionCenter, Key.Enter, Key.NumPadEnter -> {
                // While an overlay is open this key is not consumed and falls through to return
                // false.
                if (!showAudioOverlay.value && !showSynopsisOverlay.value) {
                    showControls.value = !showControls.value
                    return true
                }
            }
            Key.Back, Key.Escape -> {
                // Back closes both overlays at once and leaves the controls' visibility as it was.
                if (showAudioOverlay.value || showSynopsisOverlay.value) {
                    showAudioOverlay.value = false
                    showSynopsisOverlay.value = false
                    return true
                }
                if (showControls.value) {
                    showControls.value = false
                    return true
                }
            }
            else -> {}
        }
        // Other keys, and Center or Back when they changed nothing, return false so the event
        // keeps propagating.
        return false
    }
}
