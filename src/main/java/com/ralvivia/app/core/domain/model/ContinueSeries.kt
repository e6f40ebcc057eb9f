/*
 * Immutable value describing a series with saved position, duration and progress percentage, plus
 * an optional next episode.
 */
package com.ralvivia.app.core.domain.model

data class ContinueSeries(
    val seriesId: Int,
    val title: String,
    val posterUrl: String,
    val backdropUrl: String,
    val year: String,
    val overview: String,
    val positionSeconds: Double,
    val durationSeconds: Double,
    val progressPct: Double,
    val nextEpisode: NextEpisode?,
)
