/*
 * Runs under Robolectric without a manifest, and each test builds its own parts. One test serves
 * menu JSON from an embedded CIO server to MenuApi and reads the stored menu back through Room.
 * Another writes credentials through an encrypted DataStore, closes it, and reads them back
 * through a second one. The last fills preferences and menu rows and then checks that
 * DeviceWipeCoordinator leaves both empty.
 */
package com.pelvero.core.data

import android.content.Context
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.room.Room
import com.pelvero.core.data.repository.auth.DeviceWipeCoordinator
import com.pelvero.core.data.repository.auth.RoomLocalCacheWiper
import com.pelvero.core.data.repository.language.LanguageRepository
import com.pelvero.core.data.repository.menu.MenuRepositoryImpl
import com.pelvero.core.database.AppDatabase
import com.pelvero.core.database.dao.MenuCatalogRows
import com.pelvero.core.database.entity.menu.MenuCategoryEntity
import com.pelvero.core.database.entity.menu.MenuSyncEntity
import com.pelvero.core.datastore.credentials.TerminalCredentialsSerializer
import com.pelvero.core.datastore.credentials.TerminalCredentialsStore
import com.pelvero.core.datastore.security.TinkEncryption
import com.pelvero.core.model.language.AppLanguage
import com.pelvero.core.model.menu.MenuOutcome
import com.pelvero.core.model.order.menuLocalizationId
import com.pelvero.core.network.di.NetworkModule
import com.pelvero.core.network.generated.api.MenuApi
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.http.ContentType
import io.ktor.serialization.kotlinx.json.json
import io.ktor.server.cio.CIO
import io.ktor.server.engine.embeddedServer
import io.ktor.server.response.respondText
import io.ktor.server.routing.get
import io.ktor.server.routing.routing
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The data layer on its own: the menu refresh persisted through the hand-kept Room code, the
 * encrypted credentials file, and the device wipe.
 */
@RunWith(RobolectricTestRunner::class)
@Config(manifest = Config.NONE)
class DataLayerTest {
    /**
     * A getter, so every use asks Robolectric for the current application.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * One Json instance serves the HTTP client's content negotiation, the repository and the
     * credentials serializer alike.
     */
    private val json = NetworkModule.provideJson()

    /**
     * Exactly one category holding one item, which has one modifier group with one modifier. The
     * single() calls below depend on this shape.
     */
    private val menuJson = """
        [{"id":"11111111-1111-1111-1111-111111111111","parentCategoryId":null,"internalName":"drinks","displayOrder":1,
          "displayName":"Drinks","description":null,"images":[],
          "items":[{"id":"22222222-2222-2222-2222-222222222222","internalName":"cola","code":"C1","type":"Product",
            "unitOfMeasure":{"id":"33333333-3333-3333-3333-333333333333","name":"pcs","code":"pcs"},
            "routingGroup":null,"displayOrder":1,"name":"Cola","description":null,"content":null,"price":null,
            "images":[],"tags":[],"allergens":[],
            "modifierGroups":[{"id":"44444444-4444-4444-4444-444444444444","internalName":"ice","displayName":"Ice",
              "displayOrder":1,"minSelections":0,"maxSelections":1,
              "modifiers":[{"id":"55555555-5555-5555-5555-555555555555","internalName":"ice","internalCode":"I",
                "name":"Ice","isDefault":true,"minQuantity":0,"maxQuantity":1,"displayOrder":1,"price":null,
                "images":[],"allergens":[]}]}]}]}]
    """.trimIndent()

    /**
     * Every call opens a new Room instance on the same named database file, and the caller closes
     * it.
     */
    private fun database(): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "pelvero-test.db").build()

    @Test
    fun menuRefreshReadsBackThroughRoom() = runBlocking {
        // Port 0 lets the system choose a free port. wait = false returns as soon as the server is
        // listening.
        val server = embeddedServer(CIO, port = 0) {
            routing {
                get("/api/v1/pos/pos-menu/version") { call.respondText("""{"version":"v1"}""", ContentType.Application.Json) }
                get("/api/v1/pos/pos-menu") { call.respondText(menuJson, ContentType.Application.Json) }
            }
        }.start(wait = false)
        // The finally block stops the server even when an assertion fails.
        try {
            // Reads back the port that was actually bound, since 0 was requested.
            val port = server.engine.resolvedConnectors().first().port
            // The config lambda installs content negotiation with the shared Json on the
            // OkHttp-backed client.
            val api = MenuApi("http://127.0.0.1:$port", OkHttp.create()) { it.install(ContentNegotiation) { json(json) } }
            val db = database()
            val repo = MenuRepositoryImpl(api, db.menuCatalogDao(), json)
            val outcome = repo.refresh()
            // The outcome's text is the failure message, so a non-success shows its cause.
            assertTrue(outcome.toString(), outcome is MenuOutcome.Success)
            // Skips empty emissions until rows arrive, and gives up after ten seconds.
            val menu = withTimeout(10_000) { repo.observeMenu().first { it.isNotEmpty() } }
            // single() also fails if there is anything other than one category.
            assertEquals("Drinks", menu.single().name)
            val item = menu.single().items.single()
            assertEquals("Cola", item.name)
            assertEquals("Ice", item.modifierGroups.single().modifiers.single().name)
            db.close()
        } finally {
            server.stop(0, 0)
        }
    }

    @Test
    fun deviceTokenSurvivesNewStore() = runBlocking {
        // A fixed file, so both stores below read and write the same bytes.
        val file = File(context.filesDir, "datastore/creds-test.bin")
        // Each call builds a new DataStore bound to the given scope. That DataStore holds the file
        // until the scope ends.
        suspend fun open(scope: CoroutineScope): TerminalCredentialsStore {
            val ds = DataStoreFactory.create(
                serializer = TerminalCredentialsSerializer(json, TinkEncryption(context)),
                scope = scope,
                produceFile = { file },
            )
            return TerminalCredentialsStore(scope, ds)
        }
        val first = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        // Only deviceToken changes, and every other credential is copied as it was.
        open(first).update { it.copy(deviceToken = "device-token-1") }
        // The old DataStore lets go of the file once its scope has finished.
        first.coroutineContext.job.cancelAndJoin()
        val second = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        // A store on a fresh scope must read the token back from the file the first store wrote.
        assertEquals("device-token-1", open(second).credentials.value.deviceToken)
        // ISO_8859_1 maps every byte to one character, so the token's plain text would show up
        // anywhere in the file. It must not.
        assertTrue(!file.readBytes().toString(Charsets.ISO_8859_1).contains("device-token-1"))
        second.cancel()
    }

    @Test
    fun wipeLeavesNoPreferencesAndNoMenuRows() = runBlocking {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        // The DataStore is tied to this scope, which is cancelled at the end of the test.
        val prefs = PreferenceDataStoreFactory.create(scope = scope) { File(context.filesDir, "datastore/wipe-test.preferences_pb") }
        // One entry, so the wipe has something to remove.
        prefs.edit { it[stringPreferencesKey("printer_host")] = "127.0.0.1" }
        val db = database()
        val loc = menuLocalizationId()
        // A sync row (version "v1", stamped now) and one category. The three remaining row lists
        // stay empty.
        db.menuCatalogDao().replaceCatalog(
            MenuCatalogRows(
                MenuSyncEntity(loc.toString(), kotlin.time.Clock.System.now(), "v1"),
                listOf(MenuCategoryEntity(loc.toString(), "c1", "Food", 0)),
                emptyList(), emptyList(), emptyList(),
            ),
        )
        // Proves the row exists first, so the null read after the wipe shows the wipe removed it.
        assertTrue(db.menuCatalogDao().catalog(loc.toString()) != null)
        // A minimal LanguageRepository that always reports SYSTEM and ignores writes, needed only
        // to build the coordinator.
        val language = object : LanguageRepository {
            override fun observeLanguage(): Flow<AppLanguage> = flowOf(AppLanguage.SYSTEM)
            override suspend fun setLanguage(language: AppLanguage) = Unit
        }
        DeviceWipeCoordinator(prefs, RoomLocalCacheWiper(db), language).wipe()
        // An empty map means the wipe removed every key, not just the one written.
        assertTrue(prefs.data.first().asMap().isEmpty())
        assertNull(db.menuCatalogDao().catalog(loc.toString()))
        // Categories are checked on their own, apart from the catalog read.
        assertTrue(db.menuCatalogDao().categories(loc.toString()).isEmpty())
        db.close()
        scope.cancel()
    }
}
