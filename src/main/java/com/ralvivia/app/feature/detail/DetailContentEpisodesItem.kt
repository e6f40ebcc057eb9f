package com.ralvivia.app.feature.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.ralvivia.app.core.domain.model.Episode

/**
 * onEpisodeClick receives the episode's stream URL first, then its id.
 */
internal class DetailContentEpisodesItem(
    private val seasonEpisodes: List<Episode>,
    private val onEpisodeClick: (String, Int) -> Unit,
) {
    /**
     * The wrapper is rebuilt only when onEpisodeClick changes, not on every recomposition.
     */
    @Composable
    fun LazyItemScope.Content() {
        // Episodes without a stream URL are ignored on click.
        val onEpisodeSelected: (Episode) -> Unit = remember(onEpisodeClick) {
            { episode: Episode ->
                episode.streamUrl?.let { onEpisodeClick(it, episode.id) }
            }
        }
        EpisodesRow(
            seasonEpisodes,
            onEpisodeSelected,
        )
    }
}
