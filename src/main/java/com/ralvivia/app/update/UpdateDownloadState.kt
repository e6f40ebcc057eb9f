package com.ralvivia.app.update

/**
 * progress is null while the total size is unknown (totalBytes <= 0).
 */
sealed class UpdateDownloadState {
    data object Idle : UpdateDownloadState()
    data class Downloading(val bytesDownloaded: Long, val totalBytes: Long, val progress: Float?) : UpdateDownloadState()
    data object Installing : UpdateDownloadState()
    data class Failed(val message: String) : UpdateDownloadState()
}
