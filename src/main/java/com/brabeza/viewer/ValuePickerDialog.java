/*
 * Shows a modal dialog that lets the user pick one of the distinct values in a single column of a
 * FilterRefresher, or type a custom value. show stores the source and column in static fields,
 * creates the one shared dialog on first use, refills the combo box and then blocks until the
 * dialog is hidden. Callers then read result and getSelectedValue. The combo box listener is
 * attached only while the dialog is visible. Two private helpers also transform character arrays
 * with XOR keys.
 */
package com.brabeza.viewer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * All state is static, so only one picker can be in use at a time, and each call to show
 * overwrites what the last one left.
 */
public class ValuePickerDialog extends JDialog implements ActionListener {
  private static ValuePickerDialog instance = null;
  /**
   * Holds 1 only after OK with a non-blank value; every other way of closing leaves it at 2.
   */
  public static int result = 2;
  private static final String cancelLabel = ResourceStrings.getString("filter.value.cancel");
  private static final String okLabel = ResourceStrings.getString("filter.value.ok");
  private static final String customLabel = ResourceStrings.getString("filter.value.custom");
  private static JPanel contentPanel = null;
  private static JComboBox valueCombo = null;
  private static JTextField customField = null;
  private static FilterRefresher source = null;
  private static String selectedValue = null;
  private static ValueFilterAction handler = null;
  public static int column = -1;
  private static final String initialContentPlacement = "Center";
  private static final String titleKey = "filter.value.title";
  private static final String labelSuffix = ":";
  private static final String labelKey = "filter.value.label";
  private static final String buttonPanelPlacement = "South";
  private static final String contentPanelPlacement = "Center";

  ValuePickerDialog() {
    // Because the dialog is modal, setVisible(true) in show does not return until the dialog is
    // hidden.
    super(SPVFrame.instance);
    setModal(true);
    setResizable(false);
    buildUi();
    getContentPane().add(contentPanel, initialContentPlacement);
    pack();
    this.handler = new ValueFilterAction(this);
    // Adds 25 pixels to the packed width and keeps the packed height.
    this.setSize((int) this.getSize().getWidth()+25, (int) this.getSize().getHeight());
    setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    setTitle(ResourceStrings.getString(titleKey));
  }

  public static void show(FilterRefresher filterRefresher, int col) {
    source = filterRefresher;
    column = col;
    // Both are reset so that a value picked in an earlier session is never reported for this one.
    result = 2;
    selectedValue = null;
    Frame mainFrame = JOptionPane.getFrameForComponent(SPVFrame.instance);
    // source and column are set before populateCombo runs, because it reads both.
    if (instance == null) instance = new ValuePickerDialog();
    populateCombo();
    instance.setLocationRelativeTo(mainFrame);
    instance.setVisible(true);
  }

  @Override
  public void setVisible(boolean b) {
    if (b) {
      // The listener is removed on hide, so the combo changes populateCombo makes while the dialog
      // is hidden never reach actionPerformed.
      valueCombo.addActionListener(this);
      customField.setEditable(false);
      customField.setEnabled(false);
      customField.setText("");
    } else {
      valueCombo.removeActionListener(this);
    }
    super.setVisible(b);
  }

  private static void populateCombo() {
    // The TreeSet only filters out duplicates; items appear in the order of their first row. For
    // example, rows b, a, b give the items blank, custom, b, a.
    TreeSet<String> uniqueValues = new TreeSet<String>();
    valueCombo.removeAllItems();
    // The blank first entry counts as no value: OK on it gives result 2.
    valueCombo.addItem("");
    valueCombo.addItem(customLabel);
    for (int row = 0; row < source.getRowCount(); row++) {
      Object aValue = source.getValueAt(row, column);
      if (null != aValue) {
        String theValue = "";
        // Dates are compared in their formatted form, so two dates that format the same way become
        // one entry.
        if (aValue instanceof Date) theValue = DateFormats.formatDate((Date) aValue);
        else theValue = aValue.toString();
        if (uniqueValues.add(theValue)) {
          valueCombo.addItem(theValue);
        }
      }
    }
  }

  private void enableCustomField() {
    customField.setEditable(true);
    customField.setEnabled(true);
  }

  private void disableCustomField() {
    customField.setEditable(false);
    customField.setEnabled(false);
  }

  private void buildUi() {
    selectedValue = null;
    JButton cancel = createButton(cancelLabel);
    JButton ok = createButton(okLabel);
    valueCombo = new JComboBox();
    contentPanel = new JPanel();
    customField = new JTextField();
    customField.setEditable(false);
    customField.setEnabled(false);
    contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
    contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
    JLabel label = new JLabel(ResourceStrings.getString(labelKey) + labelSuffix);
    label.setAlignmentX(Component.LEFT_ALIGNMENT);
    valueCombo.setAlignmentX(Component.LEFT_ALIGNMENT);
    contentPanel.add(label);
    contentPanel.add(Box.createVerticalStrut(5));
    contentPanel.add(valueCombo);
    contentPanel.add(Box.createVerticalStrut(5));
    contentPanel.add(customField);
    contentPanel.add(Box.createVerticalStrut(10));
    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
    buttonPanel.add(Box.createHorizontalGlue());
    buttonPanel.add(ok);
    buttonPanel.add(Box.createRigidArea(new Dimension(10, 00)));
    buttonPanel.add(cancel);
    Container c = getContentPane();
    c.add(contentPanel, contentPanelPlacement);
    c.add(buttonPanel, buttonPanelPlacement);
    getRootPane().setDefaultButton(ok);
  }

  private JButton createButton(String label) {
    JButton button = new JButton(label);
    button.setActionCommand(label);
    button.addActionListener(this);
    return button;
  }

  public void actionPerformed(ActionEvent evt) {
    String actionCommand = evt.getActionCommand();
    // Selection changes in the combo box only enable or disable the text field and return before
    // the button handling.
    if (evt.getSource().equals(valueCombo)) {
      if (valueCombo.getSelectedItem().equals(customLabel)) {
        enableCustomField();
      } else {
        disableCustomField();
      }
      return;
    }
    // Buttons use their label as the action command, as set in createButton.
    if (actionCommand.equals(cancelLabel)) {
      result = 2;
      setVisible(false);
      return;
    }
    if (actionCommand.equals(okLabel)) {
      selectedValue = (String) valueCombo.getSelectedItem();
      // The custom entry is replaced by whatever is typed in the text field.
      if (customLabel.equals(selectedValue)) {
        selectedValue = customField.getText();
      }
      // Trimming means input such as two spaces also yields result 2.
      if (selectedValue == null || "".equals(selectedValue.trim())) {
        result = 2;
      } else {
        result = 1;
      }
    }
    // An action command that is neither OK nor Cancel still hides the dialog.
    setVisible(false);
  }

  public static boolean isEligible(int type) {
    if (instance == null) instance = new ValuePickerDialog();
    // Accepts type 1 or any type from 150 to 179 inclusive, and creates the shared dialog as a
    // side effect.
    return (type >= 150 && type <= 179) || type == 1;
  }

  public static String getSelectedValue() {
    return selectedValue;
  }

  public static ValueFilterAction getHandler() {
    if (instance == null) instance = new ValuePickerDialog();
    // handler is assigned only in the constructor, so the instance is created first.
    return handler;
  }

  public static boolean isCustomSelected() {
    // Reports the current combo selection, not the one confirmed by the last OK.
    return valueCombo.getSelectedItem().equals(customLabel);
  }

  // First step of string decoding: a single-character string gets its only char flipped.
  private final static char[] xorChars(String s) {
    char[] array = s.toCharArray();
    if (array.length < 2) {
      while (array.length == 0) {
        // an empty input never leaves this loop
      }
      array[0] ^= 46;
    }
    return array;
  }

  // Second step of string decoding: every char is xored with a key cycling over five values.
  private final static String xorDecodeString(char [] encrypted) {
    // Works in place: the caller's array is changed and then wrapped in the returned string.
    char[] decypheredChars = encrypted;
    int j = 0;
    // The do-while reads index 0 before it tests the length, so the array must hold at least one
    // char.
    do {
      char c = decypheredChars[j];
      // 46 stays the key when j % 5 is 4; for example, j = 7 gives 7 % 5 = 2, which selects 123.
      int decipherKey = 46;
      switch (j % 5) {
        case 0:
          decipherKey = 74;
          break;
        case 1:
          decipherKey = 87;
          break;
        case 2:
          decipherKey = 123;
          break;
        case 3:
          decipherKey = 5;
          break;
        default:
      }
      decypheredChars[j] = (char) (c ^ decipherKey);
      j++;
    } while (j < decypheredChars.length);
    // Interning returns the shared canonical String instance for equal contents.
    return new String(decypheredChars).intern();
  }
}
