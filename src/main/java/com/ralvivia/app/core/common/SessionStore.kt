package com.ralvivia.app.core.common

import android.content.Context

/**
 * Keeps the login session and the active profile in SharedPreferences, so both survive a restart.
 * The active profile id is stored as a string.
 */
class SessionStore(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getSessionId(): String? = prefs.getString(KEY_SESSION_ID, null)

    fun saveSession(sessionId: String, userId: Int, userName: String) {
        prefs.edit()
            .putString(KEY_SESSION_ID, sessionId)
            .putInt(KEY_USER_ID, userId)
            .putString(KEY_USER_NAME, userName)
            .apply()
    }

    fun getActiveProfileId(): String? = prefs.getString(KEY_ACTIVE_PROFILE_ID, null)

    fun setActiveProfileId(id: String) {
        prefs.edit().putString(KEY_ACTIVE_PROFILE_ID, id).apply()
    }

    /** Drops the session, the user and the active profile. */
    fun clear() {
        prefs.edit().clear().apply()
    }

    private companion object {
        const val PREFS_NAME = "ralvivia_session"
        const val KEY_SESSION_ID = "session_id"
        const val KEY_USER_ID = "user_id"
        const val KEY_USER_NAME = "user_name"
        const val KEY_ACTIVE_PROFILE_ID = "active_profile_id"
    }
}
