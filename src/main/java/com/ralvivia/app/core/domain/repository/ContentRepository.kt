/*
 * The catalog and playback data the screens read, with every call suspending and returning a
 * `Result`. It covers widget rows, categories, paged titles, details with related titles,
 * episodes, streams, search, favorites, progress and cast. Title ids are strings, while category,
 * season and progress content ids are `Int`, and progress is reported in milliseconds.
 * `getTitleDetail`'s content type and `getCast`'s `tmdbId` default to null, so callers may omit
 * them. `Category`, `Genre` and `AgeRating` are plain value types, and `CatalogRepository` uses
 * the last two as well.
 */
package com.ralvivia.app.core.domain.repository

import com.ralvivia.app.core.domain.model.CastInfo
import com.ralvivia.app.core.domain.model.ContentType
import com.ralvivia.app.core.domain.model.Episode
import com.ralvivia.app.core.domain.model.Result
import com.ralvivia.app.core.domain.model.StreamSource
import com.ralvivia.app.core.domain.model.Title
import com.ralvivia.app.core.domain.model.TitleDetail
import com.ralvivia.app.core.domain.model.Widget

interface ContentRepository {
    suspend fun getHomepageWidgets(): Result<List<Widget>>
    suspend fun getSeriesWidgets(): Result<List<Widget>>
    suspend fun getSubcategories(categoryId: Int): Result<List<Widget>>
    suspend fun getCategories(): Result<List<Category>>
    suspend fun getGenres(): Result<List<Genre>>
    suspend fun getTitles(categoryId: Int, page: Int, perPage: Int): Result<List<Title>>
    suspend fun getTitleDetail(id: String, contentType: ContentType? = null): Result<TitleDetail>
    suspend fun getRelatedTitles(id: String): Result<List<Title>>
    suspend fun getSeasonEpisodes(seasonId: Int): Result<List<Episode>>
    suspend fun getStreamSource(id: String): Result<StreamSource>
    suspend fun search(query: String): Result<List<Title>>
    suspend fun getSuggestions(): Result<List<String>>
    suspend fun toggleFavorite(titleId: String, isFavorite: Boolean, contentType: ContentType): Result<Unit>
    suspend fun reportProgress(contentType: String, contentId: Int, positionMs: Long, durationMs: Long): Result<Unit>
    suspend fun getCast(title: String, tmdbId: Int? = null): Result<CastInfo>
}

data class Category(val id: Int, val name: String, val image: String?)

data class Genre(val id: Int, val name: String)

data class AgeRating(val value: String, val label: String, val count: Int)
