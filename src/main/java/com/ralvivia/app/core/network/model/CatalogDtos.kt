/*
 * Catalog filter options with item counts, and one page of filtered titles with paging totals.
 */
package com.ralvivia.app.core.network.model

data class AgeRatingDto(
    val value: String,
    val label: String,
    val count: Int
)

data class FilteredPageDto(
    val items: List<FeaturedItemDto>?,
    val total: Int,
    val page: Int,
    val totalPages: Int
)
