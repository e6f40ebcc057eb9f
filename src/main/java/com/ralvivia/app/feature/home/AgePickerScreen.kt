/*
 * Shows a full-screen picker of age ratings for one media kind. It asks the view model to load
 * that kind and then draws a header bar over a body chosen from the view model's current UI state.
 * The body is a spinner, an empty message, an error text, or a three-column grid of rating cards.
 * Picking a card hands its AgeRating to onAgeSelected, and the back pill calls onBack. Each card
 * and the back pill track their own focus to animate size, border and colour, so they can be
 * driven by a focus-based remote as well as by touch.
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralvivia.app.core.domain.repository.AgeRating

/**
 * Tela intermediária de seleção de classificação indicativa (faixa etária).
 *
 * Lista as faixas etárias carregadas para o tipo de mídia informado,
 * já com contagem de títulos por faixa.
 */
@Composable
fun AgePickerScreen(
    title: String,
    mediaKind: String,
    onAgeSelected: (AgeRating) -> Unit,
    onBack: () -> Unit,
    viewModel: AgePickerViewModel = hiltViewModel(),
) {
    // The effect is keyed on mediaKind, so load runs on first composition and again only when
    // mediaKind changes. Recompositions with the same kind do not reload.
    LaunchedEffect(mediaKind) { viewModel.load(mediaKind) }
    // The no-argument collectAsState needs a StateFlow, so the first frame already has the flow's
    // current value instead of a separate default.
    val state by viewModel.state.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Background),
    ) {
        // The header keeps a fixed 56 dp height, so the body below gets all remaining space in
        // every state.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(Color(0xFF222222))
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            BackPill(onClick = onBack)
            Spacer(Modifier.size(12.dp))
            Text(
                text = title,
                color = TextPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        // The state is copied into a local val because a delegated property cannot be smart-cast,
        // and the Error and Loaded branches need s as their concrete type to read message and
        // ratings.
        when (val s = state) {
            is AgePickerUiState.Loading -> Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) { CircularProgressIndicator(color = AccentTeal) }
            is AgePickerUiState.Empty -> Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "Nenhuma classificação encontrada",
                    color = TextSecondary,
                    fontSize = 14.sp,
                )
            }
            is AgePickerUiState.Error -> Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) { Text(text = s.message, color = Color(0xFFEF5350)) }
            is AgePickerUiState.Loaded -> Grid(
                list = s.ratings,
                onClick = onAgeSelected,
            )
        }
    }
}

/**
 * Lays out the loaded ratings three per row, and each cell forwards its own rating to onClick.
 */
@Composable
private fun Grid(list: List<AgeRating>, onClick: (AgeRating) -> Unit) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 32.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Keying by value keeps each card's remembered focus state attached to its rating across
        // list changes. Lazy grids reject duplicate keys, so every value in the list must be
        // unique.
        items(list, key = { it.value }) { rating ->
            AgeCard(rating = rating, onClick = { onClick(rating) })
        }
    }
}

/**
 * Draws one rating tile whose look depends on whether it currently holds focus.
 */
@Composable
private fun AgeCard(rating: AgeRating, onClick: () -> Unit) {
    // Focus is local to this card and starts false, so a newly composed card is always drawn
    // unfocused.
    var focused by remember { mutableStateOf(false) }
    // On gaining focus the tile animates from 1.0 to 1.05 scale, and it eases back when focus
    // leaves.
    val scale by animateFloatAsState(if (focused) 1.05f else 1.0f, label = "ageScale")
    val borderColor by animateColorAsState(if (focused) AccentTeal else CardBorder, label = "ageBorder")
    // A value missing from AgeColors, such as anything other than L, 10, 12, 14, 16 or 18, falls
    // back to a neutral grey.
    val baseColor = AgeColors[rating.value] ?: Color(0xFF607D8B)

    // Scale comes first so the border grows along with the tile. onFocusChanged sits before
    // focusable so it observes that node's focus. clip precedes clickable so the press ripple
    // stays inside the rounded Shape.
    Box(
        modifier = Modifier
            .scale(scale)
            .height(120.dp)
            .clip(Shape)
            .background(baseColor.copy(alpha = if (focused) 1f else 0.85f), Shape)
            .border(if (focused) 3.dp else 1.dp, borderColor, Shape)
            .onFocusChanged { focused = it.isFocused }
            .focusable()
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The L label gets a smaller size (28 sp against 36 sp) than the numeric labels.
            Text(
                text = rating.label,
                color = Color.White,
                fontSize = if (rating.value == "L") 28.sp else 36.sp,
                fontWeight = FontWeight.Black,
            )
            Spacer(Modifier.height(4.dp))
            // Shows the count with a fixed plural suffix whatever its value.
            Text(
                text = "${rating.count} títulos",
                color = Color.White.copy(alpha = 0.85f),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}

/**
 * Small round back button that tints its arrow when it holds focus, using the same focus pattern
 * as AgeCard.
 */
@Composable
private fun BackPill(onClick: () -> Unit) {
    var focused by remember { mutableStateOf(false) }
    val tint by animateColorAsState(if (focused) AccentTeal else TextPrimary, label = "backTint")
    Box(
        modifier = Modifier
            .size(40.dp)
            .clip(RoundedCornerShape(20.dp))
            .onFocusChanged { focused = it.isFocused }
            .focusable()
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The auto-mirrored arrow flips to point the other way in right-to-left layouts.
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Voltar", tint = tint)
    }
}

// ── Paleta ────────────────────────────────────────────────────────────────
private val Background = Color(0xFF1A1A1A)
private val AccentTeal = Color(0xFF00BFA5)
private val CardBg = Color(0xFF2A2A2A)
/**
 * A faint translucent white that serves as the unfocused card border, animated to AccentTeal on
 * focus.
 */
private val CardBorder = Color.White.copy(alpha = 0.12f)
private val TextPrimary = Color(0xFFE8EAED)
private val TextSecondary = Color(0xFFB0B3B8)
/**
 * Shared by clip, background and border in AgeCard so all three follow the same corner radius.
 */
private val Shape = RoundedCornerShape(12.dp)

/**
 * Cores por faixa indicativa:
 *  - L =  verde (livre)
 *  - 10 = azul
 *  - 12 = amarelo
 *  - 14 = laranja
 *  - 16 = vermelho claro
 *  - 18 = preto
 */
private val AgeColors: Map<String, Color> = mapOf(
    "L" to Color(0xFF4CAF50),
    "10" to Color(0xFF2196F3),
    "12" to Color(0xFFFFC107),
    "14" to Color(0xFFFF9800),
    "16" to Color(0xFFEF5350),
    "18" to Color(0xFF000000),
)
