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
 * A poster image's loading and error slots, each created once. PosterCard draws its own slots
 * inline, so nothing reads these.
 */
internal object PosterCardSingletons {
    val loadingSlot: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = 
            { ShimmerPlaceholder(
                modifier = Modifier.fillMaxSize(),
            ) }

    /**
     * A failed load shows an opaque dark grey fill (alpha 0xFF) across the image bounds.
     */
    val errorSlot: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit = 
            { Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0xFF2E2E2E)),
            ) }
}
