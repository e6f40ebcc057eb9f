/*
 * Adapts three catalog API calls to domain results. Each call succeeds only when the response is
 * marked successful and carries data. Otherwise it returns the server message or a fixed fallback
 * text, and a thrown exception becomes an error carrying its message.
 */
package com.ralvivia.app.core.data

import com.ralvivia.app.core.domain.model.FeaturedItem
import com.ralvivia.app.core.domain.model.Result
import com.ralvivia.app.core.domain.repository.AgeRating
import com.ralvivia.app.core.domain.repository.CatalogRepository
import com.ralvivia.app.core.domain.repository.FilteredPage
import com.ralvivia.app.core.domain.repository.Genre
import com.ralvivia.app.core.network.SattvApi
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Same envelope mapping as ContentRepositoryImpl; mediaKind and the filters are passed on as given.
 */
@Singleton
class CatalogRepositoryImpl @Inject constructor(
    private val api: SattvApi
) : CatalogRepository {

    override suspend fun getAgeRatings(mediaKind: String): Result<List<AgeRating>> = try {
        val res = api.getAgeRatings(mediaKind)
        if (res.isSuccess && res.data != null)
            // Each rating keeps the value, label and count the server sent, in the server's order.
            Result.Success(res.data.map { AgeRating(it.value, it.label, it.count) })
        else Result.Error(res.message ?: "Erro ao carregar classificações")
    } catch (e: Exception) { Result.Error(e.message ?: "Erro de conexao") }

    override suspend fun getGenres(mediaKind: String): Result<List<Genre>> = try {
        val res = api.getCatalogGenres(mediaKind)
        if (res.isSuccess && res.data != null)
            Result.Success(res.data.map { Genre(it.id, it.name) })
        else Result.Error(res.message ?: "Erro ao carregar gêneros")
    } catch (e: Exception) { Result.Error(e.message ?: "Erro de conexao") }

    /**
     * Nullable `filterValue` and `letter` are sent as null when absent, and the page number is not
     * checked or adjusted here.
     */
    override suspend fun getFilteredPage(
        mediaKind: String,
        filterType: String,
        filterValue: String?,
        letter: String?,
        page: Int
    ): Result<FilteredPage> = try {
        // A failure in this call, or in the mapping below, lands in the catch and becomes an error
        // result.
        val res = api.getFilteredTitles(mediaKind, filterType, filterValue, letter, page)
        if (res.isSuccess && res.data != null) {
            val p = res.data
            // Items keep the server's order; type "series" maps to SERIES, anything else to MOVIE.
            Result.Success(FilteredPage(
                p.items?.map { dto ->
                    FeaturedItem(
                        dto.id,
                        if (dto.type == "series") FeaturedItem.ContentType.SERIES else FeaturedItem.ContentType.MOVIE,
                        dto.title,
                        dto.poster,
                        dto.backdrop,
                        dto.imageOverride,
                        dto.year,
                        dto.overview,
                        dto.order
                    )
                } ?: emptyList(),
                p.total, p.page, p.totalPages
            ))
        } else Result.Error(res.message ?: "Erro ao carregar títulos")
    } catch (e: Exception) { Result.Error(e.message ?: "Erro de conexao") }
}
