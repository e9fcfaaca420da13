/*
 * Body for the API that carries one new name value.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

class ApiChangeName(val name: String)
