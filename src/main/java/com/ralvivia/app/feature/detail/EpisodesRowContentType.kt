/*
 * Adapts a content-type function that takes an episode to the index-based form a lazy list
 * expects, looking up items[index] on every call.
 */
package com.ralvivia.app.feature.detail

import com.ralvivia.app.core.domain.model.Episode

internal class EpisodesRowContentType(
    private val contentType: (Episode) -> Any?,
    private val items: List<Episode>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
