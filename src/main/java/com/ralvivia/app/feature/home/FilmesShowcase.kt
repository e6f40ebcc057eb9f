/*
 * Renders a home-screen showcase of featured titles for three sections. Each section is a thin
 * composable that collects its view model's state and passes it to one shared renderer, along with
 * that section's own default shortcut list. The renderer switches on the UI state: a spinner while
 * loading, a message for empty or error, and for loaded data a row with a rotating hero card and a
 * shortcut strip on the left and poster cards on the right. Shortcuts from the state win, and the
 * section's fallback list is used only when that list is empty. Each card keeps its own focus
 * flag, which drives an animated border colour and scale, and forwards clicks to the caller's
 * callbacks.
 */
package com.ralvivia.app.feature.home

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.ralvivia.app.core.domain.model.FeaturedItem
import com.ralvivia.app.core.domain.model.ShortcutItem
import kotlinx.coroutines.delay

/**
 * Showcase vertical: hero carousel à esquerda (top) + atalhos (bottom),
 * e posters verticais à direita.
 *
 * Fallbacks usados quando a API não devolve `shortcuts`.
 */

private const val HERO_ROTATION_MS = 5_000L

private val Background = Color(0xFF1A1A1A)

private val AccentTeal = Color(0xFF00BFA5)
private val AccentCyan = Color(0xFF00E5FF)

private val CardBg = Color(0xFF252525)
private val CardBorder = Color.White.copy(alpha = 0.12f)

private val TextPrimary = Color(0xFFE8EAED)
private val TextSecondary = Color(0xFFB0B3B8)

private val Shape = RoundedCornerShape(8.dp)

/**
 * The year label and value of the second entry are read from the calendar when these top-level
 * lists are initialized, so they keep that year for the rest of the process rather than changing
 * at midnight on New Year.
 */
private val FilmesFallback = listOf(
    ShortcutItem(1, "Gênero", null, "#4CAF50", "genre", null),
    ShortcutItem(2, java.util.Calendar.getInstance().get(java.util.Calendar.YEAR).toString(), null, "#E53935", "year", java.util.Calendar.getInstance().get(java.util.Calendar.YEAR).toString()),
    ShortcutItem(3, "No Cinema", null, "#FB8C00", "in_theaters", null),
    ShortcutItem(4, "Todos", null, "#1E88E5", "all", null),
)

private val SeriesFallback = listOf(
    ShortcutItem(1, "Gênero", null, "#4CAF50", "genre", null),
    ShortcutItem(2, java.util.Calendar.getInstance().get(java.util.Calendar.YEAR).toString(), null, "#E53935", "year", java.util.Calendar.getInstance().get(java.util.Calendar.YEAR).toString()),
    ShortcutItem(3, "Em Exibição", null, "#AB47BC", "in_theaters", null),
    ShortcutItem(4, "Todos", null, "#1E88E5", "all", null),
)

private val InfantilFallback = listOf(
    ShortcutItem(1, "Idade", null, "#26A69A", "age", null),
    ShortcutItem(2, "Animação", null, "#FFB300", "genre", "Animation"),
    ShortcutItem(3, "Séries", null, "#E91E63", "all", null),
    ShortcutItem(4, "Todos", null, "#1E88E5", "all", null),
)

/**
 * Collecting the flow as Compose state makes every new emission recompose the shared renderer. The
 * view model defaults to the one Hilt provides for the current ViewModelStoreOwner, so callers can
 * pass their own in previews or tests.
 */
@Composable
fun FilmesShowcase(
    onItemClick: (FeaturedItem) -> Unit,
    onShortcutClick: (ShortcutItem) -> Unit = {},
    model: FilmesShowcaseViewModel = hiltViewModel(),
) {
    val state by model.state.collectAsState()
    HeroVerticalShowcase(state, FilmesFallback, onItemClick, onShortcutClick)
}

/**
 * Same wiring as the films entry point, with its own view model and the series fallback shortcuts.
 */
@Composable
fun SeriesShowcase(
    onItemClick: (FeaturedItem) -> Unit,
    onShortcutClick: (ShortcutItem) -> Unit = {},
    model: SeriesShowcaseViewModel = hiltViewModel(),
) {
    val state by model.state.collectAsState()
    HeroVerticalShowcase(state, SeriesFallback, onItemClick, onShortcutClick)
}

/**
 * Same wiring again, with the children's view model and the age- and animation-based fallback
 * shortcuts.
 */
@Composable
fun InfantilShowcase(
    onItemClick: (FeaturedItem) -> Unit,
    onShortcutClick: (ShortcutItem) -> Unit = {},
    model: InfantilShowcaseViewModel = hiltViewModel(),
) {
    val state by model.state.collectAsState()
    HeroVerticalShowcase(state, InfantilFallback, onItemClick, onShortcutClick)
}

/**
 * All three sections share this renderer, so their view models must expose the same
 * FilmesShowcaseUiState type. The outer Box paints the dark background behind every state, so
 * loading, error and empty screens keep the same backdrop as loaded content.
 */
@Composable
private fun HeroVerticalShowcase(
    state: FilmesShowcaseUiState,
    fallback: List<ShortcutItem>,
    onItemClick: (FeaturedItem) -> Unit,
    onShortcutClick: (ShortcutItem) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Background),
        contentAlignment = Alignment.TopStart,
    ) {
        when (state) {
            is FilmesShowcaseUiState.Loading -> Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) { CircularProgressIndicator(color = AccentTeal) }
            is FilmesShowcaseUiState.Empty -> EmptyState()
            is FilmesShowcaseUiState.Error -> Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) { Text(state.message, color = Color(0xFFEF5350)) }
            is FilmesShowcaseUiState.Loaded -> {
                // ifEmpty substitutes the whole fallback list, never a merge. For example, one
                // server shortcut is shown alone, while zero server shortcuts give the four
                // default cards.
                val shortcuts = state.shortcuts.ifEmpty { fallback }
                ShowcaseGrid(
                    hero = state.hero,
                    vertical = state.vertical,
                    shortcuts = shortcuts,
                    onItemClick = onItemClick,
                    onShortcutClick = onShortcutClick,
                )
            }
        }
    }
}

/**
 * Lays out one left column (hero on top, shortcuts below) and one poster per vertical item to its
 * right, all sharing width by weight.
 */
@Composable
private fun ShowcaseGrid(
    hero: List<FeaturedItem>,
    vertical: List<FeaturedItem>,
    shortcuts: List<ShortcutItem>,
    onItemClick: (FeaturedItem) -> Unit,
    onShortcutClick: (ShortcutItem) -> Unit,
) {
    // When both lists are empty, the empty message replaces the grid even if shortcuts exist, so
    // shortcuts alone are never shown.
    if (hero.isEmpty() && vertical.isEmpty()) {
        EmptyState()
        return
    }
    // The left column has weight 2 and each poster or spacer has weight 1. With two posters the
    // widths split 2:1:1, so the hero column takes half of the padded width.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp, vertical = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // ── Coluna esquerda: hero carousel (top) + shortcuts (bottom) ──
        Column(
            modifier = Modifier
                .weight(2f)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            HeroCarousel(
                items = hero,
                onItemClick = onItemClick,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
            )
            // shortcuts em linha única horizontal
            ShortcutRow(
                items = shortcuts,
                onClick = onShortcutClick,
                modifier = Modifier
                    .height(110.dp)
                    .fillMaxWidth(),
            )
        }

        // ── Posters verticais à direita ──
        vertical.forEach { item ->
            VerticalPoster(
                item = item,
                onClick = { onItemClick(item) },
                modifier = Modifier.weight(1f).fillMaxHeight(),
            )
        }
        // se houver menos de 2 verticais, ainda assim preencher visualmente
        repeat(2 - vertical.size) {
            // With 0 posters this adds two spacers and with 1 poster one spacer, so the left
            // column stays at half width. With three or more posters the count is negative, repeat
            // runs zero times, and the column gets a smaller share.
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

@Composable
private fun HeroCarousel(
    items: List<FeaturedItem>,
    onItemClick: (FeaturedItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Nothing is emitted for an empty hero list, so the shortcut row below sits alone in the
    // column.
    if (items.isEmpty()) return
    // The index survives recomposition but is not reset when the list changes; the coerceIn below
    // keeps reads in range.
    var currentIndex by remember { mutableIntStateOf(0) }
    var isFocused by remember { mutableStateOf(false) }

    // Rotação automática — pausa enquanto focado.
    LaunchedEffect(items.size, isFocused) {
        // The effect is keyed on size and focus, so gaining focus cancels the running loop and
        // losing it starts a fresh one. A single item never rotates.
        if (items.size <= 1) return@LaunchedEffect
        if (isFocused) return@LaunchedEffect
        // The first advance waits a full interval, so regaining unfocused state gives the viewer
        // five seconds before the card changes.
        delay(HERO_ROTATION_MS)
        while (true) {
            // Wraps at the end. With three items, index 2 becomes (2 + 1) % 3 = 0.
            currentIndex = (currentIndex + 1) % items.size
            delay(HERO_ROTATION_MS)
        }
    }

    // Clamped because the list may shrink while currentIndex still points past its end, for
    // example index 4 after the list drops to two items reads index 1.
    val item = items[currentIndex.coerceIn(0, items.lastIndex)]
    // Border colour and scale animate toward their focused targets whenever isFocused flips,
    // instead of jumping.
    val borderColor by animateColorAsState(if (isFocused) AccentTeal else CardBorder, label = "heroBorder")
    val scale by animateFloatAsState(if (isFocused) 1.02f else 1f, label = "heroScale")

    // onFocusChanged comes before focusable so it observes that focusable's state. The click
    // lambda captures the item shown at this composition, so it opens whatever card is currently
    // visible.
    Box(
        modifier = modifier
            .scale(scale)
            .clip(Shape)
            .background(CardBg, Shape)
            .border(if (isFocused) 2.dp else 1.dp, borderColor, Shape)
            .onFocusChanged { isFocused = it.isFocused }
            .focusable()
            .clickable { onItemClick(item) },
    ) {
        // Keyed on the current item, so each rotation cross-fades over 600 ms in both directions
        // at once.
        AnimatedContent(
            targetState = item,
            transitionSpec = { fadeIn(tween(600)) togetherWith fadeOut(tween(600)) },
            label = "heroSwap",
        ) { _ ->
            // fundo transparente — herda o CardBg do Box pai
            Box(modifier = Modifier.fillMaxSize())
        }

        // Overlay escuro na parte inferior com título e tipo.
        Box(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .background(
                    Brush.verticalGradient(
                        listOf(Color.Transparent, Color.Black.copy(alpha = 0.85f)),
                    ),
                )
                .padding(horizontal = 16.dp, vertical = 12.dp),
        ) {
            Column {
                Text(
                    text = item.title,
                    color = TextPrimary,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
                // The type line is shown only when a year exists, choosing "Série" for SERIES and
                // "Filme" for every other content type.
                if (item.year.isNotBlank()) {
                    Text(
                        text = (if (item.type == FeaturedItem.ContentType.SERIES) "Série" else "Filme") + " · ${item.year}",
                        color = AccentCyan,
                        fontSize = 11.sp,
                    )
                }
            }
        }

        // Indicadores de progresso — pequenos pontos no canto inferior direito
        if (items.size > 1) {
            // One dot per hero item, drawn only when rotation can happen. The dot at currentIndex
            // is larger and cyan.
            Row(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(12.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                items.forEachIndexed { i, _ ->
                    val active = i == currentIndex
                    Box(
                        modifier = Modifier
                            .size(if (active) 8.dp else 6.dp)
                            .clip(CircleShape)
                            .background(if (active) AccentCyan else Color.White.copy(alpha = 0.4f)),
                    )
                }
            }
        }
    }
}

/**
 * Poster card whose focus state is local, so each poster scales and highlights independently of
 * its neighbours.
 */
@Composable
private fun VerticalPoster(
    item: FeaturedItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    var isFocused by remember { mutableStateOf(false) }
    val borderColor by animateColorAsState(if (isFocused) AccentTeal else CardBorder, label = "vertBorder")
    val scale by animateFloatAsState(if (isFocused) 1.03f else 1f, label = "vertScale")

    Box(
        modifier = modifier
            .scale(scale)
            .clip(Shape)
            .background(CardBg, Shape)
            .border(if (isFocused) 2.dp else 1.dp, borderColor, Shape)
            .onFocusChanged { isFocused = it.isFocused }
            .focusable()
            .clickable(onClick = onClick),
    ) {
        // Imagem vertical (poster)
        val display = item.displayPoster
        // A blank poster URL skips the image load and shows a plain card-coloured box under the
        // title gradient.
        if (display.isNotBlank()) {
            AsyncImage(
                model = display,
                contentDescription = item.title,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        } else {
            Box(modifier = Modifier.fillMaxSize().background(CardBg))
        }
        // Gradiente + título
        Box(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .background(
                    Brush.verticalGradient(
                        listOf(Color.Transparent, Color.Black.copy(alpha = 0.80f)),
                    ),
                )
                .padding(horizontal = 10.dp, vertical = 8.dp),
        ) {
            Text(
                text = item.title,
                color = TextPrimary,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * Each shortcut gets equal weight, so the row's fixed 110 dp height and full width are split
 * evenly among however many items arrive.
 */
@Composable
private fun ShortcutRow(
    items: List<ShortcutItem>,
    onClick: (ShortcutItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        items.forEach { item ->
            ShortcutCard(
                item = item,
                onClick = { onClick(item) },
                modifier = Modifier.weight(1f).fillMaxHeight(),
            )
        }
    }
}

/**
 * Shortcut tile coloured from its hex string, with an optional background image and a focus border
 * that is invisible at 0 dp until focused.
 */
@Composable
private fun ShortcutCard(
    item: ShortcutItem,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    var isFocused by remember { mutableStateOf(false) }
    // Parsed on every recomposition. An unparsable string falls back to the default blue rather
    // than failing.
    val baseColor = parseHexColor(item.colorHex)
    val borderColor by animateColorAsState(if (isFocused) AccentTeal else Color.Transparent, label = "scBorder")
    val scale by animateFloatAsState(if (isFocused) 1.05f else 1f, label = "scScale")

    Box(
        modifier = modifier
            .scale(scale)
            .clip(Shape)
            .background(
                Brush.verticalGradient(listOf(baseColor, baseColor.copy(alpha = 0.65f))),
                Shape,
            )
            .border(if (isFocused) 2.dp else 0.dp, borderColor, Shape)
            .onFocusChanged { isFocused = it.isFocused }
            .focusable()
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // Imagem de fundo (se houver) com overlay escuro por cima.
        if (!item.backgroundUrl.isNullOrBlank()) {
            // The image covers the coloured gradient, and the overlay after it darkens the bottom
            // so the centred label stays readable.
            AsyncImage(
                model = item.backgroundUrl,
                contentDescription = item.label,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            listOf(Color.Transparent, Color.Black.copy(alpha = 0.55f)),
                        ),
                    ),
            )
        }
        Text(
            text = item.label,
            color = TextPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

/**
 * Accepts "#RRGGBB" or "#AARRGGBB". For "#4CAF50", the prefix is removed, the length of 6 triggers
 * "FF4CAF50", and toLong(16) gives 0xFF4CAF50, which Color reads as opaque ARGB.
 */
private fun parseHexColor(hex: String, fallback: Color = Color(0xFF1E88E5)): Color = try {
    val clean = hex.removePrefix("#")
    // Only six-digit input gets an opaque alpha prepended; any other length is parsed as written.
    val full = if (clean.length == 6) "FF$clean" else clean
    Color(full.toLong(16))
} catch (_: Exception) {
    // Any parse failure, such as a non-hex character raising NumberFormatException, returns the
    // supplied fallback.
    fallback
}

/**
 * Used both for the Empty state and when a loaded state has no hero or vertical items; it shows
 * the same text in every section.
 */
@Composable
private fun EmptyState() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Text("Sem filmes para exibir", color = TextSecondary, fontSize = 14.sp)
    }
}
