/*
 * A named Swing action that, whenever fired, opens the resource for
 * ResourceKey.RESOURCE_PREDECESSOR through ResourceOpener, ignoring the event details.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ResourceAction extends AbstractAction
{
	final ActionTarget owner;

	ResourceAction(ActionTarget actionTarget, String name)
	{
		super(name);
		owner = actionTarget;
	}

	public void actionPerformed(ActionEvent e)
	{
		ResourceOpener.open(ResourceKey.RESOURCE_PREDECESSOR);
	}
}
