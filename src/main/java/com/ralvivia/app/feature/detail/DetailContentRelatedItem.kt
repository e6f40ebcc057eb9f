/*
 * Wraps the related-titles section as one lazy-list item, forwarding the list and the String
 * callback unchanged to RelatedTitlesSection, which handles the layout and the clicks.
 */
package com.ralvivia.app.feature.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ralvivia.app.core.domain.model.Title

// One item = the entire "related titles" section.
internal class DetailContentRelatedItem(
    private val relatedTitles: List<Title>,
    private val onTitleClick: (String) -> Unit,
) {
    @Composable
    fun LazyItemScope.Content() {
        RelatedTitlesSection(
            relatedTitles = relatedTitles,
            onTitleClick = onTitleClick,
        )
    }
}
