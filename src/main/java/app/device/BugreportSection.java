/*
 * Declares six section labels, and their ordinals follow declaration order with HEADER as 0.
 */
package app.device;

public enum BugreportSection {
    HEADER, SEEK, PROPS, MEMINFO, HEALTH, BATTERYSTATS
}
