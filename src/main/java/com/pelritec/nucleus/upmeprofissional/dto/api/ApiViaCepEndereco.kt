/*
 * Read-only cep plus reassignable, nullable address parts, any of which may be absent.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api

data class ApiViaCepEndereco(
    val cep: String?,
    var logradouro: String?,
    var complemento: String?,
    var bairro: String?,
    var localidade: String?, //cidade
    var uf: String? //estado
)
