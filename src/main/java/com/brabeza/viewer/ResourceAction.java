package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ResourceAction extends AbstractAction
{
	final ActionTarget owner;

	ResourceAction(ActionTarget actionTarget, String s)
	{
		super(s);
		owner = actionTarget;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		ResourceOpener.open(ResourceKey.RESOURCE_PREDECESSOR);
	}
}
