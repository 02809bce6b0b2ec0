/*
 * Handles the file chooser's actions and reacts only to the approve command. It stores the chosen
 * absolute path in SPVFrame's shared selected path and replaces it with the frame's resolved form
 * before opening the file. If resolution gives null, a RetryOpenTask is scheduled with a delay of
 * 100 on the frame's timer. The method then returns, unless ResourceStrings.counter is non-zero,
 * in which case openSelectedFile is still called.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class FileChooserApproveAction extends AbstractAction {

  final OpenFileHandler handler;
  private static final String approveCommand;

  FileChooserApproveAction(OpenFileHandler openHandler) {
    handler = openHandler;
  } static {
    approveCommand = "ApproveSelection";
  }

  // XOR-decodes an encoded string with keys cycling by character position
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0: key = 112; break;
        case 1: key = 45; break;
        case 2: key = 23; break;
        case 3: key = 83; break;
        default: key = 46; break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

  public void actionPerformed(ActionEvent event) {
    // JFileChooser also sends "CancelSelection" through the same listener, and that command does
    // nothing here.
    if(event.getActionCommand().equals(approveCommand)){
      SPVFrame.setSelectedPath(((JFileChooser)event.getSource()).getSelectedFile().getAbsolutePath());
      // The stored path must be set first because resolvePath takes its input from the shared
      // value, which it then overwrites.
      SPVFrame.setSelectedPath(handler.frame.resolvePath(SPVFrame.getSelectedPath()));
      if(SPVFrame.getSelectedPath() == null){
        SPVFrame.getTimer().schedule(new RetryOpenTask(handler.frame), 100L);
        if(ResourceStrings.counter == 0)
          return;
      }
      handler.frame.openSelectedFile();
    }
  }

}
