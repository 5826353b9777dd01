package com.pelvero.core.datastore.credentials

import androidx.datastore.core.DataStore
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.runBlocking

/**
 * Convenience wrapper around [DataStore]<[TerminalCredentials]>. Exposes a read-only [StateFlow]
 * for non-suspending consumers and a suspending update helper for write paths.
 */
@Singleton
class TerminalCredentialsStore @Inject constructor(
  scope: CoroutineScope,
  private val persistence: DataStore<TerminalCredentials>,
) {

  /**
   * Eager sharing keeps collecting in the injected scope, so value tracks every stored change
   * without subscribers.
   */
  val credentials: StateFlow<TerminalCredentials> = persistence.data.stateIn(
    scope = scope,
    started = SharingStarted.Eagerly,
    // Initial value is the currently stored credentials, read blocking at construction.
    initialValue = runBlocking { persistence.data.first() },
  )

  fun observe(): Flow<TerminalCredentials> = persistence.data

  /**
   * DataStore runs updates one at a time. Each reducer gets the latest stored value, and its
   * result is persisted before update returns.
   */
  suspend fun update(reducer: (TerminalCredentials) -> TerminalCredentials) {
    persistence.updateData { current -> reducer(current) }
  }
}
