package com.pelvero.core.network.generated.model

import kotlinx.serialization.Serializable

/**
 * @param items The items on the current page.
 * @param totalCount The total count of items.
 * @param page The current page number.
 * @param pageSize The number of items per page.
 * @param hasNextPage Whether there is a next page.
 * @param hasPreviousPage Whether there is a previous page.
 */
@Serializable
public data class PagedListOfPosClosedOrderDto(
    public val items: List<PosClosedOrderDto>,
    public val totalCount: Int,
    public val page: Int,
    public val pageSize: Int,
    public val hasNextPage: Boolean? = null,
    public val hasPreviousPage: Boolean? = null,
)
