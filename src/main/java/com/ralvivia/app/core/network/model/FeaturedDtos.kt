/*
 * Bodies of getShowcase and getShortcuts: a status string plus a list of featured items or
 * shortcut tiles, each with an order field.
 */
package com.ralvivia.app.core.network.model

data class ShowcaseResponse(
    val status: String,
    val items: List<FeaturedItemDto>
)

data class FeaturedItemDto(
    val id: Int,
    val type: String?,
    val title: String,
    val poster: String,
    val backdrop: String,
    val imageOverride: String?,
    val year: String,
    val overview: String,
    val order: Int
)

data class ShortcutsResponse(
    val status: String,
    val items: List<ShortcutDto>
)

/**
 * filterType and filterValue share their names with the query parameters of getFilteredTitles.
 */
data class ShortcutDto(
    val order: Int,
    val label: String,
    val background: String?,
    val colorHex: String,
    val filterType: String,
    val filterValue: String?
)
