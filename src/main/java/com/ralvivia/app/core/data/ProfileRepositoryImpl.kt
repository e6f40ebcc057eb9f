/*
 * Wraps the remote profile and avatar calls as domain Result values and keeps the active profile
 * id in the session store. Each network method makes one API call and maps a successful payload
 * into domain models, replacing null text fields with defaults. An unsuccessful response or a
 * thrown exception becomes Result.Error, carrying the server message or a fixed fallback text.
 * ensureActiveProfile reuses getProfiles to choose a profile only when no id is stored yet.
 */
package com.ralvivia.app.core.data

import com.ralvivia.app.core.common.SessionStore
import com.ralvivia.app.core.domain.model.Avatar
import com.ralvivia.app.core.domain.model.Profile
import com.ralvivia.app.core.domain.model.Result
import com.ralvivia.app.core.domain.repository.ProfileRepository
import com.ralvivia.app.core.network.SattvApi
import com.ralvivia.app.core.network.model.CreateProfileRequest
import com.ralvivia.app.core.network.model.UpdateProfileRequest
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ProfileRepositoryImpl @Inject constructor(
    private val api: SattvApi,
    private val sessionStore: SessionStore
) : ProfileRepository {

    override suspend fun getProfiles(): Result<List<Profile>> {
        return try {
            val response = api.getProfiles()
            // Success needs both the flag and a non-null payload, so a successful response with
            // null data takes the error branch. A profile whose avatarUrl is null maps to an empty
            // string.
            if (response.isSuccess && response.data != null) {
                Result.Success(response.data.map { profile ->
                    Profile(
                        id = profile.id,
                        name = profile.name,
                        avatarId = profile.avatarId,
                        avatarUrl = profile.avatarUrl ?: "",
                        avatarName = profile.avatarName ?: "",
                        isKids = profile.isKids,
                        sortOrder = profile.sortOrder
                    )
                })
            } else {
                Result.Error(response.message ?: "Erro ao carregar perfis")
            }
        } catch (e: Exception) {
            // An exception's message can be null, so a generic connection text is used instead.
            Result.Error(e.message ?: "Erro de conexao")
        }
    }

    override suspend fun createProfile(name: String, avatarId: Int, isKids: Boolean): Result<Profile> {
        return try {
            val response = api.createProfile(CreateProfileRequest(name, avatarId, isKids))
            if (response.isSuccess && response.data != null) {
                Result.Success(Profile(
                    id = response.data.id,
                    name = response.data.name,
                    avatarId = response.data.avatarId,
                    avatarUrl = response.data.avatarUrl ?: "",
                    avatarName = response.data.avatarName ?: "",
                    isKids = response.data.isKids,
                    sortOrder = response.data.sortOrder
                ))
            } else {
                Result.Error(response.message ?: "Erro ao criar perfil")
            }
        } catch (e: Exception) {
            Result.Error(e.message ?: "Erro de conexao")
        }
    }

    /**
     * Null arguments go into the request unchanged, and only the success flag is checked because
     * no payload is read.
     */
    override suspend fun updateProfile(id: Int, name: String?, avatarId: Int?, isKids: Boolean?): Result<Unit> {
        return try {
            val response = api.updateProfile(id, UpdateProfileRequest(name, avatarId, isKids))
            if (response.isSuccess) Result.Success(Unit)
            else Result.Error(response.message ?: "Erro ao atualizar perfil")
        } catch (e: Exception) {
            Result.Error(e.message ?: "Erro de conexao")
        }
    }

    override suspend fun deleteProfile(id: Int): Result<Unit> {
        return try {
            val response = api.deleteProfile(id)
            if (response.isSuccess) Result.Success(Unit)
            else Result.Error(response.message ?: "Erro ao excluir perfil")
        } catch (e: Exception) {
            Result.Error(e.message ?: "Erro de conexao")
        }
    }

    /**
     * A null category maps to "default", while a null name or image URL maps to an empty string.
     */
    override suspend fun getAvatars(): Result<List<Avatar>> {
        return try {
            val response = api.getAvatars()
            if (response.isSuccess && response.data != null) {
                Result.Success(response.data.map { avatar ->
                    Avatar(
                        id = avatar.id,
                        name = avatar.name ?: "",
                        imageUrl = avatar.imageUrl ?: "",
                        category = avatar.category ?: "default"
                    )
                })
            } else {
                Result.Error(response.message ?: "Erro ao carregar avatares")
            }
        } catch (e: Exception) {
            Result.Error(e.message ?: "Erro de conexao")
        }
    }

    override fun getActiveProfileId(): Int? {
        // The id is stored as a string. A stored "7" returns 7, while a non-numeric value returns
        // null.
        return sessionStore.getActiveProfileId()?.toIntOrNull()
    }

    override fun setActiveProfileId(id: Int) {
        sessionStore.setActiveProfileId(id.toString())
    }

    override suspend fun ensureActiveProfile(): Result<Unit> {
        // This tests the raw stored string rather than the parsed Int. A stored non-numeric value
        // therefore counts as an active profile here, even though getActiveProfileId returns null
        // for it.
        if (sessionStore.getActiveProfileId() != null) return Result.Success(Unit)
        return when (val result = getProfiles()) {
            is Result.Success -> {
                // An empty profile list returns an error and leaves the session store unchanged.
                val first = result.data.firstOrNull()
                    ?: return Result.Error("Nenhum perfil dispon\u00edvel")
                // The profile chosen is the first one in the order the server returned, not the
                // one with the lowest sortOrder.
                sessionStore.setActiveProfileId(first.id.toString())
                Result.Success(Unit)
            }
            is Result.Error -> Result.Error(result.message)
        }
    }
}
