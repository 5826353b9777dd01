package com.pelvero.feature.kitchendisplay.board

/**
 * Argument keys; renaming either changes which values are read.
 */
private const val STATION_ID_ARG = "stationId"

private const val STATION_NAME_ARG = "stationName"
