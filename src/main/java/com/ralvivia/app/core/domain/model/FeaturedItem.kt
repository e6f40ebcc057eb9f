/*
 * Describes a featured movie or series with its images, year, summary and ordering value.
 */
package com.ralvivia.app.core.domain.model

data class FeaturedItem(
    val id: Int,
    val type: ContentType,
    val title: String,
    val posterUrl: String,
    val backdropUrl: String,
    val imageOverride: String? = null,
    val year: String,
    val overview: String,
    val order: Int
) {
    /**
     * A blank imageOverride falls back to posterUrl, and any non-blank override replaces it; the
     * backdrop below follows the same rule.
     */
    val displayPoster: String get() = imageOverride?.ifBlank { null } ?: posterUrl
    val displayBackdrop: String get() = imageOverride?.ifBlank { null } ?: backdropUrl

    enum class ContentType { MOVIE, SERIES }
}
