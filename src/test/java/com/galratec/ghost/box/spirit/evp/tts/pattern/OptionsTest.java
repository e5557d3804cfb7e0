/*
 * Tests OptionsActivity's word-source radios, file and folder pickers, recording format and
 * filename prefix, and how MainActivity uses the chosen words file and recording settings. Each
 * test gets a new temporary folder and writes its own files there. Values are stored in
 * SettingsStore before an activity starts, so the activity reads them on creation. The pickers are
 * AlertDialogs read through ShadowAlertDialog: the title is the folder shown and the items are its
 * entries. pick and selectShownFolder click an entry or the positive button and then idle the main
 * looper, so the result is handled before the asserts.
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

import android.app.AlertDialog;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.evsalia.core.audio.PlaybackConfig;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

/**
 * The options screen with its file picker, and the words file on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

	private File folder;
	private SettingsStore settings;

	@Before
	public void useNewFolder() throws Exception {
		folder = Files.createTempDirectory("options").toFile();
		settings = new SettingsStore(RuntimeEnvironment.getApplication());
	}

	private static OptionsActivity startOptions() {
		// setup() takes the activity through create, start and resume, so its views are bound when
		// it returns.
		return Robolectric.buildActivity(OptionsActivity.class).setup().get();
	}

	private static ShadowAlertDialog picker() {
		// Read afresh on every call, so after moving into a folder it reflects the dialog now
		// shown.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
	}

	private static void pick(String name) {
		// Chooses by label, so a test names the entry it wants instead of counting positions.
		picker().clickOnItem(Arrays.asList(picker().getItems()).indexOf(name));
		AppTestSupport.idle();
	}

	private static void selectShownFolder() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppTestSupport.idle();
	}

	/**
	 * getLastTextToSpeechInstance returns the engine created last, so this must run after the
	 * activity that owns the engine has started.
	 */
	private static TextToSpeech readySpeech() {
		ShadowTextToSpeech.addLanguageAvailability(Locale.US);
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		return tts;
	}

	private File write(String name, String text) throws Exception {
		File file = new File(folder, name);
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}

	@Test
	public void wordSourceRadiosStoreTheChoiceAndShowTheFileRowOnlyForFile() {
		OptionsActivity options = startOptions();
		RadioButton generated = (RadioButton) options.findViewById(ViewIds.radioGenerated);
		RadioButton fromFile = (RadioButton) options.findViewById(ViewIds.radioFromFile);
		View fileRow = options.findViewById(ViewIds.linearLayoutForFileSelect);
		assertTrue(generated.isChecked());
		// The file row is INVISIBLE, not GONE, while generated words are chosen.
		assertEquals(View.INVISIBLE, fileRow.getVisibility());
		fromFile.performClick();
		// The radio stores the choice at once; no OK press is needed.
		assertTrue(settings.isUseWordsList());
		assertFalse(generated.isChecked());
		assertEquals(View.VISIBLE, fileRow.getVisibility());
		generated.performClick();
		assertFalse(settings.isUseWordsList());
		assertFalse(fromFile.isChecked());
		assertEquals(View.INVISIBLE, fileRow.getVisibility());
	}

	@Test
	public void selectFilePicksAReadableFileAndRefusesOneThatIsGone() throws Exception {
		File words = write("words.txt", "alpha beta");
		File gone = write("gone.txt", "x");
		new File(folder, "sub").mkdir();
		// Storing a file makes the picker open in that file's folder, as the title check shows.
		settings.setWordsListFile(gone);
		OptionsActivity options = startOptions();
		click(options, ViewIds.buttonSelectFile);
		assertEquals(folder.getAbsolutePath(), picker().getTitle().toString());
		// Entries list ".." first, then folders with a trailing slash, then files by name.
		assertEquals(Arrays.asList("..", "sub/", "gone.txt", "words.txt"), Arrays.asList(picker().getItems()));
		pick("words.txt");
		assertEquals(words, settings.getWordsListFile());
		assertEquals("File path: " + words.getAbsolutePath(), text(options.findViewById(ViewIds.textViewTtsWordsFile)));

		click(options, ViewIds.buttonSelectFile);
		// The file is deleted after the dialog was built, so it is still listed but can no longer
		// be read when picked; the stored file stays words.txt.
		assertTrue(gone.delete());
		pick("gone.txt");
		assertEquals("You cannot read this file.", ShadowToast.getTextOfLatestToast());
		assertEquals(words, settings.getWordsListFile());
	}

	@Test
	public void changeFolderPicksAWritableFolderAndRefusesOneThatIsGone() throws Exception {
		File sub = new File(folder, "sub");
		assertTrue(sub.mkdir());
		// The stored folder is where the folder picker starts.
		settings.setRecordingFolder(folder);
		OptionsActivity options = startOptions();
		click(options, ViewIds.buttonChangeFolder);
		// Choosing a folder entry moves into it, and the positive button then selects the folder
		// being shown.
		pick("sub/");
		assertEquals(sub.getAbsolutePath(), picker().getTitle().toString());
		selectShownFolder();
		assertEquals(sub.getAbsolutePath(), text(options.findViewById(ViewIds.textViewFolderPath)));
		assertEquals(sub, settings.getRecordingFolder());

		click(options, ViewIds.buttonChangeFolder);
		// Deleting the folder while it is shown makes the positive button refuse it with a toast.
		assertTrue(sub.delete());
		selectShownFolder();
		assertEquals("You cannot write to this folder.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void formatAndPrefixAreStoredOnOkAndShownOnReturnAndUsedForRecordings() throws Exception {
		settings.setRecordingFolder(folder);
		ActivityController<OptionsActivity> controller = Robolectric.buildActivity(OptionsActivity.class).setup();
		OptionsActivity options = controller.get();
		Spinner formats = (Spinner) options.findViewById(ViewIds.spinnerFormat);
		String[] labels = new String[formats.getCount()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = formats.getItemAtPosition(i).toString();
		}
		assertEquals(Arrays.asList("3GP", "WAV 8000Hz", "WAV 11025Hz", "WAV 16000Hz", "WAV 22050Hz", "WAV 44100Hz"),
				Arrays.asList(labels));
		// Position 4 is "WAV 22050Hz" in the list checked above.
		formats.setSelection(4);
		((EditText) options.findViewById(ViewIds.editTextFilename)).setText("evp_");
		click(options, ViewIds.buttonOk);
		assertTrue(options.isFinishing());
		controller.pause();
		// The stored format is compared through its setting string with a 22050 Hz stream config.
		assertEquals(PlaybackConfig.streamConfig(22050).toSettingString(), settings.getRecordingProperties().toSettingString());
		assertEquals("evp_", settings.getRecordingFilename());

		OptionsActivity again = startOptions();
		assertEquals(4, ((Spinner) again.findViewById(ViewIds.spinnerFormat)).getSelectedItemPosition());
		assertEquals("evp_", text(again.findViewById(ViewIds.editTextFilename)));
		assertEquals(folder.getAbsolutePath(), text(again.findViewById(ViewIds.textViewFolderPath)));
		// The main screen builds its output file from the stored folder, the prefix and the .wav
		// extension of a WAV format.
		File output = startMain().get().outputFile();
		assertEquals(folder, output.getParentFile());
		assertTrue(output.getName().startsWith("evp_") && output.getName().endsWith(".wav"));
	}

	@Test
	public void mainScreenSpeaksWordsOfTheChosenFile() throws Exception {
		File words = write("a-words-file-with-a-long-name.txt", "alpha beta gamma");
		settings.setUseWordsList(true);
		settings.setWordsListFile(words);
		// 150 is the lowest delay the slider allows, so words follow each other quickly.
		settings.setTtsDelay(150);
		MainActivity activity = startMain().get();
		String path = words.getAbsolutePath();
		// Only the last 27 characters of the path are shown after "Source: ...". Here the
		// 33-character file name loses its first 6 characters, leaving
		// "s-file-with-a-long-name.txt".
		assertEquals("Source: ..." + path.substring(path.length() - 27), text(activity.findViewById(ViewIds.textViewWordsFile)));
		// Reading words from a file hides the letter-pattern controls entirely.
		assertEquals(View.GONE, activity.findViewById(ViewIds.linearLayoutForGeneration).getVisibility());
		final TextToSpeech tts = readySpeech();
		click(activity, ViewIds.buttonStart);
		assertTrue(await(() -> shadowOf(tts).getSpokenTextList().size() >= 3));
		click(activity, ViewIds.buttonStart);
		// Spoken words may repeat or come in any order, but each must come from the file.
		assertTrue(Arrays.asList("alpha", "beta", "gamma").containsAll(shadowOf(tts).getSpokenTextList()));
	}

	@Test
	public void aWordsFileThatCannotBeReadGivesTheToastAndSpeaksNothing() throws Exception {
		settings.setUseWordsList(true);
		settings.setWordsListFile(new File(folder, "missing.txt"));
		settings.setTtsDelay(150);
		MainActivity activity = startMain().get();
		// The unreadable file is reported when the main screen starts.
		assertEquals("Words file is invalid / too big.", ShadowToast.getTextOfLatestToast());
		final TextToSpeech tts = readySpeech();
		click(activity, ViewIds.buttonStart);
		assertTrue(await(() -> shadowOf(tts).getSpokenTextList().size() >= 2));
		click(activity, ViewIds.buttonStart);
		// With no readable words, every utterance is the empty string, so the distinct texts
		// reduce to [""].
		assertEquals(Arrays.asList(""), Arrays.asList(shadowOf(tts).getSpokenTextList().stream().distinct().toArray()));
	}
}
