package com.ralvivia.app.feature.home

import com.ralvivia.app.core.domain.model.ContinueSeries

// Click action of a continue-watching series card: plays the series.
internal class ContinueSeriesPlayAction(
    @JvmField
    val onPlay: (ContinueSeries) -> Unit,
    @JvmField
    val item: ContinueSeries,
) : Function0<Unit> {
    /**
     * Runs the item captured at creation, not the list's current entry.
     */
    override fun invoke() { onPlay(item) }
}
