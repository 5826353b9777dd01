package com.pelvero.core.model.orderhistory

/** Sort order for the list: newest first or oldest first. */
public enum class OrderHistorySort { CreatedDesc, CreatedAsc }
