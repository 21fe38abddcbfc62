package main;

import helper.DevConfig;

import java.util.Random;

/**
 * Holds developer specific configuration.
 *
 */
public final class Config extends DevConfig {

    /**
     * Picks one of two AdWhirl keys, the first one roughly 75% of the time.
     *
     */
    @Override
    public String getAdWhirlKey()
    {
        // A fresh Random per call, so each request draws independently of earlier ones.
        Random rand = new Random();

        // nextInt(99) yields 0 to 98, so 75 of 99 values pick the first key, about 75.8%.
        if (rand.nextInt(99) < 75)
            return "ADWHIRL_KEY_PLACEHOLDER_A";

        return "ADWHIRL_KEY_PLACEHOLDER_B";
    }
}
