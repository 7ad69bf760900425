// Stand-in for a foldable device's hinge (the device is not rebuilt here): its fold is published as the
// window layout that androidx.window's WindowInfoTracker hands out, so the real library delivers it.
package com.unity3d.player;

import android.graphics.Rect;

import androidx.window.layout.DisplayFeature;
import androidx.window.layout.FoldingFeature;
import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.WindowLayoutInfo;

import java.util.Collections;
import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class Hinge {
  private final MutableStateFlow<WindowLayoutInfo> m_Layout =
    StateFlowKt.MutableStateFlow(new WindowLayoutInfo(Collections.<DisplayFeature>emptyList()));

  public Hinge() {
    // Replaces the tracker that every later WindowInfoTracker.getOrCreate returns, so any activity
    // gets this hinge's flow instead of real window data, and the override stays in place after
    // the test.
    WindowInfoTracker.overrideDecorator(tracker -> activity -> m_Layout);
  }

  public void fold(final Rect bounds, final FoldingFeature.State state, final FoldingFeature.Orientation orientation,
                   final FoldingFeature.OcclusionType occlusionType, final boolean separating) {
    publish(Collections.<DisplayFeature>singletonList(new FoldingFeature() {
      public Rect getBounds() { return bounds; }
      public FoldingFeature.State getState() { return state; }
      public FoldingFeature.Orientation getOrientation() { return orientation; }
      public FoldingFeature.OcclusionType getOcclusionType() { return occlusionType; }
      public boolean isSeparating() { return separating; }
    }));
  }

  public void unfold() {
    publish(Collections.<DisplayFeature>emptyList());
  }

  private void publish(List<DisplayFeature> displayFeatures) {
    m_Layout.setValue(new WindowLayoutInfo(displayFeatures));
  }
}
