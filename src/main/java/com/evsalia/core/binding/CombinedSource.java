/*
 * Each instance subscribes partListener to both parts under its own key, this, so several combined
 * sources can share a part and still be unsubscribed one by one.
 */
package com.evsalia.core.binding;

/**
 * A value made from two sources; subclasses give get(). A change of either source tells this
 * source's listeners, with this as the sender. It listens to its parts only while it has
 * listeners of its own, so one that is no longer used is not kept alive by its parts.
 */
public abstract class CombinedSource extends PropertyBase {

	private final Source first;
	private final Source second;
	private final ListenerSink partListener = new ValueListener() {
		public void onValueChanged(Source sender) {
			// Forwards with this combined source as the sender, not the part that changed.
			notifyListeners();
		}
	};

	public CombinedSource(Source first, Source second) {
		this.first = first;
		this.second = second;
	}

	public Source getFirst() {
		return first;
	}

	public Source getSecond() {
		return second;
	}

	/**
	 * A combined source is read-only; PropertyPair writes through to its parts.
	 */
	public void set(Object value) {
		throw new UnsupportedOperationException();
	}

	public synchronized void addListener(ListenerSink listener, Object key) {
		// Checked before adding, so the parts are subscribed only when the first listener arrives.
		if (!hasListeners()) {
			first.addListener(partListener, this);
			second.addListener(partListener, this);
		}
		super.addListener(listener, key);
	}

	public synchronized void removeListener(Object key) {
		super.removeListener(key);
		// Once the last listener is gone, removing by this undoes exactly the subscription made in
		// addListener.
		if (!hasListeners()) {
			first.removeListener(this);
			second.removeListener(this);
		}
	}

}
