/*
 * Shows a full-screen video player driven by PlayerViewModel's state: a spinner while loading, a
 * message with a back button on error, and the player once a stream is ready. PlayerContent builds
 * one ExoPlayer per stream URL and keeps playback and overlay state in remembered holders that the
 * player listeners write and the layout reads. Effects then load the media, sample the position,
 * pause on ON_PAUSE and report progress to the view model on pause, end, exit and every 15 s of
 * play. Every key first restarts the controls' hide timer and then goes to PlayerKeyHandler, which
 * opens or closes the overlays.
 */
package com.ralvivia.app.feature.playerui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.view.SurfaceView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.text.CueGroup
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * How often the on-screen position is refreshed from the player; it does not affect what gets
 * reported.
 */
private const val POSITION_POLL_MS = 500L
/**
 * Interval between progress reports while playing; the first report comes one full interval after
 * playback starts or resumes.
 */
private const val PROGRESS_REPORT_INTERVAL_MS = 15_000L
/**
 * Idle time after the last key press before the visible controls hide, counted only while playing.
 */
private const val CONTROLS_AUTO_HIDE_MS = 5_000L

/**
 * Accent for the spinners and the back button, shared by the loading, error and buffering states.
 */
private val PlayerTeal = Color(0xFF14B8A6)

/**
 * Tela do player: vídeo em tela cheia, controles, painel de áudio/legendas (D-pad esquerda) e
 * sinopse (D-pad direita). Ao fim de um episódio com próximo episódio, segue para ele.
 */
@Composable
fun PlayerScreen(
    onBack: () -> Unit,
    viewModel: PlayerViewModel = hiltViewModel(),
) {
    // Every new PlayerUiState recomposes the whole screen, so Loading removes PlayerContent and
    // disposes its player and effects.
    val uiState by viewModel.uiState.collectAsState()
    // Can be null when no Activity is found in the context chain; the orientation request below is
    // then skipped.
    val activity = LocalContext.current.findActivity()

    // Forces sensor landscape while the screen is shown; the effect's disposal is whatever
    // OrientationReset(activity) returns.
    DisposableEffect(activity) {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        OrientationReset(activity)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
    ) {
        // Binding the state to a local lets each branch read the smart-cast subtype, since uiState
        // is a delegated property.
        when (val state = uiState) {
            is PlayerUiState.Loading -> {
                CircularProgressIndicator(color = PlayerTeal, modifier = Modifier.align(Alignment.Center))
            }

            is PlayerUiState.Error -> {
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // The view model's error text is shown as is, for example "Stream
                    // indisponível" when no episode URL is found.
                    Text(state.message, color = Color(0xFFEF5350))
                    Button(
                        onClick = onBack,
                        colors = ButtonDefaults.buttonColors(containerColor = PlayerTeal),
                    ) { Text("Voltar") }
                }
            }

            // A new stream (the next episode) gets a fresh player and fresh playback state.
            is PlayerUiState.Ready -> key(state.streamSource.url) {
                // The same view model instance is passed down, so reports and next-episode moves
                // all go to the state this screen collects.
                PlayerContent(state = state, onBack = onBack, viewModel = viewModel)
            }
        }
    }
}

@Composable
private fun PlayerContent(
    state: PlayerUiState.Ready,
    onBack: () -> Unit,
    viewModel: PlayerViewModel,
) {
    // Context for building the player and the lifecycle owner whose ON_PAUSE the observer below
    // watches.
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Built on the main thread during the first composition; that thread is the only one the media
    // calls below may use.
    val exoPlayer = remember { ExoPlayer.Builder(context).build() }

    // Holders shared between the listeners, the effects and the layout; most are handed to
    // PlayerListener and PlayerKeyHandler, which write them.
    val isPlaying = remember { mutableStateOf(false) }
    val isBuffering = remember { mutableStateOf(true) }
    val currentPosition = remember { mutableLongStateOf(0L) }
    val duration = remember { mutableLongStateOf(0L) }
    val didResume = remember { mutableStateOf(false) }
    val audioTracks = remember { mutableStateOf(emptyList<TrackOption>()) }
    val subtitleTracks = remember { mutableStateOf(emptyList<TrackOption>()) }
    val showControls = remember { mutableStateOf(false) }
    val showAudioOverlay = remember { mutableStateOf(false) }
    val showSynopsisOverlay = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val subtitleText = remember { mutableStateOf("") }
    // 16:9 until the player reports a non-zero video size.
    val videoAspect = remember { mutableFloatStateOf(16f / 9f) }
    // Bumped on every key press; it is only a key for the auto-hide effect.
    val interactionTick = remember { mutableIntStateOf(0) }
    val rootFocus = remember { FocusRequester() }

    // Remembered once per stream, so the resumeMs captured here belongs to this stream; player
    // errors reach the screen only through the message callback.
    val listener = remember {
        PlayerListener(
            exoPlayer, state.resumeMs, isBuffering, duration, didResume, isPlaying,
            audioTracks, subtitleTracks,
        ) { message -> errorMessage.value = message }
    }
    // Registers the listener; the returned disposal comes from ExoPlayerDisposable and receives
    // the same player and listener.
    DisposableEffect(exoPlayer) {
        exoPlayer.addListener(listener)
        ExoPlayerDisposable(exoPlayer, listener)
    }

    // Ends, subtitle cues and video size, which PlayerListener leaves alone. Declared after the
    // effect above, so it is disposed first, while the player is not yet released.
    val nextEpisode = state.nextEpisode
    DisposableEffect(exoPlayer) {
        val playbackListener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) {
                    // Reports duration as the position, so an ended item is stored as fully
                    // watched.
                    viewModel.reportProgress(duration.longValue, duration.longValue)
                    // playNextEpisode switches the view model to Loading, which disposes this
                    // content; since the player is ENDED, onDispose makes no second report.
                    if (nextEpisode != null) viewModel.playNextEpisode(nextEpisode)
                }
            }

            override fun onCues(cueGroup: CueGroup) {
                // Cues without text are dropped and the rest are joined one per line; with none
                // left the text is empty and the caption box is hidden.
                subtitleText.value = cueGroup.cues.mapNotNull { it.text }.joinToString("\n")
            }

            override fun onVideoSizeChanged(videoSize: VideoSize) {
                if (videoSize.width > 0 && videoSize.height > 0) {
                    // Corrects for non-square pixels, e.g. 1440 × 1.333 / 1080 ≈ 1.78, the same as
                    // 1920 / 1080; zero sizes are skipped to avoid dividing by zero.
                    videoAspect.floatValue = videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height
                }
            }
        }
        exoPlayer.addListener(playbackListener)
        onDispose {
            exoPlayer.removeListener(playbackListener)
            // Leaving the screen reports where playback stopped; an ended item was reported above.
            if (exoPlayer.playbackState != Player.STATE_ENDED) {
                viewModel.reportProgress(exoPlayer.currentPosition, duration.longValue)
            }
        }
    }

    // Keyed on the owner too, so a new lifecycle owner gets the observer moved over to it.
    DisposableEffect(lifecycleOwner, exoPlayer) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) {
                // Pausing before the report lets the reported position match where playback
                // stopped.
                exoPlayer.pause()
                viewModel.reportProgress(exoPlayer.currentPosition, duration.longValue)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Returns the removal of this observer as the effect's disposal.
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }

    LaunchedEffect(exoPlayer) {
        // The URL is read once here; a new URL composes a new PlayerContent with a new run of this
        // effect.
        val url = state.streamSource.url
        // The subtitle probe runs before any media is set, so subtitles are attached to the first
        // media item.
        val subtitles = detectSubtitleConfigs(url)
        // The probe ran on an IO thread; the player only accepts calls on the thread that built it.
        withContext(Dispatchers.Main.immediate) {
            exoPlayer.setMediaItem(
                MediaItem.Builder()
                    .setUri(url)
                    .setSubtitleConfigurations(subtitles)
                    .build(),
            )
            // The resume position is not applied here; it went to PlayerListener together with
            // didResume.
            exoPlayer.prepare()
            exoPlayer.playWhenReady = true
        }
    }

    LaunchedEffect(exoPlayer) {
        // The player has no listener event for a steadily advancing position, so it is sampled
        // until this content leaves composition.
        while (true) {
            currentPosition.longValue = exoPlayer.currentPosition
            delay(POSITION_POLL_MS)
        }
    }

    // Reports progress every 15 s while playing.
    LaunchedEffect(isPlaying.value) {
        if (isPlaying.value) {
            while (true) {
                delay(PROGRESS_REPORT_INTERVAL_MS)
                viewModel.reportProgress(exoPlayer.currentPosition, duration.longValue)
            }
        }
    }

    // Controls hide after 5 s without a key press while playing.
    LaunchedEffect(showControls.value, isPlaying.value, interactionTick.intValue) {
        if (showControls.value && isPlaying.value) {
            delay(CONTROLS_AUTO_HIDE_MS)
            showControls.value = false
        }
    }

    // With every overlay closed, focus goes back to the root so the key handler receives the keys.
    val nothingOpen = !showControls.value && !showAudioOverlay.value && !showSynopsisOverlay.value
    LaunchedEffect(nothingOpen) {
        if (nothingOpen) {
            // Waits one frame so the closed overlays have left the layout before focus returns to
            // the root.
            withFrameNanos { }
            // A failed focus request is ignored instead of crashing.
            try { rootFocus.requestFocus() } catch (_: Exception) {}
        }
    }

    // Remembered per stream; it is the onKeyEvent handler, so it reads the overlay flags and track
    // lists through the shared holders.
    val keyHandler = remember {
        PlayerKeyHandler(exoPlayer, showSynopsisOverlay, showAudioOverlay, showControls, audioTracks, subtitleTracks)
    }
    // Rebuilt on every recomposition; it gets the player and position holders for its seek and
    // play controls.
    val controlsContent = PlayerControlsVisibilityContent(exoPlayer, onBack, isPlaying, currentPosition, duration)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .onPreviewKeyEvent {
                // Preview runs before any focused child, so key presses inside the controls still
                // reset the hide timer; returning false passes the event on.
                interactionTick.intValue += 1
                false
            }
            .onKeyEvent(keyHandler)
            .focusRequester(rootFocus)
            .focusable()
            .pointerInput(Unit) {
                // Touch has no key events, so a tap toggles the controls directly.
                detectTapGestures { showControls.value = !showControls.value }
            },
    ) {
        // The factory runs once per stream and attaches the new SurfaceView to the player;
        // aspectRatio letterboxes it by the measured video aspect.
        AndroidView(
            factory = { viewContext -> SurfaceView(viewContext).also { exoPlayer.setVideoSurfaceView(it) } },
            modifier = Modifier
                .align(Alignment.Center)
                .aspectRatio(videoAspect.floatValue),
        )

        // Blank text, including whitespace-only cues, hides the caption box entirely.
        if (subtitleText.value.isNotBlank()) {
            Text(
                text = subtitleText.value,
                color = Color.White,
                fontSize = 20.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 40.dp)
                    .background(Color(0x99000000))
                    .padding(horizontal = 10.dp, vertical = 4.dp),
            )
        }

        // The spinner gives way to the error text once a player error arrives.
        if (isBuffering.value && errorMessage.value == null) {
            CircularProgressIndicator(color = PlayerTeal, modifier = Modifier.align(Alignment.Center))
        }

        // Player errors are shown over the video; the screen-level Error state is only for load
        // failures.
        errorMessage.value?.let { message ->
            Text(
                text = message,
                color = Color(0xFFEF5350),
                modifier = Modifier
                    .align(Alignment.Center)
                    .background(Color(0xCC000000))
                    .padding(16.dp),
            )
        }

        // The controls hide while either panel is open, even if showControls is still true.
        AnimatedVisibility(
            visible = showControls.value && !showAudioOverlay.value && !showSynopsisOverlay.value,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // Invoked with the AnimatedVisibility scope.
            controlsContent(this)
        }

        // Track lists passed here are snapshots from PlayerListener, read again on each
        // recomposition.
        if (showAudioOverlay.value) {
            ToolsPanel(
                audioTracks = audioTracks.value,
                subtitleTracks = subtitleTracks.value,
                // The lists refresh through PlayerListener.onTracksChanged once the new selection
                // applies.
                onCycleAudio = { exoPlayer.cycleAudioTrack() },
                onCycleSubtitle = { exoPlayer.cycleSubtitleTrack() },
                onDismiss = { showAudioOverlay.value = false },
            )
        }

        // Uses the title detail and episode resolved by the view model; both may be null.
        if (showSynopsisOverlay.value) {
            SynopsisOverlay(
                detail = state.titleDetail,
                episode = state.currentEpisode,
                onDismiss = { showSynopsisOverlay.value = false },
            )
        }
    }
}

/**
 * Activity is checked first because it is itself a ContextWrapper; wrappers are unwrapped through
 * baseContext until an Activity appears or the chain ends, giving null.
 */
private tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
