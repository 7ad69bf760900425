/*
 * Writes a message to the Android log under the tag Unity, turning a null message into an empty
 * string.
 */
package com.unity3d.player;

public final class UnityLog {
  private static final String TAG = "Unity";

  public static void Log(int priority, String message) {
    android.util.Log.println(priority, TAG, message == null ? "" : message);
  }
}
