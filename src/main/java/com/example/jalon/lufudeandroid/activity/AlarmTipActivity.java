/*
 * Shows an alarm screen that wakes the device, plays the saved ring from onStart and frees the
 * player in onStop. A non-cancelable dialog holds the screen until its button is pressed. The
 * button then opens MainActivity, unless the launching intent carried a true "fromhead" extra, and
 * finishes this activity either way. Playback starts in onStart and ends in onStop, so the ring
 * restarts from the beginning each time the screen comes back into view.
 */
package com.example.jalon.lufudeandroid.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.example.jalon.lufudeandroid.R;
import com.example.jalon.lufudeandroid.util.LHSharePreferenceTool;
import com.example.jalon.lufudeandroid.util.LogUtil;

public class AlarmTipActivity extends AppCompatActivity {

    private MediaPlayer mMediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_tip);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog =builder.create();

        builder.setMessage("Alarm Clock!");

        builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                LogUtil.d(this.toString(),"驱动器类型。。" + LHSharePreferenceTool.getDriveType(AlarmTipActivity.this));
                dialog.cancel();
                // When "fromhead" is false or absent, FLAG_ACTIVITY_CLEAR_TOP brings MainActivity
                // forward and removes activities above an existing instance, so dismissing the
                // alarm lands on the main screen.
                boolean isFromHead = getIntent().getBooleanExtra("fromhead",false);
                if (!isFromHead){
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setClass(AlarmTipActivity.this,MainActivity.class);
                    startActivity(intent);
                }
                AlarmTipActivity.this.finish();
            }
        });
        // With cancel disabled, back and outside taps cannot close the dialog without running the
        // handler that finishes the activity.
        builder.setCancelable(false);
        builder.show();
        wakeUpScreen();
    }

    @Override
    protected void onStart() {
        super.onStart();

        playMusic();

    }

    private void playMusic(){

        // The ring is the raw resource id that ChooseRingActivity saves. The partial wake lock
        // keeps the CPU running for playback if the screen goes off.
        mMediaPlayer = MediaPlayer.create(this, LHSharePreferenceTool.getAlarmRing(this));
        mMediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        mMediaPlayer.setScreenOnWhilePlaying(true);
        mMediaPlayer.start();
    }

    private void wakeUpScreen(){
        // Show over the lock screen, dismiss the keyguard and turn the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The field is set to null after release so that a later stop never releases the same
        // player twice.
        if (mMediaPlayer != null){
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
