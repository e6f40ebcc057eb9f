package com.ralvivia.app

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch

/** The player (stream, subtitle, TV keys, the position reported on leaving) through TvActivity against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class PlayerTest {
    @get:Rule val server = StubServerRule()
    @get:Rule val rule = createEmptyComposeRule()

    @OptIn(ExperimentalTestApi::class)
    @Test fun aMovieStreamsWithItsSubtitleAnswersTvKeysAndLeavingReportsWhereItStopped() = launch { activity ->
        rule.signIn()
        rule.search("horizonte")
        rule.onNodeWithText("Horizonte Vermelho").performClick()
        rule.waitForText("Assistir")
        // The stream's first answer waits, so the player starts with an unknown duration.
        val release = CountDownLatch(1)
        server.http.createContext("/media/movie-101.wav") { release.await(); server.http.removeContext("/media/movie-101.wav"); it.sendResponseHeaders(503, -1); it.close() }
        rule.onNodeWithText("Assistir").performClick()

        assertEquals(baseUrl() + "media/movie-101.wav", rule.waitForMedia(activity))
        val player = rule.player(activity)
        val subtitles = player.currentMediaItem!!.localConfiguration!!.subtitleConfigurations
        assertEquals(listOf(baseUrl() + "media/movie-101.vtt" to MimeTypes.TEXT_VTT), subtitles.map { it.uri.toString() to it.mimeType })

        rule.onRoot().performKeyInput { pressKey(Key.DirectionCenter) }
        rule.waitForText("+10s")
        // Forward goes 10 s on, by the button and by the right key, while the duration is unknown.
        rule.onNodeWithText("+10s").performClick()
        rule.runOnIdle { assertEquals(10_000L, player.currentPosition) }
        rule.onRoot().performKeyInput { pressKey(Key.DirectionRight) }
        rule.runOnIdle { assertEquals(20_000L, player.currentPosition) }
        release.countDown()
        rule.onRoot().performKeyInput { pressKey(Key.Back) }
        rule.waitUntil { rule.onAllNodes(hasText("+10s")).fetchSemanticsNodes().isEmpty() }

        // Where a user stops: paused at 20 s of the 60 s file (it plays to its end at once here).
        rule.waitWhilePlaying(15_000) { player.playbackState == Player.STATE_READY || player.playbackState == Player.STATE_ENDED }
        rule.runOnUiThread { player.pause(); player.seekTo(20_000) }
        rule.back(activity)
        rule.waitForText("Assistir")
        rule.back(activity)
        rule.openSettings("Continuar assistindo")
        rule.waitForText("Horizonte Vermelho")
        rule.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo(1 / 3f, 0f..1f)), useUnmergedTree = true).assertExists()
    }
}
