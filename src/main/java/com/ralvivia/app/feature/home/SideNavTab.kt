package com.ralvivia.app.feature.home

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Pairs a side navigation icon with its route string.
 */
internal data class SideNavTab(
    val icon: ImageVector,
    val route: String
)
