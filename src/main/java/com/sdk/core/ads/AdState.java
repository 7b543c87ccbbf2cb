package com.sdk.core.ads;

import com.c.a.adnetwork.FacebookAdsManager;
import com.c.ads.ActivityUtils;
import com.sdk.core.ui.RewardAdHost;

import java.util.Date;

/**
 * Ad state shared by the networks, and the rewards handed to the game's activity. The current
 * activity must implement RewardAdHost, or the cast throws.
 */
public class AdState {

  public static Date lastInterstitialTime;
  public static boolean firstInterstitialSkipped = false;
  public static boolean rewardPending = false;
  /** What the next reward is for; the game sets it and _video_reward sends it as entry. */
  public static int rewardCategory = 0;

  public static void notifyRewardGranted() {
    ((RewardAdHost) ActivityUtils.getActivity()).onRewardGranted();
  }

  public static void notifyRewardClosed() {
    ((RewardAdHost) ActivityUtils.getActivity()).onRewardClosed();
  }

  /**
   * Shows the rewarded video that was asked for while none was ready, now that one has loaded.
   */
  public static void checkPendingReward() {
    if (FacebookAdsManager.isRewardReady()) {
      FacebookAdsManager.showReward();
    }
  }
}
