package com.pelvero.core.data.repository.businessday

/**
 * The Problem facts these mappers operate on: the backend error code and its human detail, kept as a
 * plain value so the mapping stays unit-testable as pure functions.
 */
internal data class BusinessDayProblem(val code: String?, val detail: String?)
