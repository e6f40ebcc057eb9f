package com.ralvivia.app

import android.content.Context
import android.net.Uri
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import org.junit.rules.ExternalResource
import stubserver.StubServer
import java.nio.file.Path
import java.nio.file.Paths

/** The server stand-in on the port of the app's api_base_url setting, fresh for each test. */
class StubServerRule(private val data: Path = Paths.get("stubs/data.json")) : ExternalResource() {
    lateinit var http: HttpServer
        private set
    override fun before() {
        val baseUrl = ApplicationProvider.getApplicationContext<Context>().getString(R.string.api_base_url)
        http = StubServer.start(Uri.parse(baseUrl).port, data)
    }
    override fun after() { http.stop(0) }
}

/** Waits, on the app's real network calls, until a node with [text] is shown. */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false, timeoutMs: Long = 15_000) {
    try {
        waitUntil(timeoutMs) { onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: ComposeTimeoutException) {
        println(onRoot().printToString())
        throw AssertionError("\"$text\" not shown", e)
    }
}

/** Logs in on the login screen as the stand-in's account. */
fun ComposeTestRule.logIn(password: String = "sattv123") {
    waitForText("Entrar na sua conta")
    onNodeWithText("E-mail").performTextInput("ana@ralvivia.test")
    onNodeWithText("Senha").performTextInput(password)
    onNodeWithText("Entrar").performClick()
}

/** Logs in and chooses the account's first profile ("Ana", avatar "Raposa"), ending on Main. */
fun ComposeTestRule.signIn() {
    logIn()
    waitForText("Ana")
    onNodeWithContentDescription("Raposa").performClick()
}
