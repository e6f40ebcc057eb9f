/*
 * Reads device facts from the application context: a stable id, a display name, whether the UI is
 * a TV and whether a network is connected. The id falls back to a UUID kept in private preferences
 * when the system gives none.
 */
package com.ralvivia.app.core.common

import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject

class DeviceUtils @Inject constructor(
    @ApplicationContext private val context: Context
) {

    /**
     * ANDROID_ID when the system has one; otherwise a random id made once and kept in preferences.
     */
    fun getDeviceId(): String {
        // A null or blank system id counts as missing, so the preference fallback is used.
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            ?.takeIf { it.isNotBlank() }
            ?.let { return it }
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // A UUID is generated only when none is stored, then saved asynchronously with `apply`;
        // later calls return the saved value.
        return prefs.getString(KEY_DEVICE_ID, null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString(KEY_DEVICE_ID, it).apply()
        }
    }

    fun getDeviceName(): String = "${Build.MANUFACTURER} ${Build.MODEL}"

    /** True when the UI mode is television. */
    fun isTv(): Boolean =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_TYPE_MASK) ==
            Configuration.UI_MODE_TYPE_TELEVISION

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network gives null, and null compares as false.
        return cm.activeNetworkInfo?.isConnected == true
    }

    private companion object {
        const val PREFS_NAME = "ralvivia_device"
        const val KEY_DEVICE_ID = "device_id"
    }
}
