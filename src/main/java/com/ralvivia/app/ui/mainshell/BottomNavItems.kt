/*
 * Builds the bottom bar's entries from the current tab and the state of the Mais menu. Each
 * BottomNavItem maps to a MobileTab except MAIS, whose null tab makes its selection follow the
 * menu instead. BottomNavItems turns each item into a BottomNavEntry carrying composable icon and
 * label lambdas for the bar to draw later. The two MoreMenu functions give each MoreMenuItem its
 * headline and its icon for the menu.
 */
package com.ralvivia.app.ui.mainshell

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.ralvivia.app.R

/**
 * Itens da barra inferior. "Mais" não corresponde a uma aba (tabOrNull nulo): abre o menu.
 */
internal enum class BottomNavItem(val tabOrNull: MobileTab?, val title: String) {
    FILMES(MobileTab.FILMES, "Filmes"),
    SERIES(MobileTab.SERIES, "Séries"),
    BUSCAR(MobileTab.BUSCAR, "Buscar"),
    MAIS(null, "Mais"),
}

internal class BottomNavEntry(
    val item: BottomNavItem,
    val selected: Boolean,
    val icon: @Composable () -> Unit,
    val label: @Composable () -> Unit,
)

/**
 * "Mais" fica selecionado enquanto o menu ou uma de suas sub-telas está aberto; as abas, só
 * quando nenhum dos dois está.
 */
internal fun BottomNavItems(
    activeTab: MobileTab,
    activeMoreItem: MoreMenuItem?,
    showMoreSheet: Boolean,
): List<BottomNavEntry> {
    /**
     * Example: activeTab SERIES with the sheet closed and no sub-screen selects only SERIES, while
     * opening the sheet or a Mais sub-screen selects only MAIS. With activeTab MAIS and both
     * closed, no entry is selected, because no item maps to that tab.
     */
    val moreOpen = showMoreSheet || activeMoreItem != null
    /**
     * entries follows declaration order, which is therefore the order on the bar.
     */
    return BottomNavItem.entries.map { item ->
        BottomNavEntry(
            item = item,
            selected = if (item.tabOrNull == null) moreOpen else !moreOpen && item.tabOrNull == activeTab,
            icon = { BottomNavIcon(item) },
            label = { Text(item.title) },
        )
    }
}

@Composable
private fun BottomNavIcon(item: BottomNavItem) {
    when (item) {
        BottomNavItem.FILMES -> Icon(painterResource(R.drawable.ic_menu_filmes), contentDescription = null)
        BottomNavItem.SERIES -> Icon(painterResource(R.drawable.ic_menu_series), contentDescription = null)
        BottomNavItem.BUSCAR -> Icon(painterResource(R.drawable.ic_menu_buscar), contentDescription = null)
        BottomNavItem.MAIS -> Icon(Icons.Filled.Menu, contentDescription = null)
    }
}

@Composable
internal fun MoreMenuHeadline(item: MoreMenuItem) {
    val text = when (item) {
        MoreMenuItem.INFANTIL -> "Infantil"
        MoreMenuItem.CONFIGURACOES -> "Configurações"
    }
    Text(text, color = Color.White)
}

@Composable
internal fun MoreMenuLeadingIcon(item: MoreMenuItem) {
    val icon = when (item) {
        MoreMenuItem.INFANTIL -> R.drawable.ic_menu_infantil
        MoreMenuItem.CONFIGURACOES -> R.drawable.ic_menu_configs
    }
    Icon(painterResource(icon), contentDescription = null, tint = AccentColor)
}
