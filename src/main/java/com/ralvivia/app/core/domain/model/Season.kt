/*
 * A numbered season with its name and its episodes.
 */
package com.ralvivia.app.core.domain.model

data class Season(
    val id: Int,
    val number: Int,
    val name: String,
    val episodes: List<Episode>
)
