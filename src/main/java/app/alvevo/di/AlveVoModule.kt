/*
 * Wires the AR effects feature into Koin by declaring how each collaborator is built and which
 * named qualifier separates bindings of the same type. A backend repository combines the remote
 * source, the local database cache, bundled assets and preview paths, while an internal one uses
 * only the local cache and assets. Every definition ignores its ParametersHolder, and lookups
 * resolve lazily, so declaration order does not matter.
 */
package app.alvevo.di

import android.content.Context
import android.net.ConnectivityManager
import app.alvevo.dao.LocalEffectsDataSource
import app.effects.ArEffectsRepository
import app.effects.BackendArEffectsRepository
import app.effects.CachedArEffectsRepository
import app.effects.InternalArEffectsRepository
import app.effects.api.EffectsClient
import app.effects.api.EffectsRemoteDataSource
import app.effects.api.EmptyProvider
import app.effects.assets.AssetEffectsProvider
import app.effects.network.EffectsApiUnavailable
import app.effects.network.NetworkAvailabilityInterceptor
import app.effects2.EffectsViewModel
import ar.quabetra.ArPreviewPaths
import ar.quabetra.ArResourceManager
import ar.quabetra.ArResourcePaths
import com.fenriro.sdk.alvevo.data.source.local.EffectsDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * This module contains AR cloud dependencies.
 */
class AlveVoModule {
    /**
     * Built once per AlveVoModule instance, so repeated getModule calls return the same Module
     * object.
     */
    private val module = org.koin.dsl.module(moduleDeclaration = AlveVoDefinitions.instance)
    fun getModule() = module

    private object AlveVoDefinitions {
        /**
         * Both Interceptor entries and both ArEffectsRepository entries are named, so each lookup
         * of those types must pass the matching qualifier. Apart from the ConnectivityManager
         * factory, each entry is a single, created on first lookup and then reused.
         */
        val instance: Module.() -> Unit = {
            single<CoroutineDispatcher>(named("ioDispatcher"), definition = IoDispatcherDefinition.instance)
            factory<ConnectivityManager>(definition = ConnectivityManagerDefinition.instance)
            single<Interceptor>(named("networkAvailabilityInterceptor"), definition = NetworkAvailabilityInterceptorDefinition.instance)
            single<EmptyProvider>(definition = EffectsApiDefinition.instance)
            single<EffectsClient>(definition = OkHttpClientDefinition.instance)
            single<EffectsRemoteDataSource>(definition = EffectsRemoteDataSourceDefinition.instance)
            single<LocalEffectsDataSource>(definition = EffectsLocalDataDefinition.instance)
            single<ArEffectsRepository>(named("backendArEffectsRepository"), definition = BackendArEffectsRepositoryDefinition.instance)
            single<ArEffectsRepository>(named("internalArEffectsRepository"), definition = InternalRepositoryDefinition.instance)
            single<CachedArEffectsRepository>(createdAtStart = true, definition = InternalArEffectsRepositoryDefinition.instance)
            single<String>(named("arEffectsCloudUrl"), definition = ArEffectsCloudUrlDefinition.instance)
            single<ArResourceManager>(definition = AlveVoStorageDefinition.instance)
            single<ArResourcePaths>(definition = EffectsCacheDefinition.instance)
            single<ArPreviewPaths>(definition = ArEffectsRemoteDataDefinition.instance)
            single<AssetEffectsProvider>(definition = EffectsRepositoryDefinition.instance)
            single<EffectsDatabase>(definition = EffectsDatabaseDefinition.instance)
            single<Interceptor>(named("tokenInterceptor"), definition = TokenInterceptorDefinition.instance)
            viewModel<EffectsViewModel>(definition = EffectsViewModelDefinition.instance)
        }

        /**
         * The broadcaster's mask picker (ArMasksFragment): the stored effects plus the cloud's,
         * which it downloads on demand, so it takes the backend repository.
         */
        private object EffectsViewModelDefinition {
            val instance = { scope: Scope, _: ParametersHolder ->
                EffectsViewModel(scope.get<ArEffectsRepository>(named("backendArEffectsRepository")))
            }
        }

        /**
         * The only eager binding: createdAtStart makes Koin build it at startup, which also
         * resolves the internal repository, local data source, database, asset provider, resource
         * manager, resource paths and IO dispatcher.
         */
        private object InternalArEffectsRepositoryDefinition {
            /**
             * Wraps the repository registered as internalArEffectsRepository, not the backend one.
             */
            val instance = { scope: Scope, _: ParametersHolder ->
                CachedArEffectsRepository(
                    delegate = scope.get<ArEffectsRepository>(named("internalArEffectsRepository")),
                    ioDispatcher = scope.get<CoroutineDispatcher>(named("ioDispatcher"))
                )
            }
        }

        private object ArEffectsCloudUrlDefinition {
            val instance = { _: Scope, _: ParametersHolder -> "" }
        }

        private object AlveVoStorageDefinition {
            /**
             * Takes the asset manager and files directory from the Android application given to
             * Koin; the asset provider and the remote data source share this one instance.
             */
            val instance = { scope: Scope, _: ParametersHolder ->
                ArResourceManager(scope.androidApplication().assets, scope.androidApplication().filesDir)
            }
        }

        private object EffectsCacheDefinition {
            val instance = { _: Scope, _: ParametersHolder -> ArResourcePaths() }
        }

        private object ArEffectsRemoteDataDefinition {
            val instance = { _: Scope, _: ParametersHolder -> ArPreviewPaths() }
        }

        private object EffectsRepositoryDefinition {
            val instance = { scope: Scope, _: ParametersHolder ->
                AssetEffectsProvider(
                    app = scope.androidApplication(),
                    resourceManager = scope.get<ArResourceManager>(),
                    resourcePaths = scope.get<ArResourcePaths>(),
                    ioDispatcher = scope.get<CoroutineDispatcher>(named("ioDispatcher"))
                )
            }
        }

        private object EffectsDatabaseDefinition {
            /**
             * Opened once through EffectsDatabase.create; the repositories reach it only through
             * the local data source's DAO.
             */
            val instance = { scope: Scope, _: ParametersHolder ->
                EffectsDatabase.create(scope.androidApplication())
            }
        }

        private object TokenInterceptorDefinition {
            /**
             * Adapts proceedRequest to OkHttp's Interceptor interface; EffectsClient receives it
             * under the tokenInterceptor qualifier.
             */
            val instance = { _: Scope, _: ParametersHolder -> Interceptor { proceedRequest(it) } }

            // Passes the request on unchanged.
            private fun proceedRequest(chain: Interceptor.Chain): Response {
                return chain.proceed(chain.request())
            }
        }

        private object IoDispatcherDefinition {
            val instance = { _: Scope, _: ParametersHolder -> Dispatchers.IO }
        }

        /**
         * As a factory, each lookup calls getSystemService again; a null result makes the cast
         * throw instead of yielding null.
         */
        private object ConnectivityManagerDefinition {
            val instance = { scope: Scope, _: ParametersHolder ->
                scope.androidContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            }
        }

        private object NetworkAvailabilityInterceptorDefinition {
            val instance = { scope: Scope, _: ParametersHolder ->
                NetworkAvailabilityInterceptor(
                    connectivityManager = scope.get<ConnectivityManager>(),
                    localEffectsApi = scope.get<EmptyProvider>(),
                )
            }
        }

        private object EffectsApiDefinition {
            val instance: (Scope, ParametersHolder) -> EmptyProvider = { _: Scope, _: ParametersHolder -> ThrowingEffectsApi() }

            /**
             * Because get returns Nothing, no call to it returns normally; every call throws
             * EffectsApiUnavailable.
             */
            private class ThrowingEffectsApi : EmptyProvider {
                override fun get(): Nothing {
                    throw EffectsApiUnavailable
                }
            }
        }

        private object OkHttpClientDefinition {
            /**
             * Resolving this client also builds the network availability interceptor, its
             * ConnectivityManager and the EmptyProvider.
             */
            val instance = { scope: Scope, _: ParametersHolder ->
                EffectsClient(
                    networkAvailabilityInterceptor = scope.get<Interceptor>(named("networkAvailabilityInterceptor")),
                    expiredTokenInterceptor = scope.get<Interceptor>(named("tokenInterceptor")),
                    false,
                )
            }
        }

        private object EffectsRemoteDataSourceDefinition {
            /**
             * Asks the client for its API during construction, so the client and its interceptors
             * exist before this source does.
             */
            val instance = { scope: Scope, _: ParametersHolder ->
                EffectsRemoteDataSource(
                    effectsApi = scope.get<EffectsClient>().effectsApi,
                    arEffectsCloudUrl = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                        // Looked up on the first read of the lazy value, not at construction;
                        // SYNCHRONIZED makes concurrent first reads share one lookup.
                        scope.get<String>(named("arEffectsCloudUrl"))
                    },
                    arEffectsResourceManager = scope.get<ArResourceManager>(),
                    ioDispatcher = scope.get<CoroutineDispatcher>(named("ioDispatcher"))
                )
            }
        }

        private object EffectsLocalDataDefinition {
            val instance = { scope: Scope, _: ParametersHolder ->
                LocalEffectsDataSource(
                    dao = scope.get<EffectsDatabase>().effectsDao(),
                    ioDispatcher = scope.get<CoroutineDispatcher>(named("ioDispatcher"))
                )
            }
        }

        private object BackendArEffectsRepositoryDefinition {
            /**
             * Resolving this builds the whole remote chain plus the local cache, asset provider
             * and preview paths, but only on the first lookup under backendArEffectsRepository.
             */
            val instance = { scope: Scope, _: ParametersHolder ->
                BackendArEffectsRepository(
                    remoteDataSource = scope.get<EffectsRemoteDataSource>(),
                    localCache = scope.get<LocalEffectsDataSource>(),
                    assetProvider = scope.get<AssetEffectsProvider>(),
                    remoteDataPaths = scope.get<ArPreviewPaths>(),
                    ioDispatcher = scope.get<CoroutineDispatcher>(named("ioDispatcher"))
                )
            }
        }

        private object InternalRepositoryDefinition {
            /**
             * Shares the local cache and asset provider singletons with the backend repository but
             * has no remote source, so building it never touches the HTTP client.
             */
            val instance = { scope: Scope, _: ParametersHolder ->
                InternalArEffectsRepository(
                    localDataSource = scope.get<LocalEffectsDataSource>(),
                    assetEffectsProvider = scope.get<AssetEffectsProvider>(),
                    ioDispatcher = scope.get<CoroutineDispatcher>(named("ioDispatcher"))
                )
            }
        }
    }
}
