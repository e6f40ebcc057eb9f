/*
 * Covers the session lifecycle through TvActivity against a fresh stub server. These steps are
 * checked: the splash with no session, the server's error for a wrong password, a login that
 * survives relaunching the activity, and a logout that persists. It also runs HeartbeatWorker
 * through a fresh WorkManager after logging in. The work state is polled while the paused
 * Robolectric main looper is idled by hand.
 */
package com.ralvivia.app

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.impl.WorkManagerImpl
import com.ralvivia.app.worker.HeartbeatWorker
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Login, the kept session, logout and the heartbeat worker through TvActivity against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    @get:Rule val server = StubServerRule()
    @get:Rule val rule = createEmptyComposeRule()

    @Test fun withoutSessionTheSplashOpensLogin() {
        ActivityScenario.launch(TvActivity::class.java).use {
            rule.waitForText("Entrar na sua conta")
        }
    }

    @Test fun wrongPasswordShowsTheServersError() {
        ActivityScenario.launch(TvActivity::class.java).use {
            // Any password other than the default one in logIn is refused.
            rule.logIn("errada")
            rule.waitForText("E-mail ou senha incorretos")
            rule.onNodeWithText("Entrar").assertExists()
        }
    }

    @Test fun rightPasswordOpensProfilesAndARestartSkipsLogin() {
        ActivityScenario.launch(TvActivity::class.java).use {
            rule.logIn()
            rule.waitForText("Quem está assistindo?")
        }
        // A second launch finds the session kept by the first and goes straight to profiles.
        ActivityScenario.launch(TvActivity::class.java).use {
            rule.waitForText("Quem está assistindo?")
            rule.onNodeWithText("Entrar na sua conta").assertDoesNotExist()
        }
    }

    @Test fun logoutFromSettingsReturnsToLogin() {
        ActivityScenario.launch(TvActivity::class.java).use {
            rule.signIn()
            rule.waitForText("Mais")
            rule.onNodeWithText("Mais").performClick()
            rule.waitForText("Configurações")
            rule.onNodeWithText("Configurações").performClick()
            rule.waitForText("Perfis")
            // "Sair" lies beyond the visible part of the list, so the list is scrolled to that
            // item's key before clicking.
            rule.onNode(hasScrollToKeyAction()).performScrollToKey("Sair")
            rule.onNodeWithText("Sair").performClick()
            rule.waitForText("Entrar na sua conta")
        }
        // Relaunching shows login, so the logout cleared the kept session.
        ActivityScenario.launch(TvActivity::class.java).use {
            rule.waitForText("Entrar na sua conta")
        }
    }

    @Test fun heartbeatWorkerReachesTheServer() {
        val context = ApplicationProvider.getApplicationContext<RalviViaApp>()
        // WorkManager is a static singleton: one made by an earlier test class in this JVM would run the
        // worker with that test's application and session.
        WorkManagerImpl.setDelegate(null)
        // Clearing the default instance by reflection makes WorkManager.getInstance build a new
        // one for this test's application.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        // Logging in first gives the worker a session to send.
        ActivityScenario.launch(TvActivity::class.java).use {
            rule.logIn()
            rule.waitForText("Quem está assistindo?")
        }
        val request = OneTimeWorkRequestBuilder<HeartbeatWorker>().build()
        val work = WorkManager.getInstance(context)
        work.enqueue(request)
        var state: WorkInfo.State? = null
        // The loop polls for up to 15 s. Each pass idles the main looper so queued work can run,
        // and stops once the state is finished.
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            state = work.getWorkInfoById(request.id).get()?.state
            if (state?.isFinished == true) break
            Thread.sleep(50)
        }
        assertEquals(WorkInfo.State.SUCCEEDED, state)
    }
}
