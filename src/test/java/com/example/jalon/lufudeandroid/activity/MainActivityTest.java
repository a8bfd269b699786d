/*
 * Drives MainActivity under Robolectric through its launch state, the first-launch agreement
 * dialog, the four bottom tabs, the menu button and the settings button. The tests check the
 * header title, the pager's current item, and the tabs' selected state and text colour. They read
 * the "agree" flag straight from the "data" preferences. Each test starts its own activity with
 * setupActivity, which runs the activity up to resumed.
 */
package com.example.jalon.lufudeandroid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.jalon.lufudeandroid.Phone;
import com.example.jalon.lufudeandroid.R;
import com.example.jalon.lufudeandroid.adapter.NoScrollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The header text, which changes with the tab.
     */
    private static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.titleTxV)).getText().toString();
    }

    /**
     * Reads the flag that accepting the first-launch dialog stores; it is false when nothing has
     * been written.
     */
    private static boolean agreed(MainActivity activity) {
        return activity.getSharedPreferences("data", MainActivity.MODE_PRIVATE).getBoolean("agree", false);
    }

    /** The agreement dialog shows its page in a WebView. */
    private static AlertDialog agreement() {
        // This is the newest AlertDialog that Robolectric recorded; if none was shown it is null
        // and the next line throws.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        WebView page = dialog.findViewById(R.id.user_webview);
        assertEquals("https://www.bedvendor.example/yhxy.html", shadowOf(page).getLastLoadedUrl());
        return dialog;
    }

    @Test
    public void startShowsThePositionPage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Position", title(activity));
        // The position page is pager item 0.
        assertEquals(0, ((NoScrollViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(activity.findViewById(R.id.positionImgV).isSelected());
    }

    @Test
    public void theFirstLaunchAsksForTheAgreementUntilItIsAccepted() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        AlertDialog dialog = agreement();
        // Not cancelable, so back or a tap outside cannot close it without pressing the button.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued main-looper work, including the dismissal, before the state is checked.
        Phone.idle(100);
        assertFalse(dialog.isShowing());
        assertTrue(agreed(activity));

        // Clears Robolectric's dialog record so that a null result below means the second launch
        // showed no dialog, because the saved flag is already true.
        ShadowAlertDialog.reset();
        Robolectric.setupActivity(MainActivity.class);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void eachTabShowsItsPageAndClearsThePreviousTab() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        int yellow = activity.getResources().getColor(R.color.colorYelloTitle);
        int plain = activity.getResources().getColor(R.color.colorTitle);
        // Each row holds a tab's clickable layout, its icon and its label. Tapping in this order
        // visits pager items 1, 2, 3 and then 0.
        int[][] tabs = {{R.id.memoryLay, R.id.memoryImgV, R.id.memoryTxV}, {R.id.massageLay, R.id.massageImgV, R.id.massageTxV},
                {R.id.alarmLay, R.id.alarmImgV, R.id.alarmTxV}, {R.id.positionLay, R.id.positionImgV, R.id.positionTxV}};
        String[] titles = {"Memory", "Massage", "Alarm", "Position"};
        // Starts at the position tab, which is the one selected at launch.
        int[] previous = {R.id.positionImgV, R.id.positionTxV};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i][0]).performClick();
            assertEquals(titles[i], title(activity));
            // (i + 1) % 4 gives memory 1, massage 2, alarm 3, and for position, i = 3 wraps to 0.
            assertEquals((i + 1) % 4, ((NoScrollViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
            assertTrue(activity.findViewById(tabs[i][1]).isSelected());
            assertEquals(yellow, ((TextView) activity.findViewById(tabs[i][2])).getCurrentTextColor());
            assertFalse(activity.findViewById(previous[0]).isSelected());
            assertEquals(plain, ((TextView) activity.findViewById(previous[1])).getCurrentTextColor());
            // The tab just tapped is the one the next tap must clear.
            previous = new int[]{tabs[i][1], tabs[i][2]};
        }
    }

    @Test
    public void theMenuShowsTheAgreementOnlyToRead() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The menu button reopens the same agreement page.
        activity.findViewById(R.id.menuBtn).performClick();
        AlertDialog dialog = agreement();
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idle(100);
        assertFalse(dialog.isShowing());
        // Closing the dialog opened from the menu leaves the agree flag unset.
        assertFalse(agreed(activity));
    }

    @Test
    public void settingsOpensTheScanPageAndKeepsTheTab() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.memoryLay).performClick();
        activity.findViewById(R.id.setBtn).performClick();
        // Robolectric records the intent instead of launching the scan screen, so MainActivity
        // stays in front and its tab state can still be read.
        assertEquals(ScanBlueActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Memory", title(activity));
        assertTrue(activity.findViewById(R.id.memoryImgV).isSelected());
    }
}
