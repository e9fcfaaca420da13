/*
 * Wraps one token string, set only through the constructor.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api;

public class ApiActivationCode {

	private final String token;

	public ApiActivationCode(String token) {
		this.token = token;
	}
}
