/*
 * Tests HxRelativeLayout's parsing of bounds text and the layout it gives on the main screen. It
 * checks children placed at fractions of their parent, and the letters row giving each letter a
 * sixth of its width while centring fewer letters. The layout tests start MainActivity so
 * Robolectric has measured and placed the views. After clicks, idle lets the new layout run before
 * sizes are read.
 */
package com.galratec.ghost.box.spirit.evp.tts.pattern;

import static com.galratec.ghost.box.spirit.evp.tts.pattern.AppTestSupport.click;
import static com.galratec.ghost.box.spirit.evp.tts.pattern.AppTestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.galratec.relativeui.views.HxRelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The relative layouts' rules: bounds text, placement by fractions, and the letters row's shares.
 */
@RunWith(RobolectricTestRunner.class)
public class RelativeLayoutTest {

	@Test
	public void relativeBoundsAreFourFractionsAndOtherTextThrows() {
		// Spaces around the numbers are allowed; the four values are left, top, right and bottom.
		assertEquals(new RectF(0.1f, 0.2f, 0.9f, 0.4f), HxRelativeLayout.parseRelativeBounds("0.1, 0.2,0.9 ,0.4"));
		// Three or five values, non-numbers and empty text must all throw
		// IllegalArgumentException.
		for (String bad : new String[]{"0.1,0.2,0.9", "0.1,0.2,0.9,0.4,1", "a,b,c,d", ""}) {
			try {
				HxRelativeLayout.parseRelativeBounds(bad);
				fail(bad);
			} catch (IllegalArgumentException expected) {
			}
		}
	}

	@Test
	public void childrenArePlacedAtTheirFractionsOfTheLayout() throws Exception {
		MainActivity activity = startMain().get();
		View start = activity.findViewById(ViewIds.buttonStart);
		View root = (View) start.getParent();
		assertTrue(root.getWidth() > 0 && root.getHeight() > 0);
		// START spans 0.1..0.9 of the width and 0.6..0.74 of the height. Left and top truncate
		// like the int cast here, and width and height may be one pixel off through rounding.
		assertEquals((int) (root.getWidth() * 0.1f), start.getLeft());
		assertEquals((int) (root.getHeight() * 0.6f), start.getTop());
		assertEquals((int) (root.getWidth() * (0.9f - 0.1f)), start.getWidth(), 1);
		assertEquals((int) (root.getHeight() * (0.74f - 0.6f)), start.getHeight(), 1);
	}

	@Test
	public void theLettersRowHasSixEqualSharesAndCentresFewerLetters() throws Exception {
		MainActivity activity = startMain().get();
		// Five adds from the single starting letter fill all six slots.
		for (int i = 0; i < 5; i++) {
			click(activity, ViewIds.buttonAddLeter);
		}
		ViewGroup letters = (ViewGroup) activity.findViewById(ViewIds.relativeLinearLayoutForLetters);
		AppTestSupport.idle();
		int share = letters.getWidth() / 6;
		for (int i = 0; i < 6; i++) {
			assertEquals(share, letters.getChildAt(i).getWidth(), 1);
			// Slot i starts at i sixths of the row, e.g. the third slot (i = 2) at a third.
			assertEquals(i * letters.getWidth() / 6f, letters.getChildAt(i).getLeft(), 1);
			assertEquals(letters.getHeight(), letters.getChildAt(i).getHeight());
		}
		// Two letters of a sixth leave two thirds, a third around each: they start at 1/6 and 2/3.
		for (int i = 0; i < 4; i++) {
			click(activity, ViewIds.buttonDeleteLetter);
		}
		AppTestSupport.idle();
		assertEquals(letters.getWidth() / 6f, letters.getChildAt(0).getLeft(), 1);
		assertEquals(letters.getWidth() * 2 / 3f, letters.getChildAt(1).getLeft(), 1);
	}
}
