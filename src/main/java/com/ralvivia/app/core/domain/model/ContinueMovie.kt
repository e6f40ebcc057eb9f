/*
 * A partly watched movie with its display fields, plus playback position, duration and progress
 * percentage, all held as Double and supplied separately rather than derived here.
 */
package com.ralvivia.app.core.domain.model

data class ContinueMovie(
    val id: Int,
    val title: String,
    val posterUrl: String,
    val backdropUrl: String,
    val year: String,
    val overview: String,
    val positionSeconds: Double,
    val durationSeconds: Double,
    val progressPct: Double
)
