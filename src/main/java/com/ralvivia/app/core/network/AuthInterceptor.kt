package com.ralvivia.app.core.network

import android.content.Context
import com.ralvivia.app.core.common.SessionStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the stored session id and the active profile id to every request; a value not stored is
 * left out.
 */
class AuthInterceptor @Inject constructor(
    private val sessionStore: SessionStore,
    @ApplicationContext context: Context
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        sessionStore.getSessionId()?.let { request.header(HEADER_SESSION, it) }
        sessionStore.getActiveProfileId()?.let { request.header(HEADER_PROFILE, it) }
        return chain.proceed(request.build())
    }

    private companion object {
        const val HEADER_SESSION = "X-Session-Id"
        const val HEADER_PROFILE = "X-Profile-Id"
    }
}
