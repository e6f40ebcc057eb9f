package com.ralvivia.app.feature.home

import com.ralvivia.app.core.domain.model.LibraryItem

// Maps a list index to the content type of the item at that index.
class FavoritesContentTypeAdapter(
    @JvmField
    val contentType: (LibraryItem) -> Any?,
    @JvmField
    val items: List<LibraryItem>,
) : Function1<Int, Any?> {
    /**
     * Same index rule as the key adapter: out-of-range indexes throw.
     */
    override fun invoke(it: Int): Any? = contentType(items[it])
}
