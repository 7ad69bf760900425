/*
 * Drives the wrapper end to end and prints what it sees. It subscribes a printing listener and
 * starts tracking. It then publishes a half-open separating fold and a flat fold, printing the
 * stored JSON after each. Finally it stops and prints the result of dumpReferenceTables.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;

import androidx.window.layout.FoldingFeature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The start: does the engine's part on a Robolectric activity. Run with `mvn -q test -Dtest=Example`.
@RunWith(RobolectricTestRunner.class)
public class Example {
  @Test
  public void run() {
    // The Hinge must exist before onStart, because its constructor installs the layout source that
    // onStart's tracker reads from.
    Hinge hinge = new Hinge();
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    UnityFoldingFeaturesWrapper.init(new UnityPlayer());
    UnityFoldingFeaturesWrapper.getInstance().registerFoldingFeaturesUpdatedListener(
      json -> System.out.println("listener: " + json));
    UnityFoldingFeaturesWrapper.getInstance().onStart(activity);

    hinge.fold(new Rect(0, 1200, 1800, 1240), FoldingFeature.State.HALF_OPENED,
      FoldingFeature.Orientation.HORIZONTAL, FoldingFeature.OcclusionType.NONE, true);
    // The listener runs on the main executor, so queued main-looper tasks must be run before the
    // update reaches it.
    shadowOf(Looper.getMainLooper()).idle();
    System.out.println("current: " + UnityFoldingFeaturesWrapper.getInstance().currentFoldingFeaturesJson());

    // Same bounds as before, but FLAT and not separating, so the second printed JSON differs only
    // in m_State and m_IsSeparating.
    hinge.fold(new Rect(0, 1200, 1800, 1240), FoldingFeature.State.FLAT,
      FoldingFeature.Orientation.HORIZONTAL, FoldingFeature.OcclusionType.NONE, false);
    shadowOf(Looper.getMainLooper()).idle();
    System.out.println("current: " + UnityFoldingFeaturesWrapper.getInstance().currentFoldingFeaturesJson());
    UnityFoldingFeaturesWrapper.getInstance().onStop();

    System.out.println("dumpReferenceTables: " + new UnityPlayerUtilities().dumpReferenceTables());
  }
}
