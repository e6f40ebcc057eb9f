package com.ralvivia.app.core.network.model

/**
 * contentType is "movie" or "episode"; positions are in milliseconds.
 */
data class VisualizacaoRequest(
    val contentType: String,
    val contentId: Int,
    val positionMs: Long,
    val durationMs: Long
)
