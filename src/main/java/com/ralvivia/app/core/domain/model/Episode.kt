/*
 * Holds one episode's id, number and name, plus optional description, duration, still and stream
 * URLs.
 */
package com.ralvivia.app.core.domain.model

data class Episode(
    val id: Int,
    val number: Int,
    val name: String,
    val description: String? = null,
    val duration: String? = null,
    val stillUrl: String? = null,
    val streamUrl: String? = null
)
