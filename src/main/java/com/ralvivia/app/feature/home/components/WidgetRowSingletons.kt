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
 * Each slot lambda is created once here and reused wherever these images are drawn.
 */
internal object WidgetRowSingletons {
    val lambda1: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = 
                        { ShimmerPlaceholder(
                            modifier = Modifier.fillMaxSize(),
                        ) }

    /**
     * A failed load shows an opaque dark grey fill (alpha 0xFF) across the image bounds.
     */
    val lambda2: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit = 
                        { Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(Color(0xFF2E2E2E)),
                        ) }

    /**
     * This pair matches lambda1 and lambda2. Change both pairs together, or their loading and
     * error looks will differ.
     */
    val lambda3: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = 
                        { ShimmerPlaceholder(
                            modifier = Modifier.fillMaxSize(),
                        ) }

    val lambda4: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit = 
                        { Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(Color(0xFF2E2E2E)),
                        ) }
}
