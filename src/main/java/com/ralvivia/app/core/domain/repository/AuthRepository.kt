/*
 * The authentication operations: login, session check, logout and heartbeat. Each suspends and
 * returns its outcome wrapped in `Result`.
 */
package com.ralvivia.app.core.domain.repository

import com.ralvivia.app.core.domain.model.HeartbeatResult
import com.ralvivia.app.core.domain.model.Result
import com.ralvivia.app.core.domain.model.User

interface AuthRepository {
    suspend fun login(email: String, password: String): Result<User>
    suspend fun validateSession(): Result<User>
    suspend fun logout(): Result<Unit>
    suspend fun heartbeat(): Result<HeartbeatResult>
}
