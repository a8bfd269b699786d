package com.example.jalon.lufudeandroid.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.example.jalon.lufudeandroid.R;
import com.example.jalon.lufudeandroid.adapter.NoScrollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsThePositionPage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Position", ((TextView) activity.findViewById(R.id.titleTxV)).getText().toString());
        assertEquals(0, ((NoScrollViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(activity.findViewById(R.id.positionImgV).isSelected());
    }
}
