package com.brabeza.viewer;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
    @Test
    public void startShowsTheMainWindow() throws Exception {
        SPVFrame frame = UiDriver.startProgram();
        assertTrue(frame.isShowing());
        assertTrue(frame.getJMenuBar().getMenuCount() >= 5);
    }
}
