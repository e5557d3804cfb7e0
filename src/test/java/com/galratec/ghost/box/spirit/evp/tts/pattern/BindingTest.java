/*
 * Each test builds ValueProperty values through Properties.of and watches them with Recorder,
 * which stores sender.get() at each notification, so an assertion on its values checks both how
 * many changes were told and what each one was.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import static org.junit.Assert.assertEquals;

import com.evsalia.core.binding.Property;
import com.evsalia.core.binding.PropertyBinder;
import com.evsalia.core.binding.Source;
import com.evsalia.core.binding.ValueListener;
import com.evsalia.core.binding.util.Properties;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Values that listeners watch, as the screens bind them.
 */
public class BindingTest {

	/** Records the value of each change it is told of. */
	static class Recorder extends ValueListener {
		final List<Object> values = new ArrayList<Object>();

		@Override
		public void onValueChanged(Source sender) {
			// Read at call time, so the value stored is the one current when the listener was
			// told.
			values.add(sender.get());
		}
	}

	@Test
	public void aBoundListenerHearsEachChangeUntilUnbound() {
		Property volume = Properties.of(Float.valueOf(0.5f));
		Recorder recorder = new Recorder();
		PropertyBinder binder = new PropertyBinder();
		binder.bind(recorder, volume);
		volume.set(Float.valueOf(0.25f));
		assertEquals(Float.valueOf(0.25f), volume.get());
		// After this the binder holds no keys, so the set to 1.0 must reach nobody.
		binder.unbindAll();
		volume.set(Float.valueOf(1.0f));
		assertEquals(1, recorder.values.size());
		assertEquals(Float.valueOf(0.25f), recorder.values.get(0));
	}

	@Test
	public void removingByKeyRemovesOnlyWhatWasAddedUnderIt() {
		Property playing = Properties.of(Boolean.FALSE);
		Recorder first = new Recorder();
		Recorder second = new Recorder();
		Object key = new Object();
		playing.addListener(first, key);
		playing.addListener(second, "other");
		playing.removeListener(key);
		playing.set(Boolean.TRUE);
		assertEquals(0, first.values.size());
		assertEquals(1, second.values.size());
	}

	@Test
	public void combinedStatesTellTheCombinedValueWhenEitherPartChanges() {
		Property speaking = Properties.of(Boolean.FALSE);
		Property playing = Properties.of(Boolean.FALSE);
		Property recording = Properties.of(Boolean.FALSE);
		Property running = new CheckedPairBinding(speaking, playing);
		Source editDisabled = new CombinedBooleanState(running, recording);
		Recorder button = new Recorder();
		Recorder edit = new Recorder();
		PropertyBinder binder = new PropertyBinder();
		binder.bind(button, running);
		binder.bind(edit, editDisabled);

		// Three part changes: the running pair must report the two playing changes and not the
		// recording one, while editDisabled must report all three.
		playing.set(Boolean.TRUE);
		playing.set(Boolean.FALSE);
		recording.set(Boolean.TRUE);
		// The values are Boolean objects from get, compared with autoboxed literals.
		assertEquals(java.util.Arrays.asList(true, false), button.values);
		assertEquals(java.util.Arrays.asList(true, false, true), edit.values);

		// Writing the pair must write both of its parts.
		running.set(Boolean.TRUE);
		assertEquals(Boolean.TRUE, speaking.get());
		assertEquals(Boolean.TRUE, playing.get());

		// Once unbound, the shared parts no longer reach the old listeners.
		binder.unbindAll();
		// Counted after unbinding, so any growth below would come from a listener still attached.
		int told = button.values.size() + edit.values.size();
		speaking.set(Boolean.FALSE);
		recording.set(Boolean.FALSE);
		assertEquals(told, button.values.size() + edit.values.size());
	}
}
