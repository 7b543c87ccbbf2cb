package com.sdk.core.ui;

/**
 * Implemented by the game's activity, which shows rewarded videos and hands out their rewards.
 */
public interface RewardAdHost {

  /** Asked for a rewarded video while none was ready; the video follows once one loads. */
  public void showLoadingRewardVideoWindow();

  public void onRewardGranted();

  public void onRewardClosed();
}
