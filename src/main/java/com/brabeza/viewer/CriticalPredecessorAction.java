package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CriticalPredecessorAction extends AbstractAction
{
  CriticalPredecessorAction(ActionTarget paramActionTarget, String paramString)
  {
    super(paramString);
    this.owner = paramActionTarget;
  }

  public void actionPerformed(ActionEvent evt)
  {
    ResourceOpener.open(ResourceKey.CRITICAL_PREDECESSOR);
  }

  final ActionTarget owner;
}
