/*
 * Tests the bed library both through MainActivity and directly. It covers connecting to the saved
 * bed at launch, a caller that connects, writes and disconnects, and the byte layout of a command
 * frame. Frames are compared as hex strings that the Bed helper records from each characteristic
 * write.
 */
package com.example.jalon.lufudeandroid.bedlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.example.jalon.lufudeandroid.Bed;
import com.example.jalon.lufudeandroid.activity.MainActivity;
import com.example.jalon.lufudeandroid.util.LHSharePreferenceTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BedLibraryTest {

    /**
     * The application context, used to seed preferences and to create the shared manager.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Bed.reset();
    }

    @Test
    public void launchConnectsToTheSavedBed() {
        LHSharePreferenceTool.setConnectDeviceId(Bed.ADDRESS, app);
        Robolectric.setupActivity(MainActivity.class);
        Bed other = new Bed("00:11:22:33:44:66", "Other bed").found(-50);
        // A device at a different address found by the launch scan gets no connection attempt.
        assertTrue(shadowOf(other.device).getBluetoothGatts().isEmpty());

        Bed bed = new Bed(Bed.ADDRESS, "LH bed").found(-60).accept();
        // The scan stops once the saved bed is found and connected.
        assertTrue(shadowOf(Bed.adapter()).getLeScanCallbacks().isEmpty());
        assertTrue(ShadowToast.showedToast("connect success!"));
        // Passes null, relying on the manager that the launch already created.
        assertTrue(LHBlueManager.sharedManager(null).isConnected());
        LHBlueOrder.stopDriver();
        // Exactly one frame follows the stop call: E5+FE+16 sums to 0x1F9, the low byte F9
        // inverted is 06, giving E5FE160000000006.
        assertEquals(Arrays.asList(Bed.frame(0)), bed.frames);
    }

    @Test
    public void launchWithNoSavedBedStartsNoScan() {
        Robolectric.setupActivity(MainActivity.class);
        assertTrue(shadowOf(Bed.adapter()).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void aCallerConnectsWritesAndDisconnects() {
        final List<Integer> states = new ArrayList<>();
        LHBlueManager manager = LHBlueManager.sharedManager(app);
        Bed bed = new Bed(Bed.ADDRESS, "LH bed");
        Bed other = new Bed("00:11:22:33:44:66", "Other bed");
        manager.connectDevice(new LHBlueDevice(other.device, -50), true, null);
        manager.connectDevice(new LHBlueDevice(bed.device, -60), false, new LHBlueInterface.OnConnectStateListener() {
            @Override
            public void connectStateChanged(int state) {
                states.add(state);
            }
        });
        assertTrue(shadowOf(shadowOf(other.device).getBluetoothGatts().get(0)).isClosed());
        bed.accept();
        assertEquals(Arrays.asList(LHBlueInterface.CONNECTED), states);
        assertEquals(bed.device, manager.getCurrentDevice());
        manager.notifyRemoteData(true);

        LHBlueOrder.resetMemory();
        // Worked checksum: E5+FE+16 plus four FF bytes is 1525, or 0x5F5, and the low byte F5
        // inverted is 0A.
        assertEquals(Arrays.asList("E5FE16FFFFFFFF0A"), bed.take());

        manager.disConnect();
        assertTrue(shadowOf(bed.gatt).isClosed());
        assertFalse(manager.isConnected());
        LHBlueOrder.resetMemory();
        // After disConnect, commands no longer reach the bed.
        assertTrue(bed.frames.isEmpty());
    }

    @Test
    public void aFrameIsHeaderCommandAndInvertedChecksum() {
        // 0x1F9+01+01 = 0x1FB, and FB inverted is 04.
        assertEquals("E5FE160100000104", Bed.hex(LHDataParse.getData(0x01000001, 0)));
    }
}
