/*
 * Passes the stream URL unchanged to MediaSourceHelper's sidecar subtitle detection.
 */
package com.ralvivia.app.feature.playerui

import androidx.media3.common.MediaItem

internal suspend fun detectSubtitleConfigs(streamUrl: String): List<MediaItem.SubtitleConfiguration> {
    return MediaSourceHelper.detectSidecarSubtitles(streamUrl)
}
