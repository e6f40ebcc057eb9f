package com.ralvivia.app.feature.playerui

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

object MediaSourceHelper {

    private const val PROBE_TIMEOUT_MS = 5_000

    /**
     * The server keeps a WebVTT subtitle beside the media file: the same URL with the file
     * extension replaced by ".vtt" (query string kept), e.g. ".../filme.mp4?t=1" →
     * ".../filme.vtt?t=1". A HEAD request tells whether it is there; no answer means no subtitle.
     */
    suspend fun detectSidecarSubtitles(streamUrl: String): List<MediaItem.SubtitleConfiguration> {
        val path = streamUrl.substringBefore('?')
        val query = streamUrl.substringAfter('?', "")
        val dot = path.lastIndexOf('.')
        if (dot <= path.lastIndexOf('/')) return emptyList()
        val subtitleUrl = path.substring(0, dot) + ".vtt" + if (query.isNotEmpty()) "?$query" else ""
        val exists = withContext(Dispatchers.IO) {
            try {
                val connection = URL(subtitleUrl).openConnection() as HttpURLConnection
                connection.requestMethod = "HEAD"
                connection.connectTimeout = PROBE_TIMEOUT_MS
                connection.readTimeout = PROBE_TIMEOUT_MS
                try {
                    connection.responseCode in 200..299
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                Timber.w(e, "detectSidecarSubtitles: $subtitleUrl")
                false
            }
        }
        if (!exists) return emptyList()
        return listOf(
            MediaItem.SubtitleConfiguration.Builder(Uri.parse(subtitleUrl))
                .setMimeType(MimeTypes.TEXT_VTT)
                .build(),
        )
    }
}
