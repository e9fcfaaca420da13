/*
 * Every field starts as an empty string; all but cep are exposed to Java as raw fields.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

class ApiPostmonEnderecoCep {

    @JvmField var estado: String = ""
    @JvmField var bairro: String = ""
    @JvmField var cidade: String = ""
    @JvmField var logradouro: String = ""
    var cep: String = ""
}
