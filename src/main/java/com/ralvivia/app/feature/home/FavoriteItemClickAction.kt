package com.ralvivia.app.feature.home

import com.ralvivia.app.core.domain.model.LibraryItem

// Click action of a favorite poster: passes the item to onClick.
internal class FavoriteItemClickAction(
    @JvmField
    val onClick: (LibraryItem) -> Unit,
    @JvmField
    val item: LibraryItem,
) : Function0<Unit> {
    /**
     * Runs the item captured at creation, not the list's current entry.
     */
    override fun invoke() { onClick(item) }
}
