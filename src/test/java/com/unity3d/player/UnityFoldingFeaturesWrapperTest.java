/*
 * Checks the wrapper singleton under Robolectric. One test checks that a fold reaches the listener
 * and the stored JSON until onStop. One checks that a second init throws. One checks that
 * getInstance on another thread blocks until init supplies the instance.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;

import androidx.window.layout.FoldingFeature;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityFoldingFeaturesWrapperTest {
  @Before
  public void forgetInstance() throws Exception {
    // Robolectric keeps static fields between tests: each test starts before init().
    Field instance = UnityFoldingFeaturesWrapper.class.getDeclaredField("s_UnityFoldingFeaturesWrapper");
    instance.setAccessible(true);
    // Clears the static instance by reflection so that each test can call init once.
    instance.set(null, null);
  }

  @Test
  public void foldReachesEngineUntilStop() throws Exception {
    Hinge hinge = new Hinge();
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    List<String> received = new ArrayList<>();
    UnityFoldingFeaturesWrapper.init(new UnityPlayer());
    UnityFoldingFeaturesWrapper wrapper = UnityFoldingFeaturesWrapper.getInstance();
    wrapper.registerFoldingFeaturesUpdatedListener(received::add);
    wrapper.onStart(activity);

    hinge.fold(new Rect(0, 1000, 2000, 1010), FoldingFeature.State.HALF_OPENED,
      FoldingFeature.Orientation.HORIZONTAL, FoldingFeature.OcclusionType.FULL, true);
    shadowOf(Looper.getMainLooper()).idle();
    // Takes the last string, because earlier callbacks, such as one for the initial empty layout,
    // may come first.
    String json = received.get(received.size() - 1);
    assertEquals(json, wrapper.currentFoldingFeaturesJson());
    // The fold is the only feature published, so it sits at index 0.
    JSONObject fold = new JSONObject(json).getJSONArray("m_FoldingFeatures").getJSONObject(0);
    JSONObject bounds = fold.getJSONObject("m_Bounds");
    assertEquals(1000, bounds.getInt("m_Top"));
    assertEquals(2000, bounds.getInt("m_Right"));
    assertEquals("HALF_OPENED", fold.getString("m_State"));
    assertEquals("HORIZONTAL", fold.getString("m_Orientation"));
    assertEquals("FULL", fold.getString("m_OcclusionType"));
    assertTrue(fold.getBoolean("m_IsSeparating"));

    wrapper.onStop();
    int count = received.size();
    // After onStop, unfolding must trigger no callback, and the stored JSON must keep the last
    // fold.
    hinge.unfold();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(count, received.size());
    assertEquals(json, wrapper.currentFoldingFeaturesJson());
  }

  @Test
  public void secondInitThrows() {
    UnityFoldingFeaturesWrapper.init(new UnityPlayer());
    // Only the second init is expected to fail; the first one in this test must succeed.
    assertThrows(RuntimeException.class, () -> UnityFoldingFeaturesWrapper.init(new UnityPlayer()));
  }

  @Test
  public void getInstanceWaitsForInit() throws Exception {
    final UnityFoldingFeaturesWrapper[] got = new UnityFoldingFeaturesWrapper[1];
    Thread engine = new Thread(() -> got[0] = UnityFoldingFeaturesWrapper.getInstance());
    engine.start();
    // Spins until the engine thread is parked in a timed wait inside getInstance, so init runs
    // only after getInstance has started waiting.
    while (engine.getState() != Thread.State.TIMED_WAITING)
      Thread.yield();
    UnityFoldingFeaturesWrapper made = UnityFoldingFeaturesWrapper.init(new UnityPlayer());
    // Waits at most five seconds, so a getInstance that never wakes fails the assertion instead of
    // hanging the run.
    engine.join(5000);
    assertSame(made, got[0]);
  }
}
