/*
 * Holds the app's single Bluetooth LE manager. It scans for devices, keeps one GATT connection,
 * finds the send and notify characteristics after connecting, and writes command bytes.
 * sharedManager builds the instance from the first caller's application context; later calls
 * ignore their argument. A scan reports each named address once to the current listener and stops
 * itself after ten seconds. connectDevice replaces any earlier connection and reports state
 * changes to the listener passed to it; writes go out only after service discovery has found the
 * send characteristic.
 */
package com.example.jalon.lufudeandroid.bedlibrary;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LHBlueManager {
    /**
     * Looked up as strings in onServicesDiscovered to find the send and notify characteristics.
     */
    private static final String UUID_INFO_SERVICE = "0000ff90-0000-1000-8000-00805f9b34fb";
    private static final String UUID_DEVICENAME_CHATATERSITIC = "0000ff91-0000-1000-8000-00805f9b34fb";

    private static final String UUID_NOTIFYDATA_SERVICE = "0000ffe0-0000-1000-8000-00805f9b34fb";
    private static final String UUID_NOTIFYDATA_CHARATERSITIC = "0000ffe4-0000-1000-8000-00805f9b34fb";

    private static final String UUID_SEND_SRVICE = "0000ffe5-0000-1000-8000-00805f9b34fb";
    private static final String UUID_SEND_CHARACTERSITC = "0000ffe9-0000-1000-8000-00805f9b34fb";
    private BluetoothAdapter mBlueAdapter;
    private BluetoothManager mBlueToothManager;
    /**
     * volatile, so a thread that skips the lock in sharedManager sees a fully built instance.
     */
    private static volatile LHBlueManager manager;
    private Context mContext;
    public static final String MASSAGE_TIME_DOWN_BRODCAST = "get massage time count down";

    /**
     * With a null context the Bluetooth fields stay null and blueEnabled returns false.
     * sharedManager still stores this instance, so it stays without an adapter for as long as the
     * process runs.
     */
    private LHBlueManager(Context context) {
        if (context == null) {
            Log.d(this.toString(), "LHBlueManager: 第一次初始化的时候一定要传一个context 可以在进入应用的时候就调用sharedManager确保context不为空");
            return;
        }
        mBlueToothManager = (BluetoothManager) context.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        mBlueAdapter = mBlueToothManager.getAdapter();
        this.mContext = context.getApplicationContext();

    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads from each creating one.
     */
    public static LHBlueManager sharedManager(Context context) {
        if (manager == null) {
            synchronized (LHBlueManager.class) {
                if (manager == null) {
                    manager = new LHBlueManager(context);
                }
            }
        }
        return manager;
    }

    private BluetoothDevice mCurrentDevice;

    /**
     * Passed with each command to LHDataParse.getData in writeData.
     */
    private int contrlModel;

    public BluetoothDevice getCurrentDevice() {
        return mCurrentGatt.getDevice();
    }

    public void setContrlModel(int contrlModel) {
        this.contrlModel = contrlModel;
    }

    private boolean connected = false;
    private boolean mScanning = false;
    private Handler mStopScanHandler;
    /**
     * 10000 ms, so a scan runs for ten seconds unless it is stopped sooner.
     */
    private static final int DELAY_STOP_SCANP = 10000;

    public boolean isConnected() {
        return connected;
    }

    /**
     * 判断手机蓝牙是否可用
     */
    public boolean blueEnabled() {
        if (mBlueAdapter != null && mBlueAdapter.isEnabled()) {
            return true;
        }
        return false;
    }

    /**
     * 暂存扫描到的所有设备
     */
    private Map<String, LHBlueDevice> mDeviceMap = new HashMap<>();

    /**
     * 扫描的回调接口
     */
    private LHBlueInterface.OnScanDeviceListener mScanListener;

    /**
     * Restarting clears the address map, so devices seen in an earlier scan are reported again.
     * Must be called on a thread with a Looper, because of new Handler(). An earlier scan's
     * pending stop is dropped, so it ends no new scan.
     */
    public void scan(LHBlueInterface.OnScanDeviceListener listener) {
        if (mScanning) {
            stopScan();
        }
        mDeviceMap.clear();
        this.mScanListener = listener;
        if (mStopScanHandler != null) {
            mStopScanHandler.removeCallbacksAndMessages(null);
        }
        mStopScanHandler = new Handler();
        mStopScanHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Stops with the same callback object that startLeScan received, which is how the
                // adapter matches the scan to stop.
                mScanning = false;
                mBlueAdapter.stopLeScan(mLeScanBack);

            }
        }, DELAY_STOP_SCANP);
        mScanning = true;
        mBlueAdapter.startLeScan(mLeScanBack);


    }

    public void stopScan() {
        mScanning = false;
        mBlueAdapter.stopLeScan(mLeScanBack);
    }

    /**
     * Runs for every advertisement received. Devices with an empty or null name are skipped, and
     * the address map lets each address reach the listener once per scan; for example, three
     * advertisements from one device give one deviceFounded call, carrying the first RSSI.
     */
    private BluetoothAdapter.LeScanCallback mLeScanBack = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            LHBlueDevice mDevice = new LHBlueDevice(device, rssi);
            if (!TextUtils.isEmpty(device.getName()) && device.getAddress() != null && !mDeviceMap.containsKey(device.getAddress())) {
                mScanListener.deviceFounded(mDevice);
                mDeviceMap.put(device.getAddress(), mDevice);
            }
        }
    };

    /**
     * 当前连接的Gatt
     */
    private BluetoothGatt mCurrentGatt;
    private BluetoothGattCharacteristic mNotifyCharateristic;

    public void connectDevice(LHBlueDevice device, boolean autoConnect, LHBlueInterface.OnConnectStateListener mConnectedStateListener) {
        // Only one GATT connection is kept, so an existing one, or one still connecting, is closed
        // first.
        if (mCurrentGatt != null) {
            disConnect();
        }
        if (device != null) {
            Log.d("device", "connectDevice: device==" + device.getDevice().getName());
            // connectGatt returns at once; the connection result arrives later in mGattCallBack.
            mCurrentGatt = device.getDevice().connectGatt(mContext, autoConnect, mGattCallBack);
        }
        this.mConnectedStateListener = mConnectedStateListener;

    }

    /**
     * With no open GATT this only clears the flag.
     */
    public void disConnect() {
        if (mCurrentGatt != null) {
            mCurrentGatt.close();
            mCurrentGatt = null;
        }
        // A closed GATT reports no more state changes, so the flag is cleared here.
        connected = false;


    }

    private BluetoothGattCallback mGattCallBack = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // CONNECTED is reported as soon as the link is up, before services are known.
            // writeData needs mSendataCharateristic, which is set only in onServicesDiscovered.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                connected = true;
                mCurrentGatt = gatt;
                gatt.discoverServices();//发现服务后才能和硬件互通！
                mConnectedStateListener.connectStateChanged(LHBlueInterface.CONNECTED);


            } else {
                // Every other newState, including disconnecting, is reported as DISCONNECTED.
                mConnectedStateListener.connectStateChanged(LHBlueInterface.DISCONNECTED);

                connected = false;
                // A failed or dropped link is closed, so it holds no client slot and does not
                // reconnect on its own.
                gatt.close();
            }
        }


        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {

        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Each characteristic is set only when its service is present; a missing service
            // leaves the field as it was.
            BluetoothGattService gattService = gatt.getService(UUID.fromString(UUID_SEND_SRVICE));
            if (gattService != null) {
                mSendataCharateristic = gattService.getCharacteristic(UUID.fromString(UUID_SEND_CHARACTERSITC));
            }
            BluetoothGattService notifyService = gatt.getService(UUID.fromString(UUID_NOTIFYDATA_SERVICE));
            if (notifyService != null) {
                mNotifyCharateristic = notifyService.getCharacteristic(UUID.fromString(UUID_NOTIFYDATA_CHARATERSITIC));
                if (mNotifyCharateristic != null) {
                    // Turns on local delivery of this characteristic's notifications to
                    // onCharacteristicChanged.
                    mCurrentGatt.setCharacteristicNotification(mNotifyCharateristic, true);
                }
            }

        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

        }

        private byte[] relaData;

        // Copies a and then b into a new array; for example, {1,2} and {3} give {1,2,3}, and
        // neither input changes.
        private byte[] combineTwoByteArray(byte[] a, byte[] b) {
            byte[] c = new byte[a.length + b.length];

            for (int i = 0; i < a.length; i++) {
                c[i] = a[i];
            }

            for (int i = 0; i < b.length; i++) {
                c[a.length + i] = b[i];
            }
            return c;

        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

        }
    };

    private BluetoothGattCharacteristic mSendataCharateristic;

    /**
     * Switches local notification delivery for the notify characteristic on or off; it uses
     * mCurrentGatt directly, so a connection must be open.
     */
    public void notifyRemoteData(boolean enable) {
        mCurrentGatt.setCharacteristicNotification(mNotifyCharateristic, enable);
    }

    private LHBlueInterface.OnConnectStateListener mConnectedStateListener;

    /**
     * Encodes the command together with the current contrlModel. Nothing is sent while there is no
     * GATT or the send characteristic is still unknown; onCharacteristicWrite does nothing with
     * the write result.
     */
    public void writeData(int command) {
        byte[] Data = LHDataParse.getData(command, contrlModel);
        if (mSendataCharateristic != null&&mCurrentGatt!=null) {
            mSendataCharateristic.setValue(Data);
            mCurrentGatt.writeCharacteristic(mSendataCharateristic);
        }
    }

    /**
     * Sends the given bytes unchanged, under the same conditions as writeData.
     */
    public void writeClockData(byte[] data){
        if (mSendataCharateristic != null&&mCurrentGatt!=null) {
            mSendataCharateristic.setValue(data);
            mCurrentGatt.writeCharacteristic(mSendataCharateristic);
        }
    }
}
