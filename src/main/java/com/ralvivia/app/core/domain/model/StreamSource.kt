/*
 * A playable URL with an optional quality label.
 */
package com.ralvivia.app.core.domain.model

data class StreamSource(
    val url: String,
    val quality: String?
)
