/*
 * Converts SattvApi responses into domain models for the ContentRepository contract, with one
 * suspend method per API call. Most methods call the API, require isSuccess and non-null data, map
 * the payload, and wrap it in Result.Success. Otherwise they return Result.Error carrying the
 * server message or a fixed Portuguese fallback. Exceptions thrown by the call or the mapping
 * become Result.Error, except in getRelatedTitles and getSuggestions, which fall back to an empty
 * Success list. The class keeps no state besides the api reference, so the methods can be called
 * in any order.
 */
package com.ralvivia.app.core.data

import com.ralvivia.app.core.domain.model.CastInfo
import com.ralvivia.app.core.domain.model.CastMember
import com.ralvivia.app.core.domain.model.ContentType
import com.ralvivia.app.core.domain.model.Episode
import com.ralvivia.app.core.domain.model.Result
import com.ralvivia.app.core.domain.model.Season
import com.ralvivia.app.core.domain.model.StreamSource
import com.ralvivia.app.core.domain.model.Title
import com.ralvivia.app.core.domain.model.TitleDetail
import com.ralvivia.app.core.domain.model.Widget
import com.ralvivia.app.core.domain.model.WidgetType
import com.ralvivia.app.core.domain.repository.Category
import com.ralvivia.app.core.domain.repository.ContentRepository
import com.ralvivia.app.core.domain.repository.Genre
import com.ralvivia.app.core.network.SattvApi
import com.ralvivia.app.core.network.model.VisualizacaoRequest
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One shared instance is injected everywhere; since the only field is the api reference,
 * concurrent calls from different coroutines do not share mutable data.
 */
@Singleton
class ContentRepositoryImpl @Inject constructor(
    private val api: SattvApi
) : ContentRepository {

    /**
     * Each widget's id is its position in the response list, so ids are 0, 1, 2… and change if the
     * server reorders widgets. Missing content lists become empty, and missing titles become "".
     */
    override suspend fun getHomepageWidgets(): Result<List<Widget>> = try {
        val res = api.getHomepageWidgets()
        if (res.isSuccess && res.data != null) {
            Result.Success(res.data.mapIndexed { i, w ->
                Widget(i, w.name, when {
                    // TOP10 is tested first and matches any substring: "TOP10_SERIES" gives TOP10,
                    // only the exact "CARD_CATEGORY" gives CARD_CATEGORY, and null or any other
                    // value gives DEFAULT.
                    w.layoutType?.contains("TOP10") == true -> WidgetType.TOP10
                    w.layoutType == "CARD_CATEGORY" -> WidgetType.CARD_CATEGORY
                    else -> WidgetType.DEFAULT
                }, w.widgetContent?.map { c ->
                    Title(c.id, c.layoutInfo?.title ?: "", c.layoutInfo?.imageUrl, c.layoutInfo?.backgroundUrl,
                        c.header?.subtitle, c.header?.rating?.toString(),
                        if (c.id.startsWith("series")) ContentType.SERIES else ContentType.MOVIE,
                        c.header?.description, c.header?.genres ?: emptyList(),
                        c.header?.durationMinutes, c.header?.ageRating)
                } ?: emptyList())
            })
        } else Result.Error(res.message ?: "Erro ao carregar widgets")
    } catch (e: Exception) { Result.Error(e.message ?: "Erro de conexao") }

    /**
     * Every title here is typed SERIES whatever its id. Only id, title and the two images are
     * filled, and the remaining Title parameters keep their defaults.
     */
    override suspend fun getSeriesWidgets(): Result<List<Widget>> = try {
        val res = api.getSeriesWidgets()
        if (res.isSuccess && res.data != null) {
            Result.Success(res.data.mapIndexed { i, w ->
                Widget(i, w.name, WidgetType.DEFAULT, w.widgetContent?.map { c ->
                    Title(c.id, c.layoutInfo?.title ?: "", c.layoutInfo?.imageUrl, c.layoutInfo?.backgroundUrl,
                        type = ContentType.SERIES)
                } ?: emptyList())
            })
        } else Result.Error(res.message ?: "Erro ao carregar séries")
    } catch (e: Exception) { Result.Error(e.message ?: "Erro de conexao") }

    /**
     * The title id prefers layoutInfo.id and falls back to the content id. No type is passed, so
     * Title's default type applies.
     */
    override suspend fun getSubcategories(categoryId: Int): Result<List<Widget>> = try {
        val res = api.getSubcategoryWidgets(categoryId)
        if (res.isSuccess && res.data != null) {
            Result.Success(res.data.mapIndexed { i, w ->
                Widget(i, w.name, WidgetType.DEFAULT, w.widgetContent?.map { c ->
                    Title(c.layoutInfo?.id ?: c.id, c.layoutInfo?.title ?: "",
                        c.layoutInfo?.imageUrl, c.layoutInfo?.backgroundUrl,
                        c.header?.subtitle, c.header?.rating?.toString())
                } ?: emptyList())
            })
        } else Result.Error(res.message ?: "Erro ao carregar subcategorias")
    } catch (e: Exception) { Result.Error(e.message ?: "Erro de conexao") }

    /**
     * Categories and genres are mapped field by field without filtering, and the fallback message
     * is the generic "Erro".
     */
    override suspend fun getCategories(): Result<List<Category>> = try {
        val res = api.getCategories()
        if (res.isSuccess && res.data != null)
            Result.Success(res.data.map { Category(it.id, it.name, it.image) })
        else Result.Error(res.message ?: "Erro")
    } catch (e: Exception) { Result.Error(e.message ?: "Erro de conexao") }

    override suspend fun getGenres(): Result<List<Genre>> = try {
        val res = api.getGenres()
        if (res.isSuccess && res.data != null)
            Result.Success(res.data.map { Genre(it.id, it.name) })
        else Result.Error(res.message ?: "Erro")
    } catch (e: Exception) { Result.Error(e.message ?: "Erro de conexao") }

    /**
     * The category id is sent to the API as a string. Only the exact type "series" maps to SERIES,
     * so null, "Series" or any other value becomes MOVIE.
     */
    override suspend fun getTitles(categoryId: Int, page: Int, perPage: Int): Result<List<Title>> = try {
        val res = api.getTitles(categoryId.toString(), page, perPage)
        if (res.isSuccess && res.data != null)
            Result.Success(res.data.map {
                Title(it.id, it.name, it.poster, it.cover, it.year, it.rating,
                    if (it.type == "series") ContentType.SERIES else ContentType.MOVIE)
            })
        else Result.Error(res.message ?: "Erro")
    } catch (e: Exception) { Result.Error(e.message ?: "Erro de conexao") }

    override suspend fun getTitleDetail(id: String, contentType: ContentType?): Result<TitleDetail> = try {
        // Only series are requested with an explicit type
        val typeParam = if (contentType == ContentType.SERIES) "series" else null
        // typeParam is null for movies and also when contentType is null, so in those cases the
        // API receives no type.
        val res = api.getTitleInfo(id, typeParam)
        // Header fields win over the top-level ones. For example, a header with ageRating "" is
        // skipped by takeIf and d.classification is used instead. If seasons is null it stays null
        // rather than becoming an empty list. A season without a name becomes "Temporada 3" for
        // number 3, and a null isFavorite becomes false.
        if (res.isSuccess && res.data != null) {
            val d = res.data
            Result.Success(TitleDetail(
                id = d.id, tmdbId = d.tmdbId,
                name = d.header?.title ?: d.name,
                description = d.header?.description ?: d.description ?: "",
                posterUrl = d.poster, backdropUrl = d.header?.backgroundUrl ?: d.cover,
                year = d.header?.subtitle ?: d.year,
                rating = d.header?.rating?.toString() ?: d.rating,
                duration = d.header?.durationMinutes?.toString() ?: d.duration,
                classification = d.header?.ageRating?.takeIf { it.isNotBlank() } ?: d.classification,
                genres = d.header?.genres ?: d.genres?.map { it.name } ?: emptyList(),
                cast = d.cast, director = d.director,
                type = if (d.type == "series") ContentType.SERIES else ContentType.MOVIE,
                seasons = d.seasons?.map { Season(it.id, it.number, it.name ?: "Temporada ${it.number}",
                    it.episodes?.map { e -> Episode(e.id, e.number, e.name ?: "", e.description, e.duration, e.thumbnail, e.streamUrl) } ?: emptyList()) },
                streamUrl = d.streamUrl, isFavorite = d.isFavorite ?: false
            ))
        } else Result.Error(res.message ?: "Erro")
    } catch (e: Exception) { Result.Error(e.message ?: "Erro de conexao") }

    /**
     * Both an unsuccessful response and an exception yield Success(emptyList()), so callers cannot
     * tell "no related titles" apart from a failed request.
     */
    override suspend fun getRelatedTitles(id: String): Result<List<Title>> = try {
        val res = api.getRelatedTitles(id)
        if (res.isSuccess && res.data != null) {
            Result.Success(res.data.map { Title(it.id, it.name, it.poster, it.cover, it.year, it.rating,
                if (it.type == "series") ContentType.SERIES else ContentType.MOVIE) })
        } else Result.Success(emptyList())
    } catch (e: Exception) { Result.Success(emptyList()) }

    /**
     * The season id is sent as a string. A season whose episodes field is null produces an empty
     * list rather than an error.
     */
    override suspend fun getSeasonEpisodes(seasonId: Int): Result<List<Episode>> = try {
        val res = api.getTemporada(seasonId.toString())
        if (res.isSuccess && res.data != null) {
            Result.Success(res.data.episodes?.map {
                Episode(it.id, it.number, it.name ?: "", it.description,
                    it.duration, it.thumbnail, it.streamUrl)
            } ?: emptyList())
        } else Result.Error(res.message ?: "Erro")
    } catch (e: Exception) { Result.Error(e.message ?: "Erro de conexao") }

    /**
     * Only url and quality from the payload are kept in the StreamSource.
     */
    override suspend fun getStreamSource(id: String): Result<StreamSource> = try {
        val res = api.getStreamSource(id)
        if (res.isSuccess && res.data != null) Result.Success(StreamSource(res.data.url, res.data.quality))
        else Result.Error(res.message ?: "Stream indisponivel")
    } catch (e: Exception) { Result.Error(e.message ?: "Erro de conexao") }

    /**
     * Unlike the other mappers, the type comparison ignores case, so "SERIES" or "Series" both
     * give SERIES. Backdrop and rating are always null for search results.
     */
    override suspend fun search(query: String): Result<List<Title>> = try {
        val res = api.search(query)
        if (res.isSuccess && res.data != null)
            Result.Success(res.data.map {
                Title(it.id, it.name, it.poster, null, it.year, null,
                    if (it.type.equals("series", true)) ContentType.SERIES else ContentType.MOVIE)
            })
        else Result.Error(res.message ?: "Erro na busca")
    } catch (e: Exception) { Result.Error(e.message ?: "Erro de conexao") }

    /**
     * On failure the suggestions degrade to an empty list instead of an error, in the same way as
     * related titles.
     */
    override suspend fun getSuggestions(): Result<List<String>> = try {
        val res = api.getSuggestions()
        if (res.isSuccess && res.data != null) Result.Success(res.data)
        else Result.Success(emptyList())
    } catch (e: Exception) { Result.Success(emptyList()) }

    /**
     * isFavorite is the desired new state: true calls addFavorite and false calls removeFavorite.
     * Any type other than SERIES is sent as "movie". Only isSuccess is checked, because no payload
     * is read.
     */
    override suspend fun toggleFavorite(titleId: String, isFavorite: Boolean, contentType: ContentType): Result<Unit> = try {
        val typeStr = if (contentType == ContentType.SERIES) "series" else "movie"
        val res = if (isFavorite) api.addFavorite(titleId, typeStr) else api.removeFavorite(titleId, typeStr)
        if (res.isSuccess) Result.Success(Unit)
        else Result.Error(res.message ?: "Erro")
    } catch (e: Exception) { Result.Error(e.message ?: "Erro de conexao") }

    /**
     * The response is not inspected, so any call that returns without throwing yields Success.
     * Only exceptions produce Error.
     */
    override suspend fun reportProgress(contentType: String, contentId: Int,
                                        positionMs: Long, durationMs: Long): Result<Unit> = try {
        api.reportVisualizacao(VisualizacaoRequest(contentType, contentId, positionMs, durationMs))
        Result.Success(Unit)
    } catch (e: Exception) { Result.Error(e.message ?: "Erro") }

    /**
     * Directors are built with a null character, while cast members keep theirs. A missing list
     * becomes empty, and an unsuccessful response always gives the fixed "Elenco nao encontrado"
     * message instead of res.message.
     */
    override suspend fun getCast(title: String, tmdbId: Int?): Result<CastInfo> = try {
        val res = api.getCast(title, tmdbId)
        if (res.isSuccess && res.data != null) {
            val cast = res.data
            Result.Success(
                CastInfo(
                    directors = cast.directors?.map { CastMember(it.name, null, it.photo) } ?: emptyList(),
                    cast = cast.cast?.map { CastMember(it.name, it.character, it.photo) } ?: emptyList()
                )
            )
        } else Result.Error("Elenco nao encontrado")
    } catch (e: Exception) { Result.Error(e.message ?: "Erro ao buscar elenco") }
}
