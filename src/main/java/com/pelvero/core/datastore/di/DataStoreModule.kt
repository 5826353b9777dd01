/*
 * Hilt module that creates the app-wide persistence singletons: it binds Encryption to
 * TinkEncryption, builds one Preferences DataStore and one typed DataStore for
 * TerminalCredentials, and supplies a long-lived CoroutineScope on the IO dispatcher. Because each
 * store is scoped to SingletonComponent, every file has exactly one DataStore instance, which
 * DataStore requires.
 */
package com.pelvero.core.datastore.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import com.pelvero.core.datastore.credentials.TerminalCredentials
import com.pelvero.core.datastore.credentials.TerminalCredentialsSerializer
import com.pelvero.core.datastore.security.Encryption
import com.pelvero.core.datastore.security.TinkEncryption
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.io.File
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

@Module
@InstallIn(SingletonComponent::class)
abstract class DataStoreModule {

    /**
     * Every request for Encryption receives the same TinkEncryption instance.
     */
    @Binds
    @Singleton
    abstract fun bindEncryption(impl: TinkEncryption): Encryption

    companion object {
        /**
         * The file sits under filesDir/datastore, and produceFile runs lazily on first access. All
         * users of DataStore<Preferences> share this one file.
         */
        @Provides
        @Singleton
        fun providePreferencesDataStore(
            @ApplicationContext ctx: Context,
        ): DataStore<Preferences> = PreferenceDataStoreFactory.create(
            produceFile = { File(ctx.filesDir, "datastore/pelvero_prefs.preferences_pb") },
        )

        /** App-lifetime scope for eagerly-collected state stores. */
        @Provides
        @Singleton
        fun provideApplicationScope(): CoroutineScope =
            CoroutineScope(SupervisorJob() + Dispatchers.IO)

        /**
         * Credentials go through the injected serializer into their own .bin file, separate from
         * the preferences file.
         */
        @Provides
        @Singleton
        fun provideTerminalCredentialsDataStore(
            @ApplicationContext ctx: Context,
            serializer: TerminalCredentialsSerializer,
        ): DataStore<TerminalCredentials> = DataStoreFactory.create(
            serializer = serializer,
            produceFile = { File(ctx.filesDir, "datastore/pelvero_terminal_credentials.bin") },
        )
    }
}
