/*
 * Body for updating the device token, where a null token is allowed.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

class ApiUpdateDeviceToken(
    val deviceToken: String?
)
