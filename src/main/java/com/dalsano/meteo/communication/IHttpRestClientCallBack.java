/*
 * Single-method callback that receives a finished operation's TResult.
 */
package com.dalsano.meteo.communication;

public interface IHttpRestClientCallBack<TResult> {

	void onFinish(TResult result);

}
