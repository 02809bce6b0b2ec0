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
		panel.current.setDocument(new Document(AnnotationFrame.getSource(panel).getValue(), panel.current.getContent()));
		panel.listener.update(false, panel.current);
		AnnotationFrame.refresh(panel);
	}
}
