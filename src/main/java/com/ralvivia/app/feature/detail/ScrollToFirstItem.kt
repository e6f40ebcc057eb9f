/*
 * Suspends while the list animates back to its first item, index 0.
 */
package com.ralvivia.app.feature.detail

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollToFirstItem(listState: LazyListState) {
    listState.animateScrollToItem(index = 0)
}
