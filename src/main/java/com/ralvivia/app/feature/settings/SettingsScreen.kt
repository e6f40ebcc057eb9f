/*
 * Renders a settings screen as a top bar and a fixed list of entries, each of which either
 * navigates to a route string or logs out. Routes go to onNavigate, whose default is the function
 * supplied through LocalSettingsNavigator by whatever hosts the screen. The entry without a route
 * calls SettingsViewModel.logout. The screen then reacts to the view model's loggedOut flag rather
 * than to the click, and calls onLoggedOut only once that flag turns true. SettingsItem draws both
 * the list rows and the optional back button with the same focus highlight.
 */
package com.ralvivia.app.feature.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

private val Background = Color(0xFF1A1A1A)
private val Accent = Color(0xFFFF7043)
private val TextPrimary = Color(0xFFE8EAED)

/** Quem hospeda a tela fornece aqui a navegação para as rotas das entradas. */
val LocalSettingsNavigator = staticCompositionLocalOf<(String) -> Unit> { {} }

/** Uma entrada leva a uma rota; a sem rota ("Sair") encerra a sessão. */
private class SettingsEntry(val label: String, val icon: ImageVector, val route: String?)

/**
 * This order is the on-screen order. The label doubles as the lazy-list key below, so labels must
 * stay unique, because a repeated one makes the list throw. Only the last entry has a null route.
 */
private val entries = listOf(
    SettingsEntry("Perfis", Icons.Filled.Person, "profiles"),
    SettingsEntry("Minha Lista", Icons.Filled.Favorite, "minhalista"),
    SettingsEntry("Continuar assistindo", Icons.Filled.PlayArrow, "minhalista?mode=CONTINUE_ONLY"),
    SettingsEntry("Favoritos", Icons.Filled.Star, "minhalista?mode=FAVORITES_ONLY"),
    SettingsEntry("Categorias", Icons.Filled.Menu, "browse"),
    SettingsEntry("Séries", Icons.Filled.PlayArrow, "series"),
    SettingsEntry("Sair", Icons.AutoMirrored.Filled.ExitToApp, null),
)

/**
 * onNavigate's default reads LocalSettingsNavigator where the screen is called. With no provider
 * it gets the local's default, a function that ignores the route, so every entry except logout
 * does nothing.
 */
@Composable
fun SettingsScreen(
    onLoggedOut: () -> Unit,
    onBack: (() -> Unit)? = null,
    onNavigate: (String) -> Unit = LocalSettingsNavigator.current,
    viewModel: SettingsViewModel = hiltViewModel(),
) {
    val loggedOut by viewModel.loggedOut.collectAsState()

    /**
     * Keyed on loggedOut, the effect reruns whenever the flag changes and calls onLoggedOut once
     * it is true. The view model never resets it to false, so the call happens on each entry into
     * composition with the flag set.
     */
    LaunchedEffect(loggedOut) {
        if (loggedOut) onLoggedOut()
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
            // The back button appears only when a handler is passed. A null label makes
            // SettingsItem draw just the arrow icon.
            if (onBack != null) {
                SettingsItem(icon = Icons.AutoMirrored.Filled.ArrowBack, label = null, onClick = onBack)
                Spacer(Modifier.width(12.dp))
            }
            Text("Configurações", color = TextPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Keying by label keeps each row's identity, and with it its focus state, across
            // recomposition.
            items(entries, key = { it.label }) { entry ->
                SettingsItem(
                    icon = entry.icon,
                    label = entry.label,
                    onClick = {
                        val route = entry.route
                        if (route != null) onNavigate(route) else viewModel.logout()
                    },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}

/** Linha focável (D-pad) e clicável; sem rótulo vira só o ícone, como o botão de voltar. */
@Composable
private fun SettingsItem(icon: ImageVector, label: String?, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Per-row focus flag. onFocusChanged sits before clickable in the chain, so it reports the
    // clickable node's focus, and D-pad focus tints the background, icon and text.
    var focused by remember { mutableStateOf(false) }
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(if (focused) Accent.copy(alpha = 0.18f) else Color.Transparent)
            .onFocusChanged { focused = it.isFocused }
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Without a label the icon is the row's only content, so it gets the fallback description.
        // With a label, the description repeats the text.
        Icon(icon, contentDescription = label ?: "Voltar", tint = if (focused) Accent else TextPrimary, modifier = Modifier.size(24.dp))
        if (label != null) {
            Spacer(Modifier.width(16.dp))
            Text(label, color = if (focused) Accent else TextPrimary, fontSize = 16.sp, fontWeight = FontWeight.Medium)
        }
    }
}
