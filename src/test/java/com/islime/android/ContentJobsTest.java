/*
 * Covers the content check, translation, payment, event, ad tracking and app rating events. Each
 * test plays events, then checks either the reply the script received or, where the app answers
 * nothing to the script, lines in the Robolectric log via logged. setUp builds a fresh AppActivity
 * and sets up the SDK with game id g1 before every test.
 */
package com.islime.android;

import static com.islime.android.ScriptConsole.play;
import static com.islime.android.ScriptConsole.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.appsflyer.AppsFlyerLib;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest {
    @Before
    public void setUp() throws Exception {
        ScriptConsole.start();
        play("setupGPCSDK {\"gameId\":\"g1\",\"secretKey\":\"k\"}");
    }

    /**
     * True when any line logged under tag in this test contains text. It reads ShadowLog, so it
     * sees what the app and libraries wrote through android.util.Log.
     */
    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void checkContentFollowsTheDetectorOfItsScenarioAndCode() throws Exception {
        play("checkContent {\"scenario\":\"chat\",\"scenarioCode\":\"world\",\"content\":\"hello\"}");
        // Before blacklistedWordInit, a content check answers nothing to the script.
        assertNull(reply("checkBlackWordContentSuc"));
        play("blacklistedWordInit");
        play("checkContent {\"scenario\":\"chat\",\"scenarioCode\":\"world\",\"content\":\"a SCAM\"}");
        // After init, this content on the same chat code is expected to answer result 2.
        assertEquals(2, new JSONObject(reply("checkBlackWordContentSuc")).getInt("result"));
        play("checkContent {\"scenario\":\"message_board\",\"scenarioCode\":\"default\",\"content\":\"hello\",\"payload\":\"m1\"}");
        // The whole answer is compared as a string, so the field order and the echoed payload are
        // fixed: content, payload, scenario, then result 0.
        assertEquals("{\"content\":\"hello\",\"payload\":\"m1\",\"scenario\":\"message_board\",\"result\":0}", reply("checkBlackWordContentSuc"));
        play("checkContent {\"scenario\":\"message_board\",\"scenarioCode\":\"world\",\"content\":\"scam\"}");
        play("checkContent {\"scenario\":\"chat\",\"scenarioCode\":\"world\",\"content\":\"\"}");
        // This counts every JsbBridgeWrapper line starting with "checkBlackWord", and the two
        // replies above already make 2. The first check and the last two checks must therefore
        // have sent nothing named checkBlackWord.
        assertEquals(2, ShadowLog.getLogsForTag("JsbBridgeWrapper").stream().filter(item -> item.msg.startsWith("checkBlackWord")).count());
    }

    @Test
    public void translateAnswersTheTextOrAnError() throws Exception {
        play("translate {\"text\":\"hello\",\"language\":\"fr\"}");
        // The expected translation is the text unchanged, compared as an exact string.
        assertEquals("{\"code\":0,\"text\":\"hello\",\"translated\":\"hello\"}", reply("onTranslate"));
        play("translate {\"text\":\"\",\"language\":\"fr\"}");
        // Empty text must answer a nonzero code.
        assertNotEquals(0, new JSONObject(reply("onTranslate")).getInt("code"));
    }

    @Test
    public void payAnswersUnpaid() throws Exception {
        play("payInit");
        assertEquals("{\"code\":0}", reply("onPayInit"));
        play("pay {\"productId\":\"gem_100\"}");
        JSONObject paid = new JSONObject(reply("onPay"));
        // pay is expected to fail with a nonzero code while still echoing the product id it was
        // asked for.
        assertNotEquals(0, paid.getInt("code"));
        assertEquals("gem_100", paid.getString("productId"));
    }

    @Test
    public void eventsCarryTheCommonFields() throws Exception {
        play("initAndSendEvent {\"serverId\":\"s1\",\"event\":\"login\"}");
        play("pushEvent {\"event\":\"level_up\",\"level\":2}");
        assertTrue(logged("GPCSDK", "event {\"serverId\":\"s1\",\"event\":\"login\"}"));
        // The logged event carries the serverId given to initAndSendEvent ahead of pushEvent's own
        // fields. Later events therefore get the common fields set at init.
        assertTrue(logged("GPCSDK", "event {\"serverId\":\"s1\",\"event\":\"level_up\",\"level\":2}"));
    }

    @Test
    public void adTrackerLogsTheEventWithAppsFlyer() throws Exception {
        // Debug logging makes the library write its own log lines, which the two assertions look
        // for under the library's tag.
        AppsFlyerLib.getInstance().setDebugLog(true);
        play("adTrackerInit devkey123");
        play("adTrackEvent {\"event\":\"purchase\",\"values\":{\"revenue\":\"1\"}}");
        assertTrue(logged("AppsFlyer_6.12.2", "Starting AppsFlyer"));
        assertTrue(logged("AppsFlyer_6.12.2", "sendTrackingWithEvent: purchase"));
    }

    @Test
    public void appRatingIsAskedUntilRated() throws Exception {
        play("presentAppRating");
        // The first request answers "1". After confirmRating has started the store view intent, a
        // second request answers "0".
        assertEquals("1", reply("onPresentAppRating"));
        play("confirmRating");
        // lastStarted is the last intent that play drained, here the one started by confirmRating.
        Intent store = ScriptConsole.lastStarted;
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=com.islime.android"));
        play("presentAppRating");
        assertEquals("0", reply("onPresentAppRating"));
    }
}
