/*
 * Robolectric tests that launch TvActivity against a StubServerRule server whose data file is
 * edited per test, then drive and read the Compose screens by their Portuguese texts. serverWith
 * builds a server rule from a text-edited copy of stubs/data.json, and withServer runs one block
 * inside such a rule, so each block gets its own server and one test may run two in turn. The
 * update tests follow the dialog from the start-up check or the heartbeat to a DownloadManager
 * request and the install intent. The inactivity test moves the main looper's clock forward to
 * reach the prompt and then the end of the session.
 */
package com.ralvivia.app

import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The update dialog (offered at start or forced by the heartbeat) and the inactivity check through TvActivity against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class UpdateAndInactivityTest {
    /**
     * An empty compose rule launches nothing itself; each test starts TvActivity through
     * ActivityScenario and the rule then finds that activity's composition.
     */
    @get:Rule val rule = createEmptyComposeRule()

    /** The stand-in's data with its update entry changed, e.g. to offer version 89. */
    private fun serverWith(vararg changes: Pair<String, String>): TestRule {
        // Plain text replacement, not JSON editing: each from string must match the file's spacing
        // exactly, as in "\"versionCode\": 88", every occurrence is replaced, and a from that is
        // absent leaves the data as it was.
        var data = File("stubs/data.json").readText()
        for ((from, to) in changes) data = data.replace(from, to)
        // The edited copy goes to a temporary file removed when the JVM exits, so the shared data
        // file itself is not written.
        val file = File.createTempFile("data", ".json").apply { deleteOnExit(); writeText(data) }
        return StubServerRule(file.toPath())
    }

    private fun withServer(rule: TestRule, body: () -> Unit) =
        rule.apply(object : org.junit.runners.model.Statement() { override fun evaluate() = body() },
            org.junit.runner.Description.EMPTY).evaluate()

    /**
     * Raising only the entry's versionCode makes the start-up check report a newer version while
     * minVersionCode stays as it was, so the optional dialog is expected.
     */
    @Test fun anOfferedUpdateIsShownAndDownloadedFromTheServer() = withServer(serverWith(
        "\"versionCode\": 88" to "\"versionCode\": 89")) {
        ActivityScenario.launch(TvActivity::class.java).use {
            rule.waitForText("Nova versão disponível")
            rule.onNodeWithText("Versão 2.0.689").assertExists()
            rule.onNodeWithText("Atualizar agora").performClick()
            rule.waitForText("Baixando…")
            val context = ApplicationProvider.getApplicationContext<Context>()
            val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // An empty Query matches every download, and the click is the only thing that enqueued
            // one, so the first row is that request; its id is kept for the completion broadcast.
            val id = dm.query(DownloadManager.Query()).use { row ->
                assertEquals(true, row.moveToFirst())
                // The expected URL is the configured API base plus the entry's download path, as
                // Store.updateCheck builds downloadUrl from base + downloadPath.
                assertEquals(context.getString(R.string.api_base_url) + "downloads/ralvivia-2.0.689.apk",
                    row.getString(row.getColumnIndexOrThrow(DownloadManager.COLUMN_URI)))
                row.getLong(row.getColumnIndexOrThrow(DownloadManager.COLUMN_ID))
            }
            // DownloadManager finishes: the package goes to the installer through the FileProvider.
            File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "ralvivia_update_2.0.689.apk").writeText("apk")
            // Nothing downloads under Robolectric, so the test writes the file under the app's
            // external Downloads directory itself and then announces completion with the id read
            // from the query.
            context.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
            // Runs the queued main-looper work so the completion receiver handles the broadcast
            // before the started activity is read.
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivity gives the earliest activity start Robolectric recorded and not
            // yet read; the expected one is the view of the downloaded package.
            val install = shadowOf(context as Application).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, install.action)
            // The content URI carries the local name ralvivia_update_2.0.689.apk, not the
            // ralvivia-2.0.689.apk of the download URL.
            assertEquals("content://com.ralvivia.app.fileprovider/downloads/ralvivia_update_2.0.689.apk", install.data.toString())
        }
    }

    @Test fun aForcedUpdateCannotBeDismissedAndNoUpdateShowsNoDialog() {
        // Raising minVersionCode to the new versionCode 89 as well makes the start-up check ask
        // for a forced update; the absent Depois button is what shows it cannot be dismissed.
        withServer(serverWith("\"versionCode\": 88" to "\"versionCode\": 89", "\"minVersionCode\": 80" to "\"minVersionCode\": 89")) {
            ActivityScenario.launch(TvActivity::class.java).use {
                rule.waitForText("Esta atualização é obrigatória para continuar usando o app.")
                rule.onNodeWithText("Depois").assertDoesNotExist()
            }
        }
        // A second server with its own data, started only after the first block has stopped its
        // server; here the sign-in screen shows and no update dialog.
        withServer(StubServerRule()) {
            ActivityScenario.launch(TvActivity::class.java).use {
                rule.waitForText("Entrar na sua conta")
                rule.onNodeWithText("Nova versão disponível").assertDoesNotExist()
            }
        }
    }

    /**
     * Only minVersionCode rises, so the start-up check offers nothing; Store.heartbeat sets
     * forceUpdate when the app's versionCode is below 89, so the forced dialog is expected only
     * after sign-in.
     */
    @Test fun aHeartbeatThatForcesAnUpdateOpensTheForcedDialog() = withServer(serverWith(
        "\"minVersionCode\": 80" to "\"minVersionCode\": 89")) {
        ActivityScenario.launch(TvActivity::class.java).use {
            rule.waitForText("Entrar na sua conta")
            rule.onNodeWithText("Nova versão disponível").assertDoesNotExist()
            rule.signIn()
            rule.waitForText("Esta atualização é obrigatória para continuar usando o app.")
            rule.onNodeWithText("Depois").assertDoesNotExist()
        }
    }

    @Test fun inactivityAsksThenEndsTheSession() = withServer(StubServerRule()) {
        ActivityScenario.launch(TvActivity::class.java).use { scenario ->
            rule.waitForText("Entrar na sua conta")
            // idleFor moves the main looper's clock four hours ahead, running each delayed task
            // that falls due on the way, so no real time passes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(4))
            rule.waitForText("Você ainda está aí?")
            // Answering must dismiss the prompt and keep the activity; the second four hours then
            // have to bring it back, which shows the timer started again.
            rule.onNodeWithText("Continuar assistindo").performClick()
            rule.waitForIdle()
            rule.onNodeWithText("Você ainda está aí?").assertDoesNotExist()

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(4))
            rule.waitForText("Você ainda está aí?")
            // Left unanswered, the prompt is given 61 more seconds, after which the activity is
            // expected to be finishing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
            rule.waitForIdle()
            scenario.onActivity { assertTrue(it.isFinishing) }
        }
    }
}
