/*
 * Filter options and paged title lists, each selected by a media-kind string. `FilteredPage`
 * carries one page's items along with the total count, the page number and the page count.
 */
package com.ralvivia.app.core.domain.repository

import com.ralvivia.app.core.domain.model.FeaturedItem
import com.ralvivia.app.core.domain.model.Result

interface CatalogRepository {
    suspend fun getAgeRatings(mediaKind: String): Result<List<AgeRating>>
    suspend fun getGenres(mediaKind: String): Result<List<Genre>>
    suspend fun getFilteredPage(
        mediaKind: String,
        filterType: String,
        filterValue: String?,
        letter: String?,
        page: Int
    ): Result<FilteredPage>
}

data class FilteredPage(val items: List<FeaturedItem>, val total: Int, val page: Int, val totalPages: Int)
