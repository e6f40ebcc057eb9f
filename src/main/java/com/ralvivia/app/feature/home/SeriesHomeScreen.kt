/*
 * Collects the series model's four flows and picks loading, error or content from the home state,
 * handing the content case to HomeContentPanel. Focusing a title makes it the featured one through
 * setFeaturedTitle, and the error view retries through loadSeries.
 */
package com.ralvivia.app.feature.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralvivia.app.core.domain.model.Title

/**
 * TV series home: the series rows with the focused series as hero, in the home screen's layout.
 */
@Composable
fun SeriesHomeScreen(
    onTitleClick: (Title) -> Unit,
    viewModel: SeriesViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsState()
    // featuredTitle, titleDetail and castInfo are collected even while loading, so the panel gets
    // their latest values as soon as the state turns Loaded.
    val featuredTitle by viewModel.featuredTitle.collectAsState()
    val titleDetail by viewModel.titleDetail.collectAsState()
    val castInfo by viewModel.castInfo.collectAsState()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF1A1A1A)),
    ) {
        // Copying the state into a local lets the smart cast to Loaded or Error hold inside the
        // branches.
        when (val state = uiState) {
            is HomeUiState.Loading -> HomeLoadingState()
            is HomeUiState.Error -> HomeErrorState(state.message) { viewModel.loadSeries() }
            is HomeUiState.Loaded -> HomeContentPanel(
                state = state,
                featuredTitle = featuredTitle,
                titleDetail = titleDetail,
                castInfo = castInfo,
                onTitleClick = onTitleClick,
                onTitleFocused = { title -> viewModel.setFeaturedTitle(title) },
            )
        }
    }
}
