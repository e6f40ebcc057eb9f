/*
 * Runs as the app's single activity. In `onCreate` it records whether the device is a TV, starts
 * the inactivity tracker and sets the Compose content, and `onDestroy` stops the tracker.
 * `AppRoot` keeps one offered update, fed both by a one-time check at launch and by forced-update
 * heartbeat results. The heartbeat results only start once `AppNavHost` has shown the main route
 * and handed up its activity-scoped `HeartbeatViewModel`. `AppNavHost` builds route strings with
 * `encode` and maps each route to a screen. Login, profile selection and logout each clear the
 * whole back stack.
 */
package com.ralvivia.app

import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.ralvivia.app.core.common.DeviceConfig
import com.ralvivia.app.core.common.DeviceUtils
import com.ralvivia.app.core.common.SessionStore
import com.ralvivia.app.core.domain.model.ContentType
import com.ralvivia.app.core.domain.model.HeartbeatResult
import com.ralvivia.app.feature.auth.LoginScreen
import com.ralvivia.app.feature.auth.SplashScreen
import com.ralvivia.app.feature.browse.BrowseScreen
import com.ralvivia.app.feature.detail.DetailScreen
import com.ralvivia.app.feature.home.HomeScreen
import com.ralvivia.app.feature.home.LibraryViewMode
import com.ralvivia.app.feature.home.MinhaListaScreen
import com.ralvivia.app.feature.home.SeriesHomeScreen
import com.ralvivia.app.feature.playerui.PlayerScreen
import com.ralvivia.app.feature.profile.ProfileScreen
import com.ralvivia.app.feature.search.SearchScreen
import com.ralvivia.app.feature.settings.LocalSettingsNavigator
import com.ralvivia.app.feature.settings.SettingsScreen
import com.ralvivia.app.inactivity.InactivityState
import com.ralvivia.app.inactivity.InactivityTracker
import com.ralvivia.app.inactivity.StillWatchingDialog
import com.ralvivia.app.ui.mainshell.HeartbeatViewModel
import com.ralvivia.app.ui.mainshell.MobileShellScreen
import com.ralvivia.app.update.AppUpdateChecker
import com.ralvivia.app.update.UpdateDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The one activity: hosts the navigation of every screen, the update dialog and the inactivity
 * dialog over all of them.
 */
@AndroidEntryPoint
class TvActivity : Hilt_TvActivity() {

    @Inject
    lateinit var sessionStore: SessionStore

    @Inject
    lateinit var updateChecker: AppUpdateChecker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set on each creation and before `setContent`, so the main route's TV-or-mobile choice
        // reads the current value.
        DeviceConfig.isTv = DeviceUtils(this).isTv()
        // Paired with `stop()` in `onDestroy`. The tracker's state and countdown are collected in
        // `AppRoot`.
        InactivityTracker.start()
        setContent {
            MaterialTheme(colorScheme = darkColorScheme()) {
                AppRoot()
            }
        }
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // Each key press or touch the activity sees is passed on, so the tracker can tell the user
        // is still present.
        InactivityTracker.onUserInteraction()
    }

    override fun onDestroy() {
        // Stopped before `super.onDestroy()`, so the tracker does not outlive the activity that
        // started it.
        InactivityTracker.stop()
        super.onDestroy()
    }

    @Composable
    private fun AppRoot() {
        // Remembered, so the same controller survives recomposition; the routes, lambdas and
        // settings navigator all share it.
        val nav = rememberNavController()
        // The heartbeat runs from the first time Main opens, for the rest of the activity.
        var heartbeat by remember { mutableStateOf<HeartbeatViewModel?>(null) }
        // Null means no update dialog. Either the launch check or a forced heartbeat result sets
        // it.
        var offered by remember { mutableStateOf<OfferedUpdate?>(null) }
        // Keyed on `Unit`, so the check runs once when `AppRoot` enters composition; a null result
        // leaves `offered` unchanged.
        LaunchedEffect(Unit) {
            updateChecker.checkForUpdate(BuildConfig.VERSION_CODE)?.let {
                offered = OfferedUpdate(it.versionName, it.releaseNotes, it.downloadUrl, it.forceUpdate)
            }
        }
        // Stays null until main has been shown once; after that it follows the view model's
        // `lastResult` flow.
        val beat: HeartbeatResult? = heartbeat?.lastResult?.collectAsState()?.value
        // Reruns for each new heartbeat result. Only a forced update with a download URL replaces
        // `offered`, overriding a launch offer, and missing name or notes become "". For example,
        // `forceUpdate=true`, a URL and no version name give `OfferedUpdate("", notes, url,
        // true)`.
        LaunchedEffect(beat) {
            if (beat?.forceUpdate == true && beat.updateDownloadUrl != null) {
                offered = OfferedUpdate(beat.updateVersionName ?: "", beat.updateReleaseNotes ?: "",
                    beat.updateDownloadUrl, true)
            }
        }

        // Settings screens navigate through this lambda, so they don't need the controller itself.
        CompositionLocalProvider(LocalSettingsNavigator provides { route -> nav.navigate(route) }) {
            // Only the first view model handed up is kept; later reports find `heartbeat` non-null
            // and are ignored.
            AppNavHost(nav) { if (heartbeat == null) heartbeat = it }
        }

        // The download state is collected only while a dialog is offered.
        offered?.let { update ->
            val downloadState by updateChecker.downloadState.collectAsState()
            // For a forced update, dismissal does nothing, so the dialog stays. Otherwise,
            // dismissal clears the offer and resets the download state, so a later offer starts
            // fresh.
            UpdateDialog(
                versionName = update.versionName,
                releaseNotes = update.releaseNotes,
                forceUpdate = update.force,
                downloadState = downloadState,
                onUpdate = { updateChecker.downloadAndInstall(this, update.downloadUrl, update.versionName) },
                onDismiss = { if (!update.force) { offered = null; updateChecker.resetDownloadState() } },
            )
        }

        val inactivity by InactivityTracker.state.collectAsState()
        val secondsLeft by InactivityTracker.countdownSeconds.collectAsState()
        when (inactivity) {
            // `secondsLeft` comes from the tracker's countdown flow and is redrawn on every tick.
            InactivityState.ShowingDialog -> StillWatchingDialog(secondsLeft)
            // Wrapped in `LaunchedEffect`, so `finish()` is called once when the state becomes
            // Expired, not on every recomposition.
            InactivityState.Expired -> LaunchedEffect(Unit) { finish() }
            InactivityState.Active -> Unit
        }
    }

    @Composable
    private fun AppNavHost(nav: NavHostController, onMainShown: (HeartbeatViewModel) -> Unit) {
        // Builds `detail/<encoded id>?type=...`. SERIES gives "series" and every other type gives
        // "movie", so id "a b" as a movie becomes `detail/a%20b?type=movie`.
        val toDetail = { id: String, type: ContentType ->
            nav.navigate("detail/${encode(id)}?type=${if (type == ContentType.SERIES) "series" else "movie"}")
        }
        // `seriesId` and `streamUrl` are appended only when non-null, so the route's nullable
        // arguments stay null otherwise. `resumeMs` is always sent.
        // `toPlayer("12","movie",null,null,0)` gives
        // `player?contentId=12&contentType=movie&resumeMs=0`.
        val toPlayer = { contentId: String, contentType: String, seriesId: String?, streamUrl: String?, resumeMs: Long ->
            nav.navigate("player?contentId=${encode(contentId)}&contentType=$contentType" +
                (seriesId?.let { "&seriesId=${encode(it)}" } ?: "") +
                (streamUrl?.let { "&streamUrl=${encode(it)}" } ?: "") + "&resumeMs=$resumeMs")
        }
        // Popping up to the graph id inclusive empties the back stack, so back from login or main
        // leaves the app instead of returning to the previous screen.
        val toLogin = { nav.navigate("login") { popUpTo(nav.graph.id) { inclusive = true } } }
        val toMain = { nav.navigate("main") { popUpTo(nav.graph.id) { inclusive = true } } }

        NavHost(nav, startDestination = "splash") {
            composable("splash") {
                // A valid session goes to profile choice and an invalid one to login; both replace
                // the splash.
                SplashScreen(
                    onSessionValid = { nav.navigate("profiles") { popUpTo(nav.graph.id) { inclusive = true } } },
                    onSessionInvalid = toLogin,
                )
            }
            composable("login") {
                LoginScreen(onLoginSuccess = { nav.navigate("profiles") { popUpTo(nav.graph.id) { inclusive = true } } })
            }
            composable("profiles") { ProfileScreen(onProfileSelected = toMain) }
            composable("main") {
                // Scoped to the activity, not the nav entry, so the same instance outlives leaving
                // main and is the one `AppRoot` keeps.
                val heartbeat: HeartbeatViewModel = hiltViewModel(this@TvActivity)
                LaunchedEffect(heartbeat) { onMainShown(heartbeat) }
                // Read when main is composed; `onCreate` sets it before any content exists.
                if (DeviceConfig.isTv) {
                    HomeScreen(
                        onTitleClick = { toDetail(it.id, it.type) },
                        onNavigate = { route -> nav.navigate(route) },
                    )
                } else {
                    // The mobile shell's title clicks always open detail as a movie and series
                    // clicks as a series.
                    MobileShellScreen(
                        onTitleClick = { toDetail(it, ContentType.MOVIE) },
                        onSeriesClick = { toDetail(it, ContentType.SERIES) },
                        onLoggedOut = toLogin,
                    )
                }
            }
            composable("search") {
                SearchScreen(onTitleClick = { id, type -> toDetail(id, type) })
            }
            composable("settings") {
                SettingsScreen(onLoggedOut = toLogin, onBack = { nav.popBackStack() })
            }
            // Mode defaults to ALL, and `valueOf` needs the argument to match a `LibraryViewMode`
            // name exactly. Library items pass their saved resume position to the player, while
            // detail starts playback at 0.
            composable(
                "minhalista?mode={mode}",
                arguments = listOf(navArgument("mode") { defaultValue = LibraryViewMode.ALL.name }),
            ) { entry ->
                MinhaListaScreen(
                    onTitleClick = { id, type -> toDetail(id, if (type == "series") ContentType.SERIES else ContentType.MOVIE) },
                    onPlayMovie = { id, resumeMs -> toPlayer(id, "movie", null, null, resumeMs) },
                    onPlayEpisode = { episodeId, seriesId, streamUrl, resumeMs ->
                        toPlayer(episodeId, "episode", seriesId, streamUrl, resumeMs)
                    },
                    mode = LibraryViewMode.valueOf(entry.arguments?.getString("mode") ?: LibraryViewMode.ALL.name),
                )
            }
            composable("browse") {
                BrowseScreen(onTitleClick = { toDetail(it.id, it.type) }, onBack = { nav.popBackStack() })
            }
            composable("series") {
                SeriesHomeScreen(onTitleClick = { toDetail(it.id, ContentType.SERIES) })
            }
            // The id is required; type may be absent, as in `detail/5`.
            composable(
                "detail/{id}?type={type}",
                arguments = listOf(
                    navArgument("id") { type = NavType.StringType },
                    navArgument("type") { type = NavType.StringType; nullable = true },
                ),
            ) {
                DetailScreen(
                    onBack = { nav.popBackStack() },
                    onPlayMovie = { id -> toPlayer(id, "movie", null, null, 0L) },
                    onPlayEpisode = { episodeId, seriesId, streamUrl -> toPlayer(episodeId, "episode", seriesId, streamUrl, 0L) },
                    onTitleClick = toDetail,
                )
            }
            // Every argument but `resumeMs` is a nullable string. `resumeMs` is a Long that falls
            // back to 0 when the route omits it.
            composable(
                "player?contentId={contentId}&contentType={contentType}&seriesId={seriesId}&streamUrl={streamUrl}&resumeMs={resumeMs}",
                arguments = listOf(
                    navArgument("contentId") { type = NavType.StringType; nullable = true },
                    navArgument("contentType") { type = NavType.StringType; nullable = true },
                    navArgument("seriesId") { type = NavType.StringType; nullable = true },
                    navArgument("streamUrl") { type = NavType.StringType; nullable = true },
                    navArgument("resumeMs") { type = NavType.LongType; defaultValue = 0L },
                ),
            ) {
                PlayerScreen(onBack = { nav.popBackStack() })
            }
        }
    }

    /**
     * Encoding keeps ids or URLs containing characters such as `/`, `?` or `&` from breaking the
     * route's path and query parsing.
     */
    private fun encode(value: String): String = Uri.encode(value)

    /**
     * A single shape for offers from the launch check and from the heartbeat. `force` decides
     * whether the dialog can be dismissed.
     */
    private data class OfferedUpdate(
        val versionName: String,
        val releaseNotes: String,
        val downloadUrl: String,
        val force: Boolean,
    )
}
