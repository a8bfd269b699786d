/*
 * Connection state codes and the callbacks LHBlueManager uses for scan results and connection
 * changes.
 */
package com.example.jalon.lufudeandroid.bedlibrary;

public interface LHBlueInterface {

    public static final int CONNECTED = 1;
    public static final int DISCONNECTED=0;

    public interface OnScanDeviceListener{
        void deviceFounded(LHBlueDevice device);
    }
    public interface OnConnectStateListener{
        void connectStateChanged(int state);
    }


}
