/*
 * Starts a spring through AnimationDriver and advances the main looper five seconds of virtual
 * time so its frames run. Then checks that the spring rests exactly at its end value and the
 * driver is idle.
 */
package com.pelmetor.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnimationDriverTest {
    @Test
    public void springDrivenByFramesSettlesAtItsEndValue() {
        AnimationDriver driver = AnimationDriver.create();
        Spring spring = driver.createSpring()
                .setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(40, 7));
        spring.setEndValue(1);
        // An end value away from the start makes the driver busy.
        assertTrue(!driver.getIsIdle());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertTrue(spring.isAtRest());
        assertEquals(1.0, spring.getCurrentValue(), 0.0);
        assertTrue(driver.getIsIdle());
    }
}
