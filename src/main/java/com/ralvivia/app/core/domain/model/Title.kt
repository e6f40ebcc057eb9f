/*
 * An immutable value holding one title's display data.
 */
package com.ralvivia.app.core.domain.model

/**
 * Only id, name and both image URLs lack defaults; type falls back to MOVIE.
 */
data class Title(
    val id: String,
    val name: String,
    val posterUrl: String?,
    val backdropUrl: String?,
    val year: String? = null,
    val rating: String? = null,
    val type: ContentType = ContentType.MOVIE,
    val description: String? = null,
    val genres: List<String> = emptyList(),
    val durationMinutes: Int? = null,
    val ageRating: String? = null
)
