/*
 * Renders one related-title card per lazy-list index as a reusable item lambda, and passes the
 * clicked title back to the caller.
 */
package com.ralvivia.app.feature.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.ralvivia.app.core.domain.model.Title

@Suppress("FunctionNaming")
class RelatedTitlesItemContent(
    private val items: List<Title>,
    private val onTitleClick: (Title) -> Unit,
) : @Composable LazyItemScope.(
        Int,
    ) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index must lie within items, or the lookup throws.
        val title = items[index]
        // The click lambda is remembered per callback and title, so recomposition reuses it unless
        // either one changes.
        RelatedTitleCard(
            title = title,
            onClick = remember(onTitleClick, title) { { onTitleClick(title) } },
        )
    }
}
