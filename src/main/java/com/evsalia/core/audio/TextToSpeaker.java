/*
 * Repeats text from a TextSource through Android's TextToSpeech engine. The constructor fills in
 * the utterance parameters and starts the engine's init. speak either arms an utterance at once
 * or, before onInit has run, records a pending request that onInit replays. Each armed utterance
 * normally runs on a one-shot Timer whose SpeakTimerTask speaks and arms the next one, so speech
 * repeats until stopSpeaking. On Honeycomb and later, volume goes into the utterance parameters;
 * on older platforms the system stream volume is changed between raiseVolume and restoreVolume.
 */
package com.evsalia.core.audio;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.speech.tts.TextToSpeech;

import com.evsalia.core.AppException;
import com.evsalia.core.ErrorListener;
import com.evsalia.core.binding.Property;
import com.evsalia.core.binding.util.Properties;

import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;

public class TextToSpeaker implements TextToSpeech.OnInitListener {
	
	/**
	 * Guards the TTS state and is also taken by SpeakTimerTask; Java monitors are reentrant, so
	 * methods here can call one another while holding it.
	 */
	final Object lock = new Object();
	
	/**
	 * Parameters passed to each speak call: the utterance id, the audio stream and, on newer
	 * platforms, the volume.
	 */
	private final HashMap<String, String> params = new HashMap<String, String>();
	private TextToSpeech tts = null;
	private TextSource textSource = null;
	/**
	 * Set once onInit runs, even when init fails, so that speak stops deferring.
	 */
	private boolean ready = false;
	boolean speaking = false;
	/**
	 * Records a speak request made before init finished; onInit replays it.
	 */
	private boolean pendingSpeak = false;
	private Property speakingProperty = new SpeakingProperty(this);
	private Property volumeProperty = new VolumeListener(this, 1.0f);
	private Property delayProperty = Properties.of(Integer.valueOf(150));
	private boolean waitForCompletion = false;
	private final Activity activity;
	private Locale locale = Locale.US;
	private Runnable readyCallback;
	/**
	 * Sent with each utterance and matched in UtteranceListener to recognise this instance's
	 * speech.
	 */
	final String utteranceId = TextToSpeaker.class.getName() + toString();
	/**
	 * System stream level saved by raiseVolume and written back by restoreVolume.
	 */
	private int savedVolume;
	/**
	 * True between raiseVolume and restoreVolume; only then does applyVolume change the system
	 * stream.
	 */
	private boolean volumeAdjusted = false;
	private ErrorListener errorListener;
	private AudioManager audioManager;
	private Timer timer;
	
	public TextToSpeaker(Activity activity, ErrorListener errorListener) {
		this(activity, errorListener, null);
	}

	public TextToSpeaker(Activity activity, ErrorListener errorListener, Runnable readyCallback) {
		this.activity = activity;
		this.readyCallback = readyCallback;
		this.errorListener = errorListener;
		// Fetched before initParams, which calls applyVolume on older platforms.
		audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		initParams();
		initTts();
	}

	void applyVolume(float volume) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			putVolumeParam(volume);
		} else {
			// Older platforms have no volume parameter, so the system stream volume is set instead
			synchronized (lock) {
                if (volumeAdjusted) {
                    int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
                    // Scales the 0 to 1 volume to the stream's range: with a maximum of 15, a
                    // volume of 0.5 gives round(7.5) = 8, and 1.2 gives 18, which is clamped to
                    // 15.
                    int value = Math.round(maxVolume * volume);
                    if (value < 0)
                        value = 0;
                    else if (value > maxVolume)
                        value = maxVolume;
                    audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, value, AudioManager.FLAG_PLAY_SOUND);
                }
            }
		}
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void putVolumeParam(float volume) {
		// Stored as text because the TTS parameter map holds strings; it takes effect on the next
		// speak call.
		params.put(TextToSpeech.Engine.KEY_PARAM_VOLUME, Float.toString(volume));
		
	}

	private void initTts() {
		synchronized(lock) {
			// Init is asynchronous; the engine calls onInit on this object when it finishes.
			tts = new TextToSpeech(activity.getApplicationContext(), this);
		}
	}


    final void speak() {
		synchronized(lock) {
			if (tts == null) {
				initTts();
			}
			if (ready) {
				// The timer task checks speaking under the same lock, so it cannot fire between
				// these two steps.
				queueUtterance();
				speaking = true;
				speakingProperty.notifyListeners();
			} else {
				pendingSpeak = true;
			}
		}
    }
    
    /**
     * Cancels a request still waiting for init, pending timer speech and the current utterance.
     * Listeners are told speaking is false even if nothing was running.
     */
    final void stopSpeaking() {
    	synchronized(lock) {
			pendingSpeak = false;
			cancelTimer();
			if (tts != null) {
    			tts.stop();
    		}
    		speaking = false;
			speakingProperty.notifyListeners();
    	}
    }
    
    private void cancelTimer() {
		synchronized(lock) {
			if (timer != null) {
    			// A cancelled Timer cannot schedule more tasks, so queueUtterance builds a new one
    			// each time.
    			timer.cancel();
    			timer = null;
    		}
		}
	}


	/**
	 * Arms the next utterance. In completion mode it speaks now and waits for the callback.
	 * Otherwise a timer speaks after the delay. The old listener and timer are cleared first,
	 * so only one path is armed.
	 */
	final void queueUtterance() {
    	synchronized(lock) {
    		if (tts != null) {
    			// From API 15 a null completion listener is wrapped, and the wrapper throws on
    			// each completed utterance; the progress listener is cleared instead.
    			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
    				tts.setOnUtteranceProgressListener(null);
    			} else {
    				tts.setOnUtteranceCompletedListener(null);
    			}
    		}
			cancelTimer();
			if (waitForCompletion) {
				// 要等tts說完
				if (tts != null) {
                    stopSpeaking();
                    tts.stop();
                    // If the completion listener cannot be registered, nothing is spoken in this
                    // round.
                    if (tts.setOnUtteranceCompletedListener(new UtteranceListener(this)) == TextToSpeech.ERROR) {
                        return;
                    }
                }
				speakText();
			} else {
				// 單純固定間隔speakText
				timer = new Timer();
				// The delay is a one-shot wait in milliseconds, so the default 150 waits 150 ms.
				// SpeakTimerTask re-arms it.
				timer.schedule(new SpeakTimerTask(this), ((Integer)delayProperty.get()).intValue());
			}
		}
    }
    

    final void speakText() {
    	synchronized(lock) {
    		if (textSource != null) {
				String text = textSource.getText();
				if (tts != null) {
					// QUEUE_FLUSH drops any utterance still queued, so each new utterance replaces
					// the previous one; the text is lowercased with a fixed locale so the result
					// does not depend on the device locale.
					tts.speak(text.toLowerCase(Locale.US), TextToSpeech.QUEUE_FLUSH, params);
				}
			}
    	}
    }
    
    
    

    private void initParams() {
    	params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utteranceId);
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
    		initParamsModern();
    	} else {
	    	// Older platforms speak on the system stream, whose level applyVolume controls.
	    	params.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_SYSTEM));
	    	applyVolume(1.0f);
    	}
    }

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initParamsModern() {
    	// Newer platforms use the music stream and carry the volume in the parameters instead.
    	params.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
    	putVolumeParam(1.0f);
	}
    
    /**
     * Synchronized on this object rather than on lock, the same as setErrorListener.
     */
    private synchronized void reportInitError() {
		if (errorListener != null)
			errorListener.onError(new AppException("Unable to initialize Text To Speech."));
	}
    
	public synchronized void setErrorListener(ErrorListener errorListener) {
		this.errorListener = errorListener;
	}

	public Property getVolumeProperty() {
		return volumeProperty;
	}


	public void setTextSource(TextSource textSource) {
		synchronized(lock) {
			this.textSource = textSource;
		}
	}
	
	public Property getSpeakingProperty() {
		return speakingProperty;
	}


	public Property getDelayProperty() {
		return delayProperty;
	}

	// Saves the current stream volume and applies the configured one (older platforms only)
	public void raiseVolume() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            synchronized (lock) {
                // The current level is saved before applyVolume overwrites it.
                savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
                volumeAdjusted = true;
                applyVolume(((Float) volumeProperty.get()).floatValue());
            }
        }
    }

    public void restoreVolume() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			synchronized (lock) {
                // Cleared first so that later volume changes leave the restored level alone.
                volumeAdjusted = false;
				audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, savedVolume, AudioManager.FLAG_PLAY_SOUND);
            }
		}
	}
	
	@Override
	public void onInit(int status) {
    	if (tts != null && status == TextToSpeech.SUCCESS) {
    		if (readyCallback != null) {
    			// Runs before the language is set and before ready becomes true.
    			readyCallback.run();
    		}
			int result;
			synchronized(lock) {
				result = tts.setLanguage(locale);
			}
    		if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
    		   // Language data is missing or the language is not supported.
    			reportInitError();
    			synchronized(lock) {
    				// ready is still set, so that later speak calls arm utterances instead of
    				// staying pending.
    				ready = true;
    			}
    		} else {
    			synchronized(lock) {
    				// Only the first successful init replays a pending speak request.
    				if (!ready) {
			    		ready = true;
			    		if (pendingSpeak) {
			    			pendingSpeak = false;
			    			// The lock is reentrant, so speak can take it again; ready is now
			    			// true, so speak arms the utterance.
			    			speak();
			    		}
    				}
    			}
    		}
    	} else {
    		// Initialization failed.
    		reportInitError();
    		synchronized(lock) {
    			ready = true;
    		}
    	}
	}
}
