/*
 * Draws the episode card at a given position in the list and wires its click to report that same
 * episode.
 */
package com.ralvivia.app.feature.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.ralvivia.app.core.domain.model.Episode

internal class EpisodesRowItemContent(
    private val items: List<Episode>,
    private val onEpisodeClick: (Episode) -> Unit,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        val episode = items[index]
        // Keyed on both the callback and the episode, so the click action is rebuilt only when one
        // of them changes and EpisodeCard receives the same instance across recompositions.
        val onClick = remember(onEpisodeClick, episode) {
            EpisodeClickAction(onEpisodeClick, episode)
        }
        EpisodeCard(episode = episode, onClick = onClick)
    }
}
