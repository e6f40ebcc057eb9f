/*
 * Adapts a content-type function that takes a title to the index form a lazy list takes, reading
 * items[index] on each call.
 */
package com.ralvivia.app.feature.detail

import com.ralvivia.app.core.domain.model.Title

internal class RelatedTitlesContentType(
    private val contentType: (Title) -> Any?,
    private val items: List<Title>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
