package com.ralvivia.app.feature.home

import com.ralvivia.app.core.domain.model.FeaturedItem
import kotlin.jvm.internal.Lambda

/**
 * Converte o indice da grelha no contentType do item correspondente.
 */
class GridContentType(
    private val contentType: (FeaturedItem) -> Any?,
    private val items: List<FeaturedItem>,
) : Lambda<Any?>(1), (Int) -> Any? {
    /**
     * Index must be within items, and cells sharing a contentType can reuse each other's
     * composition.
     */
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items.get(index))
    }
}
