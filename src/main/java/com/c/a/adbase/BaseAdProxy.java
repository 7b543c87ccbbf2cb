/*
 * Base for one ad placement inside an AdManager. It keeps the activity, the owning manager, the
 * placement id and the index that callbacks report back. Subclasses supply load, isReady and
 * showAd, and they keep loading, lastLoadTime and loadErrorCount up to date. scheduleLoad and
 * tryShow use that state to time loads and to reload a placement that has stayed idle.
 */
package com.c.a.adbase;

import android.app.Activity;

import com.c.ads.manager.AdConfig;
import com.c.ads.util.Logger;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseAdProxy {

    protected Activity activity;
    protected AdManager adManager;
    protected String placementId;
    /**
     * The position of this proxy in adManager's proxies list.
     */
    protected int index;
    protected AdConfig.AdNetwork source = AdConfig.AdNetwork.UNKNOW;
    protected int loadErrorCount = 0;
    protected boolean loading = false;
    /**
     * Starts at 0, so the one-minute staleness check in tryShow passes on the first call.
     */
    protected long lastLoadTime = 0;

    public BaseAdProxy(Activity activity,AdManager adManager, String placementId_,int index_) {
        this.activity = activity;
        this.adManager = adManager;
        this.placementId = placementId_;
        this.index = index_;
    }
    public void scheduleLoad(int delayMillis){
        // A new Timer is created per call. Cancelling it inside run lets its thread end after the
        // single task, and load is then moved onto the UI thread.
        Timer timer = new Timer();
        TimerTask ttask = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        load();
                    }
                });
            }
        };

        timer.schedule(ttask, delayMillis);
    }
    abstract protected void init();
    public abstract void load();
    public abstract boolean isReady();
    public abstract void showAd();
    /**
     * Returns true once showAd is posted to the UI thread, before the ad has actually appeared.
     */
    public boolean tryShow(){
        if(isReady()){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showAd();
                }
            });

            Logger.error("AdProxy"," 展示成功 "+source);
            return true;
        }else{
            // If no load has been started for 1 minute, try to load it again
            if(!loading && System.currentTimeMillis() - lastLoadTime > 1*60*1000){
                load();
            }
            Logger.error("AdProxy"," 展示失败 "+source);
            return false;
        }
    }
}
