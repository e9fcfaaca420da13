/*
 * Two parallel lists of the 27 Brazilian federative units: full names and their abbreviations.
 * Index 6, for example, is Distrito Federal in one list and DF in the other.
 */
package com.pelritec.nucleus.upmeprofissional.tools

/**
 * The Brazilian states and their abbreviations (UF), in the same order.
 */
object BrazilUFs {
    val BRASIL_STATES = listOf(
        "Acre", "Alagoas", "Amapá", "Amazonas", "Bahia", "Ceará", "Distrito Federal", "Espírito Santo",
        "Goiás", "Maranhão", "Mato Grosso", "Mato Grosso do Sul", "Minas Gerais", "Pará", "Paraíba",
        "Paraná", "Pernambuco", "Piauí", "Rio de Janeiro", "Rio Grande do Norte", "Rio Grande do Sul",
        "Rondônia", "Roraima", "Santa Catarina", "São Paulo", "Sergipe", "Tocantins"
    )
    /**
     * Lookups pair indexOf in one list with get in the other, so any edit must be made to both
     * lists at the same place.
     */
    val BRASIL_STATES_SIGLAS = listOf(
        "AC", "AL", "AP", "AM", "BA", "CE", "DF", "ES", "GO", "MA", "MT", "MS", "MG", "PA", "PB",
        "PR", "PE", "PI", "RJ", "RN", "RS", "RO", "RR", "SC", "SP", "SE", "TO"
    )
}
