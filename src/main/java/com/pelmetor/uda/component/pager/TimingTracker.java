/*
 * Tracks elapsed time for a paged view. While running, it posts itself on the Handler and reports
 * the milliseconds since startTime to each registered PageEventListener through onTime every
 * intervalMs. Time between onStop and onStart is added to startTime, so that offset leaves out
 * paused periods. Named sections open in onNavigate and close in onLeave, which reports each
 * section's duration through onSelect. onEnd closes every open section, stops the ticks, clears
 * the listeners and drops the Handler, and after that onStart does nothing.
 */
package com.pelmetor.uda.component.pager;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TimingTracker implements PageStateListener, Runnable {
    public static final short STATE_RUNNING = 1;
    public static final short STATE_IDLE = 2;
    /**
     * Created on the first addListener call and null until then, so every use checks for null.
     */
    private List listeners;
    private Handler handler;
    private long startTime;
    private long pauseTime;
    private int intervalMs;
    /**
     * Holds only STATE_RUNNING or STATE_IDLE, and stops onStart from posting the runnable a second
     * time while running.
     */
    private short state = STATE_IDLE;
    /**
     * Open sections keyed by name, created by the first onNavigate call; onLeave removes each
     * entry as it reports it.
     */
    private Map sections;

    public TimingTracker(Handler handler, int intervalMs) {
        this.handler = handler;
        this.intervalMs = intervalMs;
    }

    @Override
    public void addListener(PageEventListener listener) {
        if (this.listeners == null) {
            this.listeners = new LinkedList();
        }
        // A listener that is already registered is ignored, so it is notified only once per tick.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    @Override
    public void removeListener(PageEventListener listener) {
        if (this.listeners != null) {
            this.listeners.remove(listener);
        }
    }

    @Override
    public void onStart() {
        if (this.handler != null && this.state != STATE_RUNNING) {
            // A nonzero startTime means this is a resume, and moving it forward by the pause
            // length keeps the offset free of paused time. For example, starting at 1000, stopping
            // at 5000 and resuming at 8000 gives a startTime of 4000 and an offset of 4000 at the
            // resume.
            if (this.startTime > 0) {
                if (this.pauseTime > 0) {
                    this.startTime = (this.startTime + (System.currentTimeMillis() - this.pauseTime));
                    this.pauseTime = 0;
                }
            } else {
                this.startTime = System.currentTimeMillis();
            }

            // Posting runs the first tick at once, and run then reschedules itself.
            this.handler.post(this);
            this.state = STATE_RUNNING;
        }
    }

    @Override
    public void onStop() {
        // Recorded even when the tracker is not running, so the next resume counts the gap since
        // this point as paused time.
        this.pauseTime = System.currentTimeMillis();
        if (this.handler != null) {
            this.handler.removeCallbacks(this);
        }
        this.state = STATE_IDLE;
    }

    @Override
    public void onEnd() {
        if (null != this.sections && !this.sections.isEmpty()) {
            // iterate over a copy, onLeave removes entries from the map
            Iterator it = new ArrayList(this.sections.keySet()).iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                onLeave(key);
            }
        }
        if (this.handler != null) {
            this.handler.removeCallbacks(this);
        }
        // Once the Handler is gone, run stops rescheduling and the handler check in onStart keeps
        // the tracker from restarting.
        handler = null;
        if (this.listeners != null) {
            this.listeners.clear();
        }
        this.state = STATE_IDLE;
    }

    @Override
    public void onNavigate(String sn) {
        // Navigating starts the timer if it is idle.
        if (this.state != STATE_RUNNING) {
            onStart();
        }
        if (null == this.sections) {
            this.sections = new HashMap();
        }
        TimingMarker marker = (TimingMarker) this.sections.get(sn);
        if (null == marker) {
            marker = new TimingMarker();
            marker.name = sn;
            this.sections.put(sn, marker);
        }
        // An open section keeps its first start time, so navigating to the same name twice does
        // not reset it.
        if (marker.startTime <= 0) {
            marker.startTime = System.currentTimeMillis();
        }
    }


    @Override
    public void onLeave(String sn) {
        if (this.sections != null) {
            TimingMarker marker = (TimingMarker) this.sections.remove(sn);
            if (marker != null) {
                // Duration is wall time since onNavigate and includes any paused time; a section
                // entered at 2000 and left at 9500 reports 7500.
                marker.duration = ((int) (System.currentTimeMillis() - marker.startTime));
                if (this.listeners != null) {
                    Iterator it = this.listeners.iterator();
                    while (it.hasNext()) {
                        PageEventListener listener = (PageEventListener) it.next();
                        listener.onSelect(sn, marker.duration);
                    }
                }
            }
        }
    }

    @Override
    public void run() {
        if (this.listeners != null) {
            // The offset is measured from startTime, which has already been moved past any paused
            // intervals.
            long offset = System.currentTimeMillis() - this.startTime;
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                PageEventListener listener = (PageEventListener) it.next();
                listener.onTime(offset);
            }
        }
        // Rescheduling keeps the ticks going until onStop removes the callbacks or onEnd clears
        // the Handler.
        if (this.handler != null) {
            this.handler.postDelayed(this, this.intervalMs);
        }
    }
}
