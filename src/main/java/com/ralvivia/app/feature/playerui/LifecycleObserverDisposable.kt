/*
 * Compose effect cleanup that removes the lifecycle observer from its owner on disposal; with a
 * null owner, dispose does nothing.
 */
package com.ralvivia.app.feature.playerui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class LifecycleObserverDisposable(
    private val owner: LifecycleOwner?,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() { owner?.lifecycle?.removeObserver(observer) }
}
