/*
 * Manages a list of ad proxies and their shared show, retry and analytics flow. scheduleAll
 * staggers each proxy's first load. showAny tries the proxies front to back until one shows.
 * showOrWait sets a flag so that the next successful load shows that proxy. The proxies call back
 * into the on* methods with their list position. These methods log request, fill, show and click
 * events, and they reschedule loads after errors and after an ad closes.
 */
package com.c.a.adbase;

import android.app.Activity;

import com.c.ads.ActivityUtils;
import com.c.ads.manager.AdConfig;
import com.sdk.core.ads.AdState;
import com.c.ads.manager.listener.InterstitialAdListener2;
import com.c.ads.analytics.AnalyticsEvents;
import com.c.ads.analytics.AnalyticsManager;
import com.c.ads.util.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public abstract class AdManager {

    /**
     * Log tag used by the load, error and show messages below.
     */
    String tag = "AdProxy";
    protected Activity activity;
    protected boolean autoLoad;
    /**
     * Order matters here: showAny tries entries front to back. The callbacks call
     * proxies.get(index), so the index each proxy reports must be its position in this list.
     */
    protected List<BaseAdProxy> proxies = new ArrayList<>();
    /**
     * Set by showOrWait when nothing could be shown. It is consumed by the first onAdLoaded that
     * follows, and clearWaiting drops it.
     */
    protected boolean waitingToShow;
    /**
     * Reset to 0 each time an ad closes.
     */
    protected int retryCount = 0;

    /**
     * This counter is static and never reset, so delays keep growing across scheduleAll calls and
     * across all AdManager instances.
     */
    private static int scheduleCounter = 0;
    protected AdManager(Activity activity, boolean loadOnCreate) {
        this.activity = activity;
        this.autoLoad = loadOnCreate;
        waitingToShow = false;
    }

    /**
     * Schedules the first load of every ad proxy, staggered by 500 ms each
     */
    protected void scheduleAll(){
        if(hasProxies()){
            for (int i =0 ; i< proxies.size();i++) {
                scheduleCounter++;
                // Delay is 2000 + 500 × counter, so the first proxy ever scheduled waits 2500 ms
                // and the second 3000 ms. A later scheduleAll call continues from 3500 ms.
                proxies.get(i).scheduleLoad(2000+(500 * scheduleCounter));
            }
        }
    }

    /**
     * Returns on the first proxy whose tryShow succeeds. Proxies before it that were not ready may
     * have started a reload inside tryShow.
     */
    public boolean showAny(){
        if(hasProxies()){
            for (int i = 0; i < proxies.size(); i++) {
                BaseAdProxy adProxy = proxies.get(i);
                if (adProxy.tryShow()) {
                    // Records the time only when an ad was actually posted for display.
                    AdState.lastInterstitialTime = new Date();
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * show ad item by index
     */
    public boolean showAt(int index) {
        // An index outside the list throws, and unlike showAny this does not update
        // lastInterstitialTime.
        if (hasProxies()) {
            BaseAdProxy adProxy = proxies.get(index);
            return adProxy.tryShow();
        }
        return false;
    }

    /**
     * If no ad is ready to show, then flag waitingToShow and when the first ad is received it will be shown.
     */
    public boolean showOrWait(){
        // When this returns false, the ad is shown later from onAdLoaded rather than now.
        if(!showAny()){
            waitingToShow = true;
            return false;
        }
        return true;
    }
    public void clearWaiting(){
        waitingToShow = false;
    }

    protected boolean hasProxies() {
        if (proxies.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * The index is not used. Every event built here carries entry "1".
     */
    public void onAdRequested(AdConfig.AdNetwork source,String adId,int index){
        HashMap<String,String> paramsEx = new HashMap<String, String>();
        paramsEx.put("ad_source",source.toString());
        paramsEx.put("ad_id",adId);
        paramsEx.put("entry","1");
        AnalyticsManager.getInstance().trackEvent(AnalyticsEvents.adRequestEvent,paramsEx);
    }
    public void onAdLoaded(AdConfig.AdNetwork source,String adId,int index) {
        Logger.error(tag," onAdLoaded "+source);
        // The lock makes the test and reset of waitingToShow a single step, so two loads arriving
        // together show only one ad.
        synchronized (this){
            if(waitingToShow) {
                Logger.error(tag," ad loaded to show "+source);
                waitingToShow = false;
                // Shows the proxy that just loaded. Its result is ignored because the flag is
                // already cleared.
                showAt(index);
            }
        }
        HashMap<String,String> paramsEx = new HashMap<String, String>();
        paramsEx.put("ad_source",source.toString());
        paramsEx.put("ad_id",adId);
        paramsEx.put("entry","1");
        // The fill event is tracked whether or not the ad was shown.
        AnalyticsManager.getInstance().trackEvent(AnalyticsEvents.adFillEvent,paramsEx);
    }

    /**
     * When noFill is false, the same proxy retries after 60 s. When it is true, retry is left to
     * tryShow and isReady. Errors are tracked as fill events that carry ad_cause.
     */
    public void onAdError(AdConfig.AdNetwork source,String adId, int code,int index,boolean noFill) {
        Logger.error(tag," onAdError "+source);
        // For errors other than no-fill, the same proxy retries after 60 s. No-fill is retried
        // through tryShow or isReady.
        if(!noFill) {
            proxies.get(index).scheduleLoad(60 * 1000);
        }

        HashMap<String,String> paramsEx = new HashMap<String, String>();
        paramsEx.put("ad_source",source.toString());
        paramsEx.put("ad_id",adId);
        paramsEx.put("entry","1");
        // The error code is sent as its decimal text.
        paramsEx.put("ad_cause",""+code);
        AnalyticsManager.getInstance().trackEvent(AnalyticsEvents.adFillEvent,paramsEx);
    }

    public void onAdDisplayed(AdConfig.AdNetwork source,String adId, int index) {
        HashMap<String,String> paramsEx = new HashMap<String, String>();

        // interstitialParams has no entry key. It is sent as the interstitial show event, while
        // paramsEx adds entry "1" for the generic show event.
        HashMap<String,String> interstitialParams = new HashMap<String, String>();
        interstitialParams.put("ad_source",source.toString());
        interstitialParams.put("ad_id",adId);

        paramsEx.putAll(interstitialParams);
        paramsEx.put("entry","1");
        AnalyticsManager.getInstance().trackEvent(AnalyticsEvents.adShowEvent,paramsEx);
        AnalyticsManager.getInstance().trackEvent(AnalyticsEvents.interstitialShowEvent,interstitialParams);
    }

    public void onAdClicked(AdConfig.AdNetwork source,String adId,int index) {
        HashMap<String,String> paramsEx = new HashMap<String, String>();
        paramsEx.put("ad_source",source.toString());
        paramsEx.put("ad_id",adId);
        paramsEx.put("entry","1");
        AnalyticsManager.getInstance().trackEvent(AnalyticsEvents.adClickEvent,paramsEx);
    }

    public void onAdClosed(AdConfig.AdNetwork source,String adId,int index) {
        retryCount = 0;
        // Loads a fresh ad into the closed proxy 2 s later, so the next show has one ready.
        proxies.get(index).scheduleLoad(2000);

        // Notifies the current activity, taken as an InterstitialAdListener2, when there is one.
        InterstitialAdListener2 listener = (InterstitialAdListener2) ActivityUtils.getActivity();
        if (listener != null) {
            listener.onInterstitialAdClosed();
        }
    }
}
