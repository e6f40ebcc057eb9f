/*
 * Drives the phone layout of TvActivity against a stub server whose data is a modified copy of
 * stubs/data.json. That copy has empty Filmes and Infantil shortcut lists, so the screens must
 * build their own fallback shortcuts. It also holds 45 extra films of the current year, which
 * makes page and letter counts predictable. Each test starts with signIn and then follows the
 * screen only through visible text, content descriptions and back presses, waiting after every
 * step for the app's network calls to finish.
 */
package com.ralvivia.app

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.util.Calendar

/**
 * Kept as a string because it goes straight into the JSON and is also the label of the fallback
 * year shortcut.
 */
private val year = Calendar.getInstance().get(Calendar.YEAR).toString()

/** The stand-in's data without Filmes and Infantil shortcuts (so the fallbacks show) and with 45 films of this year. */
private val showcaseData: Path by lazy {
    // The path is relative to the working directory of the test JVM.
    val data = JsonParser.parseString(File("stubs/data.json").readText()).asJsonObject
    // Gson's add replaces the existing member with the same name, so these lists end up empty
    // rather than duplicated.
    data.getAsJsonObject("shortcuts").add("filmes_shortcuts", JsonArray())
    data.getAsJsonObject("shortcuts").add("infantil_shortcuts", JsonArray())
    // The range is inclusive, so ids run 901 to 945, and every fifth film (5, 10 … 45) is named
    // "Bola": 9 of the 45.
    for (i in 1..45) data.getAsJsonArray("titles").add(JsonParser.parseString(
        """{"id": ${900 + i}, "type": "movie", "name": "${if (i % 5 == 0) "Bola" else "Filme"} $i", "year": "$year",
        "description": "Um filme de $year."}"""))
    // Because the value is lazy, the file is written once per JVM and every test in the class
    // reuses it.
    Files.createTempFile("data", ".json").also { Files.writeString(it, data.toString()) }
}

/** The phone shell: showcases, their shortcuts and filtered lists, and the exit dialog, through TvActivity against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class MobileShellTest {
    /**
     * Before each test this starts the stub server on the port from api_base_url, serving the
     * modified data.
     */
    @get:Rule val server = StubServerRule(showcaseData)
    /**
     * The rule is empty because ActivityScenario, not the rule, launches the activity.
     */
    @get:Rule val rule = createEmptyComposeRule()

    @Test fun showcaseItemOpensDetailAndBackOnFilmesAsksBeforeLeaving() {
        ActivityScenario.launch(TvActivity::class.java).use { scenario ->
            rule.signIn()
            rule.waitForText("Sinal Perdido")
            rule.onNodeWithText("O Relojoeiro").performClick()
            rule.waitForText("Direção: Jonas Ferraz")
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            rule.waitForText("O Relojoeiro")
            // The first back press returns from the detail to the showcase, and a second one on
            // Filmes brings up the exit dialog.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            rule.waitForText("Deseja sair do aplicativo?")
            rule.onNodeWithText("OK").performClick()
            scenario.onActivity { assertTrue(it.isFinishing) }
        }
    }

    @Test fun fallbackYearShortcutPagesOnAndTheLettersFilterIt() {
        ActivityScenario.launch(TvActivity::class.java).use { scenario ->
            rule.signIn()
            rule.waitForText("No Cinema")
            // The fallback shortcut's label is the year itself.
            rule.onNodeWithText(year).performClick()
            // The test expects exactly the 45 added films, so the data must hold no other titles
            // of this year.
            rule.waitForText("45 de 45")
            rule.onNodeWithText("Filme 1").assertExists()
            // The letter B keeps only the "Bola" films: 9 of 45.
            rule.onNodeWithText("B").performClick()
            rule.waitForText("9 de 9")
            rule.onNodeWithText("Bola 5").assertExists()
            rule.onNodeWithText("Tudo").performClick()
            rule.waitForText("45 de 45")
            rule.onNodeWithText("Filme 1").performClick()
            rule.waitForText("Um filme de $year.")
            // Coming back from the detail lands on the unfiltered list again, "Tudo" with 45.
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            rule.waitForText("45 de 45")
        }
    }

    @Test fun genreAgeAndInfantilsAnimationShortcutsOpenTheirFilteredLists() {
        ActivityScenario.launch(TvActivity::class.java).use {
            rule.signIn()
            rule.waitForText("Gênero")
            rule.onNodeWithText("Gênero").performClick()
            rule.waitForText("Comédia")
            rule.onNodeWithText("Comédia").performClick()
            // This count, like the later ones, comes from the titles in stubs/data.json.
            rule.waitForText("5 de 5")
            rule.onNodeWithText("Zoológico Maluco").assertExists()
            // "Voltar" goes back one level to the genre picker, where "Drama" is listed.
            rule.onNodeWithContentDescription("Voltar").performClick()
            rule.waitForText("Drama")
            rule.onNodeWithContentDescription("Voltar").performClick()
            rule.waitForText("Mais")
            rule.onNodeWithText("Mais").performClick()
            rule.waitForText("Infantil")
            rule.onNodeWithText("Infantil").performClick()
            rule.waitForText("Idade")
            rule.onNodeWithText("Idade").performClick()
            rule.waitForText("4 títulos")
            // Picking the age of 10 narrows the list to 2 titles.
            rule.onNodeWithText("10 anos").performClick()
            rule.waitForText("2 de 2")
            rule.onNodeWithText("Dragão de Vidro").assertExists()
            rule.onNodeWithContentDescription("Voltar").performClick()
            rule.waitForText("Livre")
            rule.onNodeWithContentDescription("Voltar").performClick()
            rule.waitForText("Animação") // the screen's own shortcut, sent as the genre "Animation"
            rule.onNodeWithText("Animação").performClick()
            rule.waitForText("4 de 4")
            rule.onNodeWithText("Turma do Quintal").assertExists()
        }
    }
}
