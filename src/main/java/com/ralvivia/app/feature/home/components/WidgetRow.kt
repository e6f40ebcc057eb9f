/*
 * Renders one home-screen section as a white label above a horizontally scrolling row of cards,
 * with the row style chosen by the widget's type. WidgetRow picks one of three private row
 * composables and passes the click and focus callbacks down to every card. Category and top-10
 * cards each keep their own focus flag, which drives a scale animation, an orange border and, off
 * TV, whether a tap focuses the card or opens it. The caller's FocusRequester reaches only the
 * default row, where it is attached to the first card when isFirstWidget is true.
 */
package com.ralvivia.app.feature.home.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest

import com.ralvivia.app.core.common.DeviceConfig
import com.ralvivia.app.core.domain.model.Title
import com.ralvivia.app.core.domain.model.Widget
import com.ralvivia.app.core.domain.model.WidgetType

// ── WidgetRow (dispatch) ─────────────────────────────────────────────────────

@Composable
fun WidgetRow(
  widget: Widget,
  onTitleClick: (Title) -> Unit,
  onTitleFocused: (Title) -> Unit = {},  // called when a card gains focus
  isFirstWidget: Boolean = false,
  firstCardFocus: FocusRequester? = null, // request focus on first card
  modifier: Modifier = Modifier,
) {
  // An empty widget renders nothing at all, not even its label, so it takes up no vertical space
  // on the screen.
  if (widget.items.isEmpty()) return
  Column(modifier = modifier.fillMaxWidth()) {
    // Section label — 13sp bold w/ 6dp bottom spacing
    Text(
      widget.name,
      modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 6.dp),
      color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold,
    )
    when (widget.type) {
      // This branch and the top-10 branch never receive isFirstWidget or firstCardFocus, so
      // initial focus can only land in a DEFAULT widget.
      WidgetType.CARD_CATEGORY -> CategoryCardRow(widget.items, onTitleClick, onTitleFocused)
      // The list is cut to at most 10 items here, so the ranks computed in Top10Row run from 1 up
      // to 10.
      WidgetType.TOP10         -> Top10Row(widget.items.take(10), onTitleClick, onTitleFocused)
      // Only this row gets the first-widget flag and the requester that the caller uses to place
      // initial focus.
      WidgetType.DEFAULT       -> DefaultRow(widget.items, onTitleClick, onTitleFocused, isFirstWidget, firstCardFocus)
    }
  }
}

// ── Standard poster row ──────────────────────────────────────────────────────

@Composable
private fun DefaultRow(
  list: List<Title>,
  onTitleClick: (Title) -> Unit,
  onTitleFocused: (Title) -> Unit,
  isFirstWidget: Boolean = false,
  firstCardFocus: FocusRequester? = null,
) {
  LazyRow(
    contentPadding = PaddingValues(horizontal = 16.dp),
    horizontalArrangement = Arrangement.spacedBy(8.dp),
  ) {
    // Items are addressed by index with no key, so each card's remembered state follows its
    // position in the list. The index is also needed to identify card 0.
    items(list.size) { idx ->
      PosterCard(
        title         = list[idx],
        onClick       = onTitleClick,
        onFocus       = onTitleFocused,
        // Attach first card only if it's the very first item in the first widget
        requester     = if (isFirstWidget && idx == 0) firstCardFocus else null,
      )
    }
  }
}

// ── Category / landscape card row ────────────────────────────────────────────

@Composable
private fun CategoryCardRow(
  list: List<Title>,
  onTitleClick: (Title) -> Unit,
  onTitleFocused: (Title) -> Unit,
) {
  LazyRow(
    contentPadding = PaddingValues(horizontal = 16.dp),
    horizontalArrangement = Arrangement.spacedBy(8.dp),
  ) {
    // Each card is built from the title at this position and keeps its own focus state.
    items(list.size) { idx ->
      CategoryCard(list[idx], onTitleClick, onTitleFocused)
    }
  }
}

/**
 * Shows a 110×70 landscape card with the image cropped to fill it, a dark gradient and the title
 * name laid over it.
 */
@Composable
private fun CategoryCard(title: Title, onClick: (Title) -> Unit, onFocused: (Title) -> Unit) {
  // This flag is set only by onFocusChanged. It drives the scale, the border and how a tap is
  // handled.
  var focused by remember { mutableStateOf(false) }
  // The requester is remembered so the same instance survives recomposition, which lets the click
  // handler move focus onto this card.
  val requester = remember { FocusRequester() }
  // The scale animates from 1.0 to 1.02 while focused. Scaling only changes drawing, so
  // neighbouring cards are not pushed aside.
  val scale by animateFloatAsState(if (focused) 1.02f else 1f, label = "catScale")
  val cardMod = Modifier
    .width(110.dp).height(70.dp)
    .scale(scale)
    .focusRequester(requester)
    .onFocusChanged { focused = it.isFocused; if (it.isFocused) onFocused(title) }
    .focusable()
    // Off TV, the first tap only focuses the card; a tap on a focused card opens it
    .clickable {
      // On TV, a click always opens the title. Elsewhere it opens the title only once the card
      // already holds focus, so a tap on an unfocused card just fires onFocused.
      if (!DeviceConfig.isTv && !focused) requester.requestFocus() else onClick(title)
    }
    .then(if (focused) Modifier.border(1.dp, Color(0xFFFF7043), RoundedCornerShape(12.dp)) else Modifier)
  Card(
    modifier = cardMod,
    shape = RoundedCornerShape(12.dp),
    colors = CardDefaults.cardColors(containerColor = Color(0xFF2E2E2E)),
    elevation = CardDefaults.cardElevation(8.dp),
  ) {
    Box(modifier = Modifier.fillMaxSize()) {
      val ctx = LocalContext.current
      // The backdrop suits the wide card. If backdropUrl is null, the poster URL is loaded
      // instead.
      val image = ImageRequest.Builder(ctx)
        .data(title.backdropUrl ?: title.posterUrl)
        .crossfade(true)
        .build()
      // The loading and error slots both show a plain box in the card colour, so a slow or failed
      // image leaves an empty card rather than a broken icon.
      SubcomposeAsyncImage(
        model = image, contentDescription = title.name,
        modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(12.dp)),
        loading = { Box(Modifier.fillMaxSize().background(Color(0xFF2E2E2E))) },
        error = { Box(Modifier.fillMaxSize().background(Color(0xFF2E2E2E))) },
        contentScale = ContentScale.Crop,
      )
      // Darkening gradient so the name stays readable
      Box(
        modifier = Modifier
          .fillMaxSize()
          .background(Brush.verticalGradient(listOf(Color.Transparent, Color(0xCC000000)), startY = 40f)),
      )
      // The name is drawn last so it sits on top of the gradient. Long names wrap to two lines and
      // then end in an ellipsis.
      Text(
        title.name,
        modifier = Modifier.align(Alignment.BottomStart).padding(6.dp),
        color = Color.White,
        fontSize = 10.sp,
        fontWeight = FontWeight.Bold,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
      )
    }
  }
}

// ── Top-10 row ───────────────────────────────────────────────────────────────

@Composable
private fun Top10Row(
  list: List<Title>,
  onTitleClick: (Title) -> Unit,
  onTitleFocused: (Title) -> Unit,
) {
  LazyRow(
    contentPadding = PaddingValues(horizontal = 16.dp),
    horizontalArrangement = Arrangement.spacedBy(8.dp),
  ) {
    // The rank is the index plus 1, so the first title shows 1.
    items(list.size) { idx ->
      Top10Card(idx + 1, list[idx], onTitleClick, onTitleFocused)
    }
  }
}

/**
 * Draws a faint rank number to the left of a 66×100 portrait poster card. Focus and tap handling
 * work the same way as in CategoryCard.
 */
@Composable
private fun Top10Card(rank: Int, title: Title, onClick: (Title) -> Unit, onFocused: (Title) -> Unit) {
  var focused by remember { mutableStateOf(false) }
  val requester = remember { FocusRequester() }
  // The scale grows slightly more than on category cards, from 1.0 to 1.03.
  val scale by animateFloatAsState(if (focused) 1.03f else 1f, label = "top10Scale")
  // The row is 108dp tall and bottom-aligned, so the 100dp card and the rank number share a common
  // baseline at the bottom.
  Row(modifier = Modifier.height(108.dp), verticalAlignment = Alignment.Bottom) {
    // Rank number, faint white
    Text(
      "$rank",
      modifier = Modifier.width(28.dp).align(Alignment.Bottom).padding(bottom = 0.dp),
      color    = Color.White.copy(alpha = 0.15f),
      fontSize = 44.sp,
      fontWeight = FontWeight.Black,
      textAlign = TextAlign.Center,
      lineHeight = 44.sp,
    )
    val cardMod = Modifier
      .width(66.dp).height(100.dp)
      .scale(scale)
      .focusRequester(requester)
      .onFocusChanged { focused = it.isFocused; if (it.isFocused) onFocused(title) }
      .focusable()
      // Off TV, the first tap only focuses the card; a tap on a focused card opens it
      .clickable {
        // As on category cards, off TV the first tap only requests focus and the next tap calls
        // onClick.
        if (!DeviceConfig.isTv && !focused) requester.requestFocus() else onClick(title)
      }
      .then(if (focused) Modifier.border(1.dp, Color(0xFFFF7043), RoundedCornerShape(10.dp)) else Modifier)
    Card(
      modifier = cardMod,
      shape = RoundedCornerShape(10.dp),
      colors = CardDefaults.cardColors(containerColor = Color(0xFF2E2E2E)),
      elevation = CardDefaults.cardElevation(8.dp),
    ) {
      val ctx = LocalContext.current
      // Only posterUrl is loaded here, with no backdrop fallback, because this card is in portrait
      // format.
      val poster = ImageRequest.Builder(ctx)
        .data(title.posterUrl)
        .crossfade(true)
        .build()
      SubcomposeAsyncImage(
        model = poster, contentDescription = title.name,
        modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(10.dp)),
        loading = { Box(Modifier.fillMaxSize().background(Color(0xFF2E2E2E))) },
        error = { Box(Modifier.fillMaxSize().background(Color(0xFF2E2E2E))) },
        contentScale = ContentScale.Crop,
      )
    }
  }
}
