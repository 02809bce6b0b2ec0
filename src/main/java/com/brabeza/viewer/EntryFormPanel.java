/*
 * A Swing form records an update to the current task document in one of three modes: schedule
 * (start plus duration or finish), progress (percent or remaining time) and move (target date or
 * offset). All state is static, and the constructor stores the one panel in instance, so the
 * static builders depend on a constructed panel. showMode empties the shared rows and fills them
 * for mode 0 (a choice of the three modes) or for modes 1 to 3, then lays out the button bar. In
 * actionPerformed, OK in mode 0 switches to the chosen mode, and in the other modes saveForm
 * builds an Entry and applies it to the record passed to setRecord. Reset returns to the choice
 * view.
 */
package com.brabeza.viewer;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

public class EntryFormPanel extends FormPanel implements ActionListener {
   public static int defaultMode;
   private static final String scheduleChoice;
   private static final String progressChoice;
   private static final String moveChoice;
   private static final String resetAction;
   private static final String okAction;
   private static final String helpAction;
   private static final String minutesLabel;
   private static final String hoursLabel;
   private static final String daysLabel;
   private static final String weeksLabel;
   private static final String monthsLabel;
   private static final String addLabel;
   private static final String updateLabel;
   /**
    * Unit labels in the order minutes, hours, days, weeks, months. The selected index goes
    * straight to TimeUnit.getInstance, so this order must match the indexes that method expects.
    */
   private static Vector<String> comboItems;
   /**
    * Set by the constructor; showMode and the view builders dereference it.
    */
   private static EntryFormPanel instance;
   private static FormPanel choicePanel;
   private static FormPanel schedulePanel;
   private static FormPanel progressPanel;
   private static FormPanel movePanel;
   private static FormPanel buttonPanel;
   private static ButtonGroup modeGroup;
   private static JButton okButton;
   private static JButton resetButton;
   private static JButton helpButton;
   private static JButton noteButton;
   /**
    * Document that saveForm's Entry is applied to; set through setRecord.
    */
   private static com.brabeza.Document currentRecord;
   /**
    * 0 is the mode choice, 1 schedule, 2 progress and 3 move; buildControls sets it to 0 before
    * the first view is built.
    */
   private static int currentMode;
   private static Dimension formSize;
   private static FormPanel dateRow;
   private static FormPanel typeRow;
   private static FormPanel amountRow;
   private static FormPanel detailRow;
   private static FormPanel buttonRow;
   private static FormPanel headerRow;
   private static DateField dateField;
   private static DateField targetDateField;
   private static NumberField amountField;
   private static NumberField detailField;
   private static JComboBox unitCombo;
   private static JLabel dateLabel;
   private static JLabel detailLabel;
   private static final Dimension labelSize;
   private static final Dimension buttonSize;
   private static final Dimension spacerSize;
   public static boolean skipFlag;
   /**
    * Read by position throughout the class, so reordering entries changes what is shown. Some
    * entries go through ResourceStrings.getString, while others (such as 1, 2, 3, 7 and 21) reach
    * the dialogs as given; 17 and 18 wrap the date pattern.
    */
   private static final String[] messages = {"update.target",
         "Enter the percent complete.",
         "Enter a duration.",
         "Enter an offset.",
         "update.duration",
         "update.percent",
         "update.done",
         "Choose one of the options.",
         "update.choose",
         "update.percent.sign",
         "update.remaining.from",
         "update.reference", "update.remaining.unit",
         "update.remaining",
         "update.next", "update.schedule",
         "update.bad.date", "(",
         ")", "update_task.html", "update.offset",
         "Enter your user name and account key on the Account tab of Preferences before you update a task.",
         "update.start",
         "update.finish"};

   static {
      defaultMode = 2;
      scheduleChoice = ResourceStrings.getString("update.mode.schedule");
      progressChoice = ResourceStrings.getString("update.mode.progress");
      moveChoice = ResourceStrings.getString("update.mode.move");
      resetAction = ResourceStrings.getString("update.reset");
      okAction = ResourceStrings.getString("update.ok");
      helpAction = ResourceStrings.getString("update.help");
      minutesLabel = ResourceStrings.getString("update.unit.minutes");
      hoursLabel = ResourceStrings.getString("update.unit.hours");
      daysLabel = ResourceStrings.getString("update.unit.days");
      weeksLabel = ResourceStrings.getString("update.unit.weeks");
      monthsLabel = ResourceStrings.getString("update.unit.months");
      addLabel = ResourceStrings.getString("update.note.add");
      updateLabel = ResourceStrings.getString("update.note.edit");
      comboItems = new Vector<>();
      comboItems.add(minutesLabel);
      comboItems.add(hoursLabel);
      comboItems.add(daysLabel);
      comboItems.add(weeksLabel);
      comboItems.add(monthsLabel);
      instance = null;
      choicePanel = null;
      schedulePanel = null;
      progressPanel = null;
      movePanel = null;
      buttonPanel = null;
      modeGroup = null;
      okButton = null;
      resetButton = null;
      helpButton = null;
      noteButton = null;
      currentRecord = null;
      currentMode = 1;
      // Every row panel is 680 by 22.
      formSize = new Dimension(680, 22);
      dateRow = null;
      typeRow = null;
      amountRow = null;
      detailRow = null;
      buttonRow = null;
      headerRow = null;
      dateField = null;
      targetDateField = null;
      amountField = null;
      detailField = null;
      // Starts as an empty combo, so clearFields's item-count check holds before any view has
      // built the real one.
      unitCombo = new JComboBox<>();
      dateLabel = null;
      detailLabel = null;
      // Label and button widths pass through AppConfig.scaled so they follow the display scaling;
      // the heights stay 22.
      labelSize = new Dimension((int)AppConfig.scaled(180.0F), 22);
      buttonSize = new Dimension((int)AppConfig.scaled(60.0F), 22);
      spacerSize = new Dimension(0, 3);
   }

   public EntryFormPanel(Dimension size, int axis, int gap) {
      super(size, axis, gap);
      // The choice panel is given a width of 1000 but the caller's height; the other three views
      // use the size passed in.
      choicePanel = new FormPanel(new Dimension(1000, (int)size.getHeight()), axis, gap);
      schedulePanel = new FormPanel(size, axis, gap);
      progressPanel = new FormPanel(size, axis, gap);
      movePanel = new FormPanel(size, axis, gap);
      // instance must be set before buildControls, because that calls reload, whose showMode uses
      // instance.
      instance = this;
      dateField = new DateField(this, null);
      targetDateField = new DateField(this, null);
      this.buildControls();
   }

   /**
    * Creates the shared rows and buttons first, because reload runs showMode, and that needs
    * noteButton (through clearForm) and the buttons in the bar.
    */
   private void buildControls() {
      dateRow = new FormPanel(formSize, 0);
      typeRow = new FormPanel(formSize, 0);
      amountRow = new FormPanel(formSize, 0);
      detailRow = new FormPanel(formSize, 0);
      buttonRow = new FormPanel(formSize, 0);
      headerRow = new FormPanel(formSize, 0);
      okButton = AppConfig.createButton(okAction, this);
      buttonPanel = new FormPanel(formSize, 0);
      buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
      EntryNoteAction noteAction = new EntryNoteAction(this, addLabel);
      noteButton = new JButton(noteAction);
      helpButton = AppConfig.createButton(helpAction, this);
      resetButton = AppConfig.createButton(resetAction, this);
      currentMode = 0;
      reload();
      buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
      buttonPanel.add(helpButton);
   }

   /**
    * Lower-cases the locale date pattern and wraps it in the parentheses from entries 17 and 18,
    * so "MM/dd/yyyy" becomes "(mm/dd/yyyy)".
    */
   private static String datePattern() {
      String pattern = DateFormats.getDateFormat().toPattern();
      return messages[17] + pattern.toLowerCase() + messages[18];
   }

   private static void reload() {
      showMode(currentMode);
   }

   public static void showMode(int mode) {
      currentMode = mode;
      // The panel is hidden while its children are replaced and shown again once the new layout is
      // complete.
      instance.setVisible(false);
      instance.removeAll();
      String pattern = DateFormats.getDateFormat().toPattern();
      // Two labels carry the same text because a Swing component can have only one parent, and the
      // move view shows both.
      dateLabel = new JLabel(messages[17] + pattern.toLowerCase() + messages[18]);
      detailLabel = new JLabel(messages[17] + pattern.toLowerCase() + messages[18]);
      // The row panels are shared by all views, so they must be emptied before a builder refills
      // them.
      headerRow.removeAll();
      dateRow.removeAll();
      typeRow.removeAll();
      amountRow.removeAll();
      detailRow.removeAll();
      buttonRow.removeAll();
      clearForm();
      // Unless skipFlag is set, each case builds only its own view; a mode outside 0 to 3 builds
      // none and leaves just the button bar.
      switch(mode) {
      case 0:
         buildChoiceView();
         if (!skipFlag) {
            break;
         }
      case 1:
         buildScheduleView();
         if (!skipFlag) {
            break;
         }
      case 2:
         buildProgressView();
         if (!skipFlag) {
            break;
         }
      case 3:
         buildMoveView();
         break;
      default:
         break;
      }

      rebuildButtons();
      // Added last so the buttons sit below the view.
      instance.add(buttonPanel);
      instance.setVisible(true);
   }

   /**
    * Lenient parsing is off, so an out-of-range day such as 32 is rejected instead of rolling into
    * the next month. Null, empty and unparsable text all show the bad-date error and return null,
    * which callers take as failure.
    */
   private Date parseDate(String text) {
      if (null != text && text.length() != 0) {
         SimpleDateFormat format = DateFormats.getDateFormat();
         format.setLenient(false);
         try {
            return format.parse(text);
         } catch (ParseException e) {
            Dialogs.showError(ResourceStrings.getString(messages[16]));
            return null;
         }
      }
      Dialogs.showError(ResourceStrings.getString(messages[16]));
      return null;
   }

   private static void clearForm() {
      // Puts the note button back to its add label and empties the stored note.
      noteButton.setText(addLabel);
      EntryNote.set("");
   }

   public static void warnIfUnset() {
      // When the application paths are unset or the account key is empty, the warning from entry
      // 21 is shown and the preferences dialog opens on tab index 3.
      if (AppPaths.getInstance().isUnset() || AppPaths.getInstance().getAccountKey().equals("")) {
         Dialogs.showMessage(Dialogs.WARNING, messages[21]);
         PreferencesDialog.showDialogOnTab(SPVFrame.instance, 3);
      }

   }

   /**
    * Shows a heading and the model's title in bold, an italic hint, and three mode radio buttons
    * on separate rows. Joining them in one ButtonGroup lets at most one be selected, and none is
    * selected at first. actionPerformed matches the selected button's action command against
    * scheduleChoice, progressChoice and moveChoice.
    */
   private static void buildChoiceView() {
      choicePanel.removeAll();
      headerRow.addText(ResourceStrings.getString(messages[15]));
      headerRow.addSpace();
      Font baseFont = headerRow.getFont();
      Font boldFont = new Font(baseFont.getName(), Font.BOLD, baseFont.getSize());
      String title = SPVFrame.getModel().getTitle();
      FixedLabel titleLabel = new FixedLabel(title, labelSize, boldFont);
      headerRow.addLabel(titleLabel);
      Font italicFont = new Font(baseFont.getName(), Font.ITALIC, baseFont.getSize());
      FixedLabel hintLabel = new FixedLabel(ResourceStrings.getString(messages[8]), labelSize, italicFont);
      dateRow.addLabel(hintLabel);
      JRadioButton firstButton = typeRow.addRadioButton(scheduleChoice, false);
      JRadioButton secondButton = amountRow.addRadioButton(progressChoice, false);
      JRadioButton thirdButton = detailRow.addRadioButton(moveChoice, false);
      modeGroup = new ButtonGroup();
      modeGroup.add(firstButton);
      modeGroup.add(secondButton);
      modeGroup.add(thirdButton);
      choicePanel.setLayout(new BoxLayout(choicePanel, BoxLayout.Y_AXIS));
      choicePanel.add(headerRow);
      choicePanel.add(dateRow);
      choicePanel.add(typeRow);
      choicePanel.add(amountRow);
      choicePanel.add(detailRow);
      okButton.setText(ResourceStrings.getString(messages[14]));
      buttonPanel.add(resetButton);
      instance.add(choicePanel);
   }

   /**
    * Asks for a start date, then either a duration (0 to 32767 with a unit, hours by default) or a
    * finish date. The finish date is typed into detailField, and saveForm parses it as a date. The
    * two radio buttons share a new group, replacing the choice view's group, so getSelection in
    * saveForm sees only these.
    */
   private static void buildScheduleView() {
      dateRow.addText(ResourceStrings.getString(messages[22]));
      dateRow.add(AppConfig.horizontalGap());
      dateRow.add(dateField);
      dateRow.add(AppConfig.horizontalGap());
      dateRow.addText(datePattern());
      typeRow.addText(ResourceStrings.getString(messages[8]));
      // The label text is also the string saveForm compares the selected command against to decide
      // between duration and finish.
      JRadioButton amountButton = amountRow.addRadioButton(ResourceStrings.getString(messages[4]), false);
      amountRow.add(AppConfig.horizontalGap());
      amountField = amountRow.addNumberField("", 0, 32767, 3);
      amountRow.add(AppConfig.horizontalGap());
      unitCombo = amountRow.addComboBox(comboItems, hoursLabel);
      JRadioButton detailButton = detailRow.addRadioButton(ResourceStrings.getString(messages[23]), false);
      detailField = new NumberField("", 6);
      detailRow.add(AppConfig.horizontalGap());
      detailRow.add(detailField);
      detailRow.add(AppConfig.horizontalGap());
      detailRow.add(detailLabel);
      modeGroup = new ButtonGroup();
      modeGroup.add(amountButton);
      modeGroup.add(detailButton);
      buttonRow.add(noteButton);
      schedulePanel.add(dateRow);
      schedulePanel.add(typeRow);
      schedulePanel.add(amountRow);
      schedulePanel.add(detailRow);
      schedulePanel.add(Box.createRigidArea(spacerSize));
      schedulePanel.add(buttonRow);
      okButton.setText(okAction);
      buttonPanel.remove(resetButton);
      instance.add(schedulePanel);
   }

   /**
    * Asks for a reference date, then either a percent complete limited to 0 to 100, or a remaining
    * duration with a unit chosen from comboItems.
    */
   private static void buildProgressView() {
      dateRow.addText(ResourceStrings.getString(messages[11]));
      dateRow.add(AppConfig.horizontalGap());
      dateRow.add(dateField);
      dateRow.add(AppConfig.horizontalGap());
      dateRow.add(dateLabel);
      typeRow.addText(ResourceStrings.getString(messages[8]));
      JRadioButton amountButton = amountRow.addRadioButton(ResourceStrings.getString(messages[5]), false);
      amountRow.add(AppConfig.horizontalGap());
      amountField = amountRow.addNumberField("", 0, 100, 10);
      amountRow.add(AppConfig.horizontalGap());
      amountRow.addText(ResourceStrings.getString(messages[9]));
      JRadioButton detailButton = detailRow.addRadioButton(ResourceStrings.getString(messages[13]), false);
      detailRow.add(AppConfig.horizontalGap());
      detailField = detailRow.addNumberField("", 0, 32767, 10);
      detailRow.add(AppConfig.horizontalGap());
      detailRow.addText(ResourceStrings.getString(messages[12]));
      detailRow.add(AppConfig.horizontalGap());
      unitCombo = detailRow.addComboBox(comboItems, hoursLabel);
      detailRow.add(AppConfig.horizontalGap());
      detailRow.addText(ResourceStrings.getString(messages[10]));
      modeGroup = new ButtonGroup();
      modeGroup.add(amountButton);
      modeGroup.add(detailButton);
      buttonRow.add(noteButton);
      progressPanel.add(dateRow);
      progressPanel.add(typeRow);
      progressPanel.add(amountRow);
      progressPanel.add(detailRow);
      progressPanel.add(Box.createRigidArea(spacerSize));
      progressPanel.add(buttonRow);
      okButton.setText(okAction);
      buttonPanel.add(resetButton);
      instance.add(progressPanel);
   }

   /**
    * Asks for a reference date, then either a target date in targetDateField or an offset amount
    * with a unit.
    */
   private static void buildMoveView() {
      dateRow.addText(ResourceStrings.getString(messages[11]));
      dateRow.add(AppConfig.horizontalGap());
      dateRow.add(dateField);
      dateRow.add(AppConfig.horizontalGap());
      dateRow.add(dateLabel);
      typeRow.addText(ResourceStrings.getString(messages[8]));
      JRadioButton dateButton = amountRow.addRadioButton(ResourceStrings.getString(messages[0]), false);
      amountRow.add(AppConfig.horizontalGap());
      amountRow.add(targetDateField);
      amountRow.add(AppConfig.horizontalGap());
      amountRow.add(detailLabel);
      JRadioButton detailButton = detailRow.addRadioButton(ResourceStrings.getString(messages[20]), false);
      detailRow.add(AppConfig.horizontalGap());
      detailField = detailRow.addNumberField("", 0, 32767, 10);
      detailRow.add(AppConfig.horizontalGap());
      unitCombo = detailRow.addComboBox(comboItems, hoursLabel);
      modeGroup = new ButtonGroup();
      modeGroup.add(dateButton);
      modeGroup.add(detailButton);
      buttonRow.add(noteButton);
      movePanel.add(dateRow);
      movePanel.add(typeRow);
      movePanel.add(amountRow);
      movePanel.add(detailRow);
      movePanel.add(Box.createRigidArea(spacerSize));
      movePanel.add(buttonRow);
      okButton.setText(okAction);
      buttonPanel.add(resetButton);
      instance.add(movePanel);
   }

   /**
    * Unlike the reset button, which only calls showMode(0), this also empties every field before
    * rebuilding the choice view.
    */
   public static void resetMode() {
      currentMode = 0;
      clearFields();
      reload();
   }

   public static void setRecord(com.brabeza.Document record) {
      currentRecord = record;
   }

   /**
    * Each field is checked for null because the amount and detail fields exist only after a view
    * has built them, and the static fields are null before construction.
    */
   private static void clearFields() {
      if (null != dateField) {
         dateField.setText("");
      }

      if (null != targetDateField) {
         targetDateField.setText("");
      }

      if (null != amountField) {
         amountField.setText("");
      }

      if (null != detailField) {
         detailField.setText("");
      }

      if (null != unitCombo && unitCombo.getItemCount() > 0) {
         unitCombo.setSelectedIndex(0);
      }

   }

   private boolean saveForm() {
      Entry entry = new Entry();
      entry.setDocument(currentRecord);
      // The date is parsed before the selection is checked, so an empty or bad date shows its
      // error even when no option is chosen; focus moves to the date field only after the
      // selection checks pass.
      Date date = this.parseDate(dateField.getText());
      ButtonModel selection = modeGroup.getSelection();
      if (null == selection) {
         Dialogs.showWarning(messages[7]);
         return false;
      }
      String command = selection.getActionCommand();
      if (null == command) {
         return false;
      }
      if (null == date) {
         dateField.requestFocusInWindow();
         return false;
      }

      entry.setNote(EntryNote.get());
      // Each mode sets the base date, then reads one of two inputs according to which radio
      // command is selected. Unless skipFlag is set, it stops after that input. For example, in
      // mode 2 with the percent option, text "40" becomes setPercent(40) and the remaining-time
      // fields are not read.
      switch(currentMode) {
      case 1:
         entry.setStartDate(date);
         if (command.equals(ResourceStrings.getString(messages[4]))) {
            // The combo index picks the unit, so it depends on the order of comboItems.
            net.sf.mpxj.TimeUnit unit = net.sf.mpxj.TimeUnit.getInstance(unitCombo.getSelectedIndex());
            String text = amountField.getText();
            if (text.length() == 0) {
               Dialogs.showWarning(messages[2]);
               amountField.requestFocusInWindow();
               return false;
            }

            // The duration is read with Integer.parseInt and then widened to double, whereas the
            // remaining and offset amounts below use Double.parseDouble.
            double amount = Integer.parseInt(text);
            entry.setDuration(new com.brabeza.Duration(amount, unit, SPVFrame.getModel()));
            if (!skipFlag) {
               break;
            }
         }

         date = this.parseDate(detailField.getText());
         if (null == date) {
            detailField.requestFocusInWindow();
            return false;
         }

         entry.setEndDate(date);
         if (!skipFlag) {
            break;
         }
      case 2:
         entry.setReferenceDate(date);
         if (command.equals(ResourceStrings.getString(messages[5]))) {
            String text = amountField.getText();
            if (text.length() == 0) {
               Dialogs.showWarning(messages[1]);
               amountField.requestFocusInWindow();
               return false;
            }

            entry.setPercent(Integer.parseInt(text));
            if (!skipFlag) {
               break;
            }
         }

         net.sf.mpxj.TimeUnit remainingUnit = net.sf.mpxj.TimeUnit.getInstance(unitCombo.getSelectedIndex());
         String remainingText = detailField.getText();
         if (remainingText.length() == 0) {
            Dialogs.showWarning(messages[2]);
            detailField.requestFocusInWindow();
            return false;
         }

         double remaining = Double.parseDouble(remainingText);
         entry.setRemainingDuration(new com.brabeza.Duration(remaining, remainingUnit, SPVFrame.getModel()));
         if (!skipFlag) {
            break;
         }
      case 3:
         entry.setReferenceDate(date);
         if (command.equals(ResourceStrings.getString(messages[0]))) {
            Date targetDate = this.parseDate(targetDateField.getText());
            if (null == targetDate) {
               targetDateField.requestFocusInWindow();
               return false;
            }

            entry.setTargetDate(targetDate);
            if (!skipFlag) {
               break;
            }
         }

         net.sf.mpxj.TimeUnit offsetUnit = net.sf.mpxj.TimeUnit.getInstance(unitCombo.getSelectedIndex());
         String offsetText = detailField.getText();
         if (offsetText.length() == 0) {
            Dialogs.showWarning(messages[3]);
            detailField.requestFocusInWindow();
            return false;
         }

         double offset = Double.parseDouble(offsetText);
         entry.setOffsetDuration(new com.brabeza.Duration(offset, offsetUnit, SPVFrame.getModel()));
      }

      // An empty error list means success: the done message plus the entry's description is shown
      // and the note is cleared. Otherwise only the first error is shown and the form keeps its
      // values.
      ArrayList<String> errors = entry.applyTo(currentRecord);
      if (errors.isEmpty()) {
         Dialogs.showMessage(Dialogs.INFO, ResourceStrings.getString(messages[6]) + " " + entry.describe());
         clearForm();
         return true;
      }
      Dialogs.showMessage(Dialogs.INFO, errors.get(0));
      return false;
   }

   public void actionPerformed(ActionEvent event) {
      // The wait cursor set here is restored on each return path below.
      SPVFrame.setWaitCursor();
      String command = event.getActionCommand();
      if (command.equals(okAction)) {
         handleOk: {
            // In the choice view, OK does not save. It maps the selected mode button to mode 1, 2
            // or 3 and rebuilds the form. When no button is selected or the command matches no
            // mode label, nothing changes.
            if (currentMode == 0) {
               ButtonModel selection = modeGroup.getSelection();
               if (null == selection) {
                  break handleOk;
               }
               String selectedCommand = selection.getActionCommand();
               chooseMode: {
                  if (selectedCommand.equals(EntryFormPanel.scheduleChoice)) {
                     currentMode = 1;
                     if (!skipFlag) {
                        break chooseMode;
                     }
                  }

                  if (selectedCommand.equals(progressChoice)) {
                     currentMode = 2;
                     if (!skipFlag) {
                        break chooseMode;
                     }
                  }

                  if (!selectedCommand.equals(moveChoice)) {
                     break handleOk;
                  }

                  currentMode = 3;
               }

               reload();
               if (!skipFlag) {
                  break handleOk;
               }
            }

            // A successful save returns the form to the choice view with its fields cleared.
            if (this.saveForm()) {
               resetMode();
            }
         }

         if (!skipFlag) {
            SPVFrame.restoreCursor();
            return;
         }
      }

      if (command.equals(resetAction)) {
         showMode(0);
         if (!skipFlag) {
            SPVFrame.restoreCursor();
            return;
         }
      }

      if (command.equals(helpAction)) {
         // Opens the help page named by entry 19 under the localized path.
         AppConfig.tryOpenDefault(AppConfig.getLocalizedPath() + messages[19]);
      }

      SPVFrame.restoreCursor();
   }

   /**
    * The glue added first pushes the buttons to the right edge. Reset appears only in modes 1 to
    * 3, and OK is always last.
    */
   private static void rebuildButtons() {
      buttonPanel.removeAll();
      buttonPanel.add(Box.createHorizontalGlue());
      switch(currentMode) {
      case 1:
      case 2:
      case 3:
         buttonPanel.add(resetButton);
         buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
         break;
      default:
         break;
      }
      buttonPanel.add(helpButton);
      buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
      buttonPanel.add(okButton);
   }

   static void setNoteLabel(boolean editing) {
      // true shows the edit label, false the add label.
      noteButton.setText(editing ? updateLabel : addLabel);
   }

   /**
    * Scaled width 60 by height 22, fixed in the static initializer.
    */
   static Dimension getButtonSize() {
      return buttonSize;
   }

   // Prepares an obfuscated string constant for decoding.
   private static char[] xorChars(String text) {
      char[] chars = text.toCharArray();
      int length;
      do {
         length = chars.length;
         if (length >= 2) {
            return chars;
         }
      } while (length == 0);

      chars[0] ^= 0x7e;
      return chars;
   }

   // Decodes an obfuscated string constant with a repeating five-value key.
   private static String decodeString(char[] chars) {
      int index = 0;
      do {
         int key;
         switch(index % 5) {
         case 0:
            key = 39;
            break;
         case 1:
            key = 86;
            break;
         case 2:
            key = 89;
            break;
         case 3:
            key = 13;
            break;
         default:
            key = 126;
            break;
         }

         chars[index] = (char)(chars[index] ^ key);
         index++;
      } while (index < chars.length);

      return new String(chars).intern();
   }
}
