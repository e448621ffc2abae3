package com.obnorex.merge;

/**
 * Handed in by the game for message ads. No adapter calls it yet.
 */
public interface MessageCallback {
}
