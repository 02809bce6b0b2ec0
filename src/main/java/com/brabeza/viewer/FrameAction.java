/*
 * Swing action with a display name that, when fired, closes the viewer by calling SPVFrame.close.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FrameAction extends AbstractAction {
   final ActionTarget frame;

   FrameAction(ActionTarget target, String name) {
      super(name);
      this.frame = target;
   }

   public void actionPerformed(ActionEvent event) {
      SPVFrame.close();
   }
}
