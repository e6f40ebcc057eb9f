/*
 * Models the detail screen's states: loading, an error message, or a title's detail, with a season
 * list carried only for series.
 */
package com.ralvivia.app.feature.detail

import com.ralvivia.app.core.domain.model.Season
import com.ralvivia.app.core.domain.model.TitleDetail

sealed class DetailUiState {
    object Loading : DetailUiState()
    data class MovieDetail(val detail: TitleDetail) : DetailUiState()
    data class SeriesDetail(
        val detail: TitleDetail,
        val seasons: List<Season>,
    ) : DetailUiState()
    data class Error(val message: String) : DetailUiState()
}
