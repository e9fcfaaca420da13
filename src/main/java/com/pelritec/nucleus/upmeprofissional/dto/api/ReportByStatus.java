/*
 * Package-private holder giving each request status its own Quant, which pairs an amount with a
 * request count.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api;

class ReportByStatus {

	Quant waiting;
	Quant rejected;
	Quant approved;
	Quant expired;
	Quant cancelled;
	Quant finished;
	Quant inProgress;

	class Quant {
		int amount;
		int requests;
	}

}
