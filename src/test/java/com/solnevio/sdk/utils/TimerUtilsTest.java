/*
 * Sets the device clock to 2026-12-12 10:20:30 and checks TimerUtils formatting. A time on that
 * same day shows as HH:mm, an earlier day shows as MM-dd, and dateToStrMMDD gives MM-dd even for
 * today.
 */
package com.solnevio.sdk.utils;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimerUtilsTest {

    @Test
    public void todayShowsTheTimeOtherDaysTheDate() throws Exception {
        SystemClock.setCurrentTimeMillis(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-12-12 10:20:30").getTime());
        assertEquals("00:05", TimerUtils.dateToStrMMDDorHHmm("2026-12-12 00:05:00"));
        assertEquals("12-11", TimerUtils.dateToStrMMDDorHHmm("2026-12-11 23:59:59"));
        assertEquals("12-12", TimerUtils.dateToStrMMDD("2026-12-12 00:05:00"));
    }
}
