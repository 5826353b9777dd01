package com.pelvero.core.data.repository.menu

import com.pelvero.core.common.format.formatRsdAmount
import com.pelvero.core.model.menu.MenuCategory
import com.pelvero.core.model.menu.MenuItem
import com.pelvero.core.model.menu.MenuModifier
import com.pelvero.core.model.menu.MenuModifierGroup
import com.pelvero.core.network.generated.model.OrderableMenuCategoryDto
import com.pelvero.core.network.generated.model.OrderableMenuItemDto
import com.pelvero.core.network.generated.model.OrderableMenuModifierDto
import com.pelvero.core.network.generated.model.OrderableMenuModifierGroupDto
import java.math.BigDecimal
import com.pelvero.core.data.repository.common.extractProblemTitle
import com.pelvero.core.database.dao.MenuCatalogDao
import com.pelvero.core.database.dao.MenuCatalogRows
import com.pelvero.core.model.menu.MenuOutcome
import com.pelvero.core.model.order.menuLocalizationId
import com.pelvero.core.network.generated.api.MenuApi
import io.github.aakira.napier.Napier
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.time.Clock
import kotlin.time.TimeSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * Fallback used when an item has no price, or its price carries no currency code.
 */
private const val DEFAULT_CURRENCY_CODE = "RSD"

/**
 * displayName is preferred; internalName is used only when it is null.
 */
private fun OrderableMenuCategoryDto.toModel(): MenuCategory = MenuCategory(
    id = id,
    name = displayName ?: internalName,
    items = items.map { it.toModel() },
)

/**
 * An unpriced item keeps a null price, unlike modifiers, which fall back to zero.
 */
private fun OrderableMenuItemDto.toModel(): MenuItem = MenuItem(
    id = id,
    name = name ?: internalName,
    price = price?.let { BigDecimal.valueOf(it.amount) },
    currency = price?.currency?.code ?: DEFAULT_CURRENCY_CODE,
    modifierGroups = modifierGroups.map { it.toModel() },
)

private fun OrderableMenuModifierGroupDto.toModel(): MenuModifierGroup = MenuModifierGroup(
    id = id,
    name = displayName ?: internalName,
    minSelections = minSelections,
    maxSelections = maxSelections,
    modifiers = modifiers.map { it.toModel() },
)

private fun OrderableMenuModifierDto.toModel(): MenuModifier {
    // Sin precio, el modificador vale cero y no lleva etiqueta.
    val amount = price?.let { BigDecimal.valueOf(it.amount) } ?: BigDecimal.ZERO
    // With no price, or a price without a tax category, taxRate is zero and taxCategoryId is null.
    return MenuModifier(
        id = id,
        name = name ?: internalName,
        isDefault = isDefault,
        unitPrice = amount,
        taxCategoryId = price?.taxCategory?.id,
        taxRate = price?.taxCategory?.let { BigDecimal.valueOf(it.rate) } ?: BigDecimal.ZERO,
        priceLabel = price?.let { formatRsdAmount(BigDecimal.valueOf(it.amount)) },
    )
}

/**
 * Offline-first catalog reader. [observeMenu] emits the persisted catalog
 * tree reactively, re-reading the catalog whenever
 * [MenuCatalogDao.observeSync] emits. The tree is built on
 * [Dispatchers.Default].
 */
@Suppress("NoSuspendFunWithFlowReturn")
class MenuRepositoryImpl @Inject constructor(
    private val menuApi: MenuApi,
    private val menuCatalogDao: MenuCatalogDao,
    private val json: Json,
) : MenuRepository {

    // Single-flight: refreshes are serialized by the mutex. A caller that
    // waited for the lock reuses a fetch for the same localization that
    // completed in the meantime instead of downloading again.
    private val refreshMutex = Mutex()
    private var lastFetch: CompletedFetch? = null

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun observeMenu(): Flow<List<MenuCategory>> = flow {
        val localizationId = menuLocalizationId().toString()
        // This flag is local to each collection, so every collector logs only its own first tree.
        var firstEmission = true
        emitAll(
            observeCatalogTree(localizationId).onEach { tree ->
                if (firstEmission) {
                    firstEmission = false
                    Napier.i(tag = "PERF_TRACE") {
                        "menu: db emitted ${tree.size} categories for $localizationId"
                    }
                }
            },
        )
    }.flowOn(Dispatchers.Default)

    /**
     * With mapLatest, a new sync emission cancels a catalog read still in progress, so only the
     * newest snapshot is built.
     */
    private fun observeCatalogTree(localizationId: String): Flow<List<MenuCategory>> =
        menuCatalogDao.observeSync(localizationId)
            .mapLatest { menuCatalogDao.catalog(localizationId) }
            .map { readCatalog(it) }
            // Skip re-emitting a tree identical to the previous one.
            .distinctUntilChanged()

    /**
     * Assembles the tree for one catalog snapshot.
     * Null (no catalog) maps to an empty tree. A persisted catalog that
     * cannot be read is logged and served as an empty menu.
     */
    internal fun readCatalog(rows: MenuCatalogRows?): List<MenuCategory> = try {
        rows?.let {
            buildCatalogTree(it.categories, it.items, it.modifierGroups, it.modifiers)
        } ?: emptyList()
    } catch (e: Throwable) {
        // Cancellation is rethrown so a cancelled collector is not turned into an empty menu.
        if (e is CancellationException) throw e
        Napier.w(e, tag = "MENU") { "persisted catalog unreadable — serving empty" }
        emptyList()
    }

    override suspend fun refresh(): MenuOutcome {
        val localizationId = menuLocalizationId()
        // Read before taking the lock, so a fetch that finishes while this caller waits shows up
        // as a different object than the one seen here.
        val seen = lastFetch
        refreshMutex.withLock {
            val done = lastFetch
            // A fetch for this localization that completed while we waited
            // for the lock is the answer.
            return if (done != null && done !== seen && done.localizationId == localizationId) {
                done.outcome
            } else {
                fetchAndPersist(localizationId, force = false)
            }
        }
    }

    override suspend fun forceRefresh() {
        // Downloads regardless of the persisted menu version.
        val localizationId = menuLocalizationId()
        // This bypasses the lastFetch reuse check, but a successful persist still records its
        // result for waiting refresh callers.
        refreshMutex.withLock { fetchAndPersist(localizationId, force = true) }
    }

    private suspend fun fetchAndPersist(localizationId: UUID, force: Boolean): MenuOutcome {
        // Version probe: when the server's version equals the one persisted
        // with the catalog, the catalog on disk is current and the full
        // download is skipped. A failed probe (null) always downloads.
        val fresh = fetchMenuVersion()
        // The probe runs even when forced, so a forced download still stores the server's version
        // for later comparisons.
        if (!force && fresh != null &&
            fresh == menuCatalogDao.sync(localizationId.toString())?.menuVersion
        ) {
            Napier.i(tag = "PERF_TRACE") {
                "menu: version $fresh unchanged — skipping full download"
            }
            // Success with no categories means the persisted catalog is current and was left
            // untouched.
            return MenuOutcome.Success(emptyList())
        }
        val start = TimeSource.Monotonic.markNow()
        val fetched = fetchMenu(localizationId)
        Napier.i(tag = "PERF_TRACE") {
            "menu: fetch+map took ${start.elapsedNow().inWholeMilliseconds}ms " +
                "(outcome=${fetched::class.simpleName})"
        }
        // Failures are returned without persisting, and lastFetch is unchanged, so callers waiting
        // on the lock fetch again.
        if (fetched !is MenuOutcome.Success) return fetched
        return persistCatalog(localizationId, fetched, fresh)
    }

    private suspend fun persistCatalog(
        localizationId: UUID,
        fetched: MenuOutcome.Success,
        menuVersion: String?,
    ): MenuOutcome = try {
        withContext(Dispatchers.Default) {
            // When the probe failed, the version is stored as null, and a non-null probe result
            // never equals it, so the next refresh downloads in full.
            val rows = fetched.categories.toRows(
                localizationId,
                fetchedAtUtc = Clock.System.now(),
                menuVersion = menuVersion,
            )
            // If the replace throws, the catch below returns Unknown and the previous lastFetch
            // stays.
            menuCatalogDao.replaceCatalog(rows)
        }
        // Only a successfully persisted fetch is remembered.
        lastFetch = CompletedFetch(localizationId, fetched)
        fetched
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        // The failure is logged and lastFetch stays unchanged.
        Napier.e(e, tag = "MENU") { "persisting catalog failed" }
        MenuOutcome.Unknown(null)
    }

    /**
     * The cheap staleness probe: returns the server's menu version, or null
     * when the request fails or answers with a non-success status.
     */
    private suspend fun fetchMenuVersion(): String? = try {
        val response = menuApi.apiV1PosPosMenuVersionGet()
        if (response.success) {
            response.body().version
        } else {
            Napier.w(tag = "MENU") { "menu version probe status=${response.status}" }
            null
        }
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        Napier.w(e, tag = "MENU") { "menu version probe threw" }
        null
    }

    /**
     * A non-success status maps through the problem title. Any exception, including one from
     * toModel, becomes Network.
     */
    private suspend fun fetchMenu(localizationId: UUID): MenuOutcome = try {
        val response = menuApi.apiV1PosPosMenuGet(localizationId)
        if (response.success) {
            val dtos = response.body()
            MenuOutcome.Success(dtos.map { it.toModel() })
        } else {
            val title = extractProblemTitle(response.response, json)
            Napier.w(tag = "MENU") { "fetchMenu failed status=${response.status} title=$title" }
            MenuErrorMapper.menuFailure(title)
        }
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        Napier.e(e, tag = "MENU") { "fetchMenu threw" }
        MenuOutcome.Network
    }
}
