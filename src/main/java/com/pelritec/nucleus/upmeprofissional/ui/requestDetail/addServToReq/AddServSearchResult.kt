package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.addServToReq

import com.pelritec.nucleus.upmeprofissional.models.MyService

/**
 * Resultado encapsulado para retorno dos resultados das pesquisas
 */
class AddServSearchResult(
    val presencialServices: ArrayList<MyService> = arrayListOf(),
    val domiciliarServices: ArrayList<MyService> = arrayListOf()
)
