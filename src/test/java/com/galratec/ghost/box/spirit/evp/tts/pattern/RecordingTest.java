/*
 * Tests that RECORD and STOP REC. produce a WAV file built from AudioRecord data or a 3GP file
 * made by MediaRecorder, and that a missing folder gives the error toast. Setup stores a new
 * temporary folder and the prefix "take_". It also installs a ShadowAudioRecord source that hands
 * out SAMPLES on the first read and only empty reads after that. So a WAV file's data part is
 * exactly those 12 bytes however long the recording runs, and fed lets a test wait until the
 * recorder has really read.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import static com.galratec.ghost.box.spirit.evp.tts.pattern.AppTestSupport.await;
import static com.galratec.ghost.box.spirit.evp.tts.pattern.AppTestSupport.click;
import static com.galratec.ghost.box.spirit.evp.tts.pattern.AppTestSupport.startMain;
import static com.galratec.ghost.box.spirit.evp.tts.pattern.AppTestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;

import com.evsalia.core.audio.PlaybackConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

/**
 * RECORD and STOP REC. record the microphone to a WAV or 3GP file in the recording folder.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingTest {

	/**
	 * Twelve bytes, an even count, so they form whole 16-bit samples.
	 */
	private static final byte[] SAMPLES = {1, 0, -1, -1, 0, 64, 0, -64, 57, 48, -57, -49};
	private final AtomicBoolean fed = new AtomicBoolean();
	private File folder;
	private SettingsStore settings;

	@Before
	public void useNewFolder() throws Exception {
		folder = Files.createTempDirectory("recordings").toFile();
		settings = new SettingsStore(RuntimeEnvironment.getApplication());
		settings.setRecordingFolder(folder);
		settings.setRecordingFilename("take_");
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				// After the first read, every call sleeps 5 ms and returns 0, so a reading loop
				// gets no more data and does not spin at full speed.
				if (fed.getAndSet(true)) {
					try {
						Thread.sleep(5);
					} catch (InterruptedException e) {
						return 0;
					}
					return 0;
				}
				// The first read copies all 12 bytes whatever size was asked for.
				System.arraycopy(SAMPLES, 0, data, offset, SAMPLES.length);
				return SAMPLES.length;
			}
		});
	}

	@After
	public void clearSource() {
		ShadowAudioRecord.clearSource();
	}

	/**
	 * Reads a private field by reflection; a null target reads a static field.
	 */
	private static Object field(Object target, Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(target);
	}

	@Test
	public void wavRecordingHoldsTheMicrophoneSamplesUnderARightHeader() throws Exception {
		settings.setRecordingProperties(PlaybackConfig.streamConfig(16000));
		final MainActivity activity = startMain().get();
		click(activity, ViewIds.buttonRecord);
		assertEquals("STOP REC.", text(activity.findViewById(ViewIds.buttonRecord)));
		assertFalse(activity.findViewById(ViewIds.imageButtonEdit).isEnabled());
		// Stopping only after the source was read makes sure the samples reached the file.
		assertTrue(await(() -> fed.get()));

		click(activity, ViewIds.buttonRecord);
		// The button returns to RECORD only once the recording has finished, so the test polls for
		// it.
		assertTrue(await(() -> "RECORD".equals(text(activity.findViewById(ViewIds.buttonRecord)))));
		assertTrue(activity.findViewById(ViewIds.imageButtonEdit).isEnabled());
		File[] files = folder.listFiles();
		assertEquals(1, files.length);
		// The prefix, a four-digit group and five two-digit groups joined by underscores, then
		// .wav.
		assertTrue(files[0].getName().matches("take_\\d{4}(_\\d\\d){5}\\.wav"));
		ByteBuffer wav = ByteBuffer.wrap(Files.readAllBytes(files[0].toPath())).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals("RIFF", new String(Arrays.copyOfRange(wav.array(), 0, 4), "US-ASCII"));
		// The RIFF size counts everything after its own 8 bytes: the 36 header bytes plus 12 data
		// bytes, 48.
		assertEquals(36 + SAMPLES.length, wav.getInt(4));
		assertEquals("WAVEfmt ", new String(Arrays.copyOfRange(wav.array(), 8, 16), "US-ASCII"));
		// Format 1 is PCM; the next field is one channel.
		assertEquals(1, wav.getShort(20));
		assertEquals(1, wav.getShort(22));
		assertEquals(16000, wav.getInt(24));
		// Byte rate = 16000 samples a second * 1 channel * 2 bytes = 32000.
		assertEquals(32000, wav.getInt(28));
		assertEquals(16, wav.getShort(34));
		assertEquals("data", new String(Arrays.copyOfRange(wav.array(), 36, 40), "US-ASCII"));
		assertEquals(SAMPLES.length, wav.getInt(40));
		// The data after the 44-byte header must equal SAMPLES byte for byte.
		assertArrayEquals(SAMPLES, Arrays.copyOfRange(wav.array(), 44, wav.capacity()));
	}

	@Test
	public void threeGppRecordingRunsTheMediaRecorderOnTheChosenFile() throws Exception {
		settings.setRecordingProperties(PlaybackConfig.defaultConfig());
		MainActivity activity = startMain().get();
		click(activity, ViewIds.buttonRecord);
		assertEquals("STOP REC.", text(activity.findViewById(ViewIds.buttonRecord)));
		// Follows MainActivity's static recorder to its AudioController engine, and that engine to
		// its MediaRecorder.
		Object engine = field(field(null, MainActivity.class, "recorder"),
				com.evsalia.core.audio.AudioController.class, "engine");
		MediaRecorder recorder = (MediaRecorder) field(engine, engine.getClass(), "recorder");
		ShadowMediaRecorder shadow = shadowOf(recorder);
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
		assertEquals(MediaRecorder.OutputFormat.THREE_GPP, shadow.getOutputFormat());
		assertEquals(MediaRecorder.AudioEncoder.AMR_NB, shadow.getAudioEncoder());
		assertEquals(MediaRecorder.AudioSource.MIC, shadow.getAudioSource());
		File output = new File(shadow.getOutputPath());
		assertEquals(folder, output.getParentFile());
		assertTrue(output.getName().startsWith("take_") && output.getName().endsWith(".3gp"));

		click(activity, ViewIds.buttonRecord);
		// Stopping releases the MediaRecorder, not just stops it.
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
		assertEquals("RECORD", text(activity.findViewById(ViewIds.buttonRecord)));
	}

	@Test
	public void aRecordingThatCannotOpenItsFileGivesTheErrorToast() throws Exception {
		settings.setRecordingProperties(PlaybackConfig.streamConfig(8000));
		final MainActivity activity = startMain().get();
		// The folder is still empty here, so it can be deleted, and the recording then has nowhere
		// to create its file.
		assertTrue(folder.delete());
		click(activity, ViewIds.buttonRecord);
		// The error comes back from the recording thread, so the toast is polled for.
		assertTrue(await(() -> "Error while recording.".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("RECORD", text(activity.findViewById(ViewIds.buttonRecord)));
		assertTrue(activity.findViewById(ViewIds.imageButtonEdit).isEnabled());
	}
}
