/*
 * Binds one episode to a click callback as a no-argument function, so invoking it reports that
 * episode.
 */
package com.ralvivia.app.feature.detail

import com.ralvivia.app.core.domain.model.Episode

internal class EpisodeClickAction(
    private val onEpisodeClick: (Episode) -> Unit,
    private val episode: Episode,
) : () -> Unit {
    override fun invoke() {
        onEpisodeClick(episode)
    }
}
