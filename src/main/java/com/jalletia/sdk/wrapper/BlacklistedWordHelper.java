/*
 * Screens user text for blacklisted words through the SDK's user-generated-content detectors. init
 * prepares the content service and fetches the user policy. createPolicys then builds one detector
 * per scenario code: five for "chat" and one for "message_board". checkContent looks up the
 * detector for a scenario and code, runs detection asynchronously, and dispatches
 * "checkBlackWordContentSuc" or "checkBlackWordContentFailed" with a JSON payload. Until that
 * chain completes the detector maps are empty, so earlier checks produce no event.
 */
package com.jalletia.sdk.wrapper;

import android.util.Log;

import com.garbelix.sdk.GPCSDK;
import com.garbelix.sdk.blacklistedword.GPCBlackListedWord;
import com.garbelix.sdk.blacklistedword.GPCUserGeneratedContentConst;
import com.garbelix.sdk.blacklistedword.GPCUserGeneratedContentDetectResult;
import com.garbelix.sdk.blacklistedword.GPCUserGeneratedContentScenarioPolicy;
import com.garbelix.sdk.blacklistedword.listener.GPCDetectGameTacticsListener;
import com.garbelix.sdk.blacklistedword.listener.GPCDetectResultListener;
import com.garbelix.sdk.blacklistedword.listener.GPCUserGeneratedContent;
import com.garbelix.sdk.blacklistedword.listener.GPCUserGeneratedContentDetector;
import com.garbelix.sdk.blacklistedword.listener.GPCUserPolicyListener;
import com.garbelix.sdk.error.GPCException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BlacklistedWordHelper extends BaseHelper {

    private static final String TAG = "BlacklistedWordHelper";

    /**
     * scenario:
     * chat
     * message_board
     * <p>
     * scenarioCode:
     * private local world guild default
     * <p>
     * scenarioCode:
     * default
     */
    private final Map<String, GPCUserGeneratedContentDetector> chatDetectors = new HashMap<>();
    /**
     * Keyed by scenario code; filled only by createPolicys, which adds just "default".
     */
    private final Map<String, GPCUserGeneratedContentDetector> messageBoardDetectors = new HashMap<>();

    /**
     * Null until the prepare callback in init runs; createPolicys checks it before use.
     */
    private GPCUserGeneratedContent generatedContent;

    public BlacklistedWordHelper() {

    }

    /**
     * 初始化敏感词管理器
     */
    public void init() {

        GPCSDK.kungfu().getBlackListedWord().prepareUserGeneratedContent(new GPCBlackListedWord.GPCUserGeneratedContentCallback() {
            @Override
            public void onComplete(GPCException exception) {
                // The exception is not checked here: the content object is fetched and the policy
                // requested whether or not preparation reported an error.
                generatedContent = GPCSDK.kungfu().getBlackListedWord().getUserGeneratedContent();

                getPolicy();
            }
        });
    }

    /**
     * 监测文本
     */
    public void checkContent(final String scenario, final String scenarioCode, final String content) {

        // Empty text returns with no event; a null content throws a NullPointerException here.
        if (content.isEmpty()) return;

        // The detector is null when the scenario or code is unknown or detectors are not built
        // yet, and then no event is dispatched.
        GPCUserGeneratedContentDetector detector = getGpcUserGeneratedContentDetector(scenario, scenarioCode);
        if (detector != null) {
            detector.detect(content, new GPCDetectResultListener() {

                @Override
                public void onComplete(GPCException exception, GPCUserGeneratedContentDetectResult result) {

                    if (exception.isOccurred()) {
                        // The failure payload holds scenario and content; the event is still
                        // dispatched if a put throws, with whatever fields were added before it.
                        JSONObject jsob = new JSONObject();
                        try {
                            jsob.put("scenario", result.getScenario());
                            jsob.put("content", content);
                        } catch (JSONException e) {
                            Log.e(TAG, e.toString());
                        }
                        dispatchEvent("checkBlackWordContentFailed", jsob.toString());

                        Log.e(TAG, "CheckContent fail " + exception.getReadableUniqueCode());
                    } else {
                        JSONObject jsob = new JSONObject();
                        try {
                            jsob.put("content", content);
                            jsob.put("scenario", result.getScenario());
                            // result carries the suggestion's ordinal, so listeners depend on the
                            // declaration order of the SDK's suggestion enum.
                            jsob.put("result", result.getSuggestion().ordinal());
                        } catch (JSONException e) {
                            Log.e(TAG, e.toString());
                        }
                        dispatchEvent("checkBlackWordContentSuc", jsob.toString());
                    }
                }
            });
        }
    }

    /**
     * 监测文本 带payload
     */
    public void checkContent(final String scenario, final String scenarioCode, final String content, final String payload) {

        // Same flow as the three-argument overload, except the payload is passed to the detector
        // and echoed back from the result in both events.
        if (content.isEmpty()) return;

        GPCUserGeneratedContentDetector detector = getGpcUserGeneratedContentDetector(scenario, scenarioCode);
        if (detector != null) {
            detector.detect(content, payload, new GPCDetectResultListener() {

                @Override
                public void onComplete(GPCException exception, GPCUserGeneratedContentDetectResult result) {

                    if (exception.isOccurred()) {
                        JSONObject jsob = new JSONObject();
                        try {
                            jsob.put("content", content);
                            jsob.put("scenario", result.getScenario());
                            jsob.put("payload", result.getPayload());
                        } catch (JSONException e) {
                            Log.e(TAG, e.toString());
                        }
                        dispatchEvent("checkBlackWordContentFailed", jsob.toString());

                        Log.e(TAG, "CheckContent fail " + exception.getReadableUniqueCode());
                    } else {
                        JSONObject jsob = new JSONObject();
                        try {
                            jsob.put("content", content);
                            jsob.put("payload", result.getPayload());
                            jsob.put("scenario", result.getScenario());
                            jsob.put("result", result.getSuggestion().ordinal());
                        } catch (JSONException e) {
                            Log.e(TAG, e.toString());
                        }
                        dispatchEvent("checkBlackWordContentSuc", jsob.toString());
                    }
                }
            });
        }
    }

    private GPCUserGeneratedContentDetector getGpcUserGeneratedContentDetector(String scenario, String scenarioCode) {
        // An unknown scenario gets a fresh empty map, so the lookup returns null instead of
        // throwing. For example, ("chat", "guild") finds a detector, while ("chat", "team") and
        // ("comment", "default") find none.
        Map<String, GPCUserGeneratedContentDetector> gpcUserGeneratedContentDetectorMap =
                "chat".equals(scenario) ? chatDetectors :
                        "message_board".equals(scenario) ? messageBoardDetectors :
                                new HashMap<>();

        return gpcUserGeneratedContentDetectorMap.get(scenarioCode);
    }

    private void getPolicy() {

        generatedContent.getUserPolicy(new GPCUserPolicyListener() {

            @Override
            public void onComplete(GPCException exception, GPCUserGeneratedContentScenarioPolicy gpcUserGeneratedContentScenarioPolicy) {
                if (exception.isOccurred()) {
                    Log.d(TAG, "Get User Policy Failed." + exception.getReadableUniqueCode());
                } else {
                    // createPolicys runs only when the policy request succeeds with a non-null
                    // result; otherwise the maps stay empty and checkContent dispatches nothing.
                    if (gpcUserGeneratedContentScenarioPolicy == null) {
                        Log.d(TAG, "Get User Policy Failed. Not Get User Policy");
                    } else {
                        Log.d(TAG, "Get User Policy Suc.");

                        gpcUserGeneratedContentScenarioPolicy.getPolicy("default"); // default scenario
                        gpcUserGeneratedContentScenarioPolicy.getPolicy("chat");
                        gpcUserGeneratedContentScenarioPolicy.getPolicy("message_board");

                        createPolicys();
                    }
                }
            }
        });
    }

    private void createPolicys() {
        if (generatedContent == null) {
            Log.e(TAG, "generatedContent not init");
            return;
        }

        // Whatever policy type the SDK proposes, this listener answers Strict, and it is shared by
        // every detector built below.
        GPCDetectGameTacticsListener gameTacticsListener = new GPCDetectGameTacticsListener() {
            @Override
            public GPCUserGeneratedContentConst.GPCUserGeneratedContentPolicyType onComplete(GPCUserGeneratedContentConst.GPCUserGeneratedContentPolicyType policy) {
                return GPCUserGeneratedContentConst.GPCUserGeneratedContentPolicyType.Strict;
            }
        };

        // chat scenario
        String[] scenarioCodes = {
                "private",
                "local",
                "world",
                "guild",
                "default",
        };

        // Calling this again replaces the earlier detectors, because put overwrites the entry for
        // each code.
        for (String scenarioCode : scenarioCodes) {
            GPCUserGeneratedContentDetector detector = generatedContent.createDetector("chat", scenarioCode, gameTacticsListener);
            chatDetectors.put(scenarioCode, detector);
        }

        // message board scenario
        String[] boardScenarioCodes = {
                "default"
        };

        // Only the "default" code exists for message boards, so any other code for that scenario
        // finds no detector.
        for (String scenarioCode : boardScenarioCodes) {
            GPCUserGeneratedContentDetector detector = generatedContent.createDetector("message_board", scenarioCode, gameTacticsListener);
            messageBoardDetectors.put(scenarioCode, detector);
        }
    }
}
