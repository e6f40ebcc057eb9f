/*
 * Models the player screen as one of three states: loading, ready to play a stream, or failed with
 * a message.
 */
package com.ralvivia.app.feature.playerui

import com.ralvivia.app.core.domain.model.Episode
import com.ralvivia.app.core.domain.model.NextEpisode
import com.ralvivia.app.core.domain.model.StreamSource
import com.ralvivia.app.core.domain.model.TitleDetail

sealed class PlayerUiState {
    object Loading : PlayerUiState()
    /**
     * Only streamSource is required; the other fields may be absent, and resumeMs defaults to
     * zero.
     */
    data class Ready(
        val streamSource: StreamSource,
        val titleDetail: TitleDetail? = null,
        val currentEpisode: Episode? = null,
        val resumeMs: Long = 0L,
        val nextEpisode: NextEpisode? = null
    ) : PlayerUiState()
    data class Error(val message: String) : PlayerUiState()
}
