/*
 * Single-method callback, OnError, which is passed a provider name string.
 */
package com.synovex.grabusafiri.util.location;

public interface LocationProviderErrorListener {
	public void OnError(String provider);
}
