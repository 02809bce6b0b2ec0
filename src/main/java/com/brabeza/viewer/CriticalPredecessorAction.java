/*
 * An action labelled with the given name that opens the resource for
 * ResourceKey.CRITICAL_PREDECESSOR through ResourceOpener each time it fires; the ActionTarget is
 * kept in owner.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CriticalPredecessorAction extends AbstractAction
{
  CriticalPredecessorAction(ActionTarget actionTarget, String name)
  {
    super(name);
    this.owner = actionTarget;
  }

  public void actionPerformed(ActionEvent evt)
  {
    ResourceOpener.open(ResourceKey.CRITICAL_PREDECESSOR);
  }

  final ActionTarget owner;
}
