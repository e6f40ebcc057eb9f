/*
 * Shows a top bar, with a back button and the given title, above a body chosen by the genre
 * picker's state: a spinner, an empty message, the error text or a four-column grid of focusable
 * genre cards. The screen triggers loading itself, keyed on the media kind, and tapping a card
 * passes its Genre to the caller. The screen and its cards share the colors and card shape defined
 * as file-private constants.
 */
package com.ralvivia.app.feature.home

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
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralvivia.app.core.domain.repository.Genre

private val GenreBackground = Color(0xFF1A1A1A)
/**
 * The accent is used for the spinner and for the border of the focused card.
 */
private val GenreAccent = Color(0xFF00BFA5)
private val GenreCardBg = Color(0xFF2A2A2A)
/**
 * This faint border belongs to an unfocused card; when the card takes focus, the accent replaces
 * it at a thicker width.
 */
private val GenreCardBorder = Color.White.copy(alpha = 0.12f)
private val GenreTextPrimary = Color(0xFFE8EAED)
private val GenreTextSecondary = Color(0xFFB0B3B8)
/**
 * One shape is used for clip, background and border, so the three edges line up.
 */
private val GenreShape = RoundedCornerShape(12.dp)

/**
 * Tela intermediária de seleção de gênero para o tipo de mídia informado.
 */
@Composable
fun GenrePickerScreen(
    title: String,
    mediaKind: String,
    onGenreSelected: (Genre) -> Unit,
    onBack: () -> Unit,
    viewModel: GenrePickerViewModel = hiltViewModel(),
) {
    // Keyed on mediaKind, the load runs on first composition and then again only when the kind
    // changes, not on every recomposition.
    LaunchedEffect(mediaKind) { viewModel.load(mediaKind) }
    val state by viewModel.state.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(GenreBackground),
    ) {
        // The top bar has a fixed 56 dp height, with the back icon and the title centred
        // vertically.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .background(Color(0xFF222222))
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBack) {
                // "Voltar" is the accessibility description read for the back icon.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Voltar", tint = GenreTextPrimary)
            }
            Spacer(Modifier.size(12.dp))
            Text(
                text = title,
                color = GenreTextPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        // The local s lets each branch read the smart-cast state, such as s.message or s.genres.
        when (val s = state) {
            is GenrePickerUiState.Loading -> Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) { CircularProgressIndicator(color = GenreAccent) }
            is GenrePickerUiState.Empty -> Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = "Nenhum gênero encontrado",
                    color = GenreTextSecondary,
                    fontSize = 14.sp,
                )
            }
            is GenrePickerUiState.Error -> Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) { Text(text = s.message, color = Color(0xFFEF5350)) }
            is GenrePickerUiState.Loaded -> LazyVerticalGrid(
                columns = GridCells.Fixed(4),
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 32.dp, vertical = 24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // Keying items by genre id lets the grid keep item identity when the list changes;
                // ids must be unique within the list, or the lazy grid throws.
                items(s.genres, key = { it.id }) { genre ->
                    GenreCard(genre = genre, onClick = { onGenreSelected(genre) })
                }
            }
        }
    }
}

@Composable
private fun GenreCard(genre: Genre, onClick: () -> Unit) {
    // The focus flag is remembered per card, so each card tracks its own focus for its border.
    var focused by remember { mutableStateOf(false) }
    // onFocusChanged is placed before focusable so that it reports that node's focus; the flag
    // switches the border between a 3 dp accent border and a 1 dp faint border.
    Box(
        modifier = Modifier
            .height(80.dp)
            .clip(GenreShape)
            .background(GenreCardBg, GenreShape)
            .border(if (focused) 3.dp else 1.dp, if (focused) GenreAccent else GenreCardBorder, GenreShape)
            .onFocusChanged { focused = it.isFocused }
            .focusable()
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // Centred text with horizontal padding keeps long genre names away from the rounded edges.
        Text(
            text = genre.name,
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(horizontal = 8.dp),
        )
    }
}
