/*
 * Shows a paged grid of FeaturedItem posters for one media kind and filter, next to a vertical A–Z
 * letter bar. FilteredListScreen passes its arguments to the view model, collects the view model's
 * state and shows a spinner, an empty message, an error text or the grid. Picking a letter stores
 * it locally for the highlight and the top-bar label, and also sends it to viewModel.setLetter.
 * The grid watches the scroll position and calls loadNextPage when the last visible item is within
 * 30 of the end. Each card and button keeps its own focus flag, which drives its colours, border
 * and scale for DPAD navigation.
 */
package com.ralvivia.app.feature.home

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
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
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Screen-local palette and shape, shared by the top bar, the A–Z bar and the poster cards.
 */
private val Background = Color(0xFF1A1A1A)
private val AccentTeal = Color(0xFF00BFA5)
private val CardBg = Color(0xFF252525)
private val CardBorder = Color.White.copy(alpha = 0.12f)
private val TextPrimary = Color(0xFFE8EAED)
private val TextSecondary = Color(0xFFB0B3B8)
private val CardShape = RoundedCornerShape(8.dp)

/**
 * Tela de listagem paginada com filtro e índice A–Z.
 */
@Composable
fun FilteredListScreen(
    title: String,
    mediaKind: String,
    filterType: String,
    filterValue: String?,
    onItemClick: (FeaturedItem) -> Unit,
    onBack: () -> Unit,
    viewModel: FilteredListViewModel = hiltViewModel(),
) {
    // Keyed on all three arguments, so configure runs on first composition and again only when one
    // of them changes. Ordinary recompositions with the same values do not reconfigure the view
    // model.
    LaunchedEffect(mediaKind, filterType, filterValue) {
        viewModel.configure(mediaKind, filterType, filterValue)
    }
    // Each new state from the view model recomposes the screen. The when below reads this value
    // through a smart-cast copy.
    val uiState by viewModel.state.collectAsState()
    // letra ativa no índice A-Z local — destaca o item correspondente na barra A-Z
    var letter by remember { mutableStateOf<String?>(null) }

    Column(Modifier.fillMaxSize().background(Background)) {
        // topbar
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(Color(0xFF222222))
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BackButton(onBack)
            // Two statements on one line: a 12dp gap after the back button, then the bold title.
            Spacer(Modifier.size(12.dp)); Text(title, color = TextPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            // The weighted spacer takes all free width, which pushes the letter label and the
            // count to the right edge.
            Spacer(Modifier.weight(1f))
            // mostra a letra atual + contagem carregada/total
            letter?.let { Text("Letra: $it", color = AccentTeal, fontSize = 12.sp, modifier = Modifier.padding(end = 12.dp)) }
            (uiState as? FilteredListUiState.Loaded)?.let {
                // Loaded count against the total, e.g. 60 loaded of 240 shows "60 de 240". Nothing
                // is shown in the other states.
                Text("${it.items.size} de ${it.total}", color = TextSecondary, fontSize = 12.sp)
            }
        }

        Row(Modifier.fillMaxSize(), verticalAlignment = Alignment.Top) {
            // The content area takes whatever width is left after the fixed 46dp A–Z bar.
            Box(Modifier.weight(1f)) {
                // Binding the state to s lets each branch read the fields of its own subtype, such
                // as message or items.
                when (val s = uiState) {
                    is FilteredListUiState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(color = AccentTeal)
                    }
                    is FilteredListUiState.Empty -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text("Nenhum resultado", color = TextSecondary, fontSize = 14.sp)
                    }
                    is FilteredListUiState.Error -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Text(s.message, color = Color(0xFFEF5350))
                    }
                    is FilteredListUiState.Loaded -> Grid(s.items, s.endReached, onItemClick) { viewModel.loadNextPage() }
                }
            }
            // The bar passes the picked letter back, or null for "Tudo", which clears the filter and
            // the top-bar label.
            AlphaBar(letter) { picked ->
                letter = picked
                // The local letter only drives the highlight and the label. The view model gets
                // the same value, so the visible letter and the filter stay in step.
                viewModel.setLetter(picked)
            }
        }
    }
}

/** Barra A-Z: "Tudo" + letras + "#". Clicar refiltra a grid; apenas um item ativo por vez. */
@Composable
private fun AlphaBar(selected: String?, onPick: (String?) -> Unit) {
    // "Tudo" + A..Z + "#" — gerado uma vez
    val entries = remember {
        // Built once by remember and never rebuilt: 28 entries, "Tudo" first, then 'A'..'Z', then
        // "#".
        buildList {
            add("Tudo")
            ('A'..'Z').forEach { add(it.toString()) }
            add("#")
        }
    }
    // A lazy column lets the 28 entries scroll when the screen is too short to show them all.
    LazyColumn(
        modifier = Modifier
            .fillMaxHeight()
            .width(46.dp)
            .background(Color(0xFF181818))
            .padding(vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val content = alphaBarContent(entries, selected, onPick)
        // One row per entry, 28 in all. Each row's content comes from the content lambda built
        // just above from entries, selected and onPick.
        items(entries.size, AlphaBarKey({ it }, entries), AlphaBarContentType(AlphaBarNullType, entries)) { content(this, it) }
    }
}

/** Item individual da barra A-Z. */
@Composable
internal fun AlphaItem(label: String, selected: Boolean, onClick: () -> Unit) {
    // rastreia se o botão está focado para aplicar cores de foco do DPAD
    var focused by remember { mutableStateOf(false) }
    // Selected is checked before focused, so a selected item that also has focus stays solid teal.
    // Focus alone gives a faint teal tint.
    val bg by animateColorAsState(
        when {
            selected -> AccentTeal
            focused -> AccentTeal.copy(alpha = 0.25f)
            else -> Color.Transparent
        },
        label = "alphaBg",
    )
    // Dark text on the solid teal background when selected, teal text when only focused.
    val tx by animateColorAsState(
        when {
            selected -> Color(0xFF111111)
            focused -> AccentTeal
            else -> TextSecondary
        },
        label = "alphaText",
    )
    // rótulos com mais de um caractere ("Tudo") ficam um pouco mais altos
    val h = if (label.length > 1) 28.dp else 26.dp
    // onFocusChanged sits before focusable, so it sees that focusable's focus changes. Clipping
    // first keeps the ripple inside the rounded corners.
    Box(
        modifier = Modifier
            .height(h)
            .fillMaxWidth(0.85f)
            .clip(RoundedCornerShape(4.dp))
            .background(bg, RoundedCornerShape(4.dp))
            .onFocusChanged { focused = it.isFocused }
            // foco para navegação por DPAD
            .focusable()
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // Matches the height rule above: longer labels use 10sp text, single characters use 12sp.
        Text(
            label,
            color = tx,
            fontSize = if (label.length > 1) 10.sp else 12.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.SemiBold,
        )
    }
}

/** Grid de pôsteres com 6 colunas e carregamento sob-demanda (quando o fim da lista se aproxima). */
@Composable
private fun Grid(
    items: List<FeaturedItem>,
    endReached: Boolean,
    onItemClick: (FeaturedItem) -> Unit,
    onLoadMore: () -> Unit,
) {
    // Kept across recompositions, so the scroll position survives when new pages are appended.
    val gridState = rememberLazyGridState()
    // derivedState recompõe só quando o valor booleano muda, não a cada frame de rolagem
    val reachedBottom by remember {
        derivedStateOf {
            // Is -1 when nothing is laid out, so the check below stays false.
            val last = gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
            val total = gridState.layoutInfo.totalItemsCount
            // With 100 items, a last visible index of 70 gives true (70 >= 70) and 69 gives false.
            // At 6 columns, 30 items is five rows of lead time. An empty grid never triggers.
            total > 0 && last >= total - 30
        }
    }
    // The effect restarts whenever endReached or the item count changes, so the lambda never sees a
    // stale flag. After a restart, snapshotFlow emits the current value first, so a grid still near
    // the end after a page arrives asks for the next one straight away.
    LaunchedEffect(gridState, endReached, items.size) {
        // Reading the derived boolean turns scroll changes into a flow of true/false values
        // instead of a flow of positions.
        snapshotFlow { reachedBottom }
            .distinctUntilChanged()
            // filtra emissões repetidas; só dispara ao cruzar o limiar
            .collect(GridLoadMoreCollector<Boolean>(endReached, onLoadMore))
    }
    // Always six columns, whatever the width. Cards shrink or grow with the space, keeping their
    // 2:3 ratio.
    LazyVerticalGrid(
        columns = GridCells.Fixed(6),
        state = gridState,
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        // Item content is built from the current list and click handler each time the grid content
        // lambda runs.
        val content = gridContent(items, onItemClick)
        // The key lambda joins type and id, e.g. type A and id 7 gives "A-7". Items that share an
        // id but differ in type therefore get different strings.
        items(
            count = items.size,
            key = GridKey({ "${it.type}-${it.id}" }, items),
            contentType = GridContentType(GridNullType, items),
        ) { content(this, it) }
    }
}

/** Cartão de pôster 2:3 com borda teal no foco. */
@Composable
internal fun PosterCard(item: FeaturedItem, onClick: () -> Unit) {
    // rastreia foco DPAD para aplicar borda e escala
    var focused by remember { mutableStateOf(false) }
    // Focus switches the border from the faint white outline to teal.
    val border by animateColorAsState(if (focused) AccentTeal else CardBorder, label = "posterBorder")
    // A focused card grows by 5%. Scale only changes drawing, not layout, so the enlarged card can
    // spill into the 10dp gaps.
    val scale by animateFloatAsState(if (focused) 1.05f else 1f, label = "posterScale")
    // Scale is applied first, so the clip, background and border all scale together with the card.
    Box(
        modifier = Modifier
            .scale(scale)
            .aspectRatio(2f / 3f)
            .clip(CardShape)
            .background(CardBg, CardShape)
            .border(if (focused) 2.dp else 1.dp, border, CardShape)
            .onFocusChanged { focused = it.isFocused }
            .focusable()
            .clickable(onClick = onClick),
    ) {
        // pôster quando há URL; senão, o título como substituto
        if (item.posterUrl.isNotBlank()) {
            // Crop fills the 2:3 box and trims the image edges instead of letterboxing.
            AsyncImage(
                model = item.posterUrl,
                contentDescription = item.title,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize(),
            )
        } else {
            // Used when posterUrl is empty or only whitespace. The title then shows centred here
            // as well as in the bottom overlay.
            Box(Modifier.fillMaxSize().background(CardBg), contentAlignment = Alignment.Center) {
                Text(
                    item.title,
                    color = TextSecondary,
                    fontSize = 11.sp,
                    maxLines = 3,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.padding(6.dp),
                )
            }
        }
        // sobreposição de título na parte inferior
        Box(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.85f))))
                .padding(horizontal = 6.dp, vertical = 4.dp),
        ) {
            // Drawn after the poster, so it sits on top of the image inside the dark gradient
            // strip. It is cut to two lines.
            Text(
                item.title,
                color = TextPrimary,
                fontSize = 10.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * A 20dp corner radius on a 40dp box makes a circle. As with the other controls, focus is tracked
 * through onFocusChanged placed before focusable.
 */
@Composable
private fun BackButton(onClick: () -> Unit) {
    // cor muda ao receber foco DPAD para sinalizar estado
    var focused by remember { mutableStateOf(false) }
    // The arrow is tinted teal while focused and uses the primary text colour otherwise.
    val tx by animateColorAsState(if (focused) AccentTeal else TextPrimary, label = "backTint")
    Box(
        modifier = Modifier
            .size(40.dp)
            .clip(RoundedCornerShape(20.dp))
            .onFocusChanged { focused = it.isFocused }
            // navegação por DPAD pode entrar aqui
            .focusable()
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Voltar", tint = tx) }
}
