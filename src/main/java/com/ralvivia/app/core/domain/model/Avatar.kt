/*
 * An avatar entry with a numeric id, a name, an image URL and a category label.
 */
package com.ralvivia.app.core.domain.model

data class Avatar(
    val id: Int,
    val name: String,
    val imageUrl: String,
    val category: String
)
