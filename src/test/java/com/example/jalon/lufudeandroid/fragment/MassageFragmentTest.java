/*
 * Drives the massage page on a Robolectric device connected to a Bed, tapping its buttons and
 * checking two things: which intensity and wave buttons show as selected after each tap, and the
 * frames the bed receives, in tap order. The setUp order matters because the page must be
 * connected before taps send anything.
 */
package com.example.jalon.lufudeandroid.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.example.jalon.lufudeandroid.Bed;
import com.example.jalon.lufudeandroid.Phone;
import com.example.jalon.lufudeandroid.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MassageFragmentTest {

    private final Bed bed = new Bed(Bed.ADDRESS, "LH bed");
    private View page;

    @Before
    public void setUp() throws Exception {
        // The Bed state is reset before launch so frames from an earlier test can't leak into this
        // one.
        Bed.reset();
        page = Phone.page(Phone.launchConnectedTo(bed), R.id.massageLay, MassageFragment.class);
        // Whatever the bed has received by the end of launch is taken and dropped, so each test's
        // assertions see only the frames its own taps caused.
        bed.take();
    }

    /** Taps a button and says which of the intensity and wave buttons are selected after it. */
    private String tap(int id) {
        page.findViewById(id).performClick();
        StringBuilder selected = new StringBuilder();
        // The digit order is fixed: the three intensity buttons, then the three wave buttons, so
        // "001100" reads as intensity 3 plus wave 1.
        for (int button : new int[]{R.id.inten1Btn, R.id.inten2Btn, R.id.inten3Btn, R.id.type1Btn, R.id.type2Btn, R.id.type3Btn}) {
            selected.append(page.findViewById(button).isSelected() ? '1' : '0');
        }
        return selected.toString();
    }

    @Test
    public void intensityAndWaveAreGroupsThatOffClears() {
        assertEquals("100000", tap(R.id.inten1Btn));
        assertEquals("010000", tap(R.id.inten2Btn));
        assertEquals("001000", tap(R.id.inten3Btn));
        // Picking a wave leaves the chosen intensity selected, because the two groups are
        // independent; only the off button clears both.
        assertEquals("001100", tap(R.id.type1Btn));
        assertEquals("001010", tap(R.id.type2Btn));
        assertEquals("001001", tap(R.id.type3Btn));
        assertEquals("000000", tap(R.id.massageOffBtn));
        assertEquals(Arrays.asList(Bed.frame(0x10000011), Bed.frame(0x10000012), Bed.frame(0x10000013),
                Bed.frame(0x10000021), Bed.frame(0x10000022), Bed.frame(0x10000023), Bed.frame(0x10000010)), bed.take());
    }

    @Test
    public void yogaAndLight() {
        tap(R.id.yogaBtn);
        tap(R.id.lightBtn);
        tap(R.id.lightBtn);
        assertEquals(Arrays.asList(Bed.frame(0x40000006), Bed.frame(0x31000001), Bed.frame(0x31000000)), bed.take());
    }
}
