/*
 * Plain holder of a report's date, fee and request sums, per-payment-method counts and per-status
 * results.
 */
package com.pelritec.nucleus.upmeprofissional.dto.api;

import java.util.Date;

public class ApiReport {

	public Date date;

	public int sumFees;
	public int totalRequests;

	public int totalCash;
	public int totalPix;
	public int totalCard;
	public int totalUndefined;

	public ReportByStatus results;

	/**
	 * Adds the four payment-method counts; sumFees and totalRequests are not part of this sum.
	 */
	public int getTotal() {
		return this.totalPix + this.totalCard + this.totalCash +  this.totalUndefined;
	}

}
