/*
 * Draws a fixed-size poster tile for a Title: an image loaded with Coil inside a rounded card,
 * with a one-line name underneath. A local focus flag drives both the scale animation and the
 * border. The click handler reads the same flag to choose between taking focus and calling
 * onClick. A FocusRequester passed in by the caller replaces the internal one, both where it is
 * attached and where focus is requested, so outside code can move focus onto the card.
 */
package com.ralvivia.app.feature.home.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest

import com.ralvivia.app.core.common.DeviceConfig
import com.ralvivia.app.core.domain.model.Title

/**
 * Poster card with Coil image load and focus animation.
 * Scales to 1.03 and shows an orange border while focused.
 * On non-TV devices the first click only takes focus; a click on the focused card calls onClick.
 */
@Composable
fun PosterCard(
    title: Title,
    onClick: (Title) -> Unit,
    onFocus: ((Title) -> Unit)? = null,
    requester: FocusRequester? = null,
    modifier: Modifier = Modifier,
    width: Dp = 72.dp,
    height: Dp = 108.dp
) {
    // Set only by the onFocusChanged callback and starts false, so a new card is drawn at scale 1
    // with no border.
    var focused by remember { mutableStateOf(false) }
    // Used only when requester is null; it is remembered so the same instance stays attached to
    // the modifier across recompositions.
    val focusRequester = remember { FocusRequester() }
    val scale by animateFloatAsState(
        targetValue = if (focused) 1.03f else 1f,
        label = "cardScale"
    )

    // Keyed on title and onFocus so a card reused for another title reports the current one, not a
    // stale capture. onFocus fires each time the card gains focus, never when it loses it.
    val onFocusChangedCallback = remember(title, onFocus) {
        { state: FocusState ->
            focused = state.isFocused
            if (state.isFocused) onFocus?.invoke(title)
        }
    }
    // Also keyed on requester, because this branch must request focus through the same requester
    // that cardModifier attaches; without the key a changed requester would leave the two out of
    // step.
    val onClickCallback = remember(title, onClick, requester) {
        {
            // On TV every click goes straight to onClick, since focus already arrives from
            // directional navigation.
            if (!DeviceConfig.isTv && !focused) {
                (requester ?: focusRequester).requestFocus()
            } else {
                onClick(title)
            }
        }
    }

    // focusRequester and onFocusChanged sit before focusable, which is the focus target they act
    // on. scale is applied to the whole Column, so the name text grows with the poster.
    val cardModifier = modifier
        .width(width)
        .scale(scale)
        .then(
            if (requester != null) Modifier.focusRequester(requester)
            else Modifier.focusRequester(focusRequester)
        )
        .onFocusChanged(onFocusChangedCallback)
        .focusable()
        .clickable(onClick = onClickCallback)

    Column(
        modifier = cardModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The image area defaults to 72 by 108 dp, a 2:3 ratio. The border uses the same 10 dp
        // corner radius as the card shape and the image clip, so it follows the rounded edge.
        Card(
            modifier = Modifier
                .width(width)
                .height(height)
                .then(
                    if (focused) Modifier.border(1.dp, Color(0xFFFF7043), RoundedCornerShape(10.dp))
                    else Modifier
                ),
            shape = RoundedCornerShape(10.dp),
            colors = CardDefaults.cardColors(containerColor = Color(0xFF2E2E2E)),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 6.dp
            )
        ) {
            val context = LocalContext.current
            // crossfade fades the loaded bitmap in over the shimmer rather than swapping it in at
            // once.
            val imageRequest = ImageRequest.Builder(context)
                .data(title.posterUrl)
                .crossfade(true)
                .build()
            // Crop fills the whole card and trims posters of any other aspect ratio; the clip
            // keeps the cropped edges inside the rounded corners. On error a half-transparent box
            // in the card colour is drawn, so the tile stays blank while its name still shows
            // below.
            SubcomposeAsyncImage(
                model = imageRequest,
                contentDescription = title.name,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(10.dp)),
                loading = {
                    ShimmerPlaceholder(modifier = Modifier.fillMaxSize())
                },
                error = {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color(0xFF2E2E2E).copy(alpha = 0.5f)),
                    )
                }
            )

        }
        Spacer(modifier = Modifier.height(3.dp))
        // Title outside - visible but subtle
        Text(
            text = title.name,
            color = Color.White.copy(alpha = 0.9f),
            fontWeight = FontWeight.Medium,
            fontSize = 9.sp,
            lineHeight = 10.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Start,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 1.dp)
        )
    }
}

/**
 * translateAnim runs linearly from 0 to 1000 px over 1200 ms and then restarts. The gradient spans
 * a 200 px diagonal from (t-200, t-200) to (t, t). For example, at t=500 it runs from (300,300) to
 * (500,500), with the lighter middle colour at (400,400). The default clamp tile mode extends the
 * equal end colours beyond that span, so only the lighter band shows as it sweeps from the
 * top-left.
 */
@Composable
fun ShimmerPlaceholder(modifier: Modifier = Modifier) {
    val transition = rememberInfiniteTransition(label = "shimmer")
    val translateAnim by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(1200, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "shimmer_translate"
    )
    val shimmerColors = listOf(
        Color(0xFF2A2A2A),
        Color(0xFF353535),
        Color(0xFF2A2A2A)
    )
    Box(
        modifier = modifier.background(
            brush = Brush.linearGradient(
                colors = shimmerColors,
                start = Offset(translateAnim - 200f, translateAnim - 200f),
                end = Offset(translateAnim, translateAnim)
            )
        )
    )
}
