/*
 * Checks the static helpers of CommonUtils under Robolectric: phone and ID-card checks by length
 * and leading digits, and day spans between dash-separated dates. It also checks splitting a
 * minute total into hours and minutes or into decimal hours, joining with a bar, and compacting a
 * date-time. Finally it round-trips an object saved under a key and parses a track JSON array into
 * HisGuijiBean items.
 */
package com.example.newframtool;

import com.example.newframtool.bean.HisGuijiBean;
import com.example.newframtool.bean.LoginResult;
import com.example.newframtool.util.CommonUtils;
import com.example.newframtool.util.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Rules of util/CommonUtils that the screens' checks and figures rest on. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void phoneAndIdCardChecks() {
        assertTrue(CommonUtils.isPhoneNumber("13800000001"));
        assertTrue(CommonUtils.isPhoneNumber("18912345678"));
        // A leading 1 is not enough. A second digit of 2 is rejected, and so are ten and twelve
        // digits.
        assertFalse(CommonUtils.isPhoneNumber("12800000001"));
        assertFalse(CommonUtils.isPhoneNumber("1380000000"));
        assertFalse(CommonUtils.isPhoneNumber("138000000012"));
        assertTrue(CommonUtils.isIdCard("23010219900101123X"));
        // Both the 18-character form ending in X and the 15-digit form pass. Sixteen characters
        // fail, and so does a 19-character string with a doubled X.
        assertTrue(CommonUtils.isIdCard("230102900101123"));
        assertFalse(CommonUtils.isIdCard("2301021990010112"));
        assertFalse(CommonUtils.isIdCard("23010219900101123XX"));
    }

    @Test
    public void dateSpansAndMinutesToHours() {
        assertEquals("180", CommonUtils.daysBetween("2026-01-01", "2026-06-30"));
        // A start after the end gives a negative count. A start written with slashes gives the
        // empty string rather than throwing.
        assertEquals("-1", CommonUtils.daysBetween("2026-01-02", "2026-01-01"));
        assertEquals("", CommonUtils.daysBetween("2026/01/01", "2026-01-02"));
        // 135 minutes is 2 whole hours with 15 left over. formatTimeLen gives 135 / 60 = 2.25 with
        // two decimals, so zero becomes 0.00.
        assertEquals("2", CommonUtils.getHoursPart(135));
        assertEquals("15", CommonUtils.getMinutesPart(135));
        assertEquals("2.25", CommonUtils.formatTimeLen(135));
        assertEquals("0.00", CommonUtils.formatTimeLen(0));
        assertEquals("黑A1|黑A2", CommonUtils.joinWithBar("黑A1", "黑A2"));
        assertEquals("20260105080000", CommonUtils.toCompactDateTime("2026-01-05 08:00:00"));
    }

    @Test
    public void savedLoginObjectRoundTrips() {
        // Before anything is saved, loading the key returns null.
        assertNull(CommonUtils.loadObject("result"));
        LoginResult.DataBean login = GsonUtil.getGson().fromJson(
                "{\"status\":1,\"UserId\":\"u1\",\"group_id\":\"g1\",\"Phone\":\"13800000001\"}", LoginResult.DataBean.class);
        CommonUtils.saveObject("result", login);
        // The loaded object is cast back to its saved type, and the user and group ids survive the
        // round trip.
        LoginResult.DataBean loaded = (LoginResult.DataBean) CommonUtils.loadObject("result");
        assertEquals("u1", loaded.getUserId());
        assertEquals("g1", loaded.getGroup_id());
    }

    @Test
    public void trailJsonKeepsOnlyGivenToolValues() {
        // An empty string gives null, not an empty list.
        assertNull(CommonUtils.parseGuijiBeans(""));
        List<HisGuijiBean> trail = CommonUtils.parseGuijiBeans(
                "[{\"RTime\":\"2026-01-05 08:00:05\",\"SPEED\":7.5,\"RealtimeDepth\":24},"
                        + "{\"RTime\":\"2026-01-05 08:10:05\",\"SPEED\":6,\"RealtimeSprayDose\":1.5}]");
        // Each entry keeps only the tool values it carries: the first has a depth and the second a
        // spray dose.
        assertEquals(2, trail.size());
        assertEquals(7.5, trail.get(0).getSPEED(), 0.001);
        assertEquals(24, trail.get(0).getRealtimeDepth());
        assertEquals(1.5, trail.get(1).getRealtimeSprayDose(), 0.001);
    }
}
