/*
 * Starts the program as main does and checks the main window, its menus and the scale that the
 * override property gives.
 */
package com.brabeza.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
    @Test
    public void startShowsTheMainWindow() throws Exception {
        SPVFrame frame = UiDriver.startProgram();
        assertTrue(frame.isShowing());
        assertTrue(frame.getJMenuBar().getMenuCount() >= 5);
    }

    @Test
    public void theOverridePropertyGivesTheLargerScale() throws Exception {
        UiDriver.startProgram();
        System.setProperty("spv.override", "1");
        try {
            AppConfig.initLocaleAndLookAndFeel();
            assertEquals(1, AppConfig.getOverrideMode());
            // A delta of 0 requires exactly 1.2; finally empties the property and resets the scale
            // so that later tests run at the normal size.
            assertEquals(1.2f, AppConfig.getScale(), 0);
        } finally {
            System.setProperty("spv.override", "");
            AppConfig.setScale(1.0f);
        }
    }
}
