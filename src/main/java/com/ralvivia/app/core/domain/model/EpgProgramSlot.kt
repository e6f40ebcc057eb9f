package com.ralvivia.app.core.domain.model

/**
 * Una franja horaria dentro del EPG.
 */
data class EpgProgramSlot(
    val title: String,
    val startTime: String,
    val endTime: String,
    val description: String?,
    val category: String?,
    val rating: String?,
    val iconUrl: String?,
    val tmdbId: Int? = null,
    val isCurrent: Boolean,
    val startMinutes: Int,
    val endMinutes: Int,
    /** Duración total en minutos. */
    val durationMinutes: Int,
)
