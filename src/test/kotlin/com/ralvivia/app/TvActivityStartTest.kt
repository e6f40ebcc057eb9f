package com.ralvivia.app

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TvActivityStartTest {
    @get:Rule val rule = createAndroidComposeRule<TvActivity>()

    @Test fun startsOnTheSplash() {
        rule.onNodeWithText("Carregando...").assertExists()
    }
}
