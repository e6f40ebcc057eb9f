/*
 * Adapts a per-item span function to the index-based span callback of a lazy grid by looking up
 * each index in the held items list.
 */
package com.ralvivia.app.feature.home

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import com.ralvivia.app.core.domain.model.FeaturedItem
import kotlin.jvm.internal.Lambda

/**
 * Converte o indice da grelha no span do item correspondente.
 */
class GridSpan(
    private val span: (LazyGridItemSpanScope, FeaturedItem) -> GridItemSpan,
    private val items: List<FeaturedItem>,
) : Lambda<GridItemSpan>(2), (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        // The index must fall within items, or List.get throws.
        return span.invoke(scope, items.get(index))
    }
}
