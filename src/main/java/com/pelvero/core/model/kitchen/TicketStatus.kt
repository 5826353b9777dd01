package com.pelvero.core.model.kitchen

/**
 * Status de um ticket KDS.
 */
enum class TicketStatus { New, InProgress, Ready, Served, Cancelled }
