package com.zendelia.roulettegaja.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under its Android host and plays the steps given as -Dsteps="...;..." (see the
 * README). Not a test: surefire's default pattern leaves it out; run it with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        new AppDriver().run(System.getProperty("steps", "screen"));
    }
}
