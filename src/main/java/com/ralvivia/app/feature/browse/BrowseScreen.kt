/*
 * Shows the category chips and, for the selected category, its subcategory rows and title grid,
 * all read from BrowseViewModel flows. uiState picks the whole body: a spinner, an empty notice,
 * an error with retry, or the grid for LoadingTitles and Loaded. Inside the grid,
 * subcategoriesState adds full-width widget rows first, then come the title cards and a footer
 * that calls loadMore. A chip calls selectCategory, and whenever selectedCategory's id changes the
 * screen calls loadSubcategories. Cards and widget rows both report taps through onTitleClick.
 */
package com.ralvivia.app.feature.browse

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.ralvivia.app.core.domain.model.Title
import com.ralvivia.app.core.domain.repository.Category
import com.ralvivia.app.feature.home.components.WidgetRow

/**
 * Colors and card shape shared by the composables below.
 */
private val Background = Color(0xFF1A1A1A)
private val Accent = Color(0xFFFF7043)
private val CardBg = Color(0xFF252525)
private val TextPrimary = Color(0xFFE8EAED)
private val TextSecondary = Color(0xFFB0B3B8)
private val ErrorColor = Color(0xFFEF5350)
private val CardShape = RoundedCornerShape(8.dp)

/**
 * Categorias no topo; abaixo, as fileiras de subcategorias e a grade de títulos da categoria
 * escolhida, com "Carregar mais" no fim.
 */
@Composable
fun BrowseScreen(
    onTitleClick: (Title) -> Unit,
    onBack: () -> Unit,
    viewModel: BrowseViewModel = hiltViewModel(),
) {
    // Each flow is collected separately, but the body reads them together; the grid alone needs
    // uiState, subcategoriesState, titles and isLoadingMore.
    val uiState by viewModel.uiState.collectAsState()
    val categories by viewModel.categories.collectAsState()
    val selectedCategory by viewModel.selectedCategory.collectAsState()
    val titles by viewModel.titles.collectAsState()
    val isLoadingMore by viewModel.isLoadingMore.collectAsState()
    val subcategoriesState by viewModel.subcategoriesState.collectAsState()

    // A categoria aberta sozinha pelo view model e as escolhidas depois carregam suas subcategorias.
    LaunchedEffect(selectedCategory?.id) {
        // Keyed on the id rather than the object. A new Category instance with the same id does
        // not reload, a switch from id 3 to id 5 calls loadSubcategories(5), and a null selection
        // loads nothing.
        selectedCategory?.let { viewModel.loadSubcategories(it.id) }
    }

    Column(Modifier.fillMaxSize().background(Background)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(Color(0xFF222222))
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BackButton(onBack)
            Spacer(Modifier.size(12.dp))
            Text("Categorias", color = TextPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }

        // The chip row is left out entirely while the list is empty, so the body moves up into its
        // space.
        if (categories.isNotEmpty()) {
            LazyRow(
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Keying by id lets each chip keep its own remembered focus state when the list
                // changes; LazyRow throws if two categories share an id.
                items(categories, key = { it.id }) { category ->
                    CategoryChip(category, category.id == selectedCategory?.id) {
                        // The chip only reports the tap; which chip looks selected comes from
                        // selectedCategory, compared by id.
                        viewModel.selectCategory(category)
                    }
                }
            }
        }

        // weight(1f) gives this Box the height the bar and chips leave, so the grid fills a
        // bounded area.
        Box(Modifier.weight(1f)) {
            // The grid's GridCells.Adaptive(110.dp) fits as many columns as allow at least 110dp
            // each. At 360dp wide, 328dp remains after 16dp side padding, and with 10dp gaps (328
            // + 10) / (110 + 10) = 2.8, which gives two columns.
            when (val state = uiState) {
                is BrowseUiState.Loading -> Centered { CircularProgressIndicator(color = Accent) }
                is BrowseUiState.Empty -> Centered {
                    Text("Nenhuma categoria disponível", color = TextSecondary, fontSize = 14.sp)
                }
                is BrowseUiState.Error -> Centered {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(state.message, color = ErrorColor, fontSize = 14.sp, textAlign = TextAlign.Center)
                        Spacer(Modifier.height(16.dp))
                        // Retry is offered only for this whole-body error; a failed subcategory
                        // load below has no button.
                        Button(
                            onClick = { viewModel.retry() },
                            shape = RoundedCornerShape(8.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = Accent),
                        ) { Text("Tentar novamente", fontWeight = FontWeight.SemiBold) }
                    }
                }
                is BrowseUiState.LoadingTitles, is BrowseUiState.Loaded -> LazyVerticalGrid(
                    columns = GridCells.Adaptive(110.dp),
                    contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    modifier = Modifier.fillMaxSize(),
                ) {
                    // Subcategory rows come first and span maxLineSpan, the full column count, so
                    // each WidgetRow takes a whole line above the titles; Idle adds nothing.
                    when (val sub = subcategoriesState) {
                        is SubcategoriesUiState.Loaded -> items(sub.widgets, span = { GridItemSpan(maxLineSpan) }) { widget ->
                            WidgetRow(widget, onTitleClick)
                        }
                        is SubcategoriesUiState.Loading -> item(span = { GridItemSpan(maxLineSpan) }) {
                            Box(Modifier.fillMaxWidth().padding(8.dp), contentAlignment = Alignment.Center) {
                                CircularProgressIndicator(Modifier.size(24.dp), color = Accent, strokeWidth = 2.dp)
                            }
                        }
                        is SubcategoriesUiState.Error -> item(span = { GridItemSpan(maxLineSpan) }) {
                            Text(sub.message, color = ErrorColor, fontSize = 12.sp)
                        }
                        is SubcategoriesUiState.Idle -> Unit
                    }
                    // LoadingTitles replaces the titles and footer with one large spinner, while
                    // the subcategory section above keeps its own state.
                    if (state is BrowseUiState.LoadingTitles) {
                        item(span = { GridItemSpan(maxLineSpan) }) {
                            Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
                                CircularProgressIndicator(color = Accent)
                            }
                        }
                    } else if (titles.isEmpty()) {
                        item(span = { GridItemSpan(maxLineSpan) }) {
                            Text(
                                "Nenhum título nesta categoria",
                                color = TextSecondary,
                                fontSize = 14.sp,
                                textAlign = TextAlign.Center,
                                modifier = Modifier.padding(32.dp),
                            )
                        }
                    } else {
                        // No key is given, so cards are tracked by position, and each card passes
                        // its own Title to onTitleClick.
                        items(titles) { title -> TitleCard(title) { onTitleClick(title) } }
                        item(span = { GridItemSpan(maxLineSpan) }) {
                            Box(Modifier.fillMaxWidth().padding(top = 8.dp), contentAlignment = Alignment.Center) {
                                // While a page loads, the spinner takes the button's place, so
                                // loadMore cannot be tapped again from here until isLoadingMore
                                // clears.
                                if (isLoadingMore) {
                                    CircularProgressIndicator(Modifier.size(28.dp), color = Accent)
                                } else {
                                    Button(
                                        onClick = { viewModel.loadMore() },
                                        shape = RoundedCornerShape(8.dp),
                                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF2E2E2E)),
                                    ) { Text("Carregar mais", color = TextPrimary) }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Fills the body and centers one child, for the Loading, Empty and Error states.
 */
@Composable
private fun Centered(content: @Composable () -> Unit) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { content() }
}

/**
 * Three looks: selected is dark text on an accent fill, focused and unselected is accent text, and
 * otherwise it is light text on dark grey. A focused chip gets an accent border, even when
 * selected.
 */
@Composable
private fun CategoryChip(category: Category, selected: Boolean, onClick: () -> Unit) {
    // Set by onFocusChanged, so D-pad focus restyles the chip.
    var focused by remember { mutableStateOf(false) }
    // Modifier order matters. clip comes first so the background is rounded, and onFocusChanged
    // sits before clickable so it sees the focus of the clickable after it. padding comes last so
    // it lies inside the colored, clickable area.
    Text(
        category.name,
        color = if (selected) Color(0xFF111111) else if (focused) Accent else TextPrimary,
        fontSize = 13.sp,
        fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .background(if (selected) Accent else Color(0xFF2E2E2E))
            .border(1.dp, if (focused) Accent else Color.Transparent, RoundedCornerShape(16.dp))
            .onFocusChanged { focused = it.isFocused }
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 8.dp),
    )
}

/** Pôster 2:3 com o nome embaixo; borda laranja no foco (D-pad). */
@Composable
internal fun TitleCard(title: Title, onClick: () -> Unit) {
    // Same focus-to-border pattern as CategoryChip.
    var focused by remember { mutableStateOf(false) }
    // aspectRatio sets the height from the width the grid cell gives, e.g. a 110dp cell becomes
    // 165dp tall. The same CardShape clips, fills and borders the card so the corners match.
    Box(
        modifier = Modifier
            .aspectRatio(2f / 3f)
            .clip(CardShape)
            .background(CardBg, CardShape)
            .border(2.dp, if (focused) Accent else Color.Transparent, CardShape)
            .onFocusChanged { focused = it.isFocused }
            .clickable(onClick = onClick),
    ) {
        // Crop fills the 2:3 box and trims the overflow; CardBg shows underneath until an image is
        // drawn.
        AsyncImage(
            model = title.posterUrl,
            contentDescription = title.name,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize(),
        )
        // The name is overlaid at the bottom on a gradient from transparent to 85% black, which
        // keeps it readable over light posters; names longer than two lines end in an ellipsis.
        Text(
            title.name,
            color = TextPrimary,
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.85f))))
                .padding(horizontal = 6.dp, vertical = 4.dp),
        )
    }
}

/**
 * A 40dp box with a 20dp corner radius, half its size, makes a circle. Focus tints the background
 * with 18% Accent and turns the icon Accent.
 */
@Composable
private fun BackButton(onClick: () -> Unit) {
    var focused by remember { mutableStateOf(false) }
    Box(
        modifier = Modifier
            .size(40.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(if (focused) Accent.copy(alpha = 0.18f) else Color.Transparent)
            .onFocusChanged { focused = it.isFocused }
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The auto-mirrored arrow flips in right-to-left layouts; contentDescription is what
        // accessibility services read aloud.
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Voltar", tint = if (focused) Accent else TextPrimary)
    }
}
