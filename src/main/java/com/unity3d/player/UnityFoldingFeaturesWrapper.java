/*
 * Process-wide singleton that forwards folding-feature calls to an implementation loaded by
 * reflection, so callers still work when that class cannot be loaded. init() builds the one
 * instance and wakes threads blocked in getInstance(), which waits in 3-second slices until init
 * has run. When loading fails the inner wrapper stays null, and each forwarding method checks
 * windowManagerApiMissing() first: lifecycle and listener calls become no-ops and the JSON query
 * returns an empty feature list.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

class UnityFoldingFeaturesWrapper {
  private static UnityFoldingFeaturesWrapper s_UnityFoldingFeaturesWrapper = null;
  private IFoldingFeaturesWrapper m_FoldingFeaturesWrapper = null;

  final private static String EMPTY_FOLDINGFEATURES = "{\"m_FoldingFeatures\":[]}";

  private UnityFoldingFeaturesWrapper(UnityPlayer unityPlayer) {
    if (s_UnityFoldingFeaturesWrapper != null) {
      throw new RuntimeException("UnityFoldingFeaturesWrapper should be created only once. Use getInstance() instead.");
    }
    try {
      Class<?> windowManagerWrapper =
        this.getClass().getClassLoader().loadClass("com.unity3d.player.FoldingFeaturesWrapper");
      Constructor<?> wmWrapper  = windowManagerWrapper.getConstructor(UnityPlayer.class);
      m_FoldingFeaturesWrapper = (IFoldingFeaturesWrapper)wmWrapper.newInstance(unityPlayer);
    } catch (ClassNotFoundException | NoSuchMethodException | InstantiationException |
    IllegalAccessException | IllegalArgumentException | InvocationTargetException |
    ExceptionInInitializerError | SecurityException e) {
      // Any loading or construction failure lands here, so the null wrapper marks the API as
      // unavailable for every later call.
      m_FoldingFeaturesWrapper = null;
    }
  }

  public static synchronized UnityFoldingFeaturesWrapper getInstance() {
    // Loops because a timed wait can return before init runs; an interrupt is only logged and the
    // wait resumes, so this blocks until an instance exists.
    while (s_UnityFoldingFeaturesWrapper == null) {
      try
      {
        UnityFoldingFeaturesWrapper.class.wait(3000);
      }
      catch(InterruptedException err)
      {
        UnityLog.Log(Log.ERROR, err.getMessage());
      }
    }

    if (s_UnityFoldingFeaturesWrapper == null) {
      throw new RuntimeException("UnityFoldingFeaturesWrapper is not yet initialized.");
    } else {
      return s_UnityFoldingFeaturesWrapper;
    }
  }

  public static synchronized UnityFoldingFeaturesWrapper init(UnityPlayer unityPlayer) {
    if (s_UnityFoldingFeaturesWrapper != null) {
      throw new RuntimeException("UnityFoldingFeaturesWrapper.init() should be called only once. Use getInstance() instead.");
    } else {
      s_UnityFoldingFeaturesWrapper = new UnityFoldingFeaturesWrapper(unityPlayer);
      // Both static synchronized methods lock the class object, and wait() releases that lock
      // while sleeping, so init can enter here and wake those waiters.
      UnityFoldingFeaturesWrapper.class.notifyAll();
      return s_UnityFoldingFeaturesWrapper;
    }
  }

  public void onStart(Activity activity) {
    if (!windowManagerApiMissing())
      m_FoldingFeaturesWrapper.onStart(activity);
  }

  public void onStop() {
    if (!windowManagerApiMissing())
      m_FoldingFeaturesWrapper.onStop();
  }

  public String currentFoldingFeaturesJson() {
    // Same shape as real output but with no features, so callers parse it without a special case.
    if (windowManagerApiMissing())
      return EMPTY_FOLDINGFEATURES;

    return m_FoldingFeaturesWrapper.currentFoldingFeaturesJson();
  }

  public boolean windowManagerApiMissing() {
    return m_FoldingFeaturesWrapper == null;
  }

  public void registerFoldingFeaturesUpdatedListener(IFoldingFeaturesUpdatedCallback callback) {
    if (!windowManagerApiMissing()) {
      m_FoldingFeaturesWrapper.registerFoldingFeaturesUpdatedListener(callback);
    }
  }
}
