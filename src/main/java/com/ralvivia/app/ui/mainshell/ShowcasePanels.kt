/*
 * Wraps the movie, series and kids showcases in one panel that switches between the showcase and
 * three sub-screens reached from its shortcuts. The current sub-screen is a single PanelScreen
 * value in saveable state, with null meaning the showcase. Shortcut clicks set it, and the pickers
 * replace it with a FilteredList that remembers them in from. Back, whether the system action or a
 * screen's own, moves it one step toward null. Item clicks at any level reach onTitleClick with
 * the item's id as a string.
 */
package com.ralvivia.app.ui.mainshell

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import com.ralvivia.app.core.domain.model.FeaturedItem
import com.ralvivia.app.core.domain.model.ShortcutItem
import com.ralvivia.app.feature.home.AgePickerScreen
import com.ralvivia.app.feature.home.FilmesShowcase
import com.ralvivia.app.feature.home.FilteredListScreen
import com.ralvivia.app.feature.home.GenrePickerScreen
import com.ralvivia.app.feature.home.InfantilShowcase
import com.ralvivia.app.feature.home.SeriesShowcase
import java.io.Serializable

@Composable
fun FilmesPanel(onTitleClick: (String) -> Unit) {
    ShowcasePanel("movie", onTitleClick) { onItemClick, onShortcutClick ->
        FilmesShowcase(onItemClick = onItemClick, onShortcutClick = onShortcutClick)
    }
}

@Composable
fun SeriesPanel(onTitleClick: (String) -> Unit) {
    ShowcasePanel("series", onTitleClick) { onItemClick, onShortcutClick ->
        SeriesShowcase(onItemClick = onItemClick, onShortcutClick = onShortcutClick)
    }
}

@Composable
fun InfantilPanel(onTitleClick: (String) -> Unit) {
    ShowcasePanel("kids", onTitleClick) { onItemClick, onShortcutClick ->
        InfantilShowcase(onItemClick = onItemClick, onShortcutClick = onShortcutClick)
    }
}

/**
 * Sub-tela aberta a partir de um atalho da vitrine; null é a própria vitrine. Serializable para
 * sobreviver à ida ao detalhe e à volta.
 */
private sealed interface PanelScreen : Serializable {
    data class GenrePicker(val title: String) : PanelScreen
    data class AgePicker(val title: String) : PanelScreen

    /** from é a tela de escolha que abriu a lista, para onde Voltar retorna. */
    data class FilteredList(
        val title: String,
        val filterType: String,
        val filterValue: String?,
        val from: PanelScreen?,
    ) : PanelScreen
}

/**
 * Vitrine de um tipo de mídia com a navegação dos atalhos: "genre" sem valor abre a escolha de
 * gênero, "age" a de faixa etária, e os demais vão direto à lista filtrada.
 */
@Composable
private fun ShowcasePanel(
    mediaKind: String,
    onTitleClick: (String) -> Unit,
    showcase: @Composable (onItemClick: (FeaturedItem) -> Unit, onShortcutClick: (ShortcutItem) -> Unit) -> Unit,
) {
    // rememberSaveable stores the PanelScreen in saved state. Being Serializable lets it be saved
    // without a custom saver.
    var screen by rememberSaveable { mutableStateOf<PanelScreen?>(null) }
    val onItemClick: (FeaturedItem) -> Unit = { onTitleClick(it.id.toString()) }

    // Enabled only away from the showcase, so at the showcase back reaches outer handlers. A
    // FilteredList returns to its from. A picker is not a FilteredList, so the cast yields null
    // and the showcase returns.
    BackHandler(enabled = screen != null) {
        screen = (screen as? PanelScreen.FilteredList)?.from
    }

    when (val s = screen) {
        null -> showcase(onItemClick) { shortcut ->
            screen = when {
                shortcut.filterType == "genre" && shortcut.filterValue == null -> PanelScreen.GenrePicker(shortcut.label)
                shortcut.filterType == "age" -> PanelScreen.AgePicker(shortcut.label)
                else -> PanelScreen.FilteredList(shortcut.label, shortcut.filterType, shortcut.filterValue, null)
            }
        }
        is PanelScreen.GenrePicker -> GenrePickerScreen(
            title = s.title,
            mediaKind = mediaKind,
            onGenreSelected = { genre -> screen = PanelScreen.FilteredList(genre.name, "genre", genre.name, s) },
            onBack = { screen = null },
        )
        is PanelScreen.AgePicker -> AgePickerScreen(
            title = s.title,
            mediaKind = mediaKind,
            onAgeSelected = { rating ->
                screen = PanelScreen.FilteredList("${s.title}: ${rating.label}", "age", rating.value, s)
            },
            onBack = { screen = null },
        )
        is PanelScreen.FilteredList -> FilteredListScreen(
            title = s.title,
            mediaKind = mediaKind,
            filterType = s.filterType,
            filterValue = s.filterValue,
            onItemClick = onItemClick,
            onBack = { screen = s.from },
        )
    }
}
