/*
 * Checks that the splash screen runs a two-frame animation and, about three seconds later, starts
 * LoginCadastro and finishes itself.
 */
package com.example.tester;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.quavotec.tester.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void playsTheAnimationThenOpensLoginAfterThreeSeconds() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ImageView image = splash.findViewById(R.id.animacao);
        AnimationDrawable animation = (AnimationDrawable) image.getBackground();
        assertEquals(2, animation.getNumberOfFrames());
        assertTrue(animation.isRunning());

        ShadowActivity shadow = shadowOf(splash);
        // Sleeps on the test thread: at 2 seconds no activity may have started yet.
        Thread.sleep(2000);
        assertNull(shadow.getNextStartedActivity());
        Intent login = null;
        // Polls every 100 ms for up to 40 rounds, so the start must come between about 2 and 6
        // seconds after setup. If it never comes, login stays null and the assertion below fails.
        for (int i = 0; i < 40 && login == null; i++) {
            Thread.sleep(100);
            login = shadow.getNextStartedActivity();
        }
        assertEquals(LoginCadastro.class.getName(), login.getComponent().getClassName());
        // The splash must also close itself, not just start the login screen.
        assertTrue(splash.isFinishing());
    }
}
