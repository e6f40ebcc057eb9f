/*
 * Converts a key function that takes a title into the per-index key a lazy list asks for, via
 * items[index].
 */
package com.ralvivia.app.feature.detail

import com.ralvivia.app.core.domain.model.Title

internal class RelatedTitlesKey(
    private val key: (Title) -> Any,
    private val items: List<Title>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
