/*
 * Tells Dagger which data-layer class to supply for each of the six domain repository interfaces,
 * so callers depend only on the interfaces. Each binding is singleton-scoped, so every request
 * within one scoped component gets the same instance.
 */
package com.ralvivia.app.core.data.di

import com.ralvivia.app.core.data.AuthRepositoryImpl
import com.ralvivia.app.core.data.CatalogRepositoryImpl
import com.ralvivia.app.core.data.ContentRepositoryImpl
import com.ralvivia.app.core.data.FeaturedRepositoryImpl
import com.ralvivia.app.core.data.LibraryRepositoryImpl
import com.ralvivia.app.core.data.ProfileRepositoryImpl
import com.ralvivia.app.core.domain.repository.AuthRepository
import com.ralvivia.app.core.domain.repository.CatalogRepository
import com.ralvivia.app.core.domain.repository.ContentRepository
import com.ralvivia.app.core.domain.repository.FeaturedRepository
import com.ralvivia.app.core.domain.repository.LibraryRepository
import com.ralvivia.app.core.domain.repository.ProfileRepository
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Module
abstract class DataModule {

    /**
     * Each parameter type must itself be constructible by Dagger, for example through an injected
     * constructor, or the graph fails to build.
     */
    @Binds
    @Singleton
    abstract fun bindCatalogRepository(impl: CatalogRepositoryImpl): CatalogRepository

    @Binds
    @Singleton
    abstract fun bindFeaturedRepository(impl: FeaturedRepositoryImpl): FeaturedRepository

    @Binds
    @Singleton
    abstract fun bindLibraryRepository(impl: LibraryRepositoryImpl): LibraryRepository

    @Binds
    @Singleton
    abstract fun bindContentRepository(impl: ContentRepositoryImpl): ContentRepository

    @Binds
    @Singleton
    abstract fun bindAuthRepository(impl: AuthRepositoryImpl): AuthRepository

    @Binds
    @Singleton
    abstract fun bindProfileRepository(impl: ProfileRepositoryImpl): ProfileRepository
}
