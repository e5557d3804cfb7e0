/*
 * Options screen for the word source, the words file and the recording format, filename prefix and
 * folder, all kept in SettingsStore. The radio buttons and both pickers write to the store at once
 * through their listeners. Format, filename and folder are put into the widgets in onResume and
 * read back from the widgets and saved in onPause. onCreate must look up the widgets before
 * setupFormatSpinner and bindListeners use them.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.evsalia.filepicker.FilePicker;

import java.io.File;

public class OptionsActivity extends Activity {
	SettingsStore preferences;
	/**
	 * Package-visible so FolderPickedListener can update it. Its text is what onPause saves as the
	 * recording folder.
	 */
	TextView folderPathView;
	private Spinner formatSpinner;
	private EditText filenameField;

	private void bindListeners() {
		RadioButton generatedWordsRadio = (RadioButton) findViewById(ViewIds.radioGenerated);
		RadioButton fileWordsRadio = (RadioButton) findViewById(ViewIds.radioFromFile);
		generatedWordsRadio.setOnCheckedChangeListener(new GeneratedRadioListener(this, fileWordsRadio));
		fileWordsRadio.setOnCheckedChangeListener(new FromFileRadioListener(this, generatedWordsRadio));
		findViewById(ViewIds.buttonSelectFile).setOnClickListener(new SelectFileClickListener(this));
		// Runs after the listeners are attached, so setChecked fires them. The checked button's
		// listener writes the same value back and unchecks its partner.
		syncRadioButtons();
		showFilePath();
	}

	final void showFilePath() {
		TextView textView = (TextView) findViewById(ViewIds.textViewTtsWordsFile);
		File file = this.preferences.getWordsListFile();
		textView.setText("File path: " + (file == null ? "<not set>" : file.getAbsolutePath()));
	}

	private void syncRadioButtons() {
		RadioButton generatedWordsRadio = (RadioButton) findViewById(ViewIds.radioGenerated);
		RadioButton fileWordsRadio = (RadioButton) findViewById(ViewIds.radioFromFile);
		boolean isUseFromFile = this.preferences.isUseWordsList();
		// Exactly one button ends up checked, and each listener reacts only to being checked.
		generatedWordsRadio.setChecked(!isUseFromFile);
		fileWordsRadio.setChecked(isUseFromFile);
		updateFileSelectVisibility();
	}

	final void updateFileSelectVisibility() {
		if (this.preferences.isUseWordsList()) {
			findViewById(ViewIds.linearLayoutForFileSelect).setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the row's space in the layout, unlike GONE.
			findViewById(ViewIds.linearLayoutForFileSelect).setVisibility(View.INVISIBLE);
		}
	}

	final void openFilePicker() {
		// Stays null when no file is set or the path has no parent.
		File lastFolder = null;
		File currentFile = this.preferences.getWordsListFile();
		if (currentFile != null) {
			lastFolder = currentFile.getParentFile();
		}
		FilePicker.pickFile(this, new FilePickedListener(this, this), lastFolder);
	}

	private void setupFormatSpinner() {
		// The spinner shows each option's toString, such as "WAV 8000Hz". Spinner positions equal
		// FORMATS indices, which the setSelection call in onResume relies on.
		ArrayAdapter<AudioFormatOption> adapter = new ArrayAdapter<>(this,
				android.R.layout.simple_spinner_item, AudioFormatOption.FORMATS);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.formatSpinner.setAdapter(adapter);
	}

	final void openFolderPicker() {
		FilePicker.pickFolder(this, new FolderPickedListener(this, this), this.preferences.getRecordingFolder());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
				| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.preferences = new SettingsStore(this);
		setContentView(LayoutIds.activity_options);
		this.filenameField = (EditText) findViewById(ViewIds.editTextFilename);
		this.formatSpinner = (Spinner) findViewById(ViewIds.spinnerFormat);
		this.folderPathView = (TextView) findViewById(ViewIds.textViewFolderPath);
		setupFormatSpinner();
		bindListeners();
		findViewById(ViewIds.buttonChangeFolder).setOnClickListener(new ChangeFolderListener(this));
		findViewById(ViewIds.buttonOk).setOnClickListener(new OkClickListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// FORMATS is non-empty, so the spinner has a selected item to save.
		this.preferences
				.setRecordingProperties(((AudioFormatOption) this.formatSpinner.getSelectedItem()).format);
		String filenamePrefix = this.filenameField.getEditableText().toString();
		this.preferences.setRecordingFilename(filenamePrefix);
		// The folder is rebuilt from the label's text, so the label must hold the full path.
		this.preferences.setRecordingFolder(new File(this.folderPathView.getText().toString()));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A config not in FORMATS maps to position 0, the default config.
		this.formatSpinner.setSelection(AudioFormatOption
				.indexOfFormat(this.preferences.getRecordingProperties()));
		this.filenameField.setText(this.preferences.getRecordingFilename());
		this.folderPathView.setText(this.preferences.getRecordingFolder().getAbsolutePath());
	}
}
