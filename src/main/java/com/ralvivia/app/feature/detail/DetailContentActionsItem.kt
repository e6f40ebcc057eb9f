/*
 * Renders the detail screen's action row as one lazy-list item, passing the title, the play
 * button's focus requester and the play and favorite callbacks straight to ActionButtonsRow. It
 * adds its own scroll-to-top callback, which animates the list back to index 0 in the given
 * coroutine scope.
 */
package com.ralvivia.app.feature.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import com.ralvivia.app.core.domain.model.TitleDetail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DetailContentActionsItem(
    private val detail: TitleDetail,
    private val playFocusRequester: FocusRequester,
    private val onPlayClick: () -> Unit,
    private val onFavoriteClick: () -> Unit,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
) {
    @Composable
    fun LazyItemScope.Content() {
        // Keyed on scope and listState, so the same lambda instance survives recomposition; each
        // focus on the action row launches a new animated scroll.
        val onScrollToTop: () -> Unit = remember(scope, listState) {
            { scope.launch { scrollToFirstItem(listState) } }
        }
        // ActionButtonsRow decides when onScrollToTop fires; this item only supplies the launcher,
        // bound to the scope.
        ActionButtonsRow(
            detail = detail,
            playFocusRequester = playFocusRequester,
            onPlayClick = onPlayClick,
            onFavoriteClick = onFavoriteClick,
            onScrollToTop = onScrollToTop,
        )
    }
}
