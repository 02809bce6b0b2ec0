/*
 * Calls PageSetupDialog.triggerRestore for the dialog given at construction on every action event;
 * the event itself is not read.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OwnerActionListener
  implements ActionListener
{
  OwnerActionListener(PageSetupDialog owner)
  {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent evt)
  {
    PageSetupDialog.triggerRestore(this.owner);
  }

  final PageSetupDialog owner;
}
