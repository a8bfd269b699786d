/*
 * Pairs a scanned Bluetooth device with the signal strength reported when it was found; the
 * manager creates one for each accepted scan result.
 */
package com.example.jalon.lufudeandroid.bedlibrary;

import android.bluetooth.BluetoothDevice;

public class LHBlueDevice {
    private int RSSI;
    private BluetoothDevice mDevice;

    public LHBlueDevice(BluetoothDevice device, int rssi) {
        this.mDevice = device;
        this.RSSI = rssi;
    }

    public void setDevice(BluetoothDevice device) {
        this.mDevice = device;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public void setRSSI(int RSSI) {
        this.RSSI = RSSI;
    }

    public int getRSSI() {
        return RSSI;
    }
}
