/*
 * Drives the app's TvActivity through Robolectric and the Compose test rule against a stub HTTP
 * server, and checks what the screens show. Each test starts the activity with launch and then
 * uses the helpers below. search and openSettings walk the phone layout's tabs, and callServer
 * prepares server state over plain HTTP. player, mediaUri and findPlayer reach the ExoPlayer
 * behind the player screen to check URIs, move playback and record seeks. Playback advances only
 * as the test moves Robolectric's main looper clock, which waitWhilePlaying does.
 */
package com.ralvivia.app

import android.content.Context
import android.os.Looper
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import java.time.Duration
import java.util.concurrent.CountDownLatch

/** Detail, Minha Lista, search and browse through TvActivity against the server stand-in (whose "Lançamentos" gets a second page). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CatalogTest {
    /**
     * The server rule serves the data written by withMoreReleases. Tests also reach server.http
     * directly to add one-off handlers.
     */
    @get:Rule val server = StubServerRule(withMoreReleases())
    /**
     * An empty compose rule launches nothing itself; it finds the Compose content of the activity
     * that launch starts.
     */
    @get:Rule val rule = createEmptyComposeRule()

    @Test fun detailSwitchesSeasonsPlaysEpisodesOpensRelatedAndTogglesTheFavourite() = launch { activity ->
        rule.signIn()
        rule.search("sombras")
        rule.onNodeWithText("Vale das Sombras").performClick()
        rule.waitForText("E1 · A Neblina")
        rule.onNodeWithText("Temporada 2").performClick()
        rule.waitForText("E1 · Retorno")
        rule.onNodeWithText("E1 · A Neblina").assertDoesNotExist()

        rule.onNodeWithText("E1 · Retorno").performClick()
        // The player receives a URL under the configured base URL, so the exact media path is
        // checked.
        assertEquals(baseUrl() + "media/episode-3004.wav", rule.waitForMedia(activity))
        // Watched to its end, the episode goes on to the next one.
        rule.waitWhilePlaying(30_000) {
            findPlayer(activity.window.decorView)?.takeIf { mediaUri(activity)?.endsWith("episode-3004.wav") == true && it.playbackState == Player.STATE_READY }
                ?.let { it.seekTo(it.duration) }
            mediaUri(activity) == baseUrl() + "media/episode-3005.wav"
        }
        rule.back(activity)

        rule.waitForText("Minha Lista")
        rule.onNodeWithText("Minha Lista").performClick()
        rule.waitForText("Na Minha Lista")
        // Related titles lie further down the lazy list. Scrolling the first scrollable node to
        // the key related composes them, so the click below can find its text.
        rule.onAllNodes(hasScrollToKeyAction()).onFirst().performScrollToKey("related")
        rule.onNodeWithText("A Casa do Farol").performClick()
        rule.waitForText("Filme · 2017", substring = true)
        rule.back(activity)
        rule.waitForText("Na Minha Lista")
        rule.back(activity)

        rule.openSettings("Favoritos")
        rule.waitForText("Minha Lista · Séries")
        rule.onNodeWithContentDescription("Vale das Sombras").performClick()
        rule.waitForText("Na Minha Lista")
        // The click takes the series off the list, and its label turns back to Minha Lista. Back
        // then shows the favourites view empty.
        rule.onNodeWithText("Na Minha Lista").performClick()
        rule.waitForText("Minha Lista")
        rule.back(activity)
        rule.waitForText("Sua lista está vazia")
    }

    /**
     * Before sign-in the server records a position of 30000 of 60000 ms for episode 3004 and marks
     * series 202 as a favourite, so the continue and favourites modes have content.
     */
    @Test fun minhaListaShowsItsThreeModesResumesAndOpensDetail() = launch { activity ->
        callServer("POST api/visualizacao" to """{"contentType":"episode","contentId":3004,"positionMs":30000,"durationMs":60000}""",
            "POST api/favorites/series/202" to "")
        rule.signIn()
        rule.openSettings("Continuar assistindo")
        rule.waitForText("Continuar Assistindo · Séries")
        rule.onNodeWithText("Minha Lista · Séries").assertDoesNotExist()
        rule.back(activity)

        rule.openSettings("Favoritos")
        rule.waitForText("Minha Lista · Séries")
        rule.onNodeWithText("Continuar Assistindo · Séries").assertDoesNotExist()
        rule.onNodeWithContentDescription("Turma do Quintal").performClick()
        rule.waitForText("E1 · O Tesouro da Mangueira")
        rule.back(activity)
        rule.waitForText("Minha Lista · Séries")
        rule.back(activity)

        rule.openSettings("Minha Lista")
        rule.waitForText("Continuar Assistindo · Séries")
        rule.onNodeWithContentDescription("Turma do Quintal").assertExists()
        rule.onNodeWithText("Vale das Sombras").performClick()
        val player = rule.player(activity)
        val seeks = mutableListOf<Long>()
        player.addListener(object : Player.Listener {
            override fun onPositionDiscontinuity(old: Player.PositionInfo, new: Player.PositionInfo, reason: Int) {
                if (reason == Player.DISCONTINUITY_REASON_SEEK) seeks += new.positionMs
            }
        })
        rule.waitWhilePlaying(15_000) { seeks.isNotEmpty() }
        assertEquals(baseUrl() + "media/episode-3004.wav", rule.waitForMedia(activity))
        // The first recorded seek must land on the stored 30000 ms position, which is how resuming
        // is checked.
        assertEquals(30_000L, seeks.first())
    }

    @Test fun searchSuggestsThenOpensMoviesAndSeriesAndSaysWhenNothingIsFound() = launch { activity ->
        rule.signIn()
        rule.waitForText("Buscar")
        rule.onNodeWithText("Buscar").performClick()
        rule.waitForText("Sugestões")
        rule.onNodeWithText("Entre Marés").assertExists()
        rule.search("quintal")
        rule.onNodeWithText("Turma do Quintal").performClick()
        rule.waitForText("Série · 2022", substring = true)
        rule.waitForText("E1 · O Tesouro da Mangueira")
        rule.back(activity)
        rule.search("relojoeiro")
        rule.onNodeWithText("O Relojoeiro").performClick()
        rule.waitForText("Filme · 2018", substring = true)
        rule.back(activity)
        rule.search("xyz")
        // This is the Empty state's text; an Error state would show its message instead.
        rule.onNodeWithText("Nenhum resultado").assertExists()
    }

    @Test fun browseShowsCategoriesRowsAndPagesAndOpensATitle() = launch {
        rule.signIn()
        rule.openSettings("Categorias")
        rule.waitForText("Mais vistos")
        // The vertical grid and its horizontal rows can all scroll to a key. Also requiring a
        // vertical scroll range picks the grid.
        val grid = rule.onNode(hasScrollToKeyAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
        grid.performScrollToNode(hasText("Carregar mais"))
        // The first page ends before Estreia 11.
        rule.onNodeWithText("Estreia 10").assertExists()
        rule.onNodeWithText("Estreia 11").assertDoesNotExist()
        // The second page fails once; the next "Carregar mais" asks for it again.
        server.http.createContext("/api/categories/1/titles") { server.http.removeContext("/api/categories/1/titles"); it.sendResponseHeaders(500, -1); it.close() }
        rule.onNodeWithText("Carregar mais").performClick()
        rule.waitForText("Carregar mais")
        rule.onNodeWithText("Carregar mais").performClick()
        rule.waitForText("Estreia 11")

        // Nacionais' titles, held until Lançamentos is open again, come too late to join its list.
        val release = CountDownLatch(1)
        val answered = CountDownLatch(1)
        // Held until release, this handler answers Nacionais' request with category 3's titles,
        // fetched with the same session header. A late answer can then be recognised by those
        // names.
        server.http.createContext("/api/categories/2/titles") { exchange ->
            release.await()
            server.http.removeContext("/api/categories/2/titles")
            val family = URL(baseUrl() + "api/categories/3/titles").openConnection() as HttpURLConnection
            family.setRequestProperty("X-Session-Id", exchange.requestHeaders.getFirst("X-Session-Id"))
            val page = family.inputStream.use { it.readBytes() }
            // Wrapped so that a failed write, such as on a connection the app has already dropped,
            // still counts answered down. Otherwise answered.await would block forever.
            runCatching { exchange.sendResponseHeaders(200, page.size.toLong()); exchange.responseBody.use { it.write(page) } }
            answered.countDown()
        }
        rule.onNodeWithText("Nacionais").performClick()
        rule.onNodeWithText("Lançamentos").performClick()
        // Waits until Lançamentos' list is on screen again before the held answer is released.
        rule.waitUntil(15_000) { runCatching { grid.performScrollToNode(hasText("Estreia 10")) }.isSuccess }
        release.countDown()
        answered.await()
        // Gives the app time to handle the late answer before checking that none of its titles
        // entered the grid.
        Thread.sleep(1_000)
        assertTrue(runCatching { grid.performScrollToNode(hasText("Bolhas e Balões")) }.isFailure)

        // Each category has its own rows: Nacionais' have no "Sinal Perdido", a release alone.
        rule.onNodeWithText("Nacionais").performClick()
        rule.waitUntil(15_000) { runCatching { grid.performScrollToNode(hasText("O Jardim de Inverno")) }.isSuccess }
        // Back to the top, so the first row's header and the absence of a release-only row can be
        // checked.
        grid.performScrollToIndex(0)
        rule.waitForText("Mais vistos")
        rule.onNodeWithText("Sinal Perdido").assertDoesNotExist()
        grid.performScrollToNode(hasText("O Jardim de Inverno"))
        rule.onNodeWithText("O Jardim de Inverno").performClick()
        rule.waitForText("Filme · 2021", substring = true)
    }

    /** The stand-in's data with 15 more titles in "Lançamentos", so that it takes two pages of 20. */
    private fun withMoreReleases(): Path {
        val data = JsonParser.parseString(Files.readString(Paths.get("stubs/data.json"))).asJsonObject
        for (n in 1..15) data["titles"].asJsonArray.add(JsonParser.parseString(
            """{"id": ${300 + n}, "type": "movie", "name": "Estreia $n", "year": "2025", "rating": "5.0", "categories": [1]}"""))
        return Files.createTempFile("data", ".json").also { Files.writeString(it, data.toString()) }
    }
}

/** Launches TvActivity and runs [block] with it. */
fun launch(block: (TvActivity) -> Unit) = ActivityScenario.launch(TvActivity::class.java).use { scenario: ActivityScenario<TvActivity> ->
    lateinit var activity: TvActivity
    // onActivity runs its lambda on the main thread before returning, so activity is set when
    // block runs. use closes the scenario afterwards.
    scenario.onActivity { activity = it }
    block(activity)
}

fun baseUrl(): String = ApplicationProvider.getApplicationContext<Context>().getString(R.string.api_base_url)

/** Arranges the stand-in's data as another device of the account would (its first profile, Ana). */
fun callServer(vararg calls: Pair<String, String>) {
    // The request is "METHOD path" split on its single space. For example, "POST
    // api/favorites/series/202" gives method POST and a path appended to the base URL.
    fun send(request: String, body: String, session: String?): String {
        val (method, path) = request.split(" ")
        val connection = URL(baseUrl() + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        session?.let { connection.setRequestProperty("X-Session-Id", it) }
        connection.doOutput = true
        connection.outputStream.use { it.write(body.toByteArray()) }
        // HttpURLConnection throws when reading the stream of an error response, so a rejected
        // call fails the test.
        return connection.inputStream.use { it.reader().readText() }
    }
    val login = send("POST api/auth/login", """{"email":"ana@ralvivia.test","password":"sattv123"}""", null)
    // The session id is read from data.sessionId in the login answer and sent on every later call.
    val session = JsonParser.parseString(login).asJsonObject["data"].asJsonObject["sessionId"].asString
    calls.forEach { (request, body) -> send(request, body, session) }
}

fun ComposeTestRule.back(activity: TvActivity) = runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }

/** From Main on a phone: "Mais" → "Configurações" (kept open on return) → [entry]. */
fun ComposeTestRule.openSettings(entry: String) {
    waitForText("Mais")
    // A visible Sair means the settings list is already open, so the menu steps are skipped.
    if (onAllNodes(hasText("Sair")).fetchSemanticsNodes().isEmpty()) {
        onNodeWithText("Mais").performClick()
        waitForText("Configurações")
        onNodeWithText("Configurações").performClick()
    }
    waitForText(entry)
    onNodeWithText(entry).performClick()
}

/** From Main on a phone: the "Buscar" tab, cleared back to its suggestions, then [query] typed and answered. */
fun ComposeTestRule.search(query: String) {
    waitForText("Buscar")
    onNodeWithText("Buscar").performClick()
    // Clearing the field sends a blank query, which returns the state to Idle and brings back the
    // suggestions header.
    onNode(hasSetTextAction()).performTextClearance()
    waitForText("Sugestões")
    onNode(hasSetTextAction()).performTextInput(query)
    // Typed text is debounced, so the state stays Idle with the header until the wait ends. The
    // loop waits until neither the header nor the Loading state's indeterminate indicator remains.
    waitUntil(15_000) {
        onAllNodes(hasText("Sugestões") or hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty()
    }
}

/** The player screen's ExoPlayer, found through the SurfaceView it draws on. */
fun ComposeTestRule.player(activity: TvActivity): ExoPlayer {
    var player: ExoPlayer? = null
    waitUntil(15_000) { waitForIdle(); player = findPlayer(activity.window.decorView); player != null }
    return player!!
}

/** The URI of the media item that the app handed to the player screen's ExoPlayer, if any yet. */
fun mediaUri(activity: TvActivity): String? = findPlayer(activity.window.decorView)?.currentMediaItem?.localConfiguration?.uri?.toString()

/** Waits as playback goes on: the player's thread schedules its work by Robolectric's clock, which moves only when a test moves it. */
fun ComposeTestRule.waitWhilePlaying(timeoutMillis: Long, condition: () -> Boolean) = waitUntil(timeoutMillis) {
    // Each poll moves the main looper clock by 10 ms, letting the player's scheduled work run.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
    waitForIdle()
    condition()
}

fun ComposeTestRule.waitForMedia(activity: TvActivity): String {
    waitUntil(15_000) { waitForIdle(); mediaUri(activity) != null }
    return mediaUri(activity)!!
}

/**
 * Walks the view tree depth-first. For a SurfaceView it reads the callbacks on Robolectric's fake
 * surface holder. By reflection it takes each callback's field this$0, which holds an inner-class
 * callback's enclosing object, and keeps it if it is an ExoPlayer.
 */
private fun findPlayer(view: View): ExoPlayer? = when (view) {
    is SurfaceView -> shadowOf(view).fakeSurfaceHolder.callbacks.firstNotNullOfOrNull { callback ->
        callback.javaClass.declaredFields.firstOrNull { it.name == "this$0" }?.apply { isAccessible = true }?.get(callback) as? ExoPlayer
    }
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findPlayer(view.getChildAt(it)) }
    else -> null
}
