/*
 * Compose effect cleanup that returns screen orientation to unspecified on disposal, doing nothing
 * without an activity.
 */
package com.ralvivia.app.feature.playerui

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.compose.runtime.DisposableEffectResult

internal class OrientationReset(private val activity: Activity?) : DisposableEffectResult {
    override fun dispose() { activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED }
}
