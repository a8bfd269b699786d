/*
 * Lists nearby named Bluetooth LE devices found through the shared LHBlueManager, and connects to
 * the one the user taps. onCreate binds the views, sets the list adapter, asks for location
 * services and permission, starts a scan and wires the listeners. Pull-to-refresh and a granted
 * permission each start a new scan. Each scan clears the list, adds devices as the manager reports
 * them, and is stopped after five seconds by this screen's handler. A successful connection stores
 * the device address through LHSharePreferenceTool; every outcome dismisses the dialog and shows a
 * toast.
 */
package com.example.jalon.lufudeandroid.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.jalon.lufudeandroid.R;
import com.example.jalon.lufudeandroid.bedlibrary.LHBlueDevice;
import com.example.jalon.lufudeandroid.bedlibrary.LHBlueInterface;
import com.example.jalon.lufudeandroid.bedlibrary.LHBlueManager;
import com.example.jalon.lufudeandroid.util.LHSharePreferenceTool;
import com.example.jalon.lufudeandroid.util.LogUtil;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

public class ScanBlueActivity extends BaseActivity {

    /**
     * Assigned by ScanBlueActivity_ViewBinding when ButterKnife.bind runs in onCreate; the later
     * steps there read these fields, so the bind has to come first.
     */
    SwipeRefreshLayout mRefreshLay;
    RecyclerView mRecyclerView;

    /**
     * Shared with mAdapter as its data; scanBlue clears and fills it, and item clicks index into
     * it by position.
     */
    private List<LHBlueDevice> mDeviceList = new ArrayList<>();
    private ScanAdapter mAdapter;

    ImageButton mBackBtn;

    /**
     * Created during construction on the main thread, so its delayed stop runs on the UI thread,
     * where mRefreshLay may be touched.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_blue);
        ButterKnife.bind(this);
        // setAdapter has to run before scanBlue, which calls mAdapter.notifyDataSetChanged.
        setAdapter();
        applyPermision();
        scanBlue();
        setlistener();

    }

    /**
     * Neither request blocks. The scan in onCreate starts before the settings screen or the
     * permission dialog returns; a granted permission scans again.
     */
    private void applyPermision() {
        //判断GPS是否开启，没有开启跳转到设置界面
        if (!isLocationEnable(this)) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, 213);     // 设置完成后返回到原来的界面
        }

        //判断是否有访问低精度的GPS权限，没有申请访问
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is coarse location in the array built by
        // applyPermision; an empty result array, as from a cancelled request, starts no scan.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            scanBlue();
        }
    }

    /**
     * Returns true when either the network or the GPS provider is on; for example, network on and
     * GPS off still counts as enabled.
     */
    public static final boolean isLocationEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (networkProvider || gpsProvider) return true;
        return false;
    }

    private void setlistener() {
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                LogUtil.d(toString(), "点击了" + position + "个item");
                // Scanning stops before connecting; the position indexes mDeviceList because the
                // adapter shows that same list.
                LHBlueManager.sharedManager(ScanBlueActivity.this).stopScan();
                final LHBlueDevice device = mDeviceList.get(position);

                final SpotsDialog dialog = new SpotsDialog(ScanBlueActivity.this, "Connecting.");
                dialog.show();
                // The manager calls this listener from its GATT callback, which runs off the main
                // thread, so the toasts below are posted with runOnUiThread.
                LHBlueManager.sharedManager(ScanBlueActivity.this).connectDevice(device, true, new LHBlueInterface.OnConnectStateListener() {
                    @Override
                    public void connectStateChanged(int state) {
                        if (state == LHBlueInterface.CONNECTED) {

                            // The device's hardware address is saved as the connected device id.
                            LHSharePreferenceTool.setConnectDeviceId(device.getDevice().getAddress(), ScanBlueActivity.this);
                            dialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ScanBlueActivity.this, "connect sucess!", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            // Any state other than CONNECTED lands here, including the
                            // DISCONNECTED that the manager reports when an attempt fails.
                            dialog.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ScanBlueActivity.this, "disconnect!!!", Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                    }
                });


            }
        });

        mRefreshLay.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                scanBlue();

            }
        });
    }

    private void setAdapter() {
        ScanAdapter adapter = new ScanAdapter(R.layout.scan_item, mDeviceList);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = adapter;

    }

    /**
     * When Bluetooth is off or there is no adapter, this only shows a toast and stops the spinner;
     * otherwise the old results are cleared before the new scan starts.
     */
    private void scanBlue() {
        if (!LHBlueManager.sharedManager(this).blueEnabled()) {
            Toast.makeText(this, "蓝牙未打开或不支持!", Toast.LENGTH_SHORT).show();
            mRefreshLay.setRefreshing(false);
            return;
        }
        mDeviceList.clear();
        mAdapter.notifyDataSetChanged();
        LHBlueManager.sharedManager(this).scan(new LHBlueInterface.OnScanDeviceListener() {
            @Override
            public void deviceFounded(LHBlueDevice device) {
                LogUtil.d(ScanBlueActivity.this.toString(), "扫描到设备了" + device.toString());
                // The manager already reports each address once per scan. contains uses equals,
                // which LHBlueDevice does not override, so this check compares object identity.
                if (!mDeviceList.contains(device)) {
                    mDeviceList.add(device);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        // Ends this screen's scan and the refresh spinner after 5000 ms, earlier than the
        // manager's own 10-second stop. An earlier scan's stop is dropped, so it ends no new scan.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LHBlueManager.sharedManager(ScanBlueActivity.this).stopScan();
                mRefreshLay.setRefreshing(false);
            }
        }, 5000);


    }


    /**
     * Binds each LHBlueDevice to one row of the scan_item layout.
     */
    class ScanAdapter extends BaseQuickAdapter<LHBlueDevice, BaseViewHolder> {

        public ScanAdapter(@LayoutRes int layoutResId, @Nullable List<LHBlueDevice> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LHBlueDevice item) {
            helper.setText(R.id.nameTxV, item.getDevice().getName());
            // Concatenating with "" turns the int into text; for example, -67 shows as "-67".
            helper.setText(R.id.rssiTxV, "" + item.getRSSI());

        }

    }
}
