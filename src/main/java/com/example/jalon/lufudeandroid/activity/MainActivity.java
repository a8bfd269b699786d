/*
 * Hosts the app's four tabs, Position, Memory, Massage and Alarm, as fragments in a
 * NoScrollViewPager switched by a bottom row of layouts, with a settings button that opens
 * ScanBlueActivity. Until the user agrees, each launch shows a user agreement page in a
 * non-cancelable dialog; agreeing stores a flag in the "data" preferences and refusing ends the
 * process. onCreate then builds the pages, wires the clicks, selects the Position tab by calling
 * onClick directly, and starts a Bluetooth scan that reconnects to the saved bed device. mLastImgV
 * and mLastTxV carry the selected tab between clicks so that the old tab can be reset.
 */
package com.example.jalon.lufudeandroid.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.jalon.lufudeandroid.R;
import com.example.jalon.lufudeandroid.adapter.MyViewPageAdapter;
import com.example.jalon.lufudeandroid.adapter.NoScrollViewPager;
import com.example.jalon.lufudeandroid.bedlibrary.LHBlueDevice;
import com.example.jalon.lufudeandroid.bedlibrary.LHBlueInterface;
import com.example.jalon.lufudeandroid.bedlibrary.LHBlueManager;
import com.example.jalon.lufudeandroid.fragment.AlarmFragment;
import com.example.jalon.lufudeandroid.fragment.MassageFragment;
import com.example.jalon.lufudeandroid.fragment.MemoryFragment;
import com.example.jalon.lufudeandroid.fragment.PositionFragment;
import com.example.jalon.lufudeandroid.util.LHSharePreferenceTool;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.setBtn)
    ImageButton mSetBtn;
    @BindView(R.id.titleTxV)
    TextView mTitleTxV;
    @BindView(R.id.viewPager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.positionImgV)
    ImageView mPositionImgV;
    @BindView(R.id.positionTxV)
    TextView mPositionTx;
    @BindView(R.id.positionLay)
    LinearLayout mPositonLay;
    @BindView(R.id.memoryImgV)
    ImageView mMemoryImgV;
    @BindView(R.id.memoryTxV)
    TextView mMemoryTx;
    @BindView(R.id.memoryLay)
    LinearLayout mMemoryLay;
    @BindView(R.id.massageImgV)
    ImageView mMassageImgV;
    @BindView(R.id.massageTxV)
    TextView mMassageTx;
    @BindView(R.id.massageLay)
    LinearLayout mMassageLay;
    @BindView(R.id.alarmImgV)
    ImageView mAlarmImgV;
    @BindView(R.id.alarmTxV)
    TextView mAalarmTx;
    @BindView(R.id.alarmLay)
    LinearLayout mAlarmLay;

    /**
     * Icon and label of the selected tab; both are null until the first tab click and are always
     * set together.
     */
    ImageView mLastImgV;
    TextView mLastTxV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The "agree" flag defaults to false, so the dialog appears on every launch until the user
        // has accepted once.
        if(!getSharedPreferences("data", MODE_PRIVATE).getBoolean("agree", false)){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = getLayoutInflater().inflate(R.layout.user_agreement_layout,null);
            WebView webView = view.findViewById(R.id.user_webview);
            // Overview mode with a wide viewport scales the page to fit the dialog width.
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.setWebViewClient(new MyBrowser());
            webView.loadUrl("https://www.bedvendor.example/yhxy.html");

            builder.setView(view);
            // The dialog cannot be closed with back or an outside tap, so the user must pick one
            // of the two buttons.
            builder.setCancelable(false);
            builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    //保存
                    SharedPreferences.Editor editor = getSharedPreferences("data",MODE_PRIVATE).edit();
                    editor.putBoolean("agree",true);
                    // commit writes synchronously, so the flag is stored before the handler
                    // returns.
                    editor.commit();
                }
            });
            builder.setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Ends the whole process, so the app cannot be used without agreement.
                    System.exit(0);
                }
            });

            // show does not block: the setup below runs at once, and the tabs are built under the
            // dialog.
            builder.show();
        }
        setAdapter();
        setListener();
        // Calling the click handler with the Position layout selects page 0 and styles its tab as
        // the starting state.
        onClick(mPositonLay);
        setAutoConnectBlue();
    }
    /**
     * Shows the agreement page again for reading only; its button just closes the dialog and saves
     * nothing.
     */
    protected void onBtnClick(View view){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.user_agreement_layout,null);
        WebView webView = dialogView.findViewById(R.id.user_webview);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new MyBrowser());
        webView.loadUrl("https://www.bedvendor.example/yhxy.html");
        builder.setView(dialogView);
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.show();
    }

    private void setAdapter(){

        // The list order sets the page indexes that onClick uses: 0 Position, 1 Memory, 2 Massage,
        // 3 Alarm.
        PositionFragment postFragment = new PositionFragment();
        MemoryFragment memoryFragment = new MemoryFragment();
        MassageFragment massageFragment = new MassageFragment();
        AlarmFragment alarmFragment = new AlarmFragment();

        List<Fragment> fragmentList = new ArrayList<>();

        fragmentList.add(postFragment);
        fragmentList.add(memoryFragment);
        fragmentList.add(massageFragment);
        fragmentList.add(alarmFragment);

        MyViewPageAdapter adapter = new MyViewPageAdapter(getSupportFragmentManager(),fragmentList);
        mViewPager.setAdapter(adapter);

    }

    private void setListener(){
        mPositonLay.setOnClickListener(this);
        mMemoryLay.setOnClickListener(this);
        mMassageLay.setOnClickListener(this);
        mAlarmLay.setOnClickListener(this);
        mSetBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // The settings button opens the Bluetooth scan screen and returns early, so the current
        // tab keeps its selection.
        if (v.equals(mSetBtn)){
            Intent intent = new Intent(this,ScanBlueActivity.class);
            startActivity(intent);
            return;
        }

        // Unselects the previous tab before marking the new one, so one tab is highlighted at a
        // time.
        if (mLastImgV != null){
            mLastImgV.setSelected(false);
            mLastTxV.setTextColor(getResources().getColor(R.color.colorTitle));
        }
        if (v.equals(mPositonLay)){
            mViewPager.setCurrentItem(0);
            mPositionImgV.setSelected(true);
            mPositionTx.setTextColor(this.getResources().getColor(R.color.colorYelloTitle));
            mLastImgV = mPositionImgV;
            mLastTxV = mPositionTx;
            mTitleTxV.setText("Position");
        }else if (v.equals(mMemoryLay)){
            mViewPager.setCurrentItem(1);
            mMemoryImgV.setSelected(true);
            mMemoryTx.setTextColor(this.getResources().getColor(R.color.colorYelloTitle));
            mLastImgV = mMemoryImgV;
            mLastTxV = mMemoryTx;
            mTitleTxV.setText("Memory");
        }else if (v.equals(mMassageLay)){
            mViewPager.setCurrentItem(2);
            mMassageImgV.setSelected(true);
            mMassageTx.setTextColor(this.getResources().getColor(R.color.colorYelloTitle));
            mLastImgV = mMassageImgV;
            mLastTxV = mMassageTx;
            mTitleTxV.setText("Massage");
        }else if (v.equals(mAlarmLay)){
            mViewPager.setCurrentItem(3);
            mAlarmImgV.setSelected(true);
            mAalarmTx.setTextColor(this.getResources().getColor(R.color.colorYelloTitle));
            mLastImgV = mAlarmImgV;
            mLastTxV = mAalarmTx;
            mTitleTxV.setText("Alarm");
        }
    }
    /**
     * Reconnects at startup to the bed whose address was saved, by scanning and matching each
     * found device's address.
     */
    private void setAutoConnectBlue(){

        final String address = LHSharePreferenceTool.getConnectDeviceId(this);
        // The bed library keeps the context of its first call, so it gets one here even when no
        // device is saved; otherwise a later call with none leaves it without Bluetooth.
        LHBlueManager.sharedManager(this);
        // A saved address of length 0 or 1 counts as no device, so no scan is started.
        if (address.length() > 1){
            LHBlueManager.sharedManager(this).scan(new LHBlueInterface.OnScanDeviceListener() {
                @Override
                public void deviceFounded(LHBlueDevice bedDevice) {

                    // On the first match the scan stops before connecting; devices with other
                    // addresses are ignored.
                    if (bedDevice.getDevice().getAddress().equals(address)){
                        LHBlueManager.sharedManager(null).stopScan();
                        LHBlueManager.sharedManager(null).connectDevice(bedDevice, true, new LHBlueInterface.OnConnectStateListener() {
                            @Override
                            public void connectStateChanged(int stateCode) {
                                // Only the CONNECTED state shows a toast, and runOnUiThread posts
                                // it to the main thread whichever thread reports the state.
                                if (stateCode == LHBlueInterface.CONNECTED){
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(MainActivity.this,"connect success!",Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });
        }
    }
    //用webview在本地打开网页
    private class MyBrowser extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url){
            // Keeps link navigation inside this WebView instead of handing it to a browser; true
            // tells the WebView that the link is handled, so it is loaded once.
            view.loadUrl(url);
            return true;
        }
        /**
         * Page start, finish and load errors are only logged under tag 2333; the dialog shows
         * nothing to the user.
         */
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.e("2333","pagestart");
        }
        public void onPageFinished(WebView view,String url) {
            super.onPageFinished(view, url);
            Log.e("2333","pagefinish");
        }
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.e("2333",description);
        }
    }
}
