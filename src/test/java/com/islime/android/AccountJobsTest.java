/*
 * Exercises AppActivity's account events through the script bridge: each test plays events with
 * ScriptConsole.play and reads back the JSON the app answered with ScriptConsole.reply. reply
 * returns the most recent answer to an event name. setUp builds a fresh activity and sets up the
 * SDK with game id g1 before every test, so the tests below start from a set-up SDK. The last test
 * calls AccountHelper directly rather than going through events.
 */
package com.islime.android;

import static com.islime.android.ScriptConsole.closeDialogs;
import static com.islime.android.ScriptConsole.play;
import static com.islime.android.ScriptConsole.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.garbelix.sdk.GPCSDK;
import com.garbelix.sdk.accountmanagementguideline.valueobject.GPCUserBindingProfile;
import com.garbelix.sdk.accountmanagementguideline.valueobject.GPCUserProfile;
import com.jalletia.sdk.wrapper.AccountHelper;
import com.jalletia.sdk.wrapper.AccountHelper.GuestBindState;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @Before
    public void setUp() throws Exception {
        // Builds a new AppActivity for each test and points ScriptConsole.app and top at it.
        ScriptConsole.start();
        // The game id in this payload is the one setupAndAppConf later expects back from
        // loadAppConf.
        play("setupGPCSDK {\"gameId\":\"g1\",\"secretKey\":\"k\"}");
    }

    /**
     * Parses the latest answer to event. When the app has not answered that event, reply gives
     * null and the JSONObject constructor throws, so the test fails there.
     */
    private static JSONObject json(String event) throws Exception {
        return new JSONObject(reply(event));
    }

    @Test
    public void setupAndAppConf() throws Exception {
        // This reads the answer to the setupGPCSDK played in setUp. Code 0 is what these tests
        // treat as success, and failures are checked as nonzero codes.
        assertEquals(0, json("onSetupGPCSDK").getInt("code"));
        play("loadAppConf");
        assertEquals("g1", json("onLoadAppConf").getString("gameId"));
        // Both reads parse the same last onLoadAppConf answer. The udid must equal the device id
        // the SDK itself reports.
        assertEquals(GPCSDK.kungfu().UDID(), json("onLoadAppConf").getString("udid"));
    }

    @Test
    public void guestLoginBindAndProfile() throws Exception {
        play("quickLogin");
        // A quick login on a fresh activity is expected to answer a guest login.
        assertEquals("guest", json("onLogin").getString("loginType"));
        play("getUserProfile");
        // These assertions pin the profile values before binding: guest_bind_state 1 and is_safe
        // 0. After the google_play bind, the second profile read must show is_safe 1.
        assertEquals(1, json("onGetUserProfile").getInt("guest_bind_state"));
        assertEquals(0, json("onGetUserProfile").getInt("is_safe"));
        play("bindAccount google_play");
        assertEquals(0, json("onBindAccount").getInt("code"));
        play("getUserProfile");
        assertEquals(1, json("onGetUserProfile").getInt("is_safe"));
        assertEquals(1, json("onGetUserProfile").getInt("google_apple_bind_state"));
        play("bindAccount facebook");
        // A second bind, to facebook, after google_play is already bound must fail with a nonzero
        // code.
        assertNotEquals(0, json("onBindAccount").getInt("code"));
    }

    @Test
    public void switchLoginInGameAsksThenLogsIn() throws Exception {
        play("quickLogin");
        // Asking to switch to gpc_account while logged in as guest does not log in yet. The app
        // first answers onGetUserProfile for the current guest, and only the confirm event
        // completes the switch.
        play("switchLoginInGame gpc_account");
        assertEquals("guest", json("onGetUserProfile").getString("loginType"));
        play("switchLoginWithBoundGPCConfirm");
        assertEquals("gpc_account", json("onLogin").getString("loginType"));
        play("serverSessionExpired");
        // reply gives the last onLogin, so this passes whether or not serverSessionExpired answers
        // a new login, provided any new one is gpc_account.
        assertEquals("gpc_account", json("onLogin").getString("loginType"));
        // Unlike the in-game switch, switching from the login view needs no confirm event: one
        // event gives the google_play login.
        play("switchLoginInLoginView google_play");
        assertEquals("google_play", json("onLogin").getString("loginType"));
    }

    @Test
    public void ssoTokenAgreementsAndSignOut() throws Exception {
        play("quickLogin");
        play("getSSOToken web");
        assertEquals(0, json("onGetSSOToken").getInt("code"));
        assertTrue(json("onGetSSOToken").has("token"));
        // The agreement list goes in as a JSON array and is compared back as the raw reply string,
        // so the order and exact spelling of the answer matter.
        play("agreeAgreement [\"tos\",\"privacy\"]");
        play("getRestoreAssignedAgreements");
        assertEquals("[\"tos\",\"privacy\"]", reply("onGetRestoreAssignedAgreements"));
        play("signoutAccount");
        assertEquals(0, json("onSignoutAccount").getInt("code"));
        // After signout, an SSO token request must fail, and so must a second signout, so both
        // need a logged-in account.
        play("getSSOToken web");
        assertNotEquals(0, json("onGetSSOToken").getInt("code"));
        play("signoutAccount");
        assertNotEquals(0, json("onSignoutAccount").getInt("code"));
    }

    @Test
    public void devicesPanelAndChildhoodAnswerWhenClosed() throws Exception {
        play("quickLogin");
        play("showLoginedDevicesManagerPanel");
        play("showChildHood");
        // While the devices panel and child hood dialogs are open, showChildHood has not answered
        // yet.
        assertEquals(null, reply("onShowChildHood"));
        // Exactly two dialogs must be dismissed. Only after they close does onShowChildHood
        // answer, with code 0.
        assertEquals(2, closeDialogs().size());
        assertEquals(0, json("onShowChildHood").getInt("code"));
        assertEquals("guest", json("onGetUserProfile").getString("loginType"));
    }

    @Test
    public void callsBeforeSetupAnswerAnError() throws Exception {
        // setUp has already set up the SDK successfully once. This test expects that a later setup
        // with an empty payload fails and leaves loadAppConf and quickLogin answering nonzero
        // codes.
        play("setupGPCSDK {}");
        assertNotEquals(0, json("onSetupGPCSDK").getInt("code"));
        play("loadAppConf");
        assertNotEquals(0, json("onLoadAppConf").getInt("code"));
        play("quickLogin");
        assertNotEquals(0, json("onLogin").getInt("code"));
    }

    @Test
    public void guestBindStateFollowsThisDevicesGuestBinding() {
        // Builds the helper straight from the activity and its application, bypassing the script
        // bridge.
        AccountHelper helper = new AccountHelper(ScriptConsole.app.getApplication(), ScriptConsole.app);
        String udid = GPCSDK.kungfu().UDID();
        GPCUserBindingProfile here = new GPCUserBindingProfile("guest", udid, null);
        GPCUserBindingProfile elsewhere = new GPCUserBindingProfile("guest", "other", null);
        GPCUserBindingProfile google = new GPCUserBindingProfile("google_play", udid, null);
        // A guest profile whose bindings include a guest binding with this device's UDID gives
        // BIND_CURRENT_DEVICE. Here that binding is second in the list.
        assertEquals(GuestBindState.BIND_CURRENT_DEVICE, helper.getGuestBindingStatus(new GPCUserProfile("u", "guest", Arrays.asList(elsewhere, here))));
        // A google_play binding with this device's UDID does not count. With only another device's
        // guest binding, the answer is BIND_NO_CURRENT_DEVICE.
        assertEquals(GuestBindState.BIND_NO_CURRENT_DEVICE, helper.getGuestBindingStatus(new GPCUserProfile("u", "guest", Arrays.asList(elsewhere, google))));
        // A profile whose login type is google_play gives NONE.
        assertEquals(GuestBindState.NONE, helper.getGuestBindingStatus(new GPCUserProfile("u", "google_play", Arrays.asList(google))));
    }
}
