package com.example.jalon.lufudeandroid;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;

import com.example.jalon.lufudeandroid.bedlibrary.LHBlueManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Test helper: the bed as Robolectric's Bluetooth shadows show it to the app. It answers scans,
 * accepts a connection with the bed's services, and records every frame written to it.
 */
public class Bed {
    public static final String ADDRESS = "00:11:22:33:44:55";

    public final BluetoothDevice device;
    public BluetoothGatt gatt;
    public final List<String> frames = new ArrayList<>();

    public Bed(String address, String name) {
        device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
    }

    /**
     * Turns the phone's Bluetooth on and drops the process-wide manager that an earlier test of
     * this JVM created.
     */
    public static void reset() throws Exception {
        shadowOf(adapter()).setEnabled(true);
        Field field = LHBlueManager.class.getDeclaredField("manager");
        field.setAccessible(true);
        field.set(null, null);
    }

    public static BluetoothAdapter adapter() {
        return RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter();
    }

    /** The running scan reports this bed. */
    public Bed found(int rssi) {
        shadowOf(adapter()).getSingleLeScanCallback().onLeScan(device, rssi, new byte[0]);
        return this;
    }

    /** Accepts the app's latest connection: it comes up, and its services are discovered. */
    public Bed accept() {
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        gatt = gatts.get(gatts.size() - 1);
        BluetoothGattService send = new BluetoothGattService(uuid("ffe5"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        send.addCharacteristic(new BluetoothGattCharacteristic(uuid("ffe9"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattService notify = new BluetoothGattService(uuid("ffe0"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify.addCharacteristic(new BluetoothGattCharacteristic(uuid("ffe4"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ));
        shadowOf(gatt).addDiscoverableService(send);
        shadowOf(gatt).addDiscoverableService(notify);
        final BluetoothGattCallback app = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                frames.add(hex(c.getValue()));
            }
        });
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        return this;
    }

    /** The frames written since the last call. */
    public List<String> take() {
        List<String> taken = new ArrayList<>(frames);
        frames.clear();
        return taken;
    }

    /** The frame that LHDataParse must build for a command: E5 FE 16, the command, the checksum. */
    public static String frame(int command) {
        byte[] data = {(byte) 0xE5, (byte) 0xFE, 0x16, (byte) (command >> 24), (byte) (command >> 16),
                (byte) (command >> 8), (byte) command, 0};
        int sum = 0;
        for (int i = 0; i < 7; i++) {
            sum += data[i] & 0xff;
        }
        data[7] = (byte) ~sum;
        return hex(data);
    }

    public static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02X", b));
        }
        return text.toString();
    }

    private static UUID uuid(String shortId) {
        return UUID.fromString("0000" + shortId + "-0000-1000-8000-00805f9b34fb");
    }
}
