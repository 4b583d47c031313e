// Stand-in for HappyBubble (com.xujiaji.happybubble), not served here: only the members this app calls.
package com.xujiaji.happybubble;

/**
 * Automatic placement: UP_AND_DOWN puts the bubble on the side of the clicked view with more room.
 */
public enum Auto {
    UP_AND_DOWN
}
