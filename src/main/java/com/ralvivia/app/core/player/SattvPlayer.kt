package com.ralvivia.app.core.player

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Plain stand-in: playback runs in the player screen's own ExoPlayer and nothing calls a member of
 * this class, so it holds only the constructor that its factories call.
 */
class SattvPlayer @Inject constructor(@ApplicationContext context: Context)
