/*
 * Drives AppActivity under Robolectric for the other tests, and for the play test, which reads a
 * script file. All state is static: app is the main activity, top receives !back,
 * permissionRequest is the last permission request intent, and lastStarted is the last started
 * intent. start must run first; the fields then carry over between play calls until start runs
 * again. Each play call sends one event or player command, settles the main looper and drains the
 * started activities. reply and closeDialogs read back what the app did.
 */
package com.islime.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.cocos.lib.JsbBridgeWrapper;
import com.google.firebase.messaging.RemoteMessage;
import com.jalletia.sdk.push.MyFirebaseMessagingService;
import com.jalletia.sdk.view.WebViewActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches AppActivity under Robolectric and plays a file of script events
 * (mvn -q test -Dtest=ScriptConsole -Dscript=FILE), one "event payload" a line. Lines starting with
 * "!" are the player's: !back (Android's back), !grant and !deny (answer the last permission
 * request), !push {data} (a Firebase message). It prints the app's log, so every event sent back
 * to the script, each activity the app starts and each dialog it shows, which it then closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptConsole {
    public static AppActivity app;
    public static Activity top;
    /**
     * Null until a permission request intent has been drained by play. !grant or !deny before that
     * throws NullPointerException.
     */
    static Intent permissionRequest;
    public static Intent lastStarted;

    @Test
    public void play() throws Exception {
        // Sends Robolectric's log to standard output; the app's answers to the script are log
        // lines, so this is how they get printed.
        ShadowLog.stream = System.out;
        start();
        // Turns any System.exit from the app into a SecurityException, which ends the loop so the
        // run can report whether the activity was finishing. checkPermission is overridden to
        // allow every other action.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        // How many notifications have already been printed. The subList below prints only those
        // posted by the current line.
        int notifications = 0;
        try {
            // The path comes from -Dscript. Blank lines and lines starting with # are skipped.
            for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
                if (line.isBlank() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                play(line);
                // Dialogs are closed after every line, so each line starts with none showing and
                // every dialog is printed once.
                for (String shown : closeDialogs()) {
                    System.out.println("dialog: " + shown);
                }
                List<Notification> posted = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications();
                for (Notification n : posted.subList(notifications, posted.size())) {
                    System.out.println("notification: " + n.extras.get(Notification.EXTRA_TITLE) + ": " + n.extras.get(Notification.EXTRA_TEXT));
                }
                notifications = posted.size();
            }
        } catch (SecurityException e) {
            System.out.println("process ends: " + e.getMessage() + ", activity finishing: " + app.isFinishing());
        } finally {
            // Clears the security manager whether the script ended normally, by exit, or by
            // another exception.
            System.setSecurityManager(null);
        }
    }

    public static void start() {
        app = Robolectric.buildActivity(AppActivity.class).setup().get();
        top = app;
    }

    /** Plays one line: a script event with its payload, or a "!" command of the player. */
    public static void play(String line) throws Exception {
        // Splits only at the first space, so a payload may itself contain spaces. For example,
        // "translate {\"text\":\"hello\"}" gives the event "translate" and the JSON payload; a
        // line with no space gives an empty payload.
        String[] parts = line.split(" ", 2);
        String payload = parts.length > 1 ? parts[1] : "";
        if (parts[0].equals("!back")) {
            top.onBackPressed();
            System.out.println("back: " + top.getClass().getSimpleName() + " finishing: " + top.isFinishing());
            // If top finished, AppActivity becomes top again. If top is AppActivity and it
            // finished, top stays app.
            top = top.isFinishing() ? app : top;
        } else if (parts[0].equals("!grant") || parts[0].equals("!deny")) {
            String[] permissions = permissionRequest.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            int[] results = new int[permissions.length];
            // Every requested permission gets the same answer: all granted or all denied.
            Arrays.fill(results, parts[0].equals("!grant") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (parts[0].equals("!grant")) {
                // Granting in the shadow application as well means later permission checks by the
                // app also see the grant.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
            }
            // Delivers the results to app as the answer to the drained request intent.
            shadowOf(app).receiveResult(permissionRequest, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        } else if (parts[0].equals("!push")) {
            Bundle data = new Bundle();
            JSONObject json = new JSONObject(payload);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Every field is stored as a string, so numbers arrive as text. For example,
                // {"n":2} gives the extra "2".
                data.putString(key, json.getString(key));
            }
            // Each push builds a new service instance to handle the message.
            Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        } else {
            // Any other first word is a script event, passed to the listeners registered for it
            // through JsbBridgeWrapper.
            JsbBridgeWrapper.getInstance().dispatchEventToNative(parts[0], payload);
        }
        // Settling first lets activities started by posted or background work show up in the drain
        // below.
        settle();
        // Drains every started intent in order, so lastStarted ends as the last one.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            lastStarted = intent;
            System.out.println("activity: " + intent.getComponent() + " " + intent.getAction() + " " + intent.getData() + " " + intent.getExtras());
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                permissionRequest = intent;
            }
            // Only WebViewActivity is actually launched, from the same intent so it loads the
            // requested URL. Other started activities are only printed.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(WebViewActivity.class.getName())) {
                top = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
                WebView web = top.findViewById(R.id.web_content);
                System.out.println("web view loads: " + shadowOf(web).getLastLoadedUrl());
            }
        }
    }

    /** Lets posted and background work finish. */
    public static void settle() throws InterruptedException {
        // Ten rounds of idling the main looper with 20 ms sleeps, about 200 ms in all. Work that a
        // background thread posts back to the main thread is run in a later round.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Closes each shown dialog as a player would; returns "title: message" of each. */
    public static List<String> closeDialogs() throws InterruptedException {
        List<String> shown = new ArrayList<>();
        // Repeats until a full pass dismisses nothing, because dismissing one dialog can run code
        // that shows another.
        for (boolean more = true; more; ) {
            more = false;
            // Iterates over a copy; dialogs already dismissed are skipped.
            for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
                if (dialog.isShowing()) {
                    // Every dialog still showing is cast to AlertDialog, so any other kind throws
                    // ClassCastException.
                    AlertDialog alert = (AlertDialog) dialog;
                    shown.add(shadowOf(alert).getTitle() + ": " + shadowOf(alert).getMessage());
                    dialog.dismiss();
                    settle();
                    more = true;
                }
            }
        }
        return shown;
    }

    /** The payload of the last "event" that the script received, or null. */
    public static String reply(String event) {
        String payload = null;
        // Each line here comes from dispatchEventToScript as "event payload". Later matches
        // overwrite earlier ones, so the last answer wins. The trailing space in the prefix keeps
        // onLogin from matching a longer event name. An empty payload gives "" rather than null.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JsbBridgeWrapper")) {
            if (item.msg.startsWith(event + " ")) {
                payload = item.msg.substring(event.length() + 1);
            }
        }
        return payload;
    }
}
