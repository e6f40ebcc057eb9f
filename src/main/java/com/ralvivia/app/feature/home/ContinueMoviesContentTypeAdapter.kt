package com.ralvivia.app.feature.home

import com.ralvivia.app.core.domain.model.ContinueMovie

// Maps a list index to the content type of the item at that index.
class ContinueMoviesContentTypeAdapter(
    @JvmField
    val contentType: (ContinueMovie) -> Any?,
    @JvmField
    val items: List<ContinueMovie>,
) : Function1<Int, Any?> {
    /**
     * Same index rule as the key adapter: out-of-range indexes throw.
     */
    override fun invoke(it: Int): Any? = contentType(items[it])
}
