/*
 * Reads and writes the app's settings in the default SharedPreferences, one key per value: two
 * volumes, the speech delay, the letter pattern, the recording folder, filename and properties,
 * and a words-list file with its on/off switch. Getters fall back to built-in defaults when a key
 * is missing, and getRecordingFolder also saves the default folder the first time it is read. Most
 * setters go through the store helpers, which commit synchronously only when the key is missing or
 * its value differs.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.evsalia.core.audio.PlaybackConfig;
import com.evsalia.filepicker.FolderUtils;

import java.io.File;

public class SettingsStore {

    private Context context;
    private SharedPreferences prefs;

    public SettingsStore(Context context) {
        this.context = context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    private void storeFloat(String key, float value) {
        // Passing the new value as the read default makes the comparison true only when the stored
        // value differs, and the contains check still forces the first write when no key exists
        // yet.
        if (!prefs.contains(key) || prefs.getFloat(key, value) != value) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putFloat(key, value);
            editor.commit();
        }
    }

    private void storeInt(String key, int value) {
        if (!prefs.contains(key) || prefs.getInt(key, value) != value) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, value);
            editor.commit();
        }
    }

    private void storeString(String key, String value) {
        // With a null value the stored string never equals it, so putString(key, null) runs and,
        // per SharedPreferences, removes the key; for example, setWordsListFile(null) clears the
        // stored path.
        if (!prefs.contains(key) || !prefs.getString(key, value).equals(value)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }

    private void storeBoolean(String key, boolean value) {
        if (!prefs.contains(key) || prefs.getBoolean(key, value) != value) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    private File getDefaultFolder() {
        return FolderUtils.getDefaultDirectory(context);
    }

    private String loadPatternString() {
        return prefs.getString("P_TTS_PATTERN", null);
    }

    ///////////////////////////////////////
    // GETTERS

    public float getNoiseVolume() {
        return prefs.getFloat("P_NOISE_VOLUME", 0.8f);
    }

    public int getTtsDelay() {
        return prefs.getInt("P_TTS_DELAY", 500);
    }

    public LetterType[] getTtsPattern() {
        String patternStr = loadPatternString();
        LetterType[] pattern;
        if (patternStr == null) {
            // A missing pattern gives a single VOWEL, while a stored but unparsable string gives
            // an empty array.
            pattern = new LetterType[] { LetterType.VOWEL };
        } else {
            Log.d("prefs", "pattern: " + patternStr);
            pattern = LetterType.parsePattern(patternStr);
        }
        return pattern;
    }

    public File getRecordingFolder() {
        String folderPath = prefs.getString("P_RECORDING_FOLDER", null);
        File folder;
        if (folderPath == null) {
            folder = getDefaultFolder();
            // Saving the default makes later reads return this same path, even if the default
            // directory changes afterwards.
            setRecordingFolder(folder);
        } else {
            folder = new File(folderPath);
        }
        return folder;
    }

    public String getRecordingFilename() {
        return prefs.getString("P_RECORDING_FILENAME", "recording");
    }

    public PlaybackConfig getRecordingProperties() {
        // When the key is missing, an empty string is passed to PlaybackConfig.parse.
        String configString = prefs.getString("P_RECORDING_PROPERTIES", "");
        return PlaybackConfig.parse(configString);
    }

    public float getTtsVolume() {
        return prefs.getFloat("P_TTS_VOLUME", 0.8f);
    }

    public File getWordsListFile() {
        String path = prefs.getString("P_WORDS_LIST_FILE", null);
        // A null result means no words-list file has been chosen.
        File file = null;
        if (path != null) {
            file = new File(path);
        }
        return file;
    }

    public boolean isUseWordsList() {
        return prefs.getBoolean("P_USE_WORDS_LIST", false);
    }

    ///////////////////////////////////////
    // SETTERS

    public void setNoiseVolume(float value) {
        storeFloat("P_NOISE_VOLUME", value);
    }

    public void setRecordingProperties(PlaybackConfig settings) {
        // A null config stores null, which removes the key, so the next read falls back to the
        // empty-string default; unlike the helper-based setters, this one always commits.
        String settingsStr = null;
        if (settings != null) {
            settingsStr = settings.toSettingString();
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("P_RECORDING_PROPERTIES", settingsStr);
        editor.commit();
    }

    public void setTtsDelay(int value) {
        storeInt("P_TTS_DELAY", value);
    }

    public void setTtsVolume(float value) {
        storeFloat("P_TTS_VOLUME", value);
    }

    public void setUseWordsList(boolean value) {
        storeBoolean("P_USE_WORDS_LIST", value);
    }

    public void setWordsListFile(File wordsListFile) {
        if (wordsListFile == null) {
            storeString("P_WORDS_LIST_FILE", null);
        } else {
            storeString("P_WORDS_LIST_FILE", wordsListFile.getAbsolutePath());
        }
    }

    public void setTtsPattern(LetterType[] value) {
        String patternStr = LetterType.patternToString(value);
        // Comparing the encoded strings keeps an unchanged pattern from being rewritten; a missing
        // stored pattern reads as null, which never matches, so it is written.
        if (!patternStr.equals(loadPatternString())) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("P_TTS_PATTERN", patternStr);
            editor.commit();
        }
    }

    public void setRecordingFolder(File folder) {
        if (folder == null) {
            storeString("P_RECORDING_FOLDER", null);
        } else {
            storeString("P_RECORDING_FOLDER", folder.getAbsolutePath());
        }
    }

    public void setRecordingFilename(String filename) {
        // A null filename removes the key, so the next read returns "recording" again.
        storeString("P_RECORDING_FILENAME", filename);
    }

}
