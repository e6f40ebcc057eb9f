package com.ralvivia.app.feature.home

import com.ralvivia.app.core.domain.model.FeaturedItem
import kotlin.jvm.internal.Lambda

/**
 * Converte o indice da grelha na chave do item correspondente.
 */
class GridKey(
    private val key: (FeaturedItem) -> Any,
    private val items: List<FeaturedItem>,
) : Lambda<Any>(1), (Int) -> Any {
    /**
     * Index must be within items, and duplicate keys from key make the grid throw.
     */
    override fun invoke(index: Int): Any {
        return key.invoke(items.get(index))
    }
}
