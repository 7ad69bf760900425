/*
 * Checks that dumpReferenceTables returns true on two calls in a row, so a repeated call succeeds
 * as well as the first.
 */
package com.unity3d.player;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerUtilitiesTest {
  @Test
  public void dumpReferenceTablesCallsDebug() {
    UnityPlayerUtilities utilities = new UnityPlayerUtilities();
    assertTrue(utilities.dumpReferenceTables());
    assertTrue(utilities.dumpReferenceTables());
  }
}
