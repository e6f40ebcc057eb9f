/*
 * Mirrors ExoPlayer callbacks into the player screen's Compose state. When the media first becomes
 * ready, it also performs a one-time resume seek guarded by didResume.
 */
package com.ralvivia.app.feature.playerui

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer

/**
 * Listener that syncs Player state to Compose state.
 */
internal class PlayerListener(
    private val exoPlayer: ExoPlayer,
    private val initialResumeMs: Long,
    private val isBuffering: MutableState<Boolean>,
    private val duration: MutableLongState,
    private val didResume: MutableState<Boolean>,
    private val isPlaying: MutableState<Boolean>,
    private val audioTracks: MutableState<List<TrackOption>>,
    private val subtitleTracks: MutableState<List<TrackOption>>,
    private val onError: (String) -> Unit
) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        isBuffering.value = playbackState == Player.STATE_BUFFERING
        if (playbackState == Player.STATE_READY) {
            // Negative values such as C.TIME_UNSET become 0, which also disables the resume check
            // below.
            duration.longValue = exoPlayer.duration.coerceAtLeast(0L)
            // Resumes only past the first second and more than 5 s before the end. In a 60 000 ms
            // item, 3 000 seeks, 58 000 does not, and 800 never does.
            if (!didResume.value &&
                initialResumeMs > 1000L &&
                duration.longValue > 0 &&
                initialResumeMs < duration.longValue - 5000L
            ) {
                exoPlayer.seekTo(initialResumeMs)
                // Set after seeking, so the READY state reached after the seek does not trigger
                // another resume.
                didResume.value = true
            }
        }
    }

    override fun onIsPlayingChanged(isPlayingNow: Boolean) { isPlaying.value = isPlayingNow }
    override fun onTracksChanged(tracks: Tracks) {
        audioTracks.value = exoPlayer.collectAudioTracks()
        subtitleTracks.value = exoPlayer.collectSubtitleTracks()
    }

    /**
     * Falls back to a fixed message when the exception carries none.
     */
    override fun onPlayerError(error: PlaybackException) { onError(error.localizedMessage ?: "Erro ao reproduzir") }
}
