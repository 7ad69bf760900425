/*
 * Calls the hidden android.os.Debug.dumpReferenceTables through reflection, looking the method up
 * once and caching it under the instance lock.
 */
package com.unity3d.player;

import java.lang.reflect.Method;

final class UnityPlayerUtilities {
  private boolean m_DumpReferenceTablesMethodQueried = false;
  private Method m_DumpReferenceTables;

  public synchronized boolean dumpReferenceTables() {
    if (!m_DumpReferenceTablesMethodQueried) {
      // Set before the lookup so a failed lookup is never retried; later calls then simply return
      // false.
      m_DumpReferenceTablesMethodQueried = true;
      try {
        Class<?> debugClass = Class.forName("android.os.Debug");
        m_DumpReferenceTables = debugClass.getDeclaredMethod("dumpReferenceTables");
        m_DumpReferenceTables.setAccessible(true);
      } catch (java.lang.NoSuchMethodException e) {
        System.err.println(e);
      } catch (Throwable t) {
        t.printStackTrace();
      }
    }

    if (m_DumpReferenceTables != null) {
      try {
        // Static method, so the receiver is null; true is returned only when the call does not
        // throw.
        m_DumpReferenceTables.invoke(null);
        return true;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return false;
  }
}
