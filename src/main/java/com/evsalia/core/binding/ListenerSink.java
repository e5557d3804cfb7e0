/*
 * Implementations get the sender and can read its new value through get.
 */
package com.evsalia.core.binding;

/**
 * Told of each change of the source it was added to.
 */
public interface ListenerSink {

	void onValueChanged(Source sender);

}
