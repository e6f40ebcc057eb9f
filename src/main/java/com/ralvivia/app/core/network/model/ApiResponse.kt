package com.ralvivia.app.core.network.model

import com.google.gson.annotations.SerializedName

/**
 * The envelope of most endpoints. data is a plain val, so a null check on it smart-casts.
 */
data class ApiResponse<T>(
    @SerializedName("success") val isSuccess: Boolean,
    val message: String?,
    val data: T?
)
