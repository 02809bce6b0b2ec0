/*
 * Builds a BoxLayout panel with a fixed preferred size, whose width may stretch but whose height
 * stays at the given size. Each add helper creates a widget, passes it through addComponent and
 * returns it, so callers can keep a reference. addComponent left-aligns Swing components and puts
 * a square gap before every component after the first.
 */
package com.brabeza.viewer;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * A panel laid out in a row (axis 0) or a column (axis 1), with helpers that
 * add the usual form widgets.
 */
public class FormPanel extends JPanel {
    private final int gap;

    public FormPanel(Dimension size, int axis) {
        this(size, axis, 0);
    }

    public FormPanel(Dimension size, int axis, int gap) {
        this.gap = gap;
        // Any axis other than 0 gives a column.
        setLayout(new BoxLayout(this, axis == 0 ? BoxLayout.X_AXIS : BoxLayout.Y_AXIS));
        setAlignmentX(Component.LEFT_ALIGNMENT);
        setPreferredSize(size);
        // Short.MAX_VALUE lets the width grow with the container, while the height is capped at
        // the given size.
        setMaximumSize(new Dimension(Short.MAX_VALUE, (int) size.getHeight()));
    }

    public Component addComponent(Component component) {
        if (component instanceof javax.swing.JComponent) {
            ((javax.swing.JComponent) component).setAlignmentX(Component.LEFT_ALIGNMENT);
        }
        // A gap of 0 adds nothing. With a gap of 5, three components become component, 5x5 area,
        // component, 5x5 area, component. The rigid areas themselves count toward
        // getComponentCount.
        if (gap > 0 && getComponentCount() > 0) {
            add(Box.createRigidArea(new Dimension(gap, gap)));
        }
        return add(component);
    }

    public void addComponents(Component[] components) {
        for (Component component : components) {
            addComponent(component);
        }
    }

    public JLabel addLabel(String text) {
        return addLabel(new JLabel(text));
    }

    public JLabel addLabel(JLabel label) {
        addComponent(label);
        return label;
    }

    public JLabel addText(String text) {
        return addLabel(text);
    }

    public void addSpace() {
        addComponent(Box.createRigidArea(new Dimension(10, 0)));
    }

    public JLabel addIconLabel(String text, ImageIcon icon) {
        return addLabel(new JLabel(text, icon, JLabel.LEFT));
    }

    public JRadioButton addRadioButton(String text, boolean selected) {
        JRadioButton button = new JRadioButton(text, selected);
        button.setActionCommand(text);
        addComponent(button);
        return button;
    }

    public JCheckBox addCheckBox(String text, boolean selected) {
        JCheckBox box = new JCheckBox(text, selected);
        box.setActionCommand(text);
        addComponent(box);
        return box;
    }

    public JComboBox addComboBox(Vector<String> items, String selected) {
        JComboBox<String> box = new JComboBox<String>(items);
        box.setSelectedItem(selected);
        // Capping the maximum at the preferred size stops the box from stretching along a row.
        box.setMaximumSize(box.getPreferredSize());
        addComponent(box);
        return box;
    }

    public NumberField addNumberField(String text, int min, int max, int columns) {
        NumberField field = new NumberField(text, columns);
        field.setInputVerifier(new IntRangeVerifier(min, max));
        // Typed digits are limited to the length of max, so a max of 120 allows three digits; the
        // range itself is left to the verifier.
        field.acceptDigits(Integer.toString(max).length());
        addComponent(field);
        return field;
    }
}
