/*
 * Immutable program record in which every field except title and isCurrent is nullable, and tmdbId
 * defaults to null when omitted.
 */
package com.ralvivia.app.core.domain.model

data class EpgProgram(
    val title: String,
    val description: String?,
    val startTime: String?,
    val endTime: String?,
    val icon: String?,
    val posterUrl: String?,
    val rating: String?,
    val category: String?,
    val year: String?,
    val director: String?,
    val actors: String?,
    val isCurrent: Boolean,
    val tmdbId: Int? = null,
)
