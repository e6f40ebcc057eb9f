package com.ralvivia.app.feature.home

import com.ralvivia.app.core.domain.model.LibraryItem

// Maps a list index to the key of the item at that index.
class FavoritesKeyAdapter(
    @JvmField
    val key: (LibraryItem) -> Any,
    @JvmField
    val items: List<LibraryItem>,
) : Function1<Int, Any> {
    /**
     * Throws IndexOutOfBoundsException when the index falls outside the captured list.
     */
    override fun invoke(it: Int): Any = key(items[it])
}
