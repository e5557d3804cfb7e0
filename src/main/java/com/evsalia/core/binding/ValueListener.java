/*
 * An abstract ListenerSink; PropertyBinder.bind accepts only this type.
 */
package com.evsalia.core.binding;

public abstract class ValueListener implements ListenerSink {

	public abstract void onValueChanged(Source sender);

}
