/*
 * Shows a search field above one of five views, chosen by the view model's SearchUiState. Each
 * keystroke updates the local text and calls onQueryChange, which waits before searching. The
 * keyboard's search action and a picked suggestion call search, which runs at once. The text lives
 * here in saveable state, and the view model sees it only through those calls and answers by
 * changing uiState. Suggestions are collected separately and appear only while the state is Idle,
 * and a tapped result goes to onTitleClick with its id and type.
 */
package com.ralvivia.app.feature.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralvivia.app.core.domain.model.ContentType
import com.ralvivia.app.feature.browse.TitleCard

private val Background = Color(0xFF1A1A1A)
private val Accent = Color(0xFFFF7043)
private val TextPrimary = Color(0xFFE8EAED)
private val TextSecondary = Color(0xFFB0B3B8)
private val CardShape = RoundedCornerShape(8.dp)

/**
 * Tela de busca: antes de digitar mostra as sugestões do servidor; depois, os títulos achados.
 */
@Composable
fun SearchScreen(
    onTitleClick: (String, ContentType) -> Unit,
    viewModel: SearchViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsState()
    val suggestions by viewModel.suggestions.collectAsState()
    // rememberSaveable keeps the typed text when the activity is recreated. The keyboard search
    // action sends this value, because the view model stores no query of its own.
    var text by rememberSaveable { mutableStateOf("") }

    Column(Modifier.fillMaxSize().background(Background).padding(16.dp)) {
        OutlinedTextField(
            value = text,
            onValueChange = {
                text = it
                viewModel.onQueryChange(it)
            },
            placeholder = { Text("Buscar filmes e séries", color = TextSecondary) },
            leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null, tint = TextSecondary) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { viewModel.search(text) }),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = Color.White,
                unfocusedTextColor = Color.White,
                focusedBorderColor = Accent,
                unfocusedBorderColor = Color.White.copy(alpha = 0.3f),
                cursorColor = Accent,
            ),
            modifier = Modifier.fillMaxWidth(),
        )
        Spacer(Modifier.height(16.dp))

        // Delegated properties cannot be smart-cast, so uiState is bound to a local once. This
        // lets the Error and Results branches read its fields from that one snapshot.
        when (val state = uiState) {
            is SearchUiState.Idle -> SuggestionList(suggestions) { picked ->
                text = picked
                // A picked suggestion fills the field and searches with no wait. Setting text here
                // does not go through onValueChange, so no debounced search starts alongside it.
                viewModel.search(picked)
            }
            is SearchUiState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = Accent)
            }
            is SearchUiState.Empty -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // Empty means the repository succeeded with an empty list, which is kept apart
                // from Error and its message.
                Text("Nenhum resultado", color = TextSecondary, fontSize = 14.sp)
            }
            is SearchUiState.Error -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(state.message, color = Color(0xFFEF5350))
            }
            is SearchUiState.Results -> LazyVerticalGrid(
                columns = GridCells.Adaptive(110.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                modifier = Modifier.fillMaxSize(),
            ) {
                // The key joins type and id, so a movie and a series sharing an id still get
                // distinct keys, for example movie-12 and series-12. A repeated pair would make
                // the lazy grid throw. GridCells.Adaptive(110.dp) fits as many columns as the
                // width allows: a 379dp width with 10dp spacing gives (379 + 10) / (110 + 10), or
                // 3 columns.
                items(state.titles, key = { "${it.type}-${it.id}" }) { title ->
                    TitleCard(title) { onTitleClick(title.id, title.type) }
                }
            }
        }
    }
}

@Composable
private fun SuggestionList(suggestions: List<String>, onPick: (String) -> Unit) {
    // With no suggestions the Idle view draws nothing, leaving only the field above.
    if (suggestions.isEmpty()) return
    LazyColumn(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // The header is the first lazy item, so it scrolls away with the list.
        item {
            Text(
                "Sugestões",
                color = TextPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(bottom = 8.dp),
            )
        }
        // Each row keeps its own focus flag. onFocusChanged sits before clickable, so it reports
        // the focus of the clickable node, and D-pad focus recolours the text and background.
        items(suggestions) { suggestion ->
            var focused by remember { mutableStateOf(false) }
            Text(
                suggestion,
                color = if (focused) Accent else TextSecondary,
                fontSize = 15.sp,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(CardShape)
                    .background(if (focused) Accent.copy(alpha = 0.15f) else Color.Transparent)
                    .onFocusChanged { focused = it.isFocused }
                    .clickable { onPick(suggestion) }
                    .padding(horizontal = 12.dp, vertical = 10.dp),
            )
        }
    }
}
