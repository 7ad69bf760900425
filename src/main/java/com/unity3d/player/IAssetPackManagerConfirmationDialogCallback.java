/*
 * Single-method callback that receives the boolean outcome of a confirmation dialog.
 */
package com.unity3d.player;

interface IAssetPackManagerConfirmationDialogCallback {
  public void onConfirmationDialogResult(boolean proceed);
}
