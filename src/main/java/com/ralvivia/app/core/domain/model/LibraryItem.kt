/*
 * One saved favorite, with its type kept as server text.
 */
package com.ralvivia.app.core.domain.model

data class LibraryItem(
    val id: Int,
    val type: String,
    val title: String,
    val posterUrl: String,
    val backdropUrl: String
)
