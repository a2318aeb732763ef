/*
 * Stand-in for IFTTT SparkleMotion (the library is not served by any registry): shared helper of
 * the stand-in animations, not part of the library's surface.
 */
package com.ifttt.sparklemotion.animations;

final class Interpolation {

    private Interpolation() {
    }

    /** The in value with the page centred, moving to the out value as |offset| reaches 1. */
    static float between(float in, float out, float offset) {
        return in + (out - in) * Math.min(1f, Math.abs(offset));
    }
}
