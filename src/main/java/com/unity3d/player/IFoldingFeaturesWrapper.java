/*
 * Contract for a folding-feature source that follows activity start and stop, reports its current
 * state as JSON and accepts an update listener.
 */
package com.unity3d.player;

import android.app.Activity;

interface IFoldingFeaturesWrapper {
  public void onStart(Activity activity);
  public void onStop();
  public void registerFoldingFeaturesUpdatedListener(IFoldingFeaturesUpdatedCallback callback);
  public String currentFoldingFeaturesJson();
}
