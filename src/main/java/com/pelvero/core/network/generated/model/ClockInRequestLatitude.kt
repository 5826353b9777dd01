/*
 * Empty serializable type with no properties, used for both coordinates in ClockInRequest.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.Serializable

@Serializable
public class ClockInRequestLatitude
