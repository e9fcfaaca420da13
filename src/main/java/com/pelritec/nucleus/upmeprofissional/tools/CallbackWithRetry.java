package com.pelritec.nucleus.upmeprofissional.tools;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * CallbackWithRetry.java
 * Class usada em onfailure do retrofit
 * A chamada onFailedAfterRetry pode ser usada como fallback a qualquer operação de retry
 * Repetindo todas as tentativas
 */

public abstract class CallbackWithRetry<T> implements Callback<T> {


	/**
	 * Maximum number of retries after the first failure, so up to four calls in total.
	 */
	private static final int RETRY_COUNT = 3;
	private int retryCount = 0;
	private final Call<T> call;

	/*
	* RETRY_DELAY
	* Repetições sofrem delay em milissegundos */
	private static final double RETRY_DELAY = 300;

/*
* Construtor */
	public CallbackWithRetry(final Call<T> call) {
		this.call = call;
	}

/*
* Método disparado em onFailure */
	@Override
	public void onFailure(final Call<T> call, final Throwable t) {

		// The counter lives in this callback instance and is never reset, so one instance covers
		// exactly one request and its retries.
		retryCount += 1;

		if (retryCount <= RETRY_COUNT) {
			// Exponential backoff: with a 300 ms base, retries wait 300, 600 and 1200 ms.
			final double threadSleepTime = Math.pow(2, Math.max(0, retryCount - 1)) * RETRY_DELAY;

			// Retries are posted on the main looper, so retry and enqueue run on the UI thread.
			final Handler handler = new Handler(Looper.getMainLooper());
			handler.postDelayed(CallbackWithRetry.this::retry, (int) threadSleepTime);
		}
		else {
			// Reached on the fourth failure, with the last error.
			onFailedAfterRetry(t);
		}
	}

	/*
	* retry
	* Método repetidor da requisição */
	private void retry() {
		// A Call can be executed only once, so each retry enqueues a clone with this same
		// callback.
		call.clone().enqueue(this);
	}

	/*
	* Método chamado quando exceder o a quantidade pre-definida de tentativas */
	public abstract void onFailedAfterRetry(Throwable t);

}
