/*
 * Builds the user's library screen: it collects the view model's state, starts a load once, and
 * shows a spinner, an error text or the loaded library. For a loaded library, LibraryContent works
 * out from the view mode which rails may appear. If none of the allowed rails has items, it shows
 * an empty-state message. Otherwise it stacks a scrollable column of horizontal rails, each with a
 * shared header above a LazyRow whose items get keys and content types built from the rail's list.
 * The card composables track their own focus state to enlarge and outline the focused card.
 */
package com.ralvivia.app.feature.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.ralvivia.app.core.domain.model.ContinueMovie
import com.ralvivia.app.core.domain.model.ContinueSeries
import com.ralvivia.app.core.domain.model.LibraryItem

// --- Cores ---
private val Background      = Color(0xFF1A1A1A)
/**
 * Focus accent: the focused card border switches from CardBorder to this colour, and the loading
 * spinner uses it too.
 */
private val AccentTeal      = Color(0xFF00BFA5)
private val NetflixRed      = Color(0xFFE50914)
private val CardBg          = Color(0xFF252525)
private val CardBorder      = Color.White.copy(alpha = 0.12f)
private val TextPrimary     = Color(0xFFE8EAED)
private val TextSecondary   = Color(0xFFB0B3B8)

/**
 * Tela da biblioteca do usuário.
 *
 * Renderiza uma grade de rails conforme o [mode]:
 *  - ALL:            "Continuar Assistindo" + "Minha Lista"
 *  - CONTINUE_ONLY:  apenas "Continuar Assistindo" (filmes + séries)
 *  - FAVORITES_ONLY: apenas "Minha Lista" (filmes + séries)
 *
 * Cards de "Continuar Assistindo" iniciam a reprodução; cards de "Minha Lista"
 * abrem a página de detalhes.
 */
@Composable
fun MinhaListaScreen(
    onTitleClick: (id: String, type: String) -> Unit,
    onPlayMovie: (movieId: String, resumeMillis: Long) -> Unit,
    onPlayEpisode: (
        episodeId: String,
        seriesId: String,
        streamUrl: String,
        resumeMillis: Long
    ) -> Unit,
    mode: LibraryViewMode = LibraryViewMode.ALL,
    viewModel: MinhaListaViewModel = hiltViewModel()
) {
    // collectAsState recomposes the screen whenever the view model publishes a new state.
    val state by viewModel.state.collectAsState()

    // Keyed on Unit, so load runs once each time this screen enters composition, not on every
    // recomposition; leaving the screen and coming back runs it again.
    LaunchedEffect(Unit) {
        viewModel.load()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Background)
    ) {
        // Binding state to s lets each branch read message or the loaded data through a smart
        // cast, which a delegated property like state cannot get.
        when (val s = state) {
            is MinhaListaUiState.Loading -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(color = AccentTeal)
                }
            }

            is MinhaListaUiState.Error -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = s.message,
                        color = Color(0xFFEF5350)
                    )
                }
            }

            is MinhaListaUiState.Loaded -> {
                LibraryContent(
                    loaded = s,
                    mode = mode,
                    onTitleClick = onTitleClick,
                    onPlayMovie = onPlayMovie,
                    onPlayEpisode = onPlayEpisode
                )
            }
        }
    }
}

/**
 * Given a loaded library, either shows a mode-specific empty message and returns early, or lays
 * out the rails in a fixed order: continue movies, continue series, favorite movies, favorite
 * series. A rail is added only if the mode allows it and its list has items, so an empty list
 * never leaves a bare header.
 */
@Composable
private fun LibraryContent(
    loaded: MinhaListaUiState.Loaded,
    mode: LibraryViewMode,
    onTitleClick: (String, String) -> Unit,
    onPlayMovie: (String, Long) -> Unit,
    onPlayEpisode: (String, String, String, Long) -> Unit
) {
    val library = loaded.library

    // FAVORITES_ONLY hides the continue rails and CONTINUE_ONLY hides the favorites; ALL shows
    // both.
    val showContinueRail = mode != LibraryViewMode.FAVORITES_ONLY
    val showFavoritesRail = mode != LibraryViewMode.CONTINUE_ONLY

    // Only lists the current mode shows are counted. Example: in CONTINUE_ONLY with no continue
    // movies or series but several favorites, the first branch fails and the second is skipped
    // because showFavoritesRail is false, so isEmpty is true and the empty message appears even
    // though favorites exist.
    val isEmpty = when {
        showContinueRail && (library.continueMovies.isNotEmpty() || library.continueSeries.isNotEmpty()) -> false
        showFavoritesRail && (library.favoriteMovies.isNotEmpty() || library.favoriteSeries.isNotEmpty()) -> false
        else -> true
    }

    if (isEmpty) {
        val (emptyTitle, emptyMsg) = when (mode) {
            LibraryViewMode.CONTINUE_ONLY -> "Nada para continuar" to
                "Comece a assistir um filme ou episódio para ele aparecer aqui."
            LibraryViewMode.FAVORITES_ONLY -> "Sua lista está vazia" to
                "Marque títulos como Minha Lista na tela de detalhes para vê-los aqui."
            LibraryViewMode.ALL -> "Sua lista está vazia" to
                "Filmes e séries que você curtir ou começar a assistir aparecem aqui."
        }
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = emptyTitle,
                    color = TextPrimary,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = emptyMsg,
                    color = TextSecondary,
                    fontSize = 14.sp
                )
            }
        }
        // Returning here skips the rail column, so the empty message replaces the rails instead of
        // sitting above them.
        return
    }

    // verticalScroll lets the rails run past the screen height; spacedBy puts 20 dp between rails,
    // and the trailing spacer adds room below the last one.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // --- "Continuar Assistindo" — cards largos ---
        if (showContinueRail && library.continueMovies.isNotEmpty()) {
            ContinueMoviesRail(
                "Continuar Assistindo · Filmes",
                library.continueMovies,
                { c ->
                    // REPRODUZIR: vai direto para o player e retoma na posição salva
                    val resumeMs = (c.positionSeconds * 1000).toLong()
                    // The saved position is turned into milliseconds before playback, e.g.
                    // positionSeconds 90 gives resumeMs 90000.
                    onPlayMovie(c.id.toString(), resumeMs)
                },
                { c -> onTitleClick(c.id.toString(), "movie") }
            )
        }
        if (showContinueRail && library.continueSeries.isNotEmpty()) {
            ContinueSeriesRail(
                "Continuar Assistindo · Séries",
                library.continueSeries,
                { c ->
                    // REPRODUZIR: vai direto para o próximo episódio e retoma na posição salva
                    val ep = c.nextEpisode
                    // A series with no next episode falls back to its details page, so a click
                    // always leads somewhere. When an episode exists, that episode's own
                    // resumeSeconds sets the start point, and its streamUrl is passed on as given.
                    if (ep != null) {
                        onPlayEpisode(
                            ep.id.toString(),
                            c.seriesId.toString(),
                            ep.streamUrl,
                            (ep.resumeSeconds * 1000).toLong()
                        )
                    } else {
                        // Sem próximo episódio, abre detalhes
                        onTitleClick(c.seriesId.toString(), "series")
                    }
                },
                { c -> onTitleClick(c.seriesId.toString(), "series") }
            )
        }

        // --- "Minha Lista" — cards de pôster ---
        if (showFavoritesRail && library.favoriteMovies.isNotEmpty()) {
            // Favorite cards open details, never playback; the type string sent along is fixed per
            // rail, not read from the item.
            FavoritesRail(
                "Minha Lista · Filmes",
                library.favoriteMovies,
                { onTitleClick(it.id.toString(), "movie") }
            )
        }
        if (showFavoritesRail && library.favoriteSeries.isNotEmpty()) {
            FavoritesRail(
                "Minha Lista · Séries",
                library.favoriteSeries,
                { onTitleClick(it.id.toString(), "series") }
            )
        }

        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * The 24 dp start padding matches the LazyRow content padding in each rail, so the title lines up
 * with the first card.
 */
@Composable
private fun RailHeader(title: String) {
    Text(
        text = title,
        modifier = Modifier.padding(start = 24.dp, bottom = 8.dp),
        color = TextPrimary,
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold
    )
}

/**
 * Movie cards are keyed by id, so each movie id should appear once in the list, since LazyRow does
 * not accept duplicate keys. Each index is drawn by ContinueMoviesItemContent, which is built from
 * the same list and click handler.
 */
@Composable
private fun ContinueMoviesRail(
    title: String,
    list: List<ContinueMovie>,
    onClick: (ContinueMovie) -> Unit,
    onDetails: (ContinueMovie) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        RailHeader(title)
        LazyRow(
            contentPadding = PaddingValues(horizontal = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            items(
                count = list.size,
                key = ContinueMoviesKeyAdapter({ it.id }, list),
                contentType = ContinueMoviesContentTypeAdapter(ContinueMoviesDefaultContentType, list)
            ) { idx ->
                ContinueMoviesItemContent(list, onClick).invoke(this, idx, currentComposer, 0)
            }
        }
    }
}

/**
 * Same layout as ContinueMoviesRail, but keyed by seriesId, so each series may appear at most once
 * in the list.
 */
@Composable
private fun ContinueSeriesRail(
    title: String,
    list: List<ContinueSeries>,
    onClick: (ContinueSeries) -> Unit,
    onDetails: (ContinueSeries) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        RailHeader(title)
        LazyRow(
            contentPadding = PaddingValues(horizontal = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            items(
                count = list.size,
                key = ContinueSeriesKeyAdapter({ it.seriesId }, list),
                contentType = ContinueSeriesContentTypeAdapter(ContinueSeriesDefaultContentType, list)
            ) { idx ->
                ContinueSeriesItemContent(list, onClick).invoke(this, idx, currentComposer, 0)
            }
        }
    }
}

/** Card largo usado pelas rails de Continuar Assistindo. */
@Composable
internal fun ContinueCard(
    imageUrl: String,
    title: String,
    progress: Float,
    subtitle: String,
    onClick: () -> Unit
) {
    // Focus is held per card and drives three things below: a 5% scale-up, a thicker border and
    // the accent border colour.
    var isFocused by remember { mutableStateOf(false) }
    val scale = if (isFocused) 1.05f else 1.0f

    // scale comes before clip and border, so the whole outlined card grows when focused;
    // onFocusChanged sits ahead of focusable so it observes that focusable's focus state.
    Box(
        modifier = Modifier
            .width(260.dp)
            .height(160.dp)
            .scale(scale)
            .clip(RoundedCornerShape(8.dp))
            .background(CardBg)
            .border(
                if (isFocused) 2.dp else 1.dp,
                if (isFocused) AccentTeal else CardBorder,
                RoundedCornerShape(8.dp)
            )
            .onFocusChanged { isFocused = it.isFocused }
            .focusable()
            .clickable(onClick = onClick)
    ) {
        // The image fills the card and is cropped to fit; the bottom band comes later in the Box,
        // so it is drawn over the image.
        AsyncImage(
            model = imageUrl,
            contentDescription = title,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // Faixa com título + subtítulo + progresso na parte inferior
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomStart)
                .background(Color(0xCC000000))
                .padding(horizontal = 10.dp, vertical = 8.dp)
        ) {
            // Only the title ends in an ellipsis; the subtitle is limited to one line and is
            // simply clipped.
            Text(
                text = title,
                color = TextPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(
                text = subtitle,
                color = TextSecondary,
                fontSize = 11.sp,
                maxLines = 1
            )
            Spacer(modifier = Modifier.height(4.dp))
            // progress is clamped to 0..1 before drawing, so 1.3 shows a full bar and -0.2 an
            // empty one.
            LinearProgressIndicator(
                progress = progress.coerceIn(0f, 1f),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(3.dp),
                color = NetflixRed,
                trackColor = Color.White.copy(alpha = 0.2f)
            )
        }
    }
}

/**
 * Keys combine type and id, e.g. type movie and id 7 give movie-7, so two items with the same id
 * stay distinct as long as their types differ.
 */
@Composable
private fun FavoritesRail(
    title: String,
    list: List<LibraryItem>,
    onClick: (LibraryItem) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        RailHeader(title)
        LazyRow(
            contentPadding = PaddingValues(horizontal = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            items(
                count = list.size,
                key = FavoritesKeyAdapter({ "${it.type}-${it.id}" }, list),
                contentType = FavoritesContentTypeAdapter(FavoritesDefaultContentType, list)
            ) { idx ->
                FavoritesItemContent(list, onClick).invoke(this, idx, currentComposer, 0)
            }
        }
    }
}

/**
 * Uses the same focus handling as ContinueCard, but in a 130 by 195 dp portrait card that grows by
 * 8% when focused and shows only the image, with no text band.
 */
@Composable
internal fun PosterCard(item: LibraryItem, onClick: () -> Unit) {
    var isFocused by remember { mutableStateOf(false) }
    val scale = if (isFocused) 1.08f else 1.0f

    Box(
        modifier = Modifier
            .width(130.dp)
            .height(195.dp)
            .scale(scale)
            .clip(RoundedCornerShape(6.dp))
            .background(CardBg)
            .border(
                if (isFocused) 2.dp else 1.dp,
                if (isFocused) AccentTeal else CardBorder,
                RoundedCornerShape(6.dp)
            )
            .onFocusChanged { isFocused = it.isFocused }
            .focusable()
            .clickable(onClick = onClick)
    ) {
        // A blank poster falls back to this item's backdrop (the continue cards do the reverse).
        AsyncImage(
            model = item.posterUrl.ifBlank { item.backdropUrl },
            contentDescription = item.title,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }
}
