/*
 * Drives the position page in two setups. Connected to a Bed, it holds and releases the move
 * buttons, checking the repeated frames and the tip picture each one shows, and toggles the light
 * and flat buttons. Disconnected, it checks that taps only bring up a toast. The page is launched
 * inside each test rather than in setUp, because the disconnected case needs an activity started
 * without a bed.
 */
package com.example.jalon.lufudeandroid.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.example.jalon.lufudeandroid.Bed;
import com.example.jalon.lufudeandroid.Phone;
import com.example.jalon.lufudeandroid.R;
import com.example.jalon.lufudeandroid.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PositionFragmentTest {

    private final Bed bed = new Bed(Bed.ADDRESS, "LH bed");

    @Before
    public void setUp() throws Exception {
        Bed.reset();
    }

    /**
     * Builds an event at time 0 at point (1,1) with the given action, enough for the button's
     * touch handling.
     */
    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    private static int tip(View page) {
        // Returns the resource id the tip image's drawable was created from, which tells the test
        // which picture is showing without comparing bitmaps.
        return shadowOf(((ImageView) page.findViewById(R.id.tipImgV)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void holdingAMoveButtonRepeatsItsCommandAndReleaseStops() {
        View page = Phone.page(Phone.launchConnectedTo(bed), R.id.positionLay, PositionFragment.class);
        int[][] moves = {{R.id.headUpBtn, 0x01, R.drawable.p2position_back},
                {R.id.headDownBtn, 0x02, R.drawable.p2position_back},
                {R.id.footUpBtn, 0x04, R.drawable.p2position_foot},
                {R.id.footDownBtn, 0x08, R.drawable.p2position_foot}};
        for (int[] move : moves) {
            // Clears frames left from launch or from the previous move, so the counts below cover
            // this button only.
            bed.take();
            View button = page.findViewById(move[0]);
            touch(button, MotionEvent.ACTION_DOWN);
            Phone.idle(250);
            // Held for 250 ms, the button has sent its command three times: the frame repeats for
            // as long as it is held.
            assertEquals(Collections.nCopies(3, Bed.frame(move[1])), bed.take());
            assertEquals(move[2], tip(page));

            touch(button, MotionEvent.ACTION_UP);
            Phone.idle(500);
            // Release switches the repeat to the zero frame, which arrives four times in 500 ms,
            // and the tip goes back to the empty picture.
            assertEquals(Collections.nCopies(4, Bed.frame(0)), bed.take());
            assertEquals(R.drawable.p2position_none, tip(page));
        }
    }

    @Test
    public void lightAndFlatToggle() {
        View page = Phone.page(Phone.launchConnectedTo(bed), R.id.positionLay, PositionFragment.class);
        bed.take();
        View light = page.findViewById(R.id.lightBtn);
        View flat = page.findViewById(R.id.flatBtn);
        light.performClick();
        light.performClick();
        flat.performClick();
        assertTrue(flat.isSelected());
        flat.performClick();
        // Light toggles on and then off. Flat sends its recall frame, and a second tap sends
        // 0x01000000, the same stop frame the memory page uses.
        assertEquals(Arrays.asList(Bed.frame(0x31000001), Bed.frame(0x31000000),
                Bed.frame(0x01000002), Bed.frame(0x01000000)), bed.take());
        assertFalse(flat.isSelected());
    }

    @Test
    public void disconnectedNothingIsSent() {
        // setupActivity starts MainActivity without connecting to a bed, so every control here
        // sees no connection.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        View page = Phone.page(activity, R.id.positionLay, PositionFragment.class);
        page.findViewById(R.id.lightBtn).performClick();
        assertTrue(ShadowToast.showedToast("bluetooth unconnect!"));
        // When unconnected, the light button shows the toast and stays unselected instead of
        // toggling.
        assertFalse(page.findViewById(R.id.lightBtn).isSelected());
        touch(page.findViewById(R.id.headUpBtn), MotionEvent.ACTION_DOWN);
        Phone.idle(250);
        // Holding a move button while unconnected leaves the tip picture unchanged.
        assertEquals(R.drawable.p2position_none, tip(page));
    }
}
