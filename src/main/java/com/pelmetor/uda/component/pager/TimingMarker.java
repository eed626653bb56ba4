/*
 * Holds one named section's start timestamp and its measured duration in milliseconds.
 */
package com.pelmetor.uda.component.pager;

class TimingMarker {
    String name;
    long startTime;
    int duration;
}
