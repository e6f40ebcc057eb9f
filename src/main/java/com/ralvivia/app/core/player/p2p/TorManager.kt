package com.ralvivia.app.core.player.p2p

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Plain stand-in: nothing calls a member of this class, so it holds only the constructor that its
 * factory calls.
 */
class TorManager @Inject constructor(@ApplicationContext context: Context)
