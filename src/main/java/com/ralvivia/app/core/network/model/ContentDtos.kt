/*
 * Gson-mapped shapes of the home, browse and title-detail replies: widgets with their content,
 * categories, genres, title summaries, full title info with seasons and episodes, stream sources
 * and cast. Each property name is its JSON key. Nested lists are nullable, so an absent list reads
 * as null rather than empty.
 */
package com.ralvivia.app.core.network.model

data class WidgetDto(
    val name: String,
    val layoutType: String?,
    val widgetContent: List<WidgetContentDto>?
)

/**
 * Each item pairs an id with optional layout images and an optional header.
 */
data class WidgetContentDto(
    val id: String,
    val layoutInfo: LayoutInfoDto?,
    val header: HeaderDto?
)

data class LayoutInfoDto(
    val id: String?,
    val title: String?,
    val imageUrl: String?,
    val backgroundUrl: String?
)

data class HeaderDto(
    val title: String?,
    val subtitle: String?,
    val description: String?,
    val rating: Double?,
    val genres: List<String>?,
    val durationMinutes: Int?,
    val ageRating: String?,
    val backgroundUrl: String?
)

data class CategoryDto(
    val id: Int,
    val name: String,
    val image: String?
)

data class GenreDto(
    val id: Int,
    val name: String
)

/**
 * Ids here are strings, while SeasonDto and EpisodeDto use Int ids.
 */
data class TitleDto(
    val id: String,
    val name: String,
    val poster: String?,
    val cover: String?,
    val year: String?,
    val rating: String?,
    val type: String?
)

/**
 * Adds details to TitleDto's fields. tmdbId is the kind of value SattvApi.getCast takes as its
 * optional tmdbId.
 */
data class TitleInfoDto(
    val id: String,
    val tmdbId: Int?,
    val name: String,
    val description: String?,
    val poster: String?,
    val cover: String?,
    val year: String?,
    val rating: String?,
    val duration: String?,
    val classification: String?,
    val genres: List<GenreDto>?,
    val cast: String?,
    val director: String?,
    val type: String?,
    val seasons: List<SeasonDto>?,
    val streamUrl: String?,
    val isFavorite: Boolean?,
    val header: HeaderDto?
)

data class SeasonDto(
    val id: Int,
    val number: Int,
    val name: String?,
    val episodes: List<EpisodeDto>?
)

data class EpisodeDto(
    val id: Int,
    val number: Int,
    val name: String?,
    val description: String?,
    val duration: String?,
    val thumbnail: String?,
    val streamUrl: String?
)

data class StreamSourceDto(
    val url: String,
    val quality: String?
)

data class CastDto(
    val directors: List<CastPersonDto>?,
    val cast: List<CastPersonDto>?
)

data class CastPersonDto(
    val name: String,
    val character: String?,
    val photo: String?
)
