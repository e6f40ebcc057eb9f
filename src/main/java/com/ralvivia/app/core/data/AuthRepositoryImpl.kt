package com.ralvivia.app.core.data

import android.content.Context
import com.ralvivia.app.BuildConfig
import com.ralvivia.app.core.common.DeviceUtils
import com.ralvivia.app.core.common.SessionStore
import com.ralvivia.app.core.domain.model.HeartbeatResult
import com.ralvivia.app.core.domain.model.Result
import com.ralvivia.app.core.domain.model.User
import com.ralvivia.app.core.domain.repository.AuthRepository
import com.ralvivia.app.core.network.SattvApi
import com.ralvivia.app.core.network.model.HeartbeatRequest
import com.ralvivia.app.core.network.model.LoginRequest
import com.ralvivia.app.worker.HeartbeatWorker
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Same envelope mapping as ContentRepositoryImpl. A login stores the session and starts the
 * background heartbeat; a logout drops both.
 */
@Singleton
class AuthRepositoryImpl @Inject constructor(
    private val api: SattvApi,
    private val sessionStore: SessionStore,
    private val deviceUtils: DeviceUtils,
    @ApplicationContext private val context: Context
) : AuthRepository {

    override suspend fun login(email: String, password: String): Result<User> = try {
        val res = api.login(LoginRequest(email, password, deviceUtils.getDeviceId(), deviceUtils.getDeviceName()))
        if (res.isSuccess && res.data != null) {
            val u = res.data
            // A new login starts clean, so a profile chosen under an earlier session is not kept.
            sessionStore.clear()
            sessionStore.saveSession(u.sessionId, u.id, u.name)
            HeartbeatWorker.schedule(context)
            Result.Success(User(u.id, u.name, u.sessionId, u.providerId ?: 0))
        } else Result.Error(res.message ?: "E-mail ou senha incorretos")
    } catch (e: Exception) { Result.Error(e.message ?: "Erro de conexao") }

    /**
     * Without a stored session the server is not asked.
     */
    override suspend fun validateSession(): Result<User> {
        if (sessionStore.getSessionId() == null) return Result.Error("Nenhuma sessão ativa")
        return try {
            val res = api.validateSession()
            if (res.isSuccess && res.data != null) {
                val u = res.data
                Result.Success(User(u.id, u.name, u.sessionId, u.providerId ?: 0))
            } else Result.Error(res.message ?: "Sessão expirada")
        } catch (e: Exception) { Result.Error(e.message ?: "Erro de conexao") }
    }

    /**
     * The server is told when it can be reached, but the local session and active profile are
     * dropped in any case, so logging out always succeeds.
     */
    override suspend fun logout(): Result<Unit> {
        runCatching { api.logout() }
        sessionStore.clear()
        HeartbeatWorker.cancel(context)
        return Result.Success(Unit)
    }

    override suspend fun heartbeat(): Result<HeartbeatResult> = try {
        val res = api.heartbeat(HeartbeatRequest(deviceUtils.getDeviceId(), BuildConfig.VERSION_CODE))
        if (res.isSuccess && res.data != null) {
            val h = res.data
            Result.Success(HeartbeatResult(h.forceUpdate ?: false, h.updateVersionName,
                h.updateDownloadUrl, h.updateReleaseNotes))
        } else Result.Error(res.message ?: "Erro no heartbeat")
    } catch (e: Exception) { Result.Error(e.message ?: "Erro de conexao") }
}
