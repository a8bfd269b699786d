package com.example.jalon.lufudeandroid.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.example.jalon.lufudeandroid.activity.AlarmTipActivity;

/**
 * Started by the alarms that AlarmFragment schedules (actions alarm1..alarm7 and justonce); it
 * opens the alarm screen.
 */
public class AlarmService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent tipIntent = new Intent(this, AlarmTipActivity.class);
        tipIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(tipIntent);
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
