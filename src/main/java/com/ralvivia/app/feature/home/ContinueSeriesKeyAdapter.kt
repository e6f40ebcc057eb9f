package com.ralvivia.app.feature.home

import com.ralvivia.app.core.domain.model.ContinueSeries

// Maps a list index to the key of the item at that index.
class ContinueSeriesKeyAdapter(
    @JvmField
    val key: (ContinueSeries) -> Any,
    @JvmField
    val items: List<ContinueSeries>,
) : Function1<Int, Any> {
    /**
     * Throws IndexOutOfBoundsException when the index falls outside the captured list.
     */
    override fun invoke(it: Int): Any = key(items[it])
}
