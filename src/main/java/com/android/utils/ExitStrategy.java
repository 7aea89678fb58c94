package com.android.utils;

/**
 * Tells the home screens whether one back press may close them at once. No screen opts in, so
 * the exit confirmation is always shown.
 */
public class ExitStrategy {

    /**
     * Returning true here skips the exit confirmation wherever this is checked.
     */
    public static boolean canExit() {
        return false;
    }
}
