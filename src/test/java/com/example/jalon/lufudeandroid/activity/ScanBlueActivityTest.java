/*
 * Tests ScanBlueActivity against the Bed helper: the scan list, pull-to-refresh rescanning,
 * Bluetooth being off, and a tapped row whose link either comes up or fails. Each test first calls
 * Bed.reset so Bluetooth is on and no manager is left over from an earlier test. Scan results are
 * delivered by calling the single LE scan callback by hand. The main looper is then idled so the
 * list can update.
 */
package com.example.jalon.lufudeandroid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.jalon.lufudeandroid.Bed;
import com.example.jalon.lufudeandroid.Phone;
import com.example.jalon.lufudeandroid.R;
import com.example.jalon.lufudeandroid.bedlibrary.LHBlueOrder;
import com.example.jalon.lufudeandroid.util.LHSharePreferenceTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class ScanBlueActivityTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own bed with its own
     * frame list.
     */
    private final Bed bed = new Bed(Bed.ADDRESS, "LH bed");

    @Before
    public void setUp() throws Exception {
        Bed.reset();
    }

    /**
     * Reads a TextView in an on-screen row, so the list must have been laid out first, which is
     * why the tests idle before calling this.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** The scan finds the bed, and the user taps its row. The "Connecting." dialog animates for ever. */
    private ScanBlueActivity tapTheBedInTheList() {
        // Stops frame callbacks so the dialog's endless animation posts no frames while the test
        // idles the looper.
        ShadowChoreographer.setPaused(true);
        ScanBlueActivity activity = Robolectric.setupActivity(ScanBlueActivity.class);
        bed.found(-60);
        Phone.idle(500);
        ((RecyclerView) activity.findViewById(R.id.recyV)).getChildAt(0).performClick();
        return activity;
    }

    @Test
    public void scanListsNamedDevicesOnceAndPullToRefreshScansAgain() throws Exception {
        ScanBlueActivity activity = Robolectric.setupActivity(ScanBlueActivity.class);
        // The same bed is reported at -60 and then at -61, and a device with no name is reported
        // at -70. The list must hold one row with the first rssi and must skip the unnamed device.
        bed.found(-60).found(-61);
        new Bed("00:11:22:33:44:66", null).found(-70);
        Phone.idle(500);
        RecyclerView list = activity.findViewById(R.id.recyV);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("LH bed", text(list, 0, R.id.nameTxV));
        assertEquals("-60", text(list, 0, R.id.rssiTxV));

        SwipeRefreshLayout refresh = activity.findViewById(R.id.refreshLay);
        long now = SystemClock.uptimeMillis();
        // A pull-down gesture: down at y=10, then moves in 50 px steps to y=1000, then up, which
        // is far enough to start a refresh.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 1000; y += 50) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 1000, 0));
        assertTrue(refresh.isRefreshing());
        // The spinner tells the listener when its animation ends, which Robolectric doesn't draw.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        // Only after this does the refresh listener run, which clears the list and scans again.
        animationEnd.invoke(refresh.getChildAt(1));
        // The list is empty after the refresh, so the same bed can be listed again with its new
        // rssi of -55.
        assertEquals(0, list.getAdapter().getItemCount());
        bed.found(-55);
        Phone.idle(500);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("-55", text(list, 0, R.id.rssiTxV));
    }

    @Test
    public void withBluetoothOffNothingIsListed() {
        // Bluetooth is turned off before launch so the activity finds it off when it is created.
        shadowOf(Bed.adapter()).setEnabled(false);
        ScanBlueActivity activity = Robolectric.setupActivity(ScanBlueActivity.class);
        assertTrue(ShadowToast.showedToast("蓝牙未打开或不支持!"));
        // No scan callback was registered.
        assertTrue(shadowOf(Bed.adapter()).getLeScanCallbacks().isEmpty());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyV)).getAdapter().getItemCount());
    }

    @Test
    public void tappingADeviceConnectsAndSavesIt() {
        ScanBlueActivity activity = tapTheBedInTheList();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The link comes up and its services are discovered, which ends the connecting dialog.
        bed.accept();
        Phone.idle(500);
        assertFalse(dialog.isShowing());
        assertTrue(ShadowToast.showedToast("connect sucess!"));
        assertEquals(Bed.ADDRESS, LHSharePreferenceTool.getConnectDeviceId(activity));
        LHBlueOrder.stopDriver();
        // The first frame written on the new link must be the command-0 frame, E5FE160000000006.
        assertEquals(Bed.frame(0x00000000), bed.frames.get(0));
    }

    @Test
    public void aFailedLinkShowsDisconnect() {
        ScanBlueActivity activity = tapTheBedInTheList();
        // A connection change with a non-success status to the disconnected state, as when the
        // link fails.
        shadowOf(bed.device).simulateGattConnectionChange(133, android.bluetooth.BluetoothProfile.STATE_DISCONNECTED);
        Phone.idle(500);
        assertTrue(ShadowToast.showedToast("disconnect!!!"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Nothing was saved, so the empty default is read.
        assertEquals("", LHSharePreferenceTool.getConnectDeviceId(activity));
        // The app closes the GATT it opened for the failed link.
        assertTrue(shadowOf(shadowOf(bed.device).getBluetoothGatts().get(0)).isClosed());
    }
}
