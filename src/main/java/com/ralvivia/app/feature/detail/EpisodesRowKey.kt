/*
 * Turns a key function that takes an episode into the index-based key lambda of a lazy list by
 * resolving items[index].
 */
package com.ralvivia.app.feature.detail

import com.ralvivia.app.core.domain.model.Episode

internal class EpisodesRowKey(
    private val key: (Episode) -> Any,
    private val items: List<Episode>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
