/*
 * Follows an alarm from end to end. Tapping the alarm page's button schedules it with
 * AlarmManager. Firing it starts AlarmService, which opens AlarmTipActivity. That screen plays the
 * ringtone stored in preferences and shows a dialog, and confirming the dialog returns to
 * MainActivity. Robolectric only records started services and activities, so the test itself
 * builds each next component from the recorded intent.
 */
package com.example.jalon.lufudeandroid.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.example.jalon.lufudeandroid.Bed;
import com.example.jalon.lufudeandroid.Phone;
import com.example.jalon.lufudeandroid.R;
import com.example.jalon.lufudeandroid.activity.AlarmTipActivity;
import com.example.jalon.lufudeandroid.activity.MainActivity;
import com.example.jalon.lufudeandroid.fragment.AlarmFragment;
import com.example.jalon.lufudeandroid.util.LHSharePreferenceTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmServiceTest {

    @Before
    public void setUp() throws Exception {
        Bed.reset();
    }

    @Test
    public void theAlarmOpensTheAlarmScreenWhichRingsUntilConfirmed() {
        Application app = RuntimeEnvironment.getApplication();
        // The list is obtained before anything rings, and the rings played later are checked
        // against it.
        List<DataSource> played = Phone.playedRings();
        // The ringtone is stored before the alarm is set, so the tip screen has training to play.
        LHSharePreferenceTool.setAlarmRing(app, R.raw.training);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Phone.page(main, R.id.alarmLay, AlarmFragment.class).findViewById(R.id.alarmBtn).performClick();

        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Robolectric doesn't fire scheduled alarms by itself, so the first scheduled one is fired
        // by hand.
        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AlarmService.class.getName(), service.getComponent().getClassName());
        // The recorded service intent is turned into a real AlarmService and run through create
        // and startCommand, with flags 0 and start id 1.
        Robolectric.buildService(AlarmService.class, service).create().startCommand(0, 1);
        Intent tip = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmTipActivity.class.getName(), tip.getComponent().getClassName());

        // setup() takes the activity through create, start and resume, which is when it starts
        // ringing and shows its dialog.
        AlarmTipActivity activity = Robolectric.buildActivity(AlarmTipActivity.class, tip).setup().get();
        assertEquals(Arrays.asList(Phone.ring(R.raw.training)), played);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Alarm Clock!", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the work posted by the dialog button run before the test looks for the next
        // started activity.
        Phone.idle(100);
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // MainActivity is reopened with FLAG_ACTIVITY_CLEAR_TOP, and the tip screen finishes
        // itself.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }
}
