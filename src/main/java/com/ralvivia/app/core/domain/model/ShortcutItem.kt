/*
 * A shortcut tile: label, hex colour, optional background and filter.
 */
package com.ralvivia.app.core.domain.model

data class ShortcutItem(
    val order: Int,
    val label: String,
    val backgroundUrl: String?,
    val colorHex: String,
    val filterType: String,
    val filterValue: String?
)
