@file:JvmName("OrderContractKt")

package com.pelvero.feature.orders

import com.pelvero.core.model.menu.MenuCategory
import com.pelvero.core.model.menu.MenuItem

/**
 * Kategori yang layak ditampilkan di pane menu: kategori tanpa item disembunyikan.
 * Dengan search aktif, hanya kategori yang punya item cocok (nama, case-insensitive)
 * yang tampil; item tetap sesuai urutan `MenuCategory.items`.
 */
internal fun sectionCategories(
    categories: List<MenuCategory>,
    searchQuery: String,
): List<MenuCategory> {
    // A whitespace-only query counts as no search, so only empty categories are hidden.
    val query = searchQuery.trim()
    if (query.isEmpty()) return categories.filter { it.items.isNotEmpty() }
    return categories.mapNotNull { category ->
        val matched = category.items.filter { it.name.contains(query, ignoreCase = true) }
        // Categories with no match are dropped, and kept ones carry only matching items. For
        // example, "tea" keeps "Iced Tea" but not "Coffee".
        matched.takeIf { it.isNotEmpty() }?.let { category.copy(items = it) }
    }
}
