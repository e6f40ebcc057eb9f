/*
 * An immutable value with a title's full detail, seasons and stream URL.
 */
package com.ralvivia.app.core.domain.model

/**
 * Description, year, rating and genres must be passed; isFavorite defaults to false.
 */
data class TitleDetail(
    val id: String,
    val tmdbId: Int? = null,  // TMDb ID
    val name: String,
    val description: String,
    val posterUrl: String?,
    val backdropUrl: String?,
    val year: String?,
    val rating: String?,
    val duration: String?,
    val classification: String?,
    val genres: List<String>,
    val cast: String?,         // Reparto
    val director: String?,
    val type: ContentType,
    val seasons: List<Season>? = null,
    val streamUrl: String? = null,
    val isFavorite: Boolean = false
)
