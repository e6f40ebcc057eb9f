package com.ralvivia.app.core.network

import javax.inject.Inject

/**
 * Plain stand-in: live TV is not part of this app's scope and nothing calls a member of this class,
 * so it holds only the constructor that its factory calls.
 */
class LiveStreamDecryptor @Inject constructor()
