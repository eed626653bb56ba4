/*
 * Contract for starting an order flow for a course from an activity.
 */
package com.pelmetor.uda.component.payment;

import android.app.Activity;

import com.pelmetor.uda.f.course.CourseDetail;

public interface OrderLauncher {
    public void launchOrder(Activity activity, CourseDetail course);
}
