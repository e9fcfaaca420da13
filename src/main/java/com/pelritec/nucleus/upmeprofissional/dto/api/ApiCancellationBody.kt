/*
 * Wraps a single CancellationDTO in a mutable field named cancellation.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

import com.pelritec.nucleus.upmeprofissional.dto.CancellationDTO

class ApiCancellationBody (var cancellation: CancellationDTO)
