/*
 * Builds the home screen as a fixed side navigation rail beside a content column whose body is
 * chosen by the model's uiState: a shimmer skeleton while loading, an error message with a retry
 * button, or the loaded panel. HomeScreen collects four flows from HomeViewModel and passes their
 * values down, so a change to any of them recomposes only what reads it. In the loaded panel,
 * WidgetRow reports the focused title back through setFeaturedTitle, and MovieHeroSection shows
 * the model's featuredTitle, titleDetail and castInfo. Rail items keep their own focus state and
 * animate their colours from the selected and focused flags.
 */
package com.ralvivia.app.feature.home

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ralvivia.app.R
import com.ralvivia.app.core.domain.model.CastInfo
import com.ralvivia.app.core.domain.model.Title
import com.ralvivia.app.core.domain.model.TitleDetail
import com.ralvivia.app.feature.home.components.MovieHeroSection
import com.ralvivia.app.feature.home.components.ShimmerPlaceholder
import com.ralvivia.app.feature.home.components.WidgetRow

/**
 * Position in this list is the tab index used everywhere: HomeScreen treats index 0 as Home and
 * looks up the route of any other index to pass to onNavigate, and SideNavRail resolves each label
 * resource for display.
 */
private val sideNavTabs = listOf(
    SideNavTab(Icons.Filled.Home, "home", R.string.nav_home),
    SideNavTab(Icons.Filled.Search, "search", R.string.nav_search),
    SideNavTab(Icons.Filled.Settings, "settings", R.string.nav_settings)
)

@Composable
fun HomeScreen(
    model: HomeViewModel = hiltViewModel(),
    onTitleClick: (Title) -> Unit,
    onNavigate: (String) -> Unit
) {
    // The four flows are collected separately, so the hero data can change while uiState stays the
    // same and the widget rows keep their state.
    val uiState by model.uiState.collectAsState()
    val featuredTitle by model.featuredTitle.collectAsState()
    val titleDetail by model.titleDetail.collectAsState()
    val castInfo by model.castInfo.collectAsState()

    // rememberSaveable keeps the index across configuration changes, and only index 0 is ever
    // written back by onSelect below.
    var selectedTab by rememberSaveable { mutableIntStateOf(0) }

    // Main layout
    Row(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFF1A1A1A)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Side navigation rail
        SideNavRail(
            selected = selectedTab,
            onSelect = { idx ->
                // The other tabs open their own screens, so Home stays selected for the return.
                if (idx != 0) onNavigate(sideNavTabs[idx].route) else selectedTab = idx
            }
        )

        // Content area
        Column(modifier = Modifier.weight(1f)) {
            // Binding uiState to a local val lets each branch smart-cast, so Error can read
            // message and Loaded can be passed whole; retry calls loadHomepage and the screen
            // changes again only when uiState emits.
            when (val state = uiState) {
                is HomeUiState.Loading -> HomeLoadingState()
                is HomeUiState.Error -> HomeErrorState(state.message) { model.loadHomepage() }
                is HomeUiState.Loaded -> HomeContentPanel(
                    state = state,
                    featuredTitle = featuredTitle,
                    titleDetail = titleDetail,
                    castInfo = castInfo,
                    onTitleClick = onTitleClick,
                    onTitleFocused = { title -> model.setFeaturedTitle(title) }
                )
            }
        }
    }
}

/**
 * The hero sits above the LazyColumn rather than inside it, so it stays in place while the widget
 * rows scroll beneath it.
 */
@Composable
fun HomeContentPanel(
    state: HomeUiState.Loaded,
    featuredTitle: Title?,
    titleDetail: TitleDetail?,
    castInfo: CastInfo?,
    onTitleClick: (Title) -> Unit,
    onTitleFocused: (Title) -> Unit
) {
    // Both remembered values live only while uiState is Loaded; a switch to Loading or Error drops
    // the panel, so the scroll position and focus requester start fresh afterwards.
    val listState = rememberLazyListState()
    val rows = state.widgets
    // Only one requester exists for the whole panel, and the row check below makes sure it is
    // attached to a single WidgetRow.
    val firstCardFocusRequester = remember { FocusRequester() }

    Column(modifier = Modifier.fillMaxSize()) {
        // Hero section - spans full width
        MovieHeroSection(
            title = featuredTitle,
            detail = titleDetail,
            info = castInfo
        )

        // Content rows
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(start = 0.dp, top = 4.dp, end = 0.dp, bottom = 8.dp)
        ) {
            // Each key joins id and name, e.g. id 5 and name "Top" give "5_Top"; LazyColumn throws
            // on duplicate keys, so two widgets sharing both id and name cannot be shown together.
            items(rows, key = { "${it.id}_${it.name}" }) { row ->
                // Only the first row gets the focus requester for its first card
                val isFirstRow = row == rows.firstOrNull()
                WidgetRow(
                    widget = row,
                    onTitleClick = onTitleClick,
                    onTitleFocused = onTitleFocused,
                    isFirstWidget = isFirstRow,
                    firstCardFocus = if (isFirstRow) firstCardFocusRequester else null,
                    modifier = Modifier.padding(bottom = 10.dp)
                )
            }

        }
    }
}

/**
 * Shows a hero block 190 dp tall, then two groups that each have a narrow header bar and a row of
 * seven 72 by 108 dp cards, with fixed spacers between the parts.
 */
@Composable
fun HomeLoadingState() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 0.dp)
    ) {
        // Hero skeleton
        ShimmerPlaceholder(
            modifier = Modifier
                .fillMaxWidth()
                .height(190.dp)
        )
        Spacer(modifier = Modifier.height(10.dp))

        // Row skeletons
        ShimmerPlaceholder(
            modifier = Modifier
                .padding(start = 16.dp)
                .width(120.dp)
                .height(14.dp)
        )
        Spacer(modifier = Modifier.height(6.dp))

        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Seven cards with six 8 dp gaps span 7 × 72 + 6 × 8 = 552 dp, plus 32 dp of
            // horizontal padding.
            repeat(7) {
                ShimmerPlaceholder(
                    modifier = Modifier
                        .width(72.dp)
                        .height(108.dp)
                )
            }
        }
        Spacer(modifier = Modifier.height(10.dp))

        // This second header bar is 100 dp wide, against 120 dp for the first.
        ShimmerPlaceholder(
            modifier = Modifier
                .padding(start = 16.dp)
                .width(100.dp)
                .height(14.dp)
        )
        Spacer(modifier = Modifier.height(6.dp))

        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            repeat(7) {
                ShimmerPlaceholder(
                    modifier = Modifier
                        .width(72.dp)
                        .height(108.dp)
                )
            }
        }
    }
}

/**
 * Centres a bold heading, the model's message and a retry button in a padded full-size column; the
 * button tint is the same accent colour the rail uses for the selected tab.
 */
@Composable
fun HomeErrorState(message: String, onRetry: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Ops! Algo deu errado",
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The message is drawn at 60% white so it reads as secondary to the heading above.
        Text(
            text = message,
            color = Color.White.copy(alpha = 0.6f),
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(24.dp))
        Button(
            onClick = onRetry,
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFFF7043))
        ) {
            Text("Tentar novamente", fontWeight = FontWeight.SemiBold)
        }
    }
}

// --- Side nav rail ---
@Composable
private fun SideNavRail(selected: Int, onSelect: (Int) -> Unit) {
    // The rail is 56 dp wide, so the content column gets the remaining width through its weight of
    // 1.
    Column(
        modifier = Modifier
            .width(56.dp)
            .fillMaxHeight()
            .background(Color(0xFF1A1A1A).copy(alpha = 0.95f))
            .padding(vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // Together with the 16 dp top padding, the first icon starts 56 dp below the top of the
        // rail.
        Spacer(Modifier.height(40.dp))
        // The index given to onSelect is the list position, which HomeScreen uses to look up the
        // route in sideNavTabs.
        sideNavTabs.forEachIndexed { idx, tab ->
            SideNavItem(
                icon = tab.icon,
                label = stringResource(tab.label),
                isSelected = idx == selected,
                onClick = { onSelect(idx) }
            )
            Spacer(Modifier.height(8.dp))
        }
    }
}

/**
 * Each item tracks its own focus in local state, and both colours are animated from the selected
 * flag and that focus state.
 */
@Composable
private fun SideNavItem(icon: ImageVector, label: String, isSelected: Boolean, onClick: () -> Unit) {
    var isFocused by remember { mutableStateOf(false) }
    // Selection wins over focus in both colour choices: the icon uses the accent colour for either
    // case, while the background is accent at 12% when selected and white at 8% when only focused.
    val iconColor by animateColorAsState(
        targetValue = when {
            isSelected -> Color(0xFFFF7043)
            isFocused -> Color(0xFFFF7043)
            else -> Color.White.copy(alpha = 0.5f)
        },
        label = "iconColor"
    )
    val bgColor by animateColorAsState(
        targetValue = when {
            isSelected -> Color(0xFFFF7043).copy(alpha = 0.12f)
            isFocused -> Color.White.copy(alpha = 0.08f)
            else -> Color.Transparent
        },
        label = "bgColor"
    )

    // Clip comes before background so the fill follows the 12 dp rounded corners; onFocusChanged
    // sits before focusable so it sees the focus of that node and updates isFocused.
    Box(
        modifier = Modifier
            .size(44.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(bgColor)
            .onFocusChanged { isFocused = it.isFocused }
            .focusable()
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The resolved label serves as the content description, so the icon has text for
        // accessibility services even though no label is drawn.
        Icon(
            imageVector = icon,
            contentDescription = label,
            modifier = Modifier.size(24.dp),
            tint = iconColor
        )
    }
}
