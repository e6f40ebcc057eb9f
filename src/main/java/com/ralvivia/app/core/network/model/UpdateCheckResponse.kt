package com.ralvivia.app.core.network.model

/**
 * The server always describes its latest build, whether or not it is newer than the caller's.
 */
data class UpdateCheckResponse(
    val status: String,
    val updateAvailable: Boolean,
    val versionName: String,
    val versionCode: Int,
    val downloadUrl: String,
    val releaseNotes: String,
    val forceUpdate: Boolean
)
