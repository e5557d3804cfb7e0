/*
 * Main screen. It creates the speech, noise and recorder objects once as statics, so they survive
 * activity re-creation, and binds buttons and sliders to their properties through a
 * PropertyBinder. onResume loads stored settings into those shared properties and chooses the
 * speech text source: live generated words or a list read from a file. onPause and openOptions
 * save the settings back. Each onCreate points the shared objects' error reporting at the new
 * instance, and onDestroy removes this instance's bindings.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.galratec.relativeui.views.HxRelativeLinearLayout;
import com.galratec.relativeui.views.RelativeSlider;
import com.galratec.relativeui.views.wrapped.RelativeWrappedButton;
import com.galratec.relativeui.views.wrapped.RelativeWrappedImageButton;
import com.galratec.relativeui.views.wrapped.RelativeWrappedTextView;
import com.evsalia.toast.ToastErrorListener;
import com.evsalia.core.AppException;
import com.evsalia.core.ErrorListener;
import com.evsalia.core.audio.AudioController;
import com.evsalia.core.audio.NoisePlayer;
import com.evsalia.core.audio.PlaybackConfig;
import com.evsalia.core.audio.TextToSpeaker;
import com.evsalia.core.binding.Property;
import com.evsalia.core.binding.Source;
import com.evsalia.core.binding.ValueProperty;
import com.evsalia.core.binding.PropertyBinder;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends Activity {
	/**
	 * These statics are created once in initSessionObjects and shared by every MainActivity
	 * instance.
	 */
	private static TextToSpeaker ttsController;
	private static NoisePlayer noisePlayer;
	private static AudioController recorder;
	/**
	 * Rebuilt on each initSessionObjects call from the speaking and noise-playing properties.
	 */
	private static Property running;
	private static Source editLocked;
	/**
	 * Holds this instance's bindings so that onDestroy can drop them. Without that, the static
	 * properties would keep updating views of a destroyed activity.
	 */
	private final PropertyBinder binder = new PropertyBinder();
	private final Source errorListener = new ValueProperty(new ToastErrorListener(this));
	final PatternGenerator wordGenerator = new PatternGenerator();
	final AdManager adManager = new AdManager(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	private SettingsStore preferences;

	/**
	 * The name is prefix + timestamp + extension. The timestamp runs from year to second, joined
	 * by underscores. Locale.US keeps the digits ASCII on any device locale. Two calls within the
	 * same second give the same name.
	 */
	private static File buildOutputFile(File dir, String filenamePrefix,
			String extension) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss",
				Locale.US);
		String timestamp = sdf.format(new Date());
		return new File(dir, filenamePrefix + timestamp + extension);
	}

	/**
	 * Reads one byte at a time into memory until end of stream, so the whole file is held in
	 * memory. toString decodes the bytes with the platform default charset.
	 */
	private static String readStream(InputStream stream) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		int next = stream.read();
		while (next != -1) {
			buf.write(next);
			next = stream.read();
		}
		return buf.toString();
	}

	final void showHelpDialog() {
		final CharSequence[] items = new CharSequence[]{"Help / Info", "Privacy Policy"};
		new AlertDialog.Builder(this).setItems(items, new DialogOptionClickListener(this)).create().show();
	}

	/**
	 * Sets the slider from the property's current value, then links the two both ways. Property
	 * changes move the slider through SliderProgressListener, and user drags update the property
	 * through SliderChangeListener. The converter translates between the property's value and the
	 * slider's float.
	 */
	private void bindSlider(RelativeSlider slider, Property property, ValueConverter converter) {
		slider.setProgress(converter.unbox(property.get()));
		this.binder.bind(new SliderProgressListener(this, slider, converter), property);
		slider.setOnSliderProgressChangedListener(new SliderChangeListener(this, property, converter));
	}

	/**
	 * The text follows the shared running state: runningText while true, stoppedText otherwise.
	 */
	private void bindToggleButton(RelativeWrappedButton button, String runningText, String stoppedText) {
		button.setTextWithAdjustedSize(((Boolean) running.get()).booleanValue() ? runningText : stoppedText);
		this.binder.bind(new ButtonTextListener(this, button, runningText, stoppedText), running);
		button.setOnClickListener(new ToggleClickListener(this, running));
	}

	/**
	 * The button is disabled while editLocked is true. That state combines running with the
	 * recorder's playing state.
	 */
	private void bindEditButton(RelativeWrappedImageButton button) {
		button.setEnabled(!((Boolean) editLocked.get()).booleanValue());
		this.binder.bind(new ImageButtonEnabledListener(this, button), editLocked);
		button.setOnClickListener(new RefreshClickListener(this, editLocked));
	}

	/**
	 * A null title gives an untitled dialog. The dialog can be cancelled. OK runs onOkTask through
	 * DialogRunnableClickListener.
	 */
	void showMessage(CharSequence title, CharSequence message, Runnable onOkTask) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if (title != null) {
			builder.setTitle(title);
		}
		builder.setMessage(message).setCancelable(true).setNeutralButton("OK", new DialogRunnableClickListener(this, onOkTask));
		AlertDialog alert = builder.create();
		alert.setOwnerActivity(this);
		alert.show();
	}

	void openUrl(String url) {
		// Opens the URL in whatever app handles ACTION_VIEW. If none does, startActivity throws
		// ActivityNotFoundException.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * A null file gives a null list, which WordListSource turns into empty text. Words are split
	 * on runs of whitespace, so leading whitespace yields an empty first word: " a b" gives "",
	 * "a", "b". Close failures are swallowed so they cannot replace the read result or the read
	 * exception.
	 */
	private String[] readWordsFile(File file) throws IOException {
		if (file == null) {
			return null;
		}
		FileInputStream in = null;
		BufferedInputStream buffer = null;
		try {
			in = new FileInputStream(file);
			buffer = new BufferedInputStream(in);
			return readStream(buffer).split("\\s+");
		} finally {
			if (buffer != null) {
				try {
					buffer.close();
				} catch (IOException exc) {
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException exc2) {
				}
			}
		}
	}

	/**
	 * The panel edits wordGenerator's pattern. The two buttons act on that panel.
	 */
	private void setupLetterButtons() {
		HxRelativeLinearLayout lettersContainer = (HxRelativeLinearLayout) findViewById(ViewIds.relativeLinearLayoutForLetters);
		LetterButtonPanel buttonPanel = new LetterButtonPanel(this.wordGenerator, getLayoutInflater(),
				lettersContainer);
		findViewById(ViewIds.buttonDeleteLetter).setOnClickListener(new FirstActionClickListener(this, buttonPanel));
		findViewById(ViewIds.buttonAddLeter).setOnClickListener(new SecondActionClickListener(this, buttonPanel));
	}

	/**
	 * Shows label while the recorder's playing property is true and alt otherwise. A click goes
	 * through ToggleEnabledClickListener with the recorder and that property.
	 */
	private void bindRecordButton(RelativeWrappedButton button, String label, String alt) {
		Property property = recorder.getPlayingProperty();
		button.setTextWithAdjustedSize(((Boolean) property.get()).booleanValue() ? label : alt);
		this.binder.bind(new AltButtonTextListener(this, button, label, alt), property);
		button.setOnClickListener(new ToggleEnabledClickListener(this, recorder, property));
	}

	/**
	 * Copies the live property values and the generator's pattern into the store. The casts expect
	 * the volumes to be Float and the delay to be Integer.
	 */
	private void saveSettings() {
		this.preferences.setNoiseVolume(((Float) noisePlayer.getVolume().get()).floatValue());
		this.preferences.setTtsVolume(((Float) ttsController.getVolumeProperty().get()).floatValue());
		this.preferences.setTtsDelay(((Integer) ttsController.getDelayProperty().get()).intValue());
		this.preferences.setTtsPattern(this.wordGenerator.getPattern());
		this.preferences.setRecordingProperties((PlaybackConfig) recorder.getConfigProperty().get());
	}

	/**
	 * The pattern is not restored here. It is set only once, in onCreate.
	 */
	private void loadSettings() {
		noisePlayer.getVolume().set(Float.valueOf(this.preferences.getNoiseVolume()));
		ttsController.getVolumeProperty().set(Float.valueOf(this.preferences.getTtsVolume()));
		ttsController.getDelayProperty().set(Integer.valueOf(this.preferences.getTtsDelay()));
		recorder.getConfigProperty().set(this.preferences.getRecordingProperties());
	}

	/**
	 * Saving first puts the recorder's current format in the store, which the options screen reads
	 * in its onResume.
	 */
	final void openOptions() {
		saveSettings();
		startActivity(new Intent(this, OptionsActivity.class));
	}

	private void bindControls() {
		bindToggleButton((RelativeWrappedButton) findViewById(ViewIds.buttonStart), "STOP", "START");
		bindRecordButton((RelativeWrappedButton) findViewById(ViewIds.buttonRecord), "STOP REC.", "RECORD");
		bindEditButton((RelativeWrappedImageButton) findViewById(ViewIds.imageButtonEdit));
		FloatConverter floatConverter = new FloatConverter(this);
		RangeMapper mapper = new RangeMapper(this);
		bindSlider((RelativeSlider) findViewById(ViewIds.sliderNoiseVolume), noisePlayer.getVolume(), floatConverter);
		bindSlider((RelativeSlider) findViewById(ViewIds.sliderTtsVolume), ttsController.getVolumeProperty(),
				floatConverter);
		// The delay slider uses RangeMapper, while both volume sliders use the plain Float
		// converter.
		bindSlider((RelativeSlider) findViewById(ViewIds.sliderTtsDelay), ttsController.getDelayProperty(), mapper);
	}

	/**
	 * Static and synchronized so only one set of shared audio objects is ever created. Each call
	 * points the error listeners at the newest activity and rebuilds running and editLocked.
	 * Recording starts disabled when it is first created.
	 */
	private static synchronized void initSessionObjects(MainActivity activity) {
		if (ttsController == null) {
			ttsController = new TextToSpeaker(activity, (ErrorListener) activity.errorListener.get());
		}
		if (noisePlayer == null) {
			noisePlayer = new NoisePlayer();
		}
		if (recorder == null) {
			recorder = new AudioController();
			recorder.getEnabledProperty().set(Boolean.valueOf(false));
		}
		ttsController.setErrorListener((ErrorListener) activity.errorListener.get());
		noisePlayer.getError().set((ErrorListener) activity.errorListener.get());
		recorder.getError().set((ErrorListener) activity.errorListener.get());
		running = new CheckedPairBinding(ttsController.getSpeakingProperty(), noisePlayer.getPlaying());
		editLocked = new CombinedBooleanState(running, recorder.getPlayingProperty());
	}

	/**
	 * Folder, prefix and format all come from the store, not from the recorder. Type 0 gives .wav
	 * and any other type gives .3gp, matching the AudioFormatOption labels.
	 */
	final File outputFile() {
		File dir = this.preferences.getRecordingFolder();
		String filename = this.preferences.getRecordingFilename();
		PlaybackConfig props = this.preferences.getRecordingProperties();
		return buildOutputFile(dir, filename, props.type == 0 ? ".wav" : ".3gp");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen on, and turns it on, while this activity is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		// Hardware volume keys adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// The store must exist before the pattern is read on the next line.
		this.preferences = new SettingsStore(this);
		this.wordGenerator.setPattern(this.preferences.getTtsPattern());
		// Must run before bindControls, which reads the static players and running. setContentView
		// must run before any findViewById.
		initSessionObjects(this);
		setContentView(LayoutIds.activity_main);
		setupLetterButtons();
		bindControls();
		findViewById(ViewIds.buttonInfo).setOnClickListener(new ActivityClickListener(this));
		// On API 23 and later the microphone permission is requested at runtime if it has not been
		// granted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 0);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static audio properties outlive this activity, so its listeners are removed here.
		this.binder.unbindAll();
	}

	@Override
	public void onPause() {
		super.onPause();
		saveSettings();
		// Pairs with the raiseVolume call in onResume.
		ttsController.restoreVolume();
	}

	@Override
	public void onResume() {
		super.onResume();
		loadSettings();
		String[] wordsList;
		// Generated mode: the file label is hidden, the generation controls are shown, and each
		// spoken word is pulled fresh from wordGenerator.
		if (!this.preferences.isUseWordsList()) {
			findViewById(ViewIds.textViewWordsFile).setVisibility(View.GONE);
			findViewById(ViewIds.linearLayoutForGeneration).setVisibility(View.VISIBLE);
			ttsController.setTextSource(new LiveWordSource(this));
		} else {
			findViewById(ViewIds.linearLayoutForGeneration).setVisibility(View.GONE);
			findViewById(ViewIds.textViewWordsFile).setVisibility(View.VISIBLE);
			RelativeWrappedTextView wordsFileView = (RelativeWrappedTextView) findViewById(ViewIds.textViewWordsFile);
			File wordsFile = this.preferences.getWordsListFile();
			// A null file shows <not set>. Example: a 40-character path becomes "..." plus its
			// last 27 characters, 30 in all. A path of 30 characters or fewer is shown whole.
			String path = wordsFile == null ? "<not set>" : wordsFile.getAbsolutePath();
			// long paths are cut down to their last 27 characters
			wordsFileView.setTextWithAdjustedSize("Source: "
					+ (path.length() > 30 ? "..." + path.substring(path.length() - 27) : path));
			// Any Throwable, including running out of memory on a huge file, becomes one error
			// report and a null list, so speech falls back to empty text.
			try {
				wordsList = readWordsFile(wordsFile);
			} catch (Throwable th) {
				((ErrorListener) this.errorListener.get()).onError(new AppException("Words file is invalid / too big."));
				wordsList = null;
			}
			// The source is replaced on every resume, so a file chosen in the options screen takes
			// effect on return.
			ttsController.setTextSource(new WordListSource(this, wordsList));
		}
		ttsController.raiseVolume();
		// Called on every resume. preloadIfDue throttles the repeated calls.
		this.adManager.requestPreload();
	}
}
