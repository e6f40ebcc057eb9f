/*
 * Domain contract for profiles. Suspending calls list, create, update and delete profiles and list
 * avatars, each wrapped in a Result. The active profile id is read and set synchronously, with no
 * Result.
 */
package com.ralvivia.app.core.domain.repository

import com.ralvivia.app.core.domain.model.Avatar
import com.ralvivia.app.core.domain.model.Profile
import com.ralvivia.app.core.domain.model.Result

interface ProfileRepository {
    suspend fun getProfiles(): Result<List<Profile>>
    suspend fun createProfile(name: String, avatarId: Int, isKids: Boolean): Result<Profile>
    suspend fun updateProfile(id: Int, name: String?, avatarId: Int?, isKids: Boolean?): Result<Unit>
    suspend fun deleteProfile(id: Int): Result<Unit>
    suspend fun getAvatars(): Result<List<Avatar>>
    fun getActiveProfileId(): Int?
    fun setActiveProfileId(id: Int)
    suspend fun ensureActiveProfile(): Result<Unit>
}
