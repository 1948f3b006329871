// Stand-in for the vendor's notice hub runtime.
package com.garbelix.noticehub.extended;

import android.app.Activity;

public class UOPS {
    private static final UOPS INSTANCE = new UOPS();
    private NoticeHubModule noticeHubModule;
    private Activity activity;

    public static UOPS sharedInstance() {
        return INSTANCE;
    }

    public void setNoticeHubModule(NoticeHubModule noticeHubModule) {
        this.noticeHubModule = noticeHubModule;
    }

    public boolean isInit() {
        return activity != null;
    }

    public Activity getActivity() {
        return activity;
    }
}
