/*
 * Episode to resume next; resume point in seconds, progress as Float.
 */
package com.ralvivia.app.core.domain.model

data class NextEpisode(
    val id: Int,
    val title: String,
    val seasonNumber: Int,
    val episodeNumber: Int,
    val streamUrl: String,
    val resumeSeconds: Double,
    val progress: Float
)
