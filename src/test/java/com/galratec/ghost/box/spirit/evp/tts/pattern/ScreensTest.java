/*
 * Tests the main screen's first state, the edit button's launch of OptionsActivity, and the info
 * button's menu. Robolectric does not really launch started activities: the test takes the Intent
 * recorded by shadowOf(activity) and builds OptionsActivity from it. Dialogs are read as
 * ShadowAlertDialog's latest dialog, so each click that opens one must come before it is read.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import static com.galratec.ghost.box.spirit.evp.tts.pattern.AppTestSupport.click;
import static com.galratec.ghost.box.spirit.evp.tts.pattern.AppTestSupport.startMain;
import static com.galratec.ghost.box.spirit.evp.tts.pattern.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.galratec.relativeui.views.RelativeSlider;
import com.galratec.relativeui.views.wrapped.RelativeWrappedButton;
import com.galratec.relativeui.views.wrapped.RelativeWrappedImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start of both screens and the info dialog. Run alone, this is the app's start.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void mainScreenStartsWithItsControlsBound() throws Exception {
		MainActivity activity = startMain().get();
		RelativeWrappedButton start = (RelativeWrappedButton) activity.findViewById(ViewIds.buttonStart);
		assertEquals("START", text(start));
		assertEquals("RECORD", text(activity.findViewById(ViewIds.buttonRecord)));
		RelativeWrappedImageButton edit = (RelativeWrappedImageButton) activity.findViewById(ViewIds.imageButtonEdit);
		assertTrue(edit.isEnabled());
		for (int id : new int[]{ViewIds.sliderNoiseVolume, ViewIds.sliderTtsVolume, ViewIds.sliderTtsDelay}) {
			assertTrue(activity.findViewById(id) instanceof RelativeSlider);
		}
		ViewGroup letters = (ViewGroup) activity.findViewById(ViewIds.relativeLinearLayoutForLetters);
		// All six letter slots always exist; only the first is visible, and adding letters shows
		// more of them.
		assertEquals(6, letters.getChildCount());
		assertEquals("V", text(letters.getChildAt(0)));
		assertEquals(View.VISIBLE, letters.getChildAt(0).getVisibility());
		assertEquals(View.GONE, letters.getChildAt(1).getVisibility());
	}

	@Test
	public void editButtonOpensTheOptionsScreen() throws Exception {
		MainActivity activity = startMain().get();
		click(activity, ViewIds.imageButtonEdit);
		// Returns the Intent the activity asked to start.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(OptionsActivity.class.getName(), next.getComponent().getClassName());
		// Building from that Intent gives OptionsActivity whatever the main screen put in it.
		OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class, next).setup().get();
		assertNotNull(options.findViewById(ViewIds.spinnerFormat));
		// Six formats, as listed in OptionsTest: 3GP and five WAV rates.
		assertEquals(6, ((android.widget.Spinner) options.findViewById(ViewIds.spinnerFormat)).getCount());
	}

	@Test
	public void infoDialogShowsHelpAndOpensPrivacyPolicy() throws Exception {
		MainActivity activity = startMain().get();
		click(activity, ViewIds.buttonInfo);
		ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Help / Info", menu.getItems()[0].toString());
		// Choosing item 0 opens a second dialog, which becomes the latest one.
		menu.clickOnItem(0);
		AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(help).getMessage().toString().contains("plays white noise"));
		assertTrue(help.isShowing());

		click(activity, ViewIds.buttonInfo);
		// Item 1 opens the privacy policy as an ACTION_VIEW intent whose data ends with the app's
		// package name as android_app_id.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getData().toString().endsWith("android_app_id=" + activity.getPackageName()));
	}
}
