/*
 * Request and reply bodies of the auth endpoints: login credentials with device details, the user
 * with a sessionId, and the heartbeat's device and version exchange.
 */
package com.ralvivia.app.core.network.model

data class LoginRequest(
    val email: String,
    val password: String,
    val deviceId: String,
    val deviceName: String
)

data class UserDto(
    val id: Int,
    val name: String,
    val sessionId: String,
    val providerId: Int?
)

data class HeartbeatRequest(
    val deviceId: String,
    val versionCode: Int
)

/**
 * Each field is nullable, so a reply without update details reads as all null.
 */
data class HeartbeatDto(
    val forceUpdate: Boolean?,
    val updateVersionName: String?,
    val updateDownloadUrl: String?,
    val updateReleaseNotes: String?
)
