/*
 * Clamps value into min..max; when min exceeds max, min is returned.
 */
package com.caltania.math;

public class Mathf {
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
