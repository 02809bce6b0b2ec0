/*
 * A named Swing action that runs its delegate first, then reloads the panel's filter page,
 * notifies the filter owner and refreshes the frame.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SaveAction extends AbstractAction
{
	final ActionDelegate delegate;
	final AnnotationFrame panel;

	SaveAction(AnnotationFrame annotationFrame, String name, ActionDelegate delegate)
	{
		super(name);
		panel = annotationFrame;
		this.delegate = delegate;
	}

	public void actionPerformed(ActionEvent e)
	{
		delegate.perform();
		// Reopens the filter page on a new Document pairing the current frame's document id with
		// the page's present content.
		panel.filterPage.open(new Document(AnnotationFrame.getCurrent(panel).getDocumentId(), panel.filterPage.getContent()));
		panel.filterOwner.update(false, panel.filterPage);
		AnnotationFrame.refresh(panel);
	}
}
