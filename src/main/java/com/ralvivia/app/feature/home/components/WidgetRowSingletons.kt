package com.ralvivia.app.feature.home.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

/**
 * Image slots of the category and Top 10 cards, each created once. WidgetRow draws its own slots
 * inline, so nothing reads these.
 */
internal object WidgetRowSingletons {
    val categoryCardLoading: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = 
                        { ShimmerPlaceholder(
                            modifier = Modifier.fillMaxSize(),
                        ) }

    /**
     * A failed load shows an opaque dark grey fill (alpha 0xFF) across the image bounds.
     */
    val categoryCardError: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit = 
                        { Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(Color(0xFF2E2E2E)),
                        ) }

    /**
     * This pair matches categoryCardLoading and categoryCardError. Change both pairs together,
     * or their loading and error looks will differ.
     */
    val top10CardLoading: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = 
                        { ShimmerPlaceholder(
                            modifier = Modifier.fillMaxSize(),
                        ) }

    val top10CardError: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit = 
                        { Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(Color(0xFF2E2E2E)),
                        ) }
}
