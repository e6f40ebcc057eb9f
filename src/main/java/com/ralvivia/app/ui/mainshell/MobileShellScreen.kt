/*
 * Builds the mobile app shell: a bottom navigation bar switches between top-level tabs, while its
 * More entry opens a modal sheet whose choice replaces the tab content with a sub-screen. Four
 * state values drive the shell: the saved active tab and open More item, plus the unsaved sheet
 * and exit-dialog flags. MobileShellScreen owns that state and hands rendering to MobileTabContent
 * or MoreItemContent, which map an enum value to a panel and forward the title, series, logout and
 * back callbacks. A system Back handler unwinds that state one layer per press before it offers to
 * exit.
 */
package com.ralvivia.app.ui.mainshell

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.ralvivia.app.R
import com.ralvivia.app.core.domain.model.ContentType
import com.ralvivia.app.feature.search.SearchScreen
import com.ralvivia.app.feature.settings.SettingsScreen

// ── Paleta do shell mobile ──
internal val Background = Color(0xFF1A1A1A)
/**
 * These two colors stay private to the shell, while the internal colors around them can be reused
 * elsewhere in the package.
 */
private val NavBarBackground = Color(0xFF242424)
internal val AccentColor = Color(0xFFFF7043)
internal val TextInactive = Color(0xFFB0B3B8)
private val SheetBackground = Color(0xFF2A2A2A)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MobileShellScreen(
    onTitleClick: (String) -> Unit,
    onSeriesClick: (String) -> Unit = onTitleClick,
    onLoggedOut: () -> Unit,
    /** Repassado à tela de configurações aberta pelo menu "Mais". */
    onBack: (() -> Unit)? = null,
) {
    // The tab and the open More item use rememberSaveable, so they survive configuration changes,
    // while the sheet and dialog flags use plain remember and come back closed.
    var activeTab by rememberSaveable { mutableStateOf(MobileTab.FILMES) }
    var activeMoreItem by rememberSaveable { mutableStateOf<MoreMenuItem?>(null) }
    var showMoreSheet by remember { mutableStateOf(false) }
    var showExitDialog by remember { mutableStateOf(false) }
    val ctx = LocalContext.current

    // Botão Voltar do sistema: fecha o sheet, depois a sub-tela "Mais", depois
    // volta para Filmes e só então pergunta se deve sair do app.
    BackHandler {
        // The handler is always enabled, so system Back never reaches the default behaviour.
        // Leaving the app only happens through the dialog. For example, with the sheet open on the
        // Series tab, the first press closes the sheet, the second returns to Filmes and the third
        // shows the dialog.
        when {
            showMoreSheet -> showMoreSheet = false
            activeMoreItem != null -> activeMoreItem = null
            activeTab != MobileTab.FILMES -> activeTab = MobileTab.FILMES
            else -> showExitDialog = true
        }
    }

    if (showExitDialog) {
        // The confirm button finishes the whole task only when the context is an Activity.
        // Otherwise the safe cast yields null and the tap does nothing.
        AlertDialog(
            onDismissRequest = { showExitDialog = false },
            confirmButton = {
                TextButton(onClick = { (ctx as? Activity)?.finishAffinity() }) { Text(stringResource(R.string.ok), color = AccentColor) }
            },
            dismissButton = {
                TextButton(onClick = { showExitDialog = false }) { Text(stringResource(R.string.cancel), color = AccentColor) }
            },
            title = { Text("Sair", color = Color.White) },
            text = { Text("Deseja sair do aplicativo?", color = TextInactive) },
            containerColor = Color(0xFF222222),
        )
    }

    Scaffold(
        bottomBar = {
            NavigationBar(containerColor = NavBarBackground) {
                // The selection of each item is computed from the active tab, the open More item
                // and the sheet flag together, not from activeTab alone.
                BottomNavItems(activeTab, activeMoreItem, showMoreSheet).forEach { nav ->
                    NavigationBarItem(
                        selected = nav.selected,
                        onClick = {
                            val tab = nav.item.tabOrNull
                            if (tab == null || tab == MobileTab.MAIS) {
                                // "Mais" abre o bottom sheet em vez de trocar de aba.
                                showMoreSheet = true
                            } else {
                                // Re-toque na aba ativa de primeira camada volta ao
                                // conteúdo principal (fecha a sub-tela "Mais").
                                activeMoreItem = null
                                // activeMoreItem is cleared first so that the new tab's panel is
                                // shown instead of a lingering More sub-screen. This path never
                                // assigns MAIS to activeTab.
                                activeTab = tab
                            }
                        },
                        icon = nav.icon,
                        // Rótulo sempre visível: sem ele o ícone de
                        // "Mais" é indecifrável para usuário leigo.
                        label = nav.label,
                        colors = NavigationBarItemDefaults.colors(
                            selectedIconColor = Background,
                            selectedTextColor = AccentColor,
                            indicatorColor = AccentColor,
                            unselectedIconColor = TextInactive,
                            unselectedTextColor = TextInactive,
                        ),
                    )
                }
            }
        },
    ) { inner ->
        Box(modifier = Modifier.fillMaxSize().background(Background).padding(inner)) {
            // The delegated state property can't be smart-cast, so it is copied into a local value
            // before the null check.
            val openMore = activeMoreItem
            when {
                openMore != null -> MoreItemContent(openMore, onTitleClick, onSeriesClick, onLoggedOut, onBack)
                else -> MobileTabContent(activeTab, onTitleClick, onSeriesClick)
            }
        }
    }

    // Bottom sheet "Mais" — seleciona a sub-tela em vez de navegar.
    if (showMoreSheet) {
        ModalBottomSheet(
            onDismissRequest = { showMoreSheet = false },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            containerColor = SheetBackground,
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                MoreMenuItem.entries.forEach { item ->
                    ListItem(
                        headlineContent = { MoreMenuHeadline(item) },
                        leadingContent = { MoreMenuLeadingIcon(item) },
                        modifier = Modifier.clickable {
                            // The choice is stored before the sheet closes, so the content area
                            // switches to the sub-screen while the active tab stays as it was.
                            activeMoreItem = item
                            showMoreSheet = false
                        },
                        colors = ListItemDefaults.colors(containerColor = Color.Transparent),
                    )
                }
            }
        }
    }
}

@Composable
internal fun MobileTabContent(tab: MobileTab, onTitleClick: (String) -> Unit, onSeriesClick: (String) -> Unit) {
    // The tab enum maps to its panel here. Series and search selections go to onSeriesClick, and
    // all other titles go to onTitleClick.
    when (tab) {
        MobileTab.FILMES -> FilmesPanel(onTitleClick)
        MobileTab.SERIES -> SeriesPanel(onSeriesClick)
        MobileTab.BUSCAR -> SearchScreen(
            onTitleClick = { id, type -> if (type == ContentType.SERIES) onSeriesClick(id) else onTitleClick(id) },
        )
        // The shell's click handler never stores MAIS as the active tab, so this branch only keeps
        // the when exhaustive.
        MobileTab.MAIS -> Unit // "Mais" abre o bottom sheet, não um painel
    }
}

@Composable
internal fun MoreItemContent(item: MoreMenuItem, onTitleClick: (String) -> Unit, onSeriesClick: (String) -> Unit, onLoggedOut: () -> Unit, onBack: (() -> Unit)? = null) {
    // Maps a More sheet choice to its sub-screen. Only the settings screen receives the logout and
    // back callbacks.
    when (item) {
        MoreMenuItem.INFANTIL -> InfantilPanel(onTitleClick)
        MoreMenuItem.CONFIGURACOES -> SettingsScreen(
            onLoggedOut = onLoggedOut,
            onBack = onBack,
        )
    }
}
