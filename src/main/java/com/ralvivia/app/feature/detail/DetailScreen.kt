/*
 * Renders the detail screen for one movie or series from four state flows that DetailViewModel
 * exposes. DetailScreen reads uiState and shows a spinner, an error panel with retry and back
 * buttons, or DetailContent. DetailContent lays out keyed LazyColumn items in a fixed order: hero,
 * actions, seasons plus episodes (series only), then related titles. User actions go back to the
 * caller's callbacks or to the view model. Focus starts on the play button after each new title
 * loads, and focusing the action row scrolls the list back to the top. Each card keeps its own
 * focused flag to draw its highlight.
 */
package com.ralvivia.app.feature.detail

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.PlayArrow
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
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.ralvivia.app.core.domain.model.ContentType
import com.ralvivia.app.core.domain.model.Episode
import com.ralvivia.app.core.domain.model.Season
import com.ralvivia.app.core.domain.model.Title
import com.ralvivia.app.core.domain.model.TitleDetail

// --- Cores ---
internal val Accent = Color(0xFF00BFA5)
/**
 * Background colour of an ActionButton while it is focused. It is internal, so other files in this
 * module can use it.
 */
internal val AccentFocused = Color(0xFF0097A7)
/**
 * Fills the whole screen and is also the last stop of the hero gradient, so the bottom of the
 * backdrop blends into the page.
 */
private val Background = Color(0xFF1A1A1A)
/**
 * Used for empty card thumbnails and for the secondary "Voltar" button on the error panel.
 */
private val CardBg = Color(0xFF252525)
private val TextPrimary = Color(0xFFE8EAED)
private val TextSecondary = Color(0xFFB0B3B8)

/**
 * Tela de detalhes de um filme ou série: hero, ações, temporadas com seus episódios e títulos
 * relacionados, todos numa única LazyColumn.
 */
@Composable
fun DetailScreen(
    onBack: () -> Unit,
    onPlayMovie: (id: String) -> Unit,
    onPlayEpisode: (episodeId: String, seriesId: String, streamUrl: String?) -> Unit,
    onTitleClick: (id: String, type: ContentType) -> Unit,
    viewModel: DetailViewModel = hiltViewModel(),
) {
    // Each flow is collected on its own, and any emission recomposes the screen.
    // selectedSeasonIndex and seasonEpisodes are collected even for movies; the MovieDetail branch
    // just ignores them.
    val uiState by viewModel.uiState.collectAsState()
    val relatedTitles by viewModel.relatedTitles.collectAsState()
    val selectedSeasonIndex by viewModel.selectedSeasonIndex.collectAsState()
    val seasonEpisodes by viewModel.seasonEpisodes.collectAsState()

    // Intercepts system back in every state, including Loading and Error, and hands it to the
    // caller.
    BackHandler(onBack = onBack)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Background),
    ) {
        // Binding uiState to a local val lets the compiler smart-cast it, so state.message and
        // state.detail can be read. The MovieDetail branch passes emptyList() for seasons, which
        // makes DetailContent skip both the seasons and the episodes items.
        when (val state = uiState) {
            is DetailUiState.Loading -> {
                // Loading shows only a centred spinner. BackHandler stays active, so the user can
                // still leave.
                CircularProgressIndicator(
                    color = Accent,
                    modifier = Modifier.align(Alignment.Center),
                )
            }

            is DetailUiState.Error -> {
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The message is shown as received from the state.
                    Text(text = state.message, color = Color(0xFFEF5350))
                    Spacer(modifier = Modifier.height(16.dp))
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        // Retry only calls viewModel.load(). The error layout stays until uiState
                        // emits a different subtype.
                        Button(
                            onClick = { viewModel.load() },
                            colors = ButtonDefaults.buttonColors(containerColor = Accent),
                        ) { Text("Tentar novamente") }
                        Button(
                            onClick = onBack,
                            colors = ButtonDefaults.buttonColors(containerColor = CardBg),
                        ) { Text("Voltar") }
                    }
                }
            }

            is DetailUiState.MovieDetail -> DetailContent(
                detail = state.detail,
                seasons = emptyList(),
                selectedSeasonIndex = selectedSeasonIndex,
                seasonEpisodes = seasonEpisodes,
                relatedTitles = relatedTitles,
                onPlayMovie = onPlayMovie,
                onPlayEpisode = onPlayEpisode,
                onTitleClick = onTitleClick,
                onFavoriteClick = viewModel::toggleFavorite,
                onSeasonSelected = viewModel::selectSeason,
            )

            is DetailUiState.SeriesDetail -> DetailContent(
                detail = state.detail,
                seasons = state.seasons,
                selectedSeasonIndex = selectedSeasonIndex,
                seasonEpisodes = seasonEpisodes,
                relatedTitles = relatedTitles,
                onPlayMovie = onPlayMovie,
                onPlayEpisode = onPlayEpisode,
                onTitleClick = onTitleClick,
                onFavoriteClick = viewModel::toggleFavorite,
                onSeasonSelected = viewModel::selectSeason,
            )
        }
    }
}

/**
 * Builds the scrolling body shared by movies and series. The two differ only in the seasons list
 * and in what the play button does.
 */
@Composable
private fun DetailContent(
    detail: TitleDetail,
    seasons: List<Season>,
    selectedSeasonIndex: Int,
    seasonEpisodes: List<Episode>,
    relatedTitles: List<Title>,
    onPlayMovie: (String) -> Unit,
    onPlayEpisode: (String, String, String?) -> Unit,
    onTitleClick: (String, ContentType) -> Unit,
    onFavoriteClick: () -> Unit,
    onSeasonSelected: (Int) -> Unit,
) {
    // listState is handed to the actions item together with scope, so that item can scroll this
    // same column back to the top.
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // Remembered so the requester attached to the play button is the same instance the effect
    // below calls.
    val playFocusRequester = remember { FocusRequester() }

    // Waits one frame so the lazy items are laid out before the play button takes focus.
    LaunchedEffect(detail.id) {
        // The effect is keyed on detail.id, so it runs again when a related title opens a new
        // detail. A favourite toggle that keeps the same id does not re-run it.
        withFrameNanos { }
        // requestFocus throws if the requester is not attached to a composed node yet. Any
        // exception is swallowed, and focus stays where it was.
        try { playFocusRequester.requestFocus() } catch (_: Exception) {}
    }

    // A movie plays itself; a series plays the first playable episode of the selected season.
    val onPlayClick: () -> Unit = if (detail.type == ContentType.SERIES) {
        {
            // Takes the first episode with a non-null streamUrl. For example, URLs [null, "a",
            // "b"] play the second episode. If none qualifies, the click does nothing. The lambda
            // is rebuilt on each recomposition, so it reads the current seasonEpisodes.
            seasonEpisodes.firstOrNull { it.streamUrl != null }?.let { episode ->
                onPlayEpisode(episode.id.toString(), detail.id, episode.streamUrl)
            }
        }
    } else {
        { onPlayMovie(detail.id) }
    }

    // 16 dp between sections, plus 32 dp of bottom padding so the last row does not sit on the
    // screen edge.
    LazyColumn(
        state = listState,
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Fixed string keys let items keep their state and position when the seasons or related
        // items appear or disappear around them.
        item(key = "hero") {
            with(DetailContentHeroItem(detail)) { Content() }
        }
        // The actions item gets the focus requester, both click handlers, and the scope and list
        // state it needs to scroll.
        item(key = "actions") {
            with(
                DetailContentActionsItem(detail, playFocusRequester, onPlayClick, onFavoriteClick, scope, listState),
            ) { Content() }
        }
        // Only series carry seasons. A series with an empty season list shows neither the selector
        // nor the episode row.
        if (seasons.isNotEmpty()) {
            item(key = "seasons") {
                // The selector reports both an index and a Season. Only the index is forwarded to
                // the view model.
                with(DetailContentSeasonItem(seasons, selectedSeasonIndex) { index, _ -> onSeasonSelected(index) }) {
                    Content()
                }
            }
            // Unlike the play button, a tapped episode is forwarded even when its streamUrl is
            // null, and the id is converted to a String.
            item(key = "episodes") {
                with(
                    DetailContentEpisodesItem(seasonEpisodes) { streamUrl, episodeId ->
                        onPlayEpisode(episodeId.toString(), detail.id, streamUrl)
                    },
                ) { Content() }
            }
        }
        // The section is left out entirely when there are no related titles, rather than showing
        // an empty header.
        if (relatedTitles.isNotEmpty()) {
            item(key = "related") {
                // The card reports only an id, so the type is looked up again in relatedTitles. On
                // a duplicate id the first match wins. An id that is not found falls back to
                // MOVIE.
                with(
                    DetailContentRelatedItem(relatedTitles) { id ->
                        onTitleClick(id, relatedTitles.firstOrNull { it.id == id }?.type ?: ContentType.MOVIE)
                    },
                ) { Content() }
            }
        }
    }
}

// ── Hero ───────────────────────────────────────────────────────────────────

@Composable
internal fun HeroSection(detail: TitleDetail) {
    // A purely numeric duration is minutes, e.g. "120" shows as "120 min".
    val duration = detail.duration?.takeIf { it.isNotBlank() }?.let { d -> d.toIntOrNull()?.let { "$it min" } ?: d }
    // listOfNotNull drops missing or blank parts, and the type label is always present. For
    // example, a series with year "2020", no duration, classification "14" and rating "8.1" shows
    // "Série · 2020 · 14 · ★ 8.1".
    val meta = listOfNotNull(
        if (detail.type == ContentType.SERIES) "Série" else "Filme",
        detail.year?.takeIf { it.isNotBlank() },
        duration,
        detail.classification?.takeIf { it.isNotBlank() },
        detail.rating?.takeIf { it.isNotBlank() }?.let { "★ $it" },
    )

    // Fixed height of 360 dp. The image, the gradient and the text are stacked in declaration
    // order.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(360.dp),
    ) {
        // Falls back to the poster when there is no backdrop. When both are null, only the
        // gradient over Background is drawn. Only null is checked; an empty string still goes to
        // AsyncImage.
        val backdrop = detail.backdropUrl ?: detail.posterUrl
        if (backdrop != null) {
            AsyncImage(
                model = backdrop,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
                alignment = Alignment.TopCenter,
            )
        }
        // Escurece a base para o texto ficar legível.
        Box(
            Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(Color.Transparent, Background.copy(alpha = 0.7f), Background),
                    ),
                ),
        )
        // Declared after the gradient, so it draws on top of it, anchored to the bottom of the
        // hero.
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Long names wrap to two lines and then end with an ellipsis.
            Text(
                text = detail.name,
                color = TextPrimary,
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            Text(text = meta.joinToString(" · "), color = Accent, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
            // Genres, description, director and cast are each shown only when present and
            // non-blank, so the column shrinks to fit whatever data exists.
            if (detail.genres.isNotEmpty()) {
                Text(text = detail.genres.joinToString(" · "), color = TextSecondary, fontSize = 12.sp)
            }
            if (detail.description.isNotBlank()) {
                Text(
                    text = detail.description,
                    color = TextSecondary,
                    fontSize = 14.sp,
                    lineHeight = 19.sp,
                    maxLines = 4,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // Director and cast are limited to one line each, because the column grows upward from
            // the bottom of a hero with a fixed height.
            detail.director?.takeIf { it.isNotBlank() }?.let {
                Text(text = "Direção: $it", color = TextSecondary, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            detail.cast?.takeIf { it.isNotBlank() }?.let {
                Text(text = "Elenco: $it", color = TextSecondary, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}

// ── Ações ──────────────────────────────────────────────────────────────────

/**
 * Play and favourite buttons. When focus comes back to this row (e.g. D-pad up from the episodes)
 * the list scrolls to the top so the hero shows again.
 */
@Composable
internal fun ActionButtonsRow(
    detail: TitleDetail,
    playFocusRequester: FocusRequester,
    onPlayClick: () -> Unit,
    onFavoriteClick: () -> Unit,
    onScrollToTop: () -> Unit,
) {
    // hasFocus is also true when a child button is focused. So entering the row from any
    // direction, including the initial focus request, triggers onScrollToTop.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .onFocusChanged { if (it.hasFocus) onScrollToTop() },
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the play button carries the requester, so it is the target of the initial focus.
        ActionButton(
            icon = Icons.Filled.PlayArrow,
            label = "Assistir",
            onClick = onPlayClick,
            modifier = Modifier.focusRequester(playFocusRequester),
        )
        // The icon and label follow detail.isFavorite. A click only calls onFavoriteClick and
        // changes nothing locally.
        ActionButton(
            icon = if (detail.isFavorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
            label = if (detail.isFavorite) "Na Minha Lista" else "Minha Lista",
            onClick = onFavoriteClick,
        )
    }
}

/**
 * Modifier order matters here. The caller's modifier comes first, so a focusRequester binds to
 * this focusable. onFocusChanged sits before focusable so it observes that node. clip comes before
 * background so the fill is rounded. padding comes last so it falls inside the click area.
 */
@Composable
private fun ActionButton(
    icon: ImageVector,
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Local state that swaps the background to AccentFocused. It resets if the button leaves
    // composition.
    var focused by remember { mutableStateOf(false) }
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(if (focused) AccentFocused else Color.White.copy(alpha = 0.12f))
            .onFocusChanged { focused = it.isFocused }
            .focusable()
            .clickable(onClick = onClick)
            .padding(horizontal = 18.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(imageVector = icon, contentDescription = null, tint = Color.White, modifier = Modifier.size(20.dp))
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = label, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    }
}

// ── Temporadas e episódios ─────────────────────────────────────────────────

@Composable
internal fun SeasonSelector(
    seasons: List<Season>,
    selectedSeasonIndex: Int,
    onSeasonSelected: (Int, Season) -> Unit,
) {
    // The item piece is created once per composition from the seasons, the selected index and the
    // callback. Each LazyRow slot then calls it with its own scope and index.
    val seasonItem = SeasonSelectorItem(seasons, selectedSeasonIndex, onSeasonSelected)
    LazyRow(
        contentPadding = PaddingValues(horizontal = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Called directly: the piece is a composable function type without a Function4 bridge.
        items(seasons.size) { index -> seasonItem(this, index) }
    }
}

/**
 * Shows the episodes of the selected season in a horizontal row. Each card's click is routed
 * through the shown callback.
 */
@Composable
internal fun EpisodesRow(
    episodes: List<Episode>,
    onEpisodeClick: (Episode) -> Unit,
) {
    val itemContent = EpisodesRowItemContent(episodes, onEpisodeClick)
    LazyRow(
        contentPadding = PaddingValues(horizontal = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Keys and content types are built from the list and an episode.id selector. This keeps
        // item identity stable when the season changes.
        items(
            count = episodes.size,
            key = EpisodesRowKey({ episode: Episode -> episode.id }, episodes),
            contentType = EpisodesRowContentType(EpisodesRowDefaultContentType, episodes),
        ) { index ->
            with(itemContent) { Content(index) }
        }
    }
}

/**
 * A card 240 dp wide with a 16:9 thumbnail, followed by the title, the duration and an optional
 * description.
 */
@Composable
internal fun EpisodeCard(
    episode: Episode,
    onClick: () -> Unit,
) {
    var focused by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .width(240.dp)
            .onFocusChanged { focused = it.isFocused }
            .focusable()
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // Unfocused cards get a 0 dp transparent border and focused ones a 3 dp accent border.
        // Only the outline changes, not the card's size.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
                .clip(RoundedCornerShape(8.dp))
                .background(CardBg)
                .border(
                    width = if (focused) 3.dp else 0.dp,
                    color = if (focused) Accent else Color.Transparent,
                    shape = RoundedCornerShape(8.dp),
                ),
            contentAlignment = Alignment.Center,
        ) {
            // Without a still image, a play icon fills the thumbnail area.
            if (episode.stillUrl != null) {
                AsyncImage(
                    model = episode.stillUrl,
                    contentDescription = episode.name,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            } else {
                Icon(
                    imageVector = Icons.Filled.PlayArrow,
                    contentDescription = null,
                    tint = TextSecondary,
                    modifier = Modifier.size(36.dp),
                )
            }
        }
        // "E${number}" is never blank, so only a blank name is dropped. For example, episode 3
        // "Pilot" shows "E3 · Pilot", and episode 3 with a blank name shows "E3".
        Text(
            text = listOf("E${episode.number}", episode.name).filter { it.isNotBlank() }.joinToString(" · "),
            color = if (focused) Color.White else TextPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // Same rule as the hero: "45" becomes "45 min", while a non-numeric value such as "1h" is
        // shown as is.
        episode.duration?.takeIf { it.isNotBlank() }?.let { d ->
            Text(text = d.toIntOrNull()?.let { "$it min" } ?: d, color = TextSecondary, fontSize = 12.sp)
        }
        episode.description?.takeIf { it.isNotBlank() }?.let {
            Text(text = it, color = TextSecondary, fontSize = 12.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
    }
}

// ── Relacionados ───────────────────────────────────────────────────────────

@Composable
internal fun RelatedTitlesSection(
    relatedTitles: List<Title>,
    onTitleClick: (String) -> Unit,
) {
    // Remembered per onTitleClick, so the Title handler is rebuilt only when the callback changes.
    // Each click creates a RelatedTitleClickAction and invokes it.
    val onTitleSelected: (Title) -> Unit = remember(onTitleClick) {
        { title: Title -> RelatedTitleClickAction(onTitleClick, title).invoke() }
    }
    // Built from the list and the handler, and called for each index in the LazyRow below.
    val itemContent = RelatedTitlesItemContent(relatedTitles, onTitleSelected)
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(
            text = "Títulos relacionados",
            color = TextPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(horizontal = 24.dp),
        )
        LazyRow(
            contentPadding = PaddingValues(horizontal = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            items(
                count = relatedTitles.size,
                key = RelatedTitlesKey({ title: Title -> title.id }, relatedTitles),
                contentType = RelatedTitlesContentType(RelatedTitlesDefaultContentType, relatedTitles),
            ) { index ->
                // Called directly: the piece is a composable function type without a Function4
                // bridge.
                itemContent(this, index)
            }
        }
    }
}

/**
 * A poster card 120 dp wide with a 2:3 image area, and the name underneath in up to two lines.
 */
@Composable
internal fun RelatedTitleCard(
    title: Title,
    onClick: () -> Unit,
) {
    var focused by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier
            .width(120.dp)
            .onFocusChanged { focused = it.isFocused }
            .focusable()
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(2f / 3f)
                .clip(RoundedCornerShape(8.dp))
                .background(CardBg)
                .border(
                    width = if (focused) 3.dp else 0.dp,
                    color = if (focused) Accent else Color.Transparent,
                    shape = RoundedCornerShape(8.dp),
                ),
            contentAlignment = Alignment.Center,
        ) {
            if (title.posterUrl != null) {
                AsyncImage(
                    model = title.posterUrl,
                    contentDescription = title.name,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            } else {
                // With no poster, the first two characters are shown in upper case. For example,
                // "matrix" shows "MA", and an empty name shows nothing.
                Text(
                    text = title.name.take(2).uppercase(),
                    color = Accent,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
        // The name turns white while the card has focus, matching the accent border.
        Text(
            text = title.name,
            color = if (focused) Color.White else TextPrimary,
            fontSize = 12.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
