/*
 * Looks up a postal address for a CEP and streams the outcome as a Flow. Each collection first
 * emits an executing state, then queries Postmon. If Postmon reports an error status or no data,
 * it queries ViaCEP instead, and emits that one final result. Both lookups map the service body
 * into an Address with an empty geolocation. They turn non-success or empty responses into failed
 * results and turn thrown exceptions into fromException results.
 */
package com.pelritec.nucleus.upmeprofissional.repository

import com.pelritec.nucleus.upmeprofissional.api.PostmonCepService
import com.pelritec.nucleus.upmeprofissional.api.ViaCepCepService
import com.pelritec.nucleus.upmeprofissional.models.Address
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CepRepository {

    fun addressFromCep(
        cep: String
    ): Flow<RepositoryResponse<Address>> = flow {
        // Emitted before any network call, so collectors see two values per collection: executing,
        // then the result. The Flow is cold, so every collect repeats the lookups.
        emit(RepositoryResponse.executing<Address>())
        val result: RepositoryResponse<Address> = try {
            val postomResponse = addressFromPostmonCepService(cep)
            if (!postomResponse.executionStatus.hasError && postomResponse.data != null) {
                postomResponse
            } else {
                // Fall back to ViaCEP when Postmon fails or returns no data
                val viaCepResponse = addressFromViaCepService(cep)
                // When ViaCEP also fails, its failure is what gets emitted; the Postmon outcome is
                // discarded.
                viaCepResponse
            }
        } catch (e: Exception) {
            // Both lookups catch their own exceptions, so this is only a safety net for
            // unexpected failures.
            RepositoryResponse.fromException(e)
        }
        emit(result)
    }


    private suspend fun addressFromPostmonCepService(
        cep: String
    ): RepositoryResponse<Address> {
        return try {
            val response =
                PostmonCepService.postmonInstance().getPostmonEnderecoCep(cep)
            // A success code with an empty body is treated as a failure rather than producing an
            // empty Address.
            if (response.isSuccessful && response.body() != null) {
                RepositoryResponse.success(
                    Address(
                        cep = cep,
                        uf = response.body()!!.estado,
                        city = response.body()!!.cidade,
                        area = response.body()!!.bairro,
                        addressLine1 = response.body()!!.logradouro,
                        geolocation = ""
                    )
                )
            } else {
                RepositoryResponse.failed()
            }
        } catch (e: Exception) {
            RepositoryResponse.fromException(e)
        }
    }

    private suspend fun addressFromViaCepService(
        cep: String
    ): RepositoryResponse<Address> {
        return try {
            val response =
                ViaCepCepService.viacepInstance().getViaCEPEnderecoCep(cep)
            if (response.isSuccessful && response.body() != null) {
                // ViaCEP's uf, localidade and bairro may be null and become empty strings.
                // Logradouro and complemento are passed through unchanged, and Postmon's mapping
                // sets no addressLine2.
                val endereco = response.body()!!
                val address = Address(
                    cep = cep,
                    uf = endereco.uf ?: "",
                    city = endereco.localidade ?: "",
                    area = endereco.bairro ?: "",
                    addressLine1 = endereco.logradouro,
                    addressLine2 = endereco.complemento,
                    geolocation = "",
                )
                RepositoryResponse.success(address)
            } else {
                RepositoryResponse.failed()
            }
        } catch (e: Exception) {
            RepositoryResponse.fromException(e)
        }
    }

}
