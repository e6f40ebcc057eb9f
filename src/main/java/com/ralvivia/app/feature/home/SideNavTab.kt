package com.ralvivia.app.feature.home

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Pairs a side navigation icon with its route string and its label.
 */
internal data class SideNavTab(
    val icon: ImageVector,
    val route: String,
    @StringRes val label: Int
)
