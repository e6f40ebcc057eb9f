/*
 * Holds whether an update is forced, plus an optional version name, download URL and release
 * notes.
 */
package com.ralvivia.app.core.domain.model

data class HeartbeatResult(
    val forceUpdate: Boolean = false,
    val updateVersionName: String? = null,
    val updateDownloadUrl: String? = null,
    val updateReleaseNotes: String? = null,
)
