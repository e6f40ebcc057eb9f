package com.ralvivia.app.feature.home

import kotlinx.coroutines.flow.FlowCollector

/**
 * Pede a pagina seguinte quando o fim da grelha fica visivel, enquanto houver mais itens.
 */
internal class GridLoadMoreCollector<T>(
    private val endReached: Boolean,
    private val onLoadMore: () -> Unit,
) : FlowCollector<Boolean> {
    /**
     * endReached is fixed at construction, so every true emission calls onLoadMore again.
     */
    override suspend fun emit(value: Boolean) {
        if (value && !endReached) {
            onLoadMore.invoke()
        }
    }
}
