/*
 * Declares three screen values, and their ordinals follow declaration order with MAIN first.
 */
package app.device;

public enum Screen {
    MAIN,
    BOARD,
    HEALTH_LSHAL;

    Screen() {
    }

}
