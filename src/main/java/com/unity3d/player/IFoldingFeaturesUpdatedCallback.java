/*
 * Single-method callback that is given updated folding-feature data as a JSON string.
 */
package com.unity3d.player;

interface IFoldingFeaturesUpdatedCallback {
  public void onFoldingFeaturesUpdate(String foldingFeaturesJson);
}
