/*
 * Tests that START makes a noise thread write audio and makes text-to-speech speak the letter
 * pattern, and that STOP ends both. A ShadowAudioTrack listener meters every buffer written, and
 * ShadowTextToSpeech records what was spoken. Playback runs on another thread, so the tests poll
 * with AppTestSupport.await and noiseFlows instead of assuming timing. The listener is added
 * before each test, and after it the listener is removed and the shadow is reset, so buffers from
 * one test never count in the next.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import static com.galratec.ghost.box.spirit.evp.tts.pattern.AppTestSupport.await;
import static com.galratec.ghost.box.spirit.evp.tts.pattern.AppTestSupport.click;
import static com.galratec.ghost.box.spirit.evp.tts.pattern.AppTestSupport.startMain;
import static com.galratec.ghost.box.spirit.evp.tts.pattern.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.speech.tts.TextToSpeech;

import com.galratec.relativeui.views.RelativeSlider;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/**
 * START plays noise and speaks the letter pattern; STOP ends both.
 */
@RunWith(RobolectricTestRunner.class)
public class NoiseAndSpeechTest {

	/** The loudest sample of the last buffer written, and how many buffers were written. */
	private final AtomicInteger peak = new AtomicInteger();
	private final AtomicInteger buffers = new AtomicInteger();
	/**
	 * Reads each pair of bytes as a signed 16-bit little-endian sample: the low byte is masked to
	 * 0..255 and the high byte keeps its sign. Bytes 0x00, 0x80 give -32768, and Math.abs on the
	 * promoted int gives 32768, which is why the bound below uses 32768. An odd trailing byte is
	 * skipped by i + 1 < length.
	 */
	private final ShadowAudioTrack.OnAudioDataWrittenListener meter = new ShadowAudioTrack.OnAudioDataWrittenListener() {
		@Override
		public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
			int max = 0;
			for (int i = 0; i + 1 < data.length; i += 2) {
				max = Math.max(max, Math.abs((short) ((data[i] & 0xff) | (data[i + 1] << 8))));
			}
			// Overwritten for every buffer, so peak only reflects the latest one; tests wait for
			// fresh buffers before reading it after a change.
			peak.set(max);
			buffers.incrementAndGet();
		}
	};

	@Before
	public void listen() {
		ShadowAudioTrack.addAudioDataListener(meter);
	}

	@After
	public void stopListening() {
		ShadowAudioTrack.removeAudioDataListener(meter);
		ShadowAudioTrack.resetTest();
	}

	/**
	 * Takes the count now and waits until more than two further buffers arrive; the result is
	 * whatever await returns, false if they never come.
	 */
	private boolean noiseFlows() throws Exception {
		final int seen = buffers.get();
		return await(() -> buffers.get() > seen + 2);
	}

	@Test
	public void startPlaysNoiseAndSpeaksThePatternAndStopEndsBoth() throws Exception {
		final MainActivity activity = startMain().get();
		// A fixed consonant-then-vowel pattern lets the spoken text be matched by the pattern
		// below.
		activity.wordGenerator.setPattern(new LetterType[]{LetterType.CONSONANT, LetterType.VOWEL});
		ShadowTextToSpeech.addLanguageAvailability(Locale.US);
		// The engine is taken before onInit is called, so at the first START below speech is not
		// ready yet.
		final TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();

		click(activity, ViewIds.buttonStart);
		assertEquals("STOP", text(activity.findViewById(ViewIds.buttonStart)));
		assertFalse(activity.findViewById(ViewIds.imageButtonEdit).isEnabled());
		assertTrue(noiseFlows());
		int full = peak.get();
		// With the default noise volume near full, a buffer of noise should have at least one
		// large sample.
		assertTrue(full > 20000);

		// The noise slider acts on the playing thread.
		RelativeSlider noise = (RelativeSlider) activity.findViewById(ViewIds.sliderNoiseVolume);
		// Progress 100 sets the noise volume to 0.1, which the running noise thread must pick up.
		shadowOf(noise).getOnSeekBarChangeListener().onProgressChanged(noise, 100, true);
		// Waited for twice, so that buffers generated before the new volume reached the thread are
		// no longer the latest when peak is read.
		assertTrue(noiseFlows());
		assertTrue(noiseFlows());
		// At volume 0.1 no sample can pass 32768 / 10, about 3276, plus one for rounding, yet the
		// noise must not be silent.
		assertTrue(peak.get() <= 32768 / 10 + 1 && peak.get() > 0);

		// A START made before the engine is ready is replayed once it is.
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertTrue(await(() -> shadowOf(tts).getLastSpokenText() != null));
		// One letter from the consonant set followed by one from the vowel set; y is allowed in
		// both.
		assertTrue(shadowOf(tts).getLastSpokenText().matches("[bcdfghjklmnpqrstvwxyz][aeiouy]"));

		click(activity, ViewIds.buttonStart);
		assertEquals("START", text(activity.findViewById(ViewIds.buttonStart)));
		assertTrue(activity.findViewById(ViewIds.imageButtonEdit).isEnabled());
		assertTrue(shadowOf(tts).isStopped());
		// The pause lets a write already in progress finish before the count is taken, and the 800
		// ms wait then shows that no buffer and no speech follow STOP.
		Thread.sleep(100);
		int after = buffers.get();
		shadowOf(tts).clearLastSpokenText();
		Thread.sleep(800);
		assertEquals(after, buffers.get());
		assertEquals(null, shadowOf(tts).getLastSpokenText());
	}

	@Test
	public void aStopBeforeTheEngineIsReadyCancelsTheWaitingStart() throws Exception {
		final MainActivity activity = startMain().get();
		ShadowTextToSpeech.addLanguageAvailability(Locale.US);
		final TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		click(activity, ViewIds.buttonStart);
		// START then STOP while the engine still waits for onInit.
		click(activity, ViewIds.buttonStart);
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		// The sleep and the looper idle give any replayed START time to run; nothing is spoken and
		// the button stays START.
		Thread.sleep(500);
		AppTestSupport.idle();
		assertEquals(null, shadowOf(tts).getLastSpokenText());
		assertEquals("START", text(activity.findViewById(ViewIds.buttonStart)));
	}

	@Test
	public void aTrackThatFailsGivesTheErrorToastAndResetsTheButton() throws Exception {
		final MainActivity activity = startMain().get();
		// Makes play() throw IllegalStateException; the failure reaches the button and toast
		// later, so the test polls for the reset.
		ShadowAudioTrack.enableIllegalStateOnPlay(true);
		click(activity, ViewIds.buttonStart);
		assertTrue(await(() -> "START".equals(text(activity.findViewById(ViewIds.buttonStart)))));
		assertEquals("Error while playing noise.", ShadowToast.getTextOfLatestToast());
	}
}
