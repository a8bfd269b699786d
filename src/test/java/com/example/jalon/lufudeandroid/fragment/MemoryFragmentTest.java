/*
 * Drives the memory page on a Robolectric device connected to a Bed. It covers three cases: short
 * taps recall or stop a stored position, long presses store one, and timer and sleep buttons send
 * their frames. setUp must launch connected and drain the bed before any tap, so that each take()
 * holds only the frames the test itself caused.
 */
package com.example.jalon.lufudeandroid.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.example.jalon.lufudeandroid.Bed;
import com.example.jalon.lufudeandroid.Phone;
import com.example.jalon.lufudeandroid.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MemoryFragmentTest {

    private final Bed bed = new Bed(Bed.ADDRESS, "LH bed");
    private View page;

    @Before
    public void setUp() throws Exception {
        Bed.reset();
        page = Phone.page(Phone.launchConnectedTo(bed), R.id.memoryLay, MemoryFragment.class);
        // Frames sent while the page launches are drained here, so the first assertion starts from
        // an empty queue.
        bed.take();
    }

    private void tap(int id) {
        page.findViewById(id).performClick();
    }

    @Test
    public void recallSendsThePositionAndTheSameButtonAgainStops() {
        int[][] slots = {{R.id.maBtn, 0x01000001}, {R.id.mbBtn, 0x01000003}, {R.id.mcBtn, 0x01000004},
                {R.id.mdBtn, 0x01000008}, {R.id.flatBtn, 0x01000002}};
        for (int[] slot : slots) {
            tap(slot[0]);
            // Tapping the same slot a second time sends the stop frame 0x01000000 instead of
            // recalling again. Each pass of the loop takes both frames, leaving the queue empty
            // for the next slot.
            tap(slot[0]);
            assertEquals(Arrays.asList(Bed.frame(slot[1]), Bed.frame(0x01000000)), bed.take());
        }
        tap(R.id.maBtn);
        tap(R.id.mbBtn);
        // Because mbBtn was tapped in between, this third tap on maBtn counts as a fresh recall
        // and sends the recall frame, not a stop.
        tap(R.id.maBtn);
        assertEquals(Arrays.asList(Bed.frame(0x01000001), Bed.frame(0x01000003), Bed.frame(0x01000001)), bed.take());
    }

    /** Holds a button down past the long-press time, then lets go. */
    private static void press(View button) {
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The button is held for 1000 ms of idle time so the long-press timeout passes before the
        // up event is dispatched.
        Phone.idle(1000);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        // The extra 100 ms lets work posted after the release run before the test checks toasts
        // and frames.
        Phone.idle(100);
    }

    @Test
    public void longPressStoresThePositionTwiceAndRecallsNothing() {
        int[][] slots = {{R.id.maBtn, 0x20000001}, {R.id.mbBtn, 0x20000003}, {R.id.mcBtn, 0x20000004},
                {R.id.mdBtn, 0x20000008}, {R.id.flatBtn, 0x21000012}};
        for (int[] slot : slots) {
            // Toasts are cleared on each pass so that showedToast proves this slot's press
            // produced the message.
            ShadowToast.reset();
            press(page.findViewById(slot[0]));
            assertTrue(ShadowToast.showedToast("success!"));
            // A long press yields the store frame twice and no recall frame, even though a press
            // also ends with a release.
            assertEquals(Arrays.asList(Bed.frame(slot[1]), Bed.frame(slot[1])), bed.take());
        }
    }

    @Test
    public void timersSelectOneAtATimeAndSleepSwitches() {
        tap(R.id.min30Btn);
        tap(R.id.min60Btn);
        // Selecting 60 deselects 30, so at most one timer button is selected at a time.
        assertFalse(page.findViewById(R.id.min30Btn).isSelected());
        tap(R.id.min90Btn);
        assertTrue(page.findViewById(R.id.min90Btn).isSelected());
        assertFalse(page.findViewById(R.id.min60Btn).isSelected());
        tap(R.id.sleepOnBtn);
        tap(R.id.sleepOffBtn);
        assertEquals(Arrays.asList(Bed.frame(0x40000003), Bed.frame(0x40000004), Bed.frame(0x40000005),
                Bed.frame(0x40000001), Bed.frame(0x40000002)), bed.take());
    }
}
