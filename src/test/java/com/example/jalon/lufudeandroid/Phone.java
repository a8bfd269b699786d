package com.example.jalon.lufudeandroid;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.example.jalon.lufudeandroid.activity.MainActivity;
import com.example.jalon.lufudeandroid.util.LHSharePreferenceTool;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: what the user does on the phone, which Robolectric stands in for.
 */
public class Phone {

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the app with the bed saved, and lets it connect at launch. */
    public static MainActivity launchConnectedTo(Bed bed) {
        LHSharePreferenceTool.setConnectDeviceId(bed.device.getAddress(), RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        bed.found(-60).accept();
        return activity;
    }

    /** Taps a tab and returns its page, a fragment of the given class. */
    public static View page(MainActivity activity, int tabId, Class<? extends Fragment> pageClass) {
        activity.findViewById(tabId).performClick();
        idle(500);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (pageClass.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + pageClass);
    }

    /** Lets MediaPlayer play any sound; the list fills with the rings that it is asked for. */
    public static List<DataSource> playedRings() {
        final List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                played.add(source);
                return new ShadowMediaPlayer.MediaInfo(500, 0);
            }
        });
        return played;
    }

    /** What MediaPlayer.create plays for a raw resource. */
    public static DataSource ring(int rawId) {
        return DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + rawId);
    }
}
