/*
 * Timer task that calls the frame's refresh with argument 0 each time it runs.
 */
package com.brabeza.viewer;

import java.util.TimerTask;

public class RefreshTask extends TimerTask {

    final SPVFrame frame;


    public RefreshTask(SPVFrame spvFrame) {
        frame = spvFrame;
    }

    @Override
    public void run() {
        frame.refresh(0);
    }

}
