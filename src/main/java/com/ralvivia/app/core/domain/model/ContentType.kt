/*
 * Tells the two kinds of content, movie and series, apart.
 */
package com.ralvivia.app.core.domain.model

enum class ContentType {
    MOVIE,
    SERIES
}
