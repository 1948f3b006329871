/*
 * Checks three AppActivity behaviours through ScriptConsole: the version answer, a back press
 * handed to the script instead of closing the activity, and openUrl opening WebViewActivity, which
 * back then closes.
 */
package com.islime.android;

import static com.islime.android.ScriptConsole.play;
import static com.islime.android.ScriptConsole.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jalletia.sdk.view.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Before
    public void start() {
        ScriptConsole.start();
    }

    @Test
    public void getAppVersionAnswersTheManifestVersion() throws Exception {
        play("getAppVersion");
        assertEquals("1.0.0", reply("onGetAppVersion"));
    }

    @Test
    public void backIsLeftToTheScript() throws Exception {
        play("!back");
        // Back sends onNativeBackPressed with an empty payload and leaves AppActivity running, so
        // the script decides what back does.
        assertEquals("", reply("onNativeBackPressed"));
        assertFalse(ScriptConsole.app.isFinishing());
    }

    @Test
    public void openUrlLoadsTheUrlInWebViewActivityAndBackClosesIt() throws Exception {
        play("openUrl https://example.com/page");
        WebViewActivity web = (WebViewActivity) ScriptConsole.top;
        WebView content = web.findViewById(R.id.web_content);
        assertEquals("https://example.com/page", shadowOf(content).getLastLoadedUrl());
        // The web view must refuse mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, content.getSettings().getMixedContentMode());
        // !back goes to top, here the web view activity. Once that activity finishes, play makes
        // AppActivity top again, which assertSame checks.
        play("!back");
        assertTrue(web.isFinishing());
        assertSame(ScriptConsole.app, ScriptConsole.top);
    }
}
