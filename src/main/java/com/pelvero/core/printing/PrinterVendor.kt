package com.pelvero.core.printing

/**
 * Two printer vendor constants: BIRCH and EPSON.
 */
enum class PrinterVendor { BIRCH, EPSON }
