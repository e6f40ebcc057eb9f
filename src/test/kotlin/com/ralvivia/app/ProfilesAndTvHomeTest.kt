/*
 * Runs account-level flows through TvActivity against a fresh stub server. One test creates,
 * renames and deletes a profile, then picks one and checks the active profile id saved by
 * SessionStore. Two tests use the television qualifiers. One forces the home rows to fail, goes
 * through the retry, follows the hero as focus moves and checks by pixel colour which rail item is
 * marked. The other opens the series home from settings.
 */
package com.ralvivia.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.requestFocus
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.ralvivia.app.core.common.SessionStore
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Profiles (create, rename, delete, choose), the TV home and the TV series home through TvActivity against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfilesAndTvHomeTest {
    @get:Rule val server = StubServerRule()
    @get:Rule val rule = createEmptyComposeRule()

    @Test fun profilesAreCreatedRenamedDeletedAndChosen() {
        ActivityScenario.launch(TvActivity::class.java).use {
            rule.logIn()
            rule.waitForText("Crianças")
            rule.onNodeWithContentDescription("Adicionar perfil").performClick()
            rule.onNodeWithText("Salvar").performClick()
            // Saving with an empty name must show the validation error and keep the form open.
            rule.waitForText("O nome do perfil não pode ficar vazio")
            rule.onNodeWithText("Nome").performTextInput("Leo")
            rule.onNodeWithContentDescription("Coruja").performClick()
            rule.onNodeWithText("Perfil infantil").performClick()
            rule.onNodeWithText("Salvar").performClick()
            // The saved children's profile adds a second "Infantil" label beside the one already
            // listed.
            rule.waitUntil(15_000) { rule.onAllNodesWithText("Infantil").fetchSemanticsNodes().size == 2 }
            rule.onNodeWithText("Leo").assertExists()
            rule.onNodeWithContentDescription("Coruja").assertExists()
            // The new profile is third, after Ana and Crianças, so index 2 is its edit button.
            rule.onAllNodesWithText("Editar")[2].performScrollTo().performClick()
            rule.onNodeWithText("Nome").performTextReplacement("Leonor")
            rule.onNodeWithText("Salvar").performClick()
            // The list as the server gives it after the rename.
            rule.waitUntil(15_000) {
                // This also waits for the form to close (no "Salvar"), so the next "Editar" lookup
                // sees the list again.
                rule.onAllNodesWithText("Salvar").fetchSemanticsNodes().isEmpty() && rule.onAllNodesWithText("Leo").fetchSemanticsNodes().isEmpty() &&
                    rule.onAllNodesWithText("Leonor").fetchSemanticsNodes().isNotEmpty()
            }
            rule.onAllNodesWithText("Editar")[2].performScrollTo().performClick()
            rule.onNodeWithText("Excluir").performClick()
            rule.waitUntil(15_000) {
                rule.onAllNodesWithText("Leonor").fetchSemanticsNodes().isEmpty() &&
                    rule.onAllNodesWithText("Crianças").fetchSemanticsNodes().isNotEmpty()
            }
            rule.onNodeWithContentDescription("Robô").performClick()
            rule.waitForText("Mais")
            assertEquals("2", SessionStore(ApplicationProvider.getApplicationContext()).getActiveProfileId()) // Crianças
        }
    }

    /**
     * The television qualifiers give the TV layout, and native graphics let railItemIsMarked read
     * real pixels from the drawn view.
     */
    @Config(qualifiers = "w960dp-h540dp-television")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun tvHomeRetriesThenShowsRowsHeroOfTheFocusedTitleAndTheRail() {
        // The stand-in's home rows fail (HTTP 500) until the retry.
        val http = server.http
        // The JDK server sends a request to the context with the longest matching path, so this
        // 500 handler answers until it is removed. It is added before launch so that the first
        // load fails.
        http.createContext("/api/home/widgets") { it.sendResponseHeaders(500, -1); it.close() }
        ActivityScenario.launch(TvActivity::class.java).use { scenario ->
            rule.signIn()
            rule.waitForText("Ops! Algo deu errado")
            // The handler is removed before the retry so the retry reaches the stub's normal rows.
            http.removeContext("/api/home/widgets")
            rule.onNodeWithText("Tentar novamente").performClick()
            rule.waitForText("Top 10 da semana")
            rule.waitForText("Dir: Marta Quintela")
            val card = rule.onNode(hasText("Operação Maré Alta") and hasClickAction())
            // Moving focus to another card switches the hero to that title's director and cast.
            card.requestFocus()
            rule.waitForText("Dir: Hugo Brandão")
            rule.waitForText("Elenco: Sérgio Aguiar")
            rule.waitUntil(15_000) { rule.onAllNodesWithContentDescription("Sérgio Aguiar").fetchSemanticsNodes().isNotEmpty() }
            card.performClick()
            rule.waitForText("Direção: Hugo Brandão")
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            rule.waitForText("Top 10 da semana")
            rule.onNodeWithContentDescription("Buscar").performClick()
            rule.waitForText("Buscar filmes e séries")
            // Back on the home, the rail marks "Início" again, not "Buscar".
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            rule.waitForText("Top 10 da semana")
            // Advancing the test clock lets the rail's selection change finish before its pixels
            // are sampled.
            rule.mainClock.advanceTimeBy(1_000)
            assertEquals(listOf(true, false), listOf("Início", "Buscar").map { railItemIsMarked(scenario, it) })
        }
    }

    /** Whether the rail item [label] has the selection's orange fill, seen just inside its box's left edge. */
    private fun railItemIsMarked(scenario: ActivityScenario<TvActivity>, label: String): Boolean {
        // The bounds are in window coordinates, so they index straight into a bitmap of the decor
        // view.
        val box = rule.onNodeWithContentDescription(label).fetchSemanticsNode().boundsInWindow
        var pixel = 0
        scenario.onActivity {
            val view = it.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            // The sample is taken 10% of the width in from the left edge, at the vertical centre.
            pixel = bitmap.getPixel((box.left + box.width / 10).toInt(), box.center.y.toInt())
        }
        // Orange such as (255,165,0) gives 255 − 0 = 255 > 10, while grey or white has equal red
        // and blue, giving 0.
        return Color.red(pixel) - Color.blue(pixel) > 10
    }

    @Config(qualifiers = "w960dp-h540dp-television")
    @Test fun tvSeriesHomeOpensFromSettings() {
        ActivityScenario.launch(TvActivity::class.java).use {
            rule.signIn()
            rule.waitForText("Top 10 da semana")
            rule.onNodeWithContentDescription("Configurações").performClick()
            rule.waitForText("Sair")
            rule.onNodeWithText("Séries").performClick()
            rule.waitForText("Séries em destaque")
            rule.waitForText("Dir: Jonas Ferraz")
        }
    }
}
