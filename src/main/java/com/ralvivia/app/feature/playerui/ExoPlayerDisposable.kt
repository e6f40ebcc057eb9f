/*
 * Compose effect cleanup that detaches the listener from the ExoPlayer and then releases the
 * player when disposed.
 */
package com.ralvivia.app.feature.playerui

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

internal class ExoPlayerDisposable(
    private val exoPlayer: ExoPlayer,
    private val listener: PlayerListener
) : DisposableEffectResult {
    override fun dispose() {
        exoPlayer.removeListener(listener)
        exoPlayer.release()
    }
}
