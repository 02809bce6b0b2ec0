/*
 * A modal date-entry dialog, shared through one instance that is created on first use. show(date,
 * message) resets result to 2, rebuilds the date format from the configured pattern, fills in the
 * message, hint and field, and returns once the dialog is hidden. Callers then read result (1 for
 * OK, 2 for cancel) and call getDate(). OK keeps the dialog open while the text fails to parse
 * under the current format. The text field and the format are static, so getDate only works after
 * show has run at least once.
 */
package com.brabeza.viewer;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DateEntryDialog extends JDialog implements ActionListener {

	/**
	 * Created on the first call to show and reused afterwards; closing the window only hides it.
	 */
	private static DateEntryDialog instance = null;
	private static final String cancelCommand = ResourceStrings.getString("chart.date.cancel");
	private static final String okCommand = ResourceStrings.getString("chart.date.ok");
	/**
	 * show resets this to 2 before opening, so closing the window with its close button leaves the
	 * result at cancel.
	 */
	public static int result = 2;
	private static final String errorMessage = ResourceStrings
			.getString("chart.date.invalid");

	private JPanel panel;
	/**
	 * These are static so the static getDate can read the field and parse with the format chosen
	 * by the latest show.
	 */
	private static JTextField dateField;
	private JLabel messageLabel;
	private JLabel hintLabel;
	private static SimpleDateFormat dateFormat;
	
	/**
	 * Indices 0, 2 and 5 are BorderLayout positions, 1 is the placeholder hint text, 3 separates
	 * the hint prefix from the example, and 4 is the resource key for that prefix.
	 */
	private final static String[] strings = {
		"South",
		"Example:",
		"Center",
		": ",
		"chart.date.example",
		"Center"};

	public DateEntryDialog() throws HeadlessException {
		super(SPVFrame.instance);
		this.setModal(true);
		this.setResizable(false);
		this.initComponents();
		this.getContentPane().add(panel, strings[5]);
		this.pack();
		// pack sets the preferred size first; then the width grows by 25 pixels and the height
		// stays the same.
		this.setSize((int) this.getSize().getWidth() + 25, (int) this
				.getSize().getHeight());
		// Hiding rather than disposing keeps the single instance ready for the next show.
		this.setDefaultCloseOperation(HIDE_ON_CLOSE);
	}
	
	

	private void initComponents() {
		// actual panel
		panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		messageLabel = new JLabel();
		messageLabel.setAlignmentX(Box.LEFT_ALIGNMENT);
		panel.add(messageLabel);
		panel.add(Box.createVerticalStrut(5));

		dateField = new JTextField();
		panel.add(dateField);
		dateField.setAlignmentX(Box.LEFT_ALIGNMENT);
		panel.add(Box.createVerticalStrut(5));
		
		// This placeholder is replaced by updateHint on every show.
		hintLabel = new JLabel(strings[1]);
		Font f = hintLabel.getFont();
		Font italicFont = new Font(f.getName(), Font.ITALIC, f.getSize());
		hintLabel.setFont(italicFont);
		panel.add(hintLabel);

		panel.add(Box.createVerticalStrut(15));

		// actionPerformed tells the buttons apart by comparing the event's action command with
		// these same two strings.
		JButton cancel = AppConfig.createButton(cancelCommand, this);
		JButton ok = AppConfig.createButton(okCommand, this);

		// panel for buttons
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(ok);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(cancel);

		Container cp = getContentPane();
		cp.add(panel, strings[2]);
		cp.add(buttonPanel, strings[0]);

		// Pressing Enter in the dialog triggers OK, which still goes through the validity check.
		this.getRootPane().setDefaultButton(ok);
	}
	/**
	 * Returns null when the text does not parse. SimpleDateFormat is lenient by default, so a day
	 * of 32 rolls over into the next month. parse(String) may also stop before the end of the
	 * text, so trailing characters after a valid date are accepted.
	 */
	public static Date getDate() {
		Date date = null;
		String dateText = dateField.getText();
		if(dateText != null) {
			try {
				date = dateFormat.parse(dateText);
			} catch (ParseException e) {
				// do nothing
			}
		}
		return date;
	}
	
	private void updateHint() {
		// A fixed example day is formatted with the current pattern, so the hint always shows the
		// active field order and separator.
		Calendar example = Calendar.getInstance();
		example.set(2007,Calendar.DECEMBER,30);
		hintLabel.setText(ResourceStrings.getString(strings[4]) + strings[3] + dateFormat.format(example.getTime()));
	}
	@Override
	public void actionPerformed(ActionEvent evt) {
		String command = evt.getActionCommand();
		
		// Cancel always sets result to 2; when PaintRecorder.flowFlag is false the dialog hides
		// and returns here.
		if (command.equals(cancelCommand)) {
			result = 2;
			if(!PaintRecorder.flowFlag) {
				this.setVisible(false);
				return;
			}
		}
		
		if (command.equals(okCommand)) {
			// This uses the same parse as getDate, so once OK closes the dialog, getDate returns a
			// non-null date for that text.
			if(!isValidDate()) {
				JOptionPane.showMessageDialog(SPVFrame.instance, errorMessage);
				return;
			}

			result = 1;
		}
		this.setVisible(false);
	}
	private boolean isValidDate() {
		try {
			dateFormat.parse(dateField.getText());
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	public static void show(Date date, String message) {
		if(instance == null) {
			instance = new DateEntryDialog();
		}
		result = 2;
		// The pattern is read again on every show, so a change to the date-format setting applies
		// the next time the dialog opens. The format must exist before updateHint and before
		// formatting the date.
		dateFormat = new SimpleDateFormat(AppPaths.dateFormatSetting().getStringValue());
		instance.updateHint();
		instance.messageLabel.setText(message);
		// A null date leaves the field empty.
		dateField.setText(date == null? "" : dateFormat.format(date));
		
		Frame frame = JOptionPane.getFrameForComponent(SPVFrame.instance);
		instance.setLocationRelativeTo(frame);
		// The dialog is modal, so this call returns only after actionPerformed or the close button
		// hides it.
		instance.setVisible(true);
	}

	    // A single-character constant gets an extra XOR before decoding.
	    private static char[] prepare(String s)
	    {
	      char[] ch = s.toCharArray();
	      if (ch.length == 1) {
	        ch[0] = (char)(ch[0] ^ 0x19);
	      }
	      return ch;
	    }

	    // Reverses the XOR masking of the string constants.
	    private static String decode(char[] ch)
	    {
	      for (int i = 0; i < ch.length; i++) {
	        int rot = i % 5;
	        switch (rot) {
	        case 0:
	          ch[i] = (char)(ch[i] ^ 'X');
	          break;
	        case 1:
	          ch[i] = (char)(ch[i] ^ 0x6);
	          break;
	        case 2:
	          ch[i] = (char)(ch[i] ^ 'O');
	          break;
	        case 3:
	          ch[i] = (char)(ch[i] ^ ';');
	          break;
	        default:
	          ch[i] = (char)(ch[i] ^ 0x19);
	        }
	      }

	      return new String(ch).intern();
	    }
}
