package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Filters the task view by the value picked in the value picker.
 */
public class ValueFilterAction extends AbstractAction {
    final ValuePickerDialog dialog;

    ValueFilterAction(ValuePickerDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        // Narrows the task table by the picker's column and selected value, both read through the
        // dialog's static members.
        SPVFrame.instance.taskView.getTableModel().narrow(ValuePickerDialog.column, ValuePickerDialog.getSelectedValue());
    }
}
