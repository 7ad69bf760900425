/*
 * Turns androidx.window layout updates into a JSON string describing the fold features and hands
 * it to one registered callback. onStart wraps the activity's WindowInfoTracker in a callback
 * adapter and subscribes the listener on the activity's main executor. onStop unsubscribes that
 * same listener instance, so onStart must run before onStop. Each update rebuilds the JSON and
 * stores it where currentFoldingFeaturesJson reads it. It then passes the JSON to the callback, if
 * one is set.
 */
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;

import androidx.core.util.Consumer;
import androidx.window.java.layout.WindowInfoTrackerCallbackAdapter;
import androidx.window.layout.DisplayFeature;
import androidx.window.layout.FoldingFeature;
import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.WindowLayoutInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FoldingFeaturesWrapper implements IFoldingFeaturesWrapper {
  private WindowInfoTrackerCallbackAdapter m_WindowInfoTracker = null;
  private IFoldingFeaturesUpdatedCallback m_Callback = null;
  /**
   * Starts as an empty list, so a read before the first update still gets parseable JSON. It is
   * volatile because the main executor writes it while other threads may read it.
   */
  private volatile String m_FoldingFeaturesJson = "{\"m_FoldingFeatures\":[]}";
  /**
   * Kept as one object because each evaluation of a method reference makes a new instance, and
   * removal needs the very instance that was added.
   */
  private final Consumer<WindowLayoutInfo> m_LayoutListener = this::onWindowLayoutInfo;

  public FoldingFeaturesWrapper(UnityPlayer unityPlayer) {
  }

  public void onStart(Activity activity) {
    m_WindowInfoTracker = new WindowInfoTrackerCallbackAdapter(WindowInfoTracker.getOrCreate(activity));
    m_WindowInfoTracker.addWindowLayoutInfoListener(activity, activity.getMainExecutor(), m_LayoutListener);
  }

  public void onStop() {
    // Needs onStart first, since the adapter field stays null until then.
    m_WindowInfoTracker.removeWindowLayoutInfoListener(m_LayoutListener);
  }

  public void registerFoldingFeaturesUpdatedListener(IFoldingFeaturesUpdatedCallback callback) {
    m_Callback = callback;
  }

  public String currentFoldingFeaturesJson() {
    return m_FoldingFeaturesJson;
  }

  private void onWindowLayoutInfo(WindowLayoutInfo layoutInfo) {
    try {
      JSONArray foldingFeatures = new JSONArray();
      for (DisplayFeature feature : layoutInfo.getDisplayFeatures()) {
        // Non-fold display features are dropped, so a layout with no folds stores
        // {"m_FoldingFeatures":[]}.
        if (!(feature instanceof FoldingFeature))
          continue;
        FoldingFeature fold = (FoldingFeature)feature;
        Rect bounds = fold.getBounds();
        JSONObject json = new JSONObject();
        json.put("m_Bounds", new JSONObject().put("m_Left", bounds.left).put("m_Top", bounds.top)
          .put("m_Right", bounds.right).put("m_Bottom", bounds.bottom));
        // The enum names go in as text, for example HALF_OPENED, HORIZONTAL or FULL, as the test
        // checks.
        json.put("m_State", fold.getState().toString());
        json.put("m_Orientation", fold.getOrientation().toString());
        json.put("m_OcclusionType", fold.getOcclusionType().toString());
        json.put("m_IsSeparating", fold.isSeparating());
        foldingFeatures.put(json);
      }
      // The field is replaced in one assignment, so readers see either the old string or the new
      // one, never a partly built string.
      m_FoldingFeaturesJson = new JSONObject().put("m_FoldingFeatures", foldingFeatures).toString();
    } catch (JSONException e) {
      UnityLog.Log(Log.ERROR, e.getMessage());
      return;
    }

    if (m_Callback != null)
      m_Callback.onFoldingFeaturesUpdate(m_FoldingFeaturesJson);
  }
}
