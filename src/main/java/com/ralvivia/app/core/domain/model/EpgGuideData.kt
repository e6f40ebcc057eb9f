/*
 * Immutable guide snapshot holding a date, an optional current time, channels and integer timeline
 * bounds.
 */
package com.ralvivia.app.core.domain.model

data class EpgGuideData(
    val date: String,
    val currentTime: String?,
    val channels: List<EpgChannel>,
    val timelineStartMinutes: Int,
    val timelineEndMinutes: Int,
)
