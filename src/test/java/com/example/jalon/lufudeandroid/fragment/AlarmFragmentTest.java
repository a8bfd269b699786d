/*
 * Tests the alarm page of MainActivity: the day and ring choosers it opens, and the switch that
 * schedules AlarmManager alarms and sends the alarm time to a connected bed. Each chooser is built
 * from the intent MainActivity asked to start and is driven directly. Its result is handed back to
 * MainActivity with receiveResult, after which the page's texts are checked. Settings are seeded
 * through LHSharePreferenceTool before launch. Scheduled alarms and written frames are read from
 * Robolectric's AlarmManager shadow and from the Bed helper.
 */
package com.example.jalon.lufudeandroid.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cncoderx.wheelview.WheelView;
import com.example.jalon.lufudeandroid.Bed;
import com.example.jalon.lufudeandroid.Phone;
import com.example.jalon.lufudeandroid.R;
import com.example.jalon.lufudeandroid.activity.ChooseRingActivity;
import com.example.jalon.lufudeandroid.activity.ChooseWeekActivity;
import com.example.jalon.lufudeandroid.activity.MainActivity;
import com.example.jalon.lufudeandroid.bedlibrary.LHBlueManager;
import com.example.jalon.lufudeandroid.util.LHSharePreferenceTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmFragmentTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Used only by the switch test that launches connected to it.
     */
    private final Bed bed = new Bed(Bed.ADDRESS, "LH bed");

    @Before
    public void setUp() throws Exception {
        Bed.reset();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static boolean checked(RecyclerView list, int row) {
        // A row counts as checked when its check image is visible.
        return list.getChildAt(row).findViewById(R.id.checkImgV).getVisibility() == View.VISIBLE;
    }

    /** Opens a chooser from its row on the alarm page and returns its controller, with the intent that started it. */
    private static <T extends Activity> ActivityController<T> open(MainActivity main, View row, Class<T> chooser, Intent[] started) {
        row.performClick();
        // The intent is kept in started[0] so the result can later be routed back to the same
        // request.
        started[0] = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(chooser.getName(), started[0].getComponent().getClassName());
        // setup runs the chooser up to resumed; the short idle lets its list lay out its rows.
        ActivityController<T> activity = Robolectric.buildActivity(chooser, started[0]).setup();
        Phone.idle(100);
        return activity;
    }

    @Test
    public void weekChooserSavesTheDaysAndThePageNamesThem() {
        // With only Monday saved, the page shows "Mon,", where each day name is followed by a
        // comma.
        LHSharePreferenceTool.setAlarmWeeks(new HashSet<>(Arrays.asList("Mon")), app);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View page = Phone.page(main, R.id.alarmLay, AlarmFragment.class);
        assertEquals("Mon,", text(page, R.id.weekTxV));
        Intent[] started = new Intent[1];
        ChooseWeekActivity chooser = open(main, page.findViewById(R.id.chooseWeekLayout), ChooseWeekActivity.class, started).get();
        RecyclerView list = chooser.findViewById(R.id.recyV);
        assertEquals(7, list.getAdapter().getItemCount());
        // Rows run Sun to Sat, so row 1 is Mon and row 0 is Sun.
        assertTrue(checked(list, 1));
        assertFalse(checked(list, 0));
        // Each tap toggles a day: Mon goes off, Sun goes on and Sat (row 6) goes on, which leaves
        // {Sun, Sat}, shown in week order as "Sun,Sat,".
        list.getChildAt(1).performClick();
        list.getChildAt(0).performClick();
        list.getChildAt(6).performClick();
        assertTrue(checked(list, 0));
        assertFalse(checked(list, 1));
        chooser.findViewById(R.id.backBtn).performClick();
        assertTrue(chooser.isFinishing());
        // The result is cancelled and carries no data, yet the page must show the new days, so it
        // takes them from the saved settings.
        shadowOf(main).receiveResult(started[0], Activity.RESULT_CANCELED, null);
        assertEquals("Sun,Sat,", text(page, R.id.weekTxV));

        // In each row the first entry is the expected text and the rest are the days to save: all
        // seven give "every day", Mon to Fri give "workday", and none gives "NONE".
        String[][] names = {{"every day", "Sun", "Mon", "Tues", "Wed", "Thur", "Fri", "Sat"},
                {"workday", "Mon", "Tues", "Wed", "Thur", "Fri"}, {"NONE"}};
        for (String[] days : names) {
            // subList(1, …) drops the expected text; for {"NONE"} this saves an empty set.
            LHSharePreferenceTool.setAlarmWeeks(new HashSet<>(Arrays.asList(days).subList(1, days.length)), app);
            open(main, page.findViewById(R.id.chooseWeekLayout), ChooseWeekActivity.class, started).get()
                    .findViewById(R.id.backBtn).performClick();
            shadowOf(main).receiveResult(started[0], Activity.RESULT_CANCELED, null);
            assertEquals(days[0], text(page, R.id.weekTxV));
        }
    }

    @Test
    public void ringChooserPlaysAndSavesTheRingAndStopsItOnLeaving() {
        // Every data source MediaPlayer is asked for goes into played, and the next line collects
        // each player created.
        List<DataSource> played = Phone.playedRings();
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View page = Phone.page(main, R.id.alarmLay, AlarmFragment.class);
        // No ring is saved, so the default butterfly is named.
        assertEquals("butterfly", text(page, R.id.ringTxV));
        Intent[] started = new Intent[1];
        ActivityController<ChooseRingActivity> controller = open(main, page.findViewById(R.id.ringChooseLayout), ChooseRingActivity.class, started);
        ChooseRingActivity chooser = controller.get();
        RecyclerView list = chooser.findViewById(R.id.recyV);
        assertEquals(6, list.getAdapter().getItemCount());
        // Butterfly is row 0 and is checked because it is the default.
        assertTrue(checked(list, 0));
        // Tapping row 2 saves jazz at once and plays it, with no confirm step.
        list.getChildAt(2).performClick();
        assertFalse(checked(list, 0));
        assertTrue(checked(list, 2));
        assertEquals(R.raw.jazz, LHSharePreferenceTool.getAlarmRing(app));
        assertEquals(Arrays.asList(Phone.ring(R.raw.jazz)), played);
        chooser.findViewById(R.id.backBtn).performClick();
        // Takes the chooser through pause, stop and destroy; the one player it created must then
        // have been released.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        shadowOf(main).receiveResult(started[0], Activity.RESULT_CANCELED, null);
        // The page rereads the saved ring after the cancelled result.
        assertEquals("jazz", text(page, R.id.ringTxV));
    }

    /** Turns a wheel by dragging it up. */
    private static void drag(View wheel) {
        // Down at y=150, then upward moves in 10 px steps to y=0, then up; the one-second idle
        // lets the wheel settle.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 150, 0));
        for (int y = 140; y >= 0; y -= 10) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 0, 0));
        Phone.idle(1000);
    }

    private static List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        // The pending alarms that Robolectric holds for the app's AlarmManager.
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    @Test
    public void switchOnSchedulesTheDaysAndSetsTheBedClockAndOffClearsBoth() {
        LHSharePreferenceTool.setAlarmWeeks(new HashSet<>(Arrays.asList("Mon", "Wed")), app);
        // Launching connected lets frames reach the bed; Mon and Wed are the saved days.
        View page = Phone.page(Phone.launchConnectedTo(bed), R.id.alarmLay, AlarmFragment.class);
        WheelView hour = page.findViewById(R.id.hourPicker);
        WheelView minute = page.findViewById(R.id.minutePicker);
        drag(hour);
        // Proves that dragging turns the hour wheel while the switch is off, before 7:30 is set
        // directly.
        assertTrue(hour.getCurrentIndex() > 0);
        hour.setCurrentIndex(7);
        minute.setCurrentIndex(30);
        // Drops the frames from the connection so that only the switch's frames are counted.
        bed.take();
        page.findViewById(R.id.alarmBtn).performClick();

        long now = System.currentTimeMillis();
        List<String> actions = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms()) {
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
            String action = shadowOf(alarm.operation).getSavedIntent().getAction();
            actions.add(action);
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.triggerAtTime);
            // The action is "alarm" plus the Calendar DAY_OF_WEEK of the trigger, where Sunday is
            // 1, so Mon gives alarm2 and Wed gives alarm4.
            assertEquals(action, "alarm" + at.get(Calendar.DAY_OF_WEEK));
            // 7:30 is 450 minutes into the day.
            assertEquals(7 * 60 + 30, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
            // Each trigger falls within the coming week, allowing one minute in the past.
            assertTrue(alarm.triggerAtTime > now - 60000 && alarm.triggerAtTime < now + 7 * 24 * 3600000L);
        }
        // Sorted so the check does not depend on the order the alarms were scheduled.
        actions.sort(null);
        assertEquals(Arrays.asList("alarm2", "alarm4"), actions);
        List<String> frames = bed.take();
        assertEquals(2, frames.size());
        for (String frame : frames) {
            assertEquals("EBFE16", frame.substring(0, 6));
            // 1E is 30 and 07 is 7, the minute and hour that were set.
            assertEquals("1E07", frame.substring(12, 16));
            assertEquals("8A1111FF", frame.substring(18, 26));
        }
        drag(hour);
        // With the switch on, dragging no longer moves the hour wheel.
        assertEquals(7, hour.getCurrentIndex());

        // The app starts again: the alarm page shows what was set, and turns it off.
        page = Phone.page(Robolectric.setupActivity(MainActivity.class), R.id.alarmLay, AlarmFragment.class);
        // The switch state, time and days are restored from the saved settings.
        assertTrue(page.findViewById(R.id.alarmBtn).isSelected());
        assertEquals(7, ((WheelView) page.findViewById(R.id.hourPicker)).getCurrentIndex());
        assertEquals(30, ((WheelView) page.findViewById(R.id.minutePicker)).getCurrentIndex());
        assertEquals("Mon,Wed,", text(page, R.id.weekTxV));
        page.findViewById(R.id.alarmBtn).performClick();
        // Turning it off cancels every scheduled alarm and saves the switch as off.
        assertTrue(alarms().isEmpty());
        assertFalse(LHSharePreferenceTool.getAlarmSwitchState(app));
        frames = bed.take();
        assertEquals(2, frames.size());
        // The off frames carry a zero time and 00 where the on frames had 8A.
        assertEquals("0000", frames.get(0).substring(12, 16));
        assertEquals("001111FF", frames.get(0).substring(18, 26));
    }

    /**
     * In a French locale Calendar weeks start on Monday; all seven daily alarms must still fall
     * within the coming week rather than on a day already past.
     */
    @Test
    @Config(qualifiers = "fr-rFR")
    public void whereWeeksStartOnMondayEachDayStillRingsWithinAWeek() {
        LHSharePreferenceTool.setAlarmWeeks(new HashSet<>(Arrays.asList("Sun", "Mon", "Tues", "Wed", "Thur", "Fri", "Sat")), app);
        View page = Phone.page(Robolectric.setupActivity(MainActivity.class), R.id.alarmLay, AlarmFragment.class);
        page.findViewById(R.id.alarmBtn).performClick();
        long now = System.currentTimeMillis();
        assertEquals(7, alarms().size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms()) {
            assertTrue(alarm.triggerAtTime > now - 60000 && alarm.triggerAtTime < now + 7 * 24 * 3600000L);
        }
    }

    @Test
    public void withNoDayOneAlarmIsSetForTheNextTimeAndADisconnectedBedIsReported() {
        // The switch is saved as on and no days are saved.
        LHSharePreferenceTool.setAlarmSwitch(app, true);
        View page = Phone.page(Robolectric.setupActivity(MainActivity.class), R.id.alarmLay, AlarmFragment.class);
        View alarmBtn = page.findViewById(R.id.alarmBtn);
        alarmBtn.performClick();
        // The first tap turns the saved-on switch off.
        assertFalse(alarmBtn.isSelected());
        // Turning the alarm off was the first use of the bed library; the scan page must still find Bluetooth.
        assertTrue(LHBlueManager.sharedManager(app).blueEnabled());

        // Setting the current hour and minute puts the next occurrence on the following day, since
        // this minute has already begun.
        Calendar now = Calendar.getInstance();
        ((WheelView) page.findViewById(R.id.hourPicker)).setCurrentIndex(now.get(Calendar.HOUR_OF_DAY));
        ((WheelView) page.findViewById(R.id.minutePicker)).setCurrentIndex(now.get(Calendar.MINUTE));
        alarmBtn.performClick();
        // The bed is not connected, which is reported, but the alarm is still scheduled.
        assertTrue(ShadowToast.showedToast("bluetooth unconnected!"));
        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms();
        assertEquals(1, alarms.size());
        // With no days saved, one alarm is scheduled under the justonce action.
        assertEquals("justonce", shadowOf(alarms.get(0).operation).getSavedIntent().getAction());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms.get(0).triggerAtTime);
        // Tomorrow's DAY_OF_WEEK wraps: Saturday 7 % 7 + 1 gives Sunday 1.
        assertEquals(now.get(Calendar.DAY_OF_WEEK) % 7 + 1, at.get(Calendar.DAY_OF_WEEK));
    }
}
