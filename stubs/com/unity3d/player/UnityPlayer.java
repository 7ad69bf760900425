// Stand-in for the engine's player (the host that loads this code); not rebuilt here.
package com.unity3d.player;

/**
 * Empty here, and FoldingFeaturesWrapper ignores it.
 */
public class UnityPlayer {
}
