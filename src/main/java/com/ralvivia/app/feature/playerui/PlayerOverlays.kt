/*
 * Turns the ExoPlayer's current audio and text tracks into TrackOption lists and cycles through
 * them by rebuilding trackSelectionParameters. It also draws two player overlays: a left tools
 * panel with audio and subtitle cards, and a right synopsis drawer. ToolsPanel only receives the
 * track lists and reports clicks through callbacks; it never touches the player itself. Both
 * overlays work the same way: a dim full-screen Box that dismisses on click, an inner panel, a
 * FocusRequester that is focused on launch, and an auto-hide timer. The timer is a LaunchedEffect
 * keyed on an int token, so every ping() cancels the pending delay and starts a new one.
 */
package com.ralvivia.app.feature.playerui

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import timber.log.Timber

/**
 * Idle time before the synopsis drawer closes itself; focus changes and scroll movement restart
 * it.
 */
private const val SYNOPSIS_AUTO_HIDE_MS = 12_000L

// ── colour helpers ─────────────────────────────────────────────────────────

private val Slate50 = Color(0xFFF8FAFC)
private val Slate300 = Color(0xFFCBD5E1)
private val Teal500 = Color(0xFF14B8A6)

// ── reference UI colors ────────────────────────────────────────────────────
private val Cyan400 = Color(0xFF22D3EE)
/**
 * Panel background shared by both overlays; each combines it with a near-black stop in a
 * horizontal gradient.
 */
private val PanelBg = Color(0xE6101010)
private val CardBg = Color(0xFF1E293B)
private val CardBgFocused = Color(0xFF14B8A6) // Teal 500
/**
 * Translucent black drawn over the whole screen behind either panel.
 */
private val OverlayDim = Color(0x80000000)

/**
 * groupIndex counts only audio groups, because flatMapIndexed runs after the filter, so it is not
 * a position in currentTracks.groups. Unsupported tracks are skipped but trackIndex keeps the raw
 * index inside its group. Label example: label "Dolby" and language "en" give "Dolby · Inglês";
 * with neither, the second audio group gives "Áudio 2". Every unlabeled track in one group gets
 * the same fallback.
 */
fun ExoPlayer.collectAudioTracks(): List<TrackOption> =
    currentTracks.groups.filter { it.type == C.TRACK_TYPE_AUDIO }.flatMapIndexed { groupIdx, group ->
        (0 until group.length).mapNotNull { trackIdx ->
            if (!group.isTrackSupported(trackIdx)) return@mapNotNull null
            val format = group.getTrackFormat(trackIdx)
            // Blank language tags count as absent, so langName never receives an empty code.
            val lang = format.language?.takeIf { it.isNotBlank() }
            val title = format.label?.takeIf { it.isNotBlank() }
            val describedBy = listOfNotNull(title, lang?.let { langName(it) }).joinToString(" · ")
            TrackOption(
                groupIndex = groupIdx,
                trackIndex = trackIdx,
                label = describedBy.ifBlank { "Áudio ${groupIdx + 1}" },
                language = lang,
                isSelected = group.isTrackSelected(trackIdx),
            )
        }
    }

/**
 * Works like collectAudioTracks with two differences. No track is marked selected while the text
 * type is disabled in the parameters. Forced tracks are moved to the end; sortedBy is stable, so
 * order is kept inside each half. This is the same order cycleSubtitleTrack walks, so the list
 * matches the cycle.
 */
fun ExoPlayer.collectSubtitleTracks(): List<TrackOption> {
    val subGroups = currentTracks.groups.filter { it.type == C.TRACK_TYPE_TEXT }
    // Read once, outside the loop; every option uses the same value.
    val disabled = trackSelectionParameters.disabledTrackTypes.contains(C.TRACK_TYPE_TEXT)
    return subGroups.flatMapIndexed { groupIdx, group ->
        (0 until group.length).mapNotNull { trackIdx ->
            if (!group.isTrackSupported(trackIdx)) return@mapNotNull null
            val format = group.getTrackFormat(trackIdx)
            val lang = format.language?.takeIf { it.isNotBlank() }
            val title = format.label?.takeIf { it.isNotBlank() }
            val describedBy = listOfNotNull(title, lang?.let { langName(it) }).joinToString(" · ")
            val option = TrackOption(
                groupIndex = groupIdx,
                trackIndex = trackIdx,
                label = describedBy.ifBlank { "Legenda ${groupIdx + 1}" },
                language = lang,
                isSelected = !disabled && group.isTrackSelected(trackIdx),
            )
            // Pairs each option with its forced flag for sorting; false sorts before true, and the
            // flag is then dropped.
            val isForced = (format.selectionFlags and C.SELECTION_FLAG_FORCED) != 0
            option to isForced
        }
    }.sortedBy { it.second }.map { it.first }
}

/**
 * Cycle to the next supported audio track. Does nothing when fewer than two are available.
 */
fun ExoPlayer.cycleAudioTrack() {
    // Flat list of (group, index) pairs over every supported audio track in every audio group, in
    // group order.
    val entries = currentTracks.groups
        .filter { it.type == C.TRACK_TYPE_AUDIO }
        .flatMap { group ->
            (0 until group.length).mapNotNull { idx ->
                if (group.isTrackSupported(idx)) group to idx else null
            }
        }
    Timber.i("cycleAudioTrack: ${entries.size} audio tracks available")
    // With zero or one track there is nothing to switch to, so the parameters stay untouched.
    if (entries.size < 2) return
    // indexOfLast returns -1 when no track reports selected, so next becomes 0 and the first track
    // is picked. Example with 3 entries: selected 2 gives (2+1)%3 = 0, wrapping to the start.
    val selected = entries.indexOfLast { (g, t) -> g.isTrackSelected(t) }
    val next = (selected + 1) % entries.size
    val (group, trackIdx) = entries[next]
    val format = group.getTrackFormat(trackIdx)
    Timber.i("cycleAudioTrack: switching $selected → $next (lang=${format.language}, label=${format.label}, mime=${format.sampleMimeType})")
    // Clearing audio overrides first leaves exactly one audio override in the parameters. The
    // preferred language is the chosen format's language, which may be null.
    trackSelectionParameters = trackSelectionParameters
        .buildUpon()
        .clearOverridesOfType(C.TRACK_TYPE_AUDIO)
        .setOverrideForType(
            androidx.media3.common.TrackSelectionOverride(
                group.mediaTrackGroup,
                listOf(trackIdx),
            ),
        )
        // Also pin the preferred language of the chosen track.
        .setPreferredAudioLanguage(format.language)
        .build()
}

/**
 * Cycle subtitles: Off → first → second → ... → back to Off. Returns true when subtitles
 * are now enabled.
 */
fun ExoPlayer.cycleSubtitleTrack(): Boolean {
    // Same order as collectSubtitleTracks: supported tracks across all text groups, non-forced
    // first and forced last. This keeps the cycle in step with the displayed list.
    val entries = currentTracks.groups
        .filter { it.type == C.TRACK_TYPE_TEXT }
        .asSequence()
        .flatMap { group ->
            (0 until group.length).mapNotNull { idx ->
                if (!group.isTrackSupported(idx)) return@mapNotNull null
                val fmt = group.getTrackFormat(idx)
                val forced = (fmt.selectionFlags and C.SELECTION_FLAG_FORCED) != 0
                Triple(group, idx, forced)
            }
        }
        .sortedBy { it.third }
        .map { it.first to it.second }
        .toList()
    Timber.i("cycleSubtitleTrack: ${entries.size} text tracks available")
    // No text tracks: returns false and leaves the parameters unchanged.
    if (entries.isEmpty()) return false

    val disabled = trackSelectionParameters.disabledTrackTypes.contains(C.TRACK_TYPE_TEXT)
    // Disabled text counts as position -1, so the next step selects entry 0. The same happens when
    // no track reports selected.
    val currentIdx = if (disabled) -1 else entries.indexOfLast { (g, t) -> g.isTrackSelected(t) }
    val nextIdx = currentIdx + 1

    // Running past the last entry turns subtitles off. Example with 2 entries: Off(-1) → 0 → 1 →
    // 2, and 2 ≥ 2 disables them.
    val newParams = if (nextIdx >= entries.size) {
        Timber.i("cycleSubtitleTrack: disabling subtitles")
        trackSelectionParameters
            .buildUpon()
            .clearOverridesOfType(C.TRACK_TYPE_TEXT)
            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
            .build()
    } else {
        val (group, trackIdx) = entries[nextIdx]
        val fmt = group.getTrackFormat(trackIdx)
        Timber.i("cycleSubtitleTrack: switching to idx=$nextIdx (lang=${fmt.language}, label=${fmt.label})")
        // The text type is re-enabled before the override is set, because a disabled track type
        // gets no selection in media3 even with an override present.
        trackSelectionParameters
            .buildUpon()
            .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
            .clearOverridesOfType(C.TRACK_TYPE_TEXT)
            .setOverrideForType(
                androidx.media3.common.TrackSelectionOverride(group.mediaTrackGroup, listOf(trackIdx)),
            )
            .setPreferredTextLanguage(fmt.language)
            .build()
    }
    trackSelectionParameters = newParams
    // True only when a track was chosen, matching the branch taken above.
    return nextIdx < entries.size
}

// ── Tools panel ────────────────────────────────────────────────────────────

// Auto-hide: the tools panel closes after 6s even if the user doesn't pick
// anything. Each focus change or card click restarts the 6s timer.
private const val TOOLS_AUTO_HIDE_MS = 6_000L

/**
 * Left-hand panel with an audio card and a subtitle card. It gets no player; clicks go out through
 * onCycleAudio and onCycleSubtitle. The caller has to pass fresh track lists for the card
 * subtitles to change.
 */
@Composable
fun ToolsPanel(
    audioTracks: List<TrackOption>,
    subtitleTracks: List<TrackOption>,
    onCycleAudio: () -> Unit,
    onCycleSubtitle: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Shows the first selected audio label, or "Padrão" when none is selected.
    val selectedAudio = audioTracks.firstOrNull { it.isSelected }?.label ?: "Padrão"
    // No selection gives "Indisponível" when the list is empty, otherwise "Off" with the count;
    // for example, three tracks with none selected give "Off (3)".
    val selectedSubtitle = subtitleTracks.firstOrNull { it.isSelected }?.label
        ?: if (subtitleTracks.isEmpty()) "Indisponível" else "Off (${subtitleTracks.size})"

    val firstFocus = remember { FocusRequester() }
    // Runs once. After the short delay it focuses the audio card; any exception from requestFocus,
    // such as a requester that is not attached yet, is swallowed.
    LaunchedEffect(Unit) {
        // Wait briefly, then focus the audio card.
        kotlinx.coroutines.delay(50)
        try { firstFocus.requestFocus() } catch (_: Exception) {}
    }

    // Auto-hide: each time focus moves, bump a token that resets the 6s timer.
    val hideTick = remember { androidx.compose.runtime.mutableIntStateOf(0) }
    // The running timer always calls the latest onDismiss without restarting when the lambda
    // changes.
    val currentOnDismiss by androidx.compose.runtime.rememberUpdatedState(onDismiss)
    // Keyed on the token: each increment cancels the previous delay and starts a new 6s one. Only
    // an uninterrupted delay dismisses the panel.
    LaunchedEffect(hideTick.intValue) {
        kotlinx.coroutines.delay(TOOLS_AUTO_HIDE_MS)
        currentOnDismiss()
    }
    // Called on card focus and card click; it only bumps the token.
    fun ping() { hideTick.intValue += 1 }

    // A click anywhere on the dim backdrop dismisses the panel at once.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(OverlayDim)
            .clickable(onClick = onDismiss),
        contentAlignment = Alignment.TopStart,
    ) {
        // Fixed 220dp column along the left edge, full height, with cards spaced 12dp apart.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .width(220.dp)
                .background(
                    androidx.compose.ui.graphics.Brush.horizontalGradient(
                        listOf(Color(0xF0000000), PanelBg),
                    ),
                )
                .padding(start = 12.dp, top = 40.dp, end = 12.dp, bottom = 20.dp)
                .clickable(enabled = false) {},
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Only this card gets the requester, so it takes the initial focus from the effect
            // above.
            ToolCard(
                icon = "🔊",
                label = "Áudio",
                subtitle = selectedAudio,
                requester = firstFocus,
                onFocus = { ping() },
                onClick = { ping(); onCycleAudio() },
            )
            // The ping runs before the callback in both cards, so the timer restarts even if the
            // callback recomposes the panel.
            ToolCard(
                icon = "CC",
                label = "Legendas",
                subtitle = selectedSubtitle,
                onFocus = { ping() },
                onClick = { ping(); onCycleSubtitle() },
            )
        }
    }
}

/**
 * One focusable row: focus animates its background and subtitle colour, and centre/Enter keys or a
 * click call onClick.
 */
@Composable
private fun ToolCard(
    icon: String,
    label: String,
    subtitle: String,
    requester: FocusRequester? = null,
    onFocus: () -> Unit = {},
    onClick: () -> Unit,
) {
    // Local focus flag; it drives both animated colours and is set from onFocusChanged.
    var focused by remember { mutableStateOf(false) }
    val bg by animateColorAsState(if (focused) CardBgFocused else CardBg, label = "toolBg")
    // Subtitle colour: Slate50 when focused, Slate300 otherwise
    val subColor by animateColorAsState(if (focused) Slate50 else Slate300, label = "toolSub")

    // Order in the chain matters: focusRequester and onFocusChanged sit before focusable so they
    // act on this row's focus target. The optional requester is applied only when one is passed.
    Row(
        modifier = (if (requester != null) Modifier.focusRequester(requester) else Modifier)
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(bg, RoundedCornerShape(10.dp))
            .onFocusChanged { focused = it.isFocused; if (it.isFocused) onFocus() }
            .focusable()
            .onKeyEvent { ev ->
                if (ev.type != KeyEventType.KeyDown) return@onKeyEvent false
                // Only KeyDown is handled, so one press fires onClick once. Matching keys are
                // consumed and all others pass on for D-pad navigation.
                when (ev.key) {
                    Key.DirectionCenter, Key.Enter, Key.NumPadEnter -> {
                        onClick(); true
                    }
                    else -> false
                }
            }
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(icon, color = Slate50, fontSize = 28.sp)
        Spacer(Modifier.width(12.dp))
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                label,
                color = Slate50,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
            Text(
                subtitle,
                color = subColor,
                fontSize = 11.sp,
            )
        }
    }
}

// ── Synopsis drawer ────────────────────────────────────────────────────────

@Composable
fun SynopsisOverlay(
    // Nullable: a loading placeholder is shown while the detail is null.
    detail: com.ralvivia.app.core.domain.model.TitleDetail?,
    // When the panel is opened from an episode (series context), pass the
    // episode too so each field prefers episode data and only falls back
    // to the series detail.
    episode: com.ralvivia.app.core.domain.model.Episode? = null,
    onDismiss: () -> Unit,
) {
    // Focus is requested again each time detail changes, such as from null to loaded, so the
    // drawer keeps focus after the placeholder is replaced.
    val firstFocus = remember { FocusRequester() }
    LaunchedEffect(detail) {
        try { firstFocus.requestFocus() } catch (_: Exception) {}
    }

    // Same token timer as ToolsPanel, but with the 12s synopsis delay.
    val hideTick = remember { androidx.compose.runtime.mutableIntStateOf(0) }
    val currentOnDismiss by androidx.compose.runtime.rememberUpdatedState(onDismiss)
    androidx.compose.runtime.LaunchedEffect(hideTick.intValue) {
        kotlinx.coroutines.delay(SYNOPSIS_AUTO_HIDE_MS)
        currentOnDismiss()
    }
    fun ping() { hideTick.intValue += 1 }

    // Pin scroll position in state so [ping] can fire every time the user
    // scrolls — in addition to D-pad focus movement. Without this the
    // drawer would close 12s into reading even though the user is actively
    // navigating through the description.
    val scrollState = androidx.compose.foundation.rememberScrollState()
    // Also runs once on first composition, which pings at launch and restarts the timer from zero.
    androidx.compose.runtime.LaunchedEffect(scrollState.value) { ping() }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(OverlayDim)
            .clickable(onClick = onDismiss),
        contentAlignment = Alignment.TopStart,
    ) {
        // The 340dp drawer aligned to the right edge. The whole column is the single focus target,
        // so there is no per-item focus inside it.
        Column(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .fillMaxHeight()
                .width(340.dp)
                .background(
                    androidx.compose.ui.graphics.Brush.horizontalGradient(
                        listOf(PanelBg, Color(0xF0000000)),
                    ),
                )
                .padding(start = 20.dp, top = 24.dp, end = 16.dp, bottom = 24.dp)
                .clickable(enabled = false) {}
                // Scroll container for long descriptions; focusable() so
                // D-pad Up/Down drives the scroll.
                .verticalScroll(scrollState)
                .focusRequester(firstFocus)
                .onFocusChanged { if (it.isFocused) ping() }
                .focusable(),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // While detail is null only the placeholder is drawn; return@Column skips everything
            // below, which relies on a non-null detail.
            if (detail == null) {
                androidx.compose.foundation.layout.Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp),
                    contentAlignment = androidx.compose.ui.Alignment.Center,
                ) {
                    Text(
                        "Carregando informações…",
                        color = Slate300,
                        fontSize = 12.sp,
                    )
                }
                return@Column
            }
            // Header strip: type label plus the optional classification badge.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Any type other than SERIES is labelled "FILME".
                val typeLabel = if (detail.type == com.ralvivia.app.core.domain.model.ContentType.SERIES) {
                    "SÉRIE"
                } else {
                    "FILME"
                }
                Text(
                    typeLabel,
                    color = Teal500,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 1.5.sp,
                )
                // The spacer and badge appear together only when a classification is present and
                // not blank.
                detail.classification?.takeIf { it.isNotBlank() }?.let {
                    Spacer(Modifier.width(8.dp))
                    // Classification badge.
                    ClassificationBadge(text = it)
                }
            }

            // Thumbnail: the episode's still when present; fall back to
            // the show's backdrop, then poster.
            val stillUrl = episode?.stillUrl?.takeIf { it.isNotBlank() }
                ?: detail.backdropUrl?.takeIf { it.isNotBlank() }
                ?: detail.posterUrl?.takeIf { it.isNotBlank() }

            // Resolve the displayable fields with the episode-first /
            // show-fallback chain.
            val effectivePrimary = if (episode != null) {
                // Example: number 3 with name "Pilot" gives "Ep. 3 · Pilot". Number 0 with a blank
                // name gives an empty join, so the show name is used.
                val numberLabel = if (episode.number > 0) "Ep. ${episode.number}" else null
                val titleLabel = episode.name.takeIf { it.isNotBlank() }
                listOfNotNull(numberLabel, titleLabel).joinToString(" · ").ifBlank { detail.name }
            } else {
                detail.name
            }
            // With an episode, only the episode's duration is used: a null or blank value hides it
            // instead of falling back to the show's duration.
            val effectiveDuration =
                (if (episode != null) episode.duration else detail.duration)?.takeIf { it.isNotBlank() }
            // Unlike duration, the description falls back to the show's when the episode's is null
            // or blank.
            val effectiveDescription =
                episode?.description?.takeIf { it.isNotBlank() } ?: detail.description

            // The image box is skipped when none of the three URLs resolved.
            if (stillUrl != null) {
                // Still/backdrop image, 160dp tall.
                androidx.compose.foundation.layout.Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(160.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(Color(0x33000000)),
                    contentAlignment = androidx.compose.ui.Alignment.TopStart,
                ) {
                    // Coil loads the URL asynchronously; Crop fills the 160dp box and trims the
                    // overflow.
                    coil.compose.AsyncImage(
                        model = stillUrl,
                        contentDescription = effectivePrimary,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = androidx.compose.ui.layout.ContentScale.Crop,
                    )
                }
            }
            // Meta row: year, duration and, without an episode, the show rating.
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Year is shown only when present and not blank.
                detail.year?.takeIf { it.isNotBlank() }?.let { y ->
                    Text(y, color = Cyan400, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                }
                // The dot separator is drawn only together with a duration.
                effectiveDuration?.let { d ->
                    Text("·", color = Slate300, fontSize = 12.sp)
                    Text(d, color = Slate300, fontSize = 12.sp)
                }
                // Show-level rating only when no episode is selected.
                if (episode == null) {
                    // The rating is skipped when null or blank.
                    detail.rating?.takeIf { it.isNotBlank() }?.let { r ->
                        Spacer(Modifier.width(4.dp))
                        Text(
                            "★ $r",
                            color = androidx.compose.ui.graphics.Color(0xFFFFC107),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                }
            }
            // Series name as a header only in episode context; without an episode the primary text
            // is already the show name.
            if (episode != null) {
                // Show the series name as a small header above the
                // episode title so the user keeps the show context
                // even when reading episode metadata.
                Text(
                    detail.name,
                    color = Cyan400,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // Up to two lines, ellipsized. This is the episode label in episode context and the
            // show name otherwise.
            Text(
                effectivePrimary,
                color = Slate50,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )

            // Genres belong to the show, so they are hidden in episode context.
            if (episode == null && detail.genres.isNotEmpty()) {
                Text(
                    detail.genres.joinToString(" · "),
                    color = Teal500,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium,
                )
            }

            // Description: no line limit — the Column's verticalScroll
            // keeps long synopses reachable.
            if (effectiveDescription.isNotBlank()) {
                // Not limited in lines; the column's verticalScroll is how long text is reached.
                Text(
                    effectiveDescription,
                    color = Slate300,
                    fontSize = 13.sp,
                    lineHeight = 18.sp,
                )
            }

            // Cast + director are shown at the show level only — skipped
            // when an episode is selected.
            if (episode == null) {
                // Each line is shown only when its value is non-blank.
                detail.director?.takeIf { it.isNotBlank() }?.let {
                    LabeledLine("Direção", it)
                }
                detail.cast?.takeIf { it.isNotBlank() }?.let {
                    LabeledLine("Elenco", it)
                }
            }
        }
    }
}

/**
 * Two-letter ISO code → Portuguese label; anything else falls back to the
 * upper-cased code.
 */
private fun langName(code: String): String = when (code.lowercase().take(2)) {
    "pt" -> "Português"
    "en" -> "Inglês"
    "es" -> "Espanhol"
    "fr" -> "Francês"
    "de" -> "Alemão"
    "it" -> "Italiano"
    "ja" -> "Japonês"
    "ru" -> "Russo"
    "ko" -> "Coreano"
    "zh" -> "Chinês"
    "ar" -> "Árabe"
    else -> code.uppercase()
}

/** Small bordered badge used for classifications. */
@Composable
private fun ClassificationBadge(text: String) {
    // Rounded box with a faint fill and border in the same slate tone as its text.
    androidx.compose.foundation.layout.Box(
        modifier = Modifier
            .clip(RoundedCornerShape(3.dp))
            .background(Slate300.copy(alpha = 0.15f))
            .border(0.5.dp, Slate300.copy(alpha = 0.4f), RoundedCornerShape(3.dp))
            .padding(horizontal = 5.dp, vertical = 1.dp),
        contentAlignment = androidx.compose.ui.Alignment.TopStart,
    ) {
        Text(
            text,
            color = Slate300,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

/**
 * Stacks an uppercased teal caption over a slate value, used for the director and cast lines.
 */
@Composable
private fun LabeledLine(label: String, value: String) {
    Column(
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The caption is uppercased here, so callers pass it in normal case.
        Text(
            label.uppercase(),
            color = Teal500,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 1.sp,
        )
        Text(value, color = Slate300, fontSize = 12.sp)
    }
}
