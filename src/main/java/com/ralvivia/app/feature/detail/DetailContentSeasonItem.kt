/*
 * Places the season selector in the detail list as one lazy-list item, handing it every season,
 * the currently selected index and the callback that receives a chosen index with its season.
 */
package com.ralvivia.app.feature.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ralvivia.app.core.domain.model.Season

internal class DetailContentSeasonItem(
    private val seasons: List<Season>,
    private val selectedSeasonIndex: Int,
    private val onSeasonSelected: (Int, Season) -> Unit,
) {
    @Composable
    fun LazyItemScope.Content() {
        SeasonSelector(
            seasons = seasons,
            selectedSeasonIndex = selectedSeasonIndex,
            onSeasonSelected = onSeasonSelected,
        )
    }
}
