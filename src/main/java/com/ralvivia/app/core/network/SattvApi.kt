/*
 * Declares the HTTP calls the app makes, grouped by feature. NetworkModule has Retrofit build the
 * implementation from these annotations, and Gson turns each JSON body into the declared type.
 * Most calls return the ApiResponse envelope, while showcases, shortcuts and the update check
 * return their own body with a status field. Because these are suspend functions, a non-2xx reply
 * throws HttpException and a request that cannot complete throws IOException; neither case returns
 * a value. A @Query argument passed as null is left out of the URL.
 */
package com.ralvivia.app.core.network

import com.ralvivia.app.core.network.model.AgeRatingDto
import com.ralvivia.app.core.network.model.ApiResponse
import com.ralvivia.app.core.network.model.AvatarDto
import com.ralvivia.app.core.network.model.CastDto
import com.ralvivia.app.core.network.model.CategoryDto
import com.ralvivia.app.core.network.model.CreateProfileRequest
import com.ralvivia.app.core.network.model.FilteredPageDto
import com.ralvivia.app.core.network.model.GenreDto
import com.ralvivia.app.core.network.model.HeartbeatDto
import com.ralvivia.app.core.network.model.HeartbeatRequest
import com.ralvivia.app.core.network.model.LoginRequest
import com.ralvivia.app.core.network.model.MyLibraryDto
import com.ralvivia.app.core.network.model.ProfileDto
import com.ralvivia.app.core.network.model.SeasonDto
import com.ralvivia.app.core.network.model.ShortcutsResponse
import com.ralvivia.app.core.network.model.ShowcaseResponse
import com.ralvivia.app.core.network.model.StreamSourceDto
import com.ralvivia.app.core.network.model.TitleDto
import com.ralvivia.app.core.network.model.TitleInfoDto
import com.ralvivia.app.core.network.model.UpdateCheckResponse
import com.ralvivia.app.core.network.model.UpdateProfileRequest
import com.ralvivia.app.core.network.model.UserDto
import com.ralvivia.app.core.network.model.VisualizacaoRequest
import com.ralvivia.app.core.network.model.WidgetDto
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The server API. Paths are relative to the api_base_url setting; AuthInterceptor adds the session
 * and the active profile to every call.
 */
interface SattvApi {

    // Auth
    @POST("api/auth/login")
    suspend fun login(@Body request: LoginRequest): ApiResponse<UserDto>

    /**
     * Takes no arguments, so the server can identify the caller only from the request headers;
     * without a stored session id it has nothing to check.
     */
    @GET("api/auth/session")
    suspend fun validateSession(): ApiResponse<UserDto>

    /**
     * The reply carries no data, only the envelope's success flag and message.
     */
    @POST("api/auth/logout")
    suspend fun logout(): ApiResponse<Unit>

    /**
     * Sends the device id and the app's versionCode; every field of the HeartbeatDto reply is
     * nullable, so an absent key reads as null.
     */
    @POST("api/auth/heartbeat")
    suspend fun heartbeat(@Body request: HeartbeatRequest): ApiResponse<HeartbeatDto>

    // Profiles
    @GET("api/profiles")
    suspend fun getProfiles(): ApiResponse<List<ProfileDto>>

    @POST("api/profiles")
    suspend fun createProfile(@Body request: CreateProfileRequest): ApiResponse<ProfileDto>

    /**
     * PUT to the profile's id; which fields change depends on what the UpdateProfileRequest
     * carries.
     */
    @PUT("api/profiles/{id}")
    suspend fun updateProfile(@Path("id") id: Int, @Body request: UpdateProfileRequest): ApiResponse<Unit>

    @DELETE("api/profiles/{id}")
    suspend fun deleteProfile(@Path("id") id: Int): ApiResponse<Unit>

    @GET("api/avatars")
    suspend fun getAvatars(): ApiResponse<List<AvatarDto>>

    // Home widgets and browse
    @GET("api/home/widgets")
    suspend fun getHomepageWidgets(): ApiResponse<List<WidgetDto>>

    /**
     * Same widget list shape as the home call, for the series section.
     */
    @GET("api/series/widgets")
    suspend fun getSeriesWidgets(): ApiResponse<List<WidgetDto>>

    /**
     * categoryId goes in the query, e.g. 5 gives api/subcategories/widgets?categoryId=5.
     */
    @GET("api/subcategories/widgets")
    suspend fun getSubcategoryWidgets(@Query("categoryId") categoryId: Int): ApiResponse<List<WidgetDto>>

    @GET("api/categories")
    suspend fun getCategories(): ApiResponse<List<CategoryDto>>

    @GET("api/genres")
    suspend fun getGenres(): ApiResponse<List<GenreDto>>

    /**
     * Paged by number and size: categoryId "7", page 2, perPage 20 request
     * api/categories/7/titles?page=2&perPage=20. Here the category id is a string placed in the
     * path.
     */
    @GET("api/categories/{categoryId}/titles")
    suspend fun getTitles(
        @Path("categoryId") categoryId: String,
        @Query("page") page: Int,
        @Query("perPage") perPage: Int
    ): ApiResponse<List<TitleDto>>

    // Titles
    @GET("api/titles/{id}")
    suspend fun getTitleInfo(@Path("id") id: String, @Query("type") type: String?): ApiResponse<TitleInfoDto>

    @GET("api/titles/{id}/related")
    suspend fun getRelatedTitles(@Path("id") id: String): ApiResponse<List<TitleDto>>

    @GET("api/seasons/{id}")
    suspend fun getTemporada(@Path("id") seasonId: String): ApiResponse<SeasonDto>

    @GET("api/stream/{id}")
    suspend fun getStreamSource(@Path("id") id: String): ApiResponse<StreamSourceDto>

    /**
     * title is always sent; tmdbId is dropped when null, and TitleInfoDto carries a nullable
     * tmdbId of the same kind.
     */
    @GET("api/cast")
    suspend fun getCast(@Query("title") title: String, @Query("tmdbId") tmdbId: Int?): ApiResponse<CastDto>

    // Search
    @GET("api/search")
    suspend fun search(@Query("q") query: String): ApiResponse<List<TitleDto>>

    /**
     * Suggestions arrive as plain strings rather than titles.
     */
    @GET("api/search/suggestions")
    suspend fun getSuggestions(): ApiResponse<List<String>>

    // Favourites and progress of the active profile
    @POST("api/favorites/{type}/{id}")
    suspend fun addFavorite(@Path("id") titleId: String, @Path("type") type: String): ApiResponse<Unit>

    @DELETE("api/favorites/{type}/{id}")
    suspend fun removeFavorite(@Path("id") titleId: String, @Path("type") type: String): ApiResponse<Unit>

    /**
     * The progress report goes as a JSON body built from VisualizacaoRequest.
     */
    @POST("api/visualizacao")
    suspend fun reportVisualizacao(@Body request: VisualizacaoRequest): ApiResponse<Unit>

    @GET("api/library")
    suspend fun getMyLibrary(): ApiResponse<MyLibraryDto>

    // Showcases
    @GET("api/showcase/{section}")
    suspend fun getShowcase(@Path("section") section: String): ShowcaseResponse

    /**
     * Like getShowcase, this returns its own body rather than ApiResponse, so a reply without an
     * exception is told apart only by its status string.
     */
    @GET("api/shortcuts/{section}")
    suspend fun getShortcuts(@Path("section") section: String): ShortcutsResponse

    // Catalog filters; mediaKind is passed as the screens give it ("movie", "series", "kids" ...)
    @GET("api/catalog/age-ratings")
    suspend fun getAgeRatings(@Query("mediaKind") mediaKind: String): ApiResponse<List<AgeRatingDto>>

    /**
     * Unlike getGenres, this call is scoped by mediaKind.
     */
    @GET("api/catalog/genres")
    suspend fun getCatalogGenres(@Query("mediaKind") mediaKind: String): ApiResponse<List<GenreDto>>

    /**
     * mediaKind, filterType and page are always sent; filterValue and letter are dropped when
     * null. The reply is one page with total and totalPages.
     */
    @GET("api/catalog/titles")
    suspend fun getFilteredTitles(
        @Query("mediaKind") mediaKind: String,
        @Query("filterType") filterType: String,
        @Query("filterValue") filterValue: String?,
        @Query("letter") letter: String?,
        @Query("page") page: Int
    ): ApiResponse<FilteredPageDto>

    // App update
    @GET("api/app/update")
    suspend fun checkUpdate(@Query("versionCode") versionCode: Int): UpdateCheckResponse
}
