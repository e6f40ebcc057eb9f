package com.ralvivia.app.feature.home

import com.ralvivia.app.core.domain.model.ContinueSeries

// Maps a list index to the content type of the item at that index.
class ContinueSeriesContentTypeAdapter(
    @JvmField
    val contentType: (ContinueSeries) -> Any?,
    @JvmField
    val items: List<ContinueSeries>,
) : Function1<Int, Any?> {
    /**
     * Same index rule as the key adapter: out-of-range indexes throw.
     */
    override fun invoke(it: Int): Any? = contentType(items[it])
}
