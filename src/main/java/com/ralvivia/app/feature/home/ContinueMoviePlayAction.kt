package com.ralvivia.app.feature.home

import com.ralvivia.app.core.domain.model.ContinueMovie

// Click action of a continue-watching movie card: plays the movie.
internal class ContinueMoviePlayAction(
    @JvmField
    val onPlay: (ContinueMovie) -> Unit,
    @JvmField
    val item: ContinueMovie,
) : Function0<Unit> {
    /**
     * Runs the item captured at creation, not the list's current entry.
     */
    override fun invoke() { onPlay(item) }
}
