package com.pelvero.core.designsystem.icons

/**
 * Empty receiver for the icon extension properties; holds no state.
 */
object PelveRoIcons
