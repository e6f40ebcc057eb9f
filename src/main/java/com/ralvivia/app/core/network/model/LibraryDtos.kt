/*
 * Body of getMyLibrary: four nullable lists holding continue-watching movies and series and
 * favourite movies and series, each item with a title and images. Playback positions here are
 * seconds held as Double.
 */
package com.ralvivia.app.core.network.model

data class MyLibraryDto(
    val continueMovies: List<ContinueMovieDto>?,
    val continueSeries: List<ContinueSeriesDto>?,
    val favoriteMovies: List<LibraryItemDto>?,
    val favoriteSeries: List<LibraryItemDto>?
)

data class ContinueMovieDto(
    val id: Int,
    val title: String,
    val posterUrl: String?,
    val backdropUrl: String?,
    val year: String?,
    val overview: String?,
    val positionSeconds: Double,
    val durationSeconds: Double,
    val progressPct: Double
)

/**
 * Series rows carry seriesId instead of id, and nextEpisode may be absent.
 */
data class ContinueSeriesDto(
    val seriesId: Int,
    val title: String,
    val posterUrl: String?,
    val backdropUrl: String?,
    val year: String?,
    val overview: String?,
    val positionSeconds: Double,
    val durationSeconds: Double,
    val progressPct: Double,
    val nextEpisode: NextEpisodeDto?
)

/**
 * resumeSeconds is in seconds, unlike VisualizacaoRequest, whose positions are milliseconds.
 */
data class NextEpisodeDto(
    val id: Int,
    val title: String,
    val seasonNumber: Int,
    val episodeNumber: Int,
    val streamUrl: String,
    val resumeSeconds: Double,
    val progress: Float
)

data class LibraryItemDto(
    val id: Int,
    val type: String,
    val title: String,
    val posterUrl: String?,
    val backdropUrl: String?
)
