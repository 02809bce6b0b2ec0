/*
 * Shows one shared modal dialog for creating, editing or removing an annotation. show() builds the
 * dialog on first use, loads the given annotation into the form (or blanks it for null) and then
 * blocks until a button hides the dialog. The pressed button is left in the static result field,
 * and callers then read the chosen icon name, note text and annotation id through the static
 * getters. The icon combo, note area and icon table are static and created once, so iconFor can
 * load icons before any dialog exists and the dialog later reuses the same combo.
 */
package com.brabeza.viewer;

import com.brabeza.spv.data.shadowData.Annotation;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Implements ActionListener itself so all three buttons report to one handler, which tells them
 * apart by their localized labels.
 */
public class AnnotationDialog extends JDialog implements ActionListener {
    /**
     * Created lazily by show and reused for every later call, so the form is reset by
     * setAnnotation rather than by rebuilding the dialog.
     */
    private static AnnotationDialog instance = null;
    private static JPanel panel = null;
    private static JComboBox iconCombo = null;
    private static JTextArea noteArea = null;
    /**
     * Outcome of the last show: 1 for OK, 2 for cancel, 3 for remove. show resets it to 2, so
     * closing the window with its close box also reads as cancel.
     */
    public static int result = 2;
    /**
     * These file names are both shown in the combo and used to load icons, and icons keeps the
     * same order, so position i in either refers to the same icon.
     */
    private static final String[] iconNames = new String[]{
            "flag_red.png", "flag_orange.png", "flag_yellow.png",
            "flag_green.png", "flag_blue.png", "flag_purple.png",
            "star.png", "warning.png", "error.png",
            "info.png", "question.png", "check.png",
            "cross.png", "clock.png", "calendar.png",
            "money.png", "person.png", "people.png",
            "lock.png", "key.png", "bug.png",
            "lightbulb.png", "pin.png", "note.png"
    };
    private static ImageIcon icons[];
    private com.brabeza.AnnotationTarget target;
    private Annotation annotation;

    private JButton removeButton;
    /**
     * Resource keys for the title, label and button texts, plus the BorderLayout constraint names
     * used when adding to the content pane.
     */
    private static final String[] strings = {
            "annot.title.new", "annot.title.edit", "Center",
            "annot.button.remove", "annot.button.ok", "annot.button.cancel",
            "annot.icon", "Center", "annot.note",
            "South"

    };


    public AnnotationDialog() throws HeadlessException {
        super(SPVFrame.instance);
        // Being modal is what makes setVisible(true) in show block until actionPerformed or the
        // close box hides the dialog.
        setModal(true);
        setResizable(false);
        buildUi();
        getContentPane().add(panel, strings[2]);
        pack();
        // Widens the packed size by 25 pixels and keeps the packed height; because the dialog is
        // not resizable, the user cannot change this size afterwards.
        setSize((((int)getSize().getWidth())+25),(int)getSize().getHeight());
        // Hiding instead of disposing keeps the single instance and its components usable for the
        // next show.
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
    }

    private void buildUi() {
        // panel is replaced on each build, but iconCombo and noteArea below are created only while
        // still null, so they outlive any one dialog.
        panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        //----- UI items instantiation block -----

        JLabel iconLabel = new JLabel(ResourceStrings.getString(strings[6]) + "");
        // Every child of a Y_AXIS BoxLayout here gets LEFT_ALIGNMENT, because mixed alignments
        // would shift the rows against one another.
        iconLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);

        {
            // iconFor may already have built the combo and loaded the icons, and building it again
            // would replace that list.
            if(null == iconCombo) initIconCombo();
        }

        iconCombo.setAlignmentX(JComboBox.LEFT_ALIGNMENT);

        //----- UI layout block -----

        JPanel iconPanel = new JPanel();
        iconPanel.setLayout(new BoxLayout(iconPanel, BoxLayout.LINE_AXIS));
        iconPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        iconPanel.add(iconLabel);
        iconPanel.add(Box.createHorizontalStrut(10));
        iconPanel.add(iconCombo);
        // The glue takes up spare width, so the fixed-size combo stays next to its label.
        iconPanel.add(Box.createHorizontalGlue());

        panel.add(Box.createVerticalStrut(10));
        panel.add(iconPanel);
        panel.add(Box.createVerticalStrut(10));

        //----- noteArea components -----

        {
            // Five rows by forty columns sets the preferred size that the scroller and pack work
            // from.
            if(null == noteArea) noteArea = new JTextArea(5, 40);
        }

        JLabel noteLabel = new JLabel(ResourceStrings.getString(strings[8]));
        noteLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
        JScrollPane scroller = new JScrollPane(noteArea);
        scroller.setAlignmentX(JScrollPane.LEFT_ALIGNMENT);

        //----- noteArea layout -----

        JPanel notePanel = new JPanel();
        notePanel.setLayout(new BoxLayout(notePanel, BoxLayout.Y_AXIS));
        notePanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
        notePanel.add(noteLabel);
        notePanel.add(Box.createVerticalStrut(5));
        notePanel.add(scroller);

        panel.add(notePanel);
        panel.add(Box.createVerticalStrut(10));

        //----- buttons -----

        JButton cancelButton = AppConfig.createButton(ResourceStrings.getString(strings[5]), this);
        JButton okButton = AppConfig.createButton(ResourceStrings.getString(strings[4]), this);
        // Kept in a field so setAnnotation can enable it only when an existing annotation is being
        // edited.
        removeButton = AppConfig.createButton(ResourceStrings.getString(strings[3]), this);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        // Glue on both sides centres the OK, Remove, Cancel row.
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(removeButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);
        buttonPanel.add(Box.createHorizontalGlue());

        //----- layout -----

        Container contentPane = getContentPane();
        // A JDialog content pane uses BorderLayout, so the form fills the centre and the buttons
        // sit along the bottom.
        contentPane.add(panel, strings[7]);
        contentPane.add(buttonPanel, strings[9]);

        //----- UI behaviour config -----

        getRootPane().setDefaultButton(okButton);
    }

    /**
     * Builds the shared combo at a fixed 50 by 20 size and gives the renderer the same size. The
     * maximum size matters because BoxLayout would otherwise stretch the combo. Ends by calling
     * loadIcons, so icons is non-null afterwards.
     */
    private static void initIconCombo() {
        iconCombo = new JComboBox();
        Dimension comboSize = new Dimension(50, 20);
        iconCombo.setSize(comboSize);
        iconCombo.setPreferredSize(comboSize);
        iconCombo.setMaximumSize(comboSize);
        IconCellRenderer renderer = new IconCellRenderer();
        renderer.setMaximumSize(comboSize);
        renderer.setSize(comboSize);
        renderer.setPreferredSize(comboSize);
        iconCombo.setRenderer(renderer);
        loadIcons();
    }

    private static void loadIcons() {
        String path = AppConfig.getConfigDirectory();

        int i = 0;

        // icons and the combo items are filled in the same loop, so their indices line up. path is
        // prefixed to each name as it stands. If ControlFlags.breakEarly is set, the loop stops
        // after the first name and the later slots of icons stay null.
        icons = new ImageIcon[iconNames.length];
        for (String iconName: iconNames) {
            icons[i++] = new ImageIcon(path + iconName);
            iconCombo.addItem(iconName);
            if (ControlFlags.breakEarly) break;
        }
    }

    /**
     * Compares the action command with the same localized labels the buttons were created with,
     * records the outcome in result and hides the dialog, which returns control to the blocked
     * show call.
     */
    public void actionPerformed(ActionEvent event) {
        String action = event.getActionCommand();
        if (action.equals(ResourceStrings.getString(strings[5]))) {
            result = 2;
            if (!ControlFlags.breakEarly) {
                setVisible(false);
                return;
            }
        }
        if (action.equals(ResourceStrings.getString(strings[4]))) {

            result = 1;
            if (!ControlFlags.breakEarly) {
                setVisible(false);
                return;
            }
        }
        // With breakEarly unset, OK and Cancel have already returned, so remove is the branch that
        // reaches the shared hide below.
        if (action.equals(ResourceStrings.getString(strings[3]))) {
            result = 3;
        }
        setVisible(false);
    }

    /**
     * Target and annotation are set before the dialog appears, and result is reset to 2 just
     * before the blocking setVisible, so a result left over from an earlier show is not read as
     * this one's.
     */
    public static void show(com.brabeza.AnnotationTarget target, Annotation annotation) {
        if(instance == null) {
            instance = new AnnotationDialog();
        }
        instance.setTarget(target);
        instance.setAnnotation(annotation);
        // getFrameForComponent finds the Frame that holds the main window, falling back to a
        // shared root frame when there is none, and the dialog is centred over it.
        Frame parent = JOptionPane.getFrameForComponent(SPVFrame.instance);
        instance.setLocationRelativeTo(parent);
        result = 2;
        instance.setVisible(true);
    }

    private void setTarget(com.brabeza.AnnotationTarget target) {
        this.target = target;
    }

    private void setAnnotation(Annotation annotation) {
        this.annotation = annotation;
        // A non-null annotation means edit: the title, icon, note and an enabled Remove button
        // come from it. Null means new: the first icon, an empty note and a disabled Remove.
        setTitle((annotation != null) ? ResourceStrings.getString(strings[1]) : ResourceStrings.getString(strings[0]));

        if (annotation != null) {
            // Selects the combo entry whose name equals the stored icon name. If none matches, the
            // combo keeps whatever it had selected before.
            for (int i = 0; i < iconCombo.getItemCount(); i++) {
                if (iconCombo.getItemAt(i).equals(annotation.getIconName())) {
                    iconCombo.setSelectedIndex(i);
                }
                if (ControlFlags.breakEarly) break;
            }

            noteArea.setText(annotation.getNote());
            removeButton.setEnabled(true);
            if (!ControlFlags.breakEarly) return;
        }
        iconCombo.setSelectedIndex(0);
        noteArea.setText("");

        removeButton.setEnabled(false);
    }

    /**
     * Returns 0 for a new annotation. Requires show to have run at least once, since instance is
     * null before that.
     */
    public static long getAnnotationId() {
        return (instance.annotation == null) ? 0 : instance.annotation.getId();
    }

    /**
     * The combo items are the icon file names, so the result is one of the iconNames entries and
     * can be passed to iconFor.
     */
    public static String getSelectedIconName() {
        return iconCombo.getSelectedItem().toString();
    }

    public static String getNote() {
        return noteArea.getText();
    }

    /**
     * Loads the icons first if no dialog has been built yet, then matches names
     * case-insensitively, so "STAR.PNG" finds the icon at index 6. Returns null for an unknown
     * name.
     */
    public static ImageIcon iconFor(String iconName) {
        if (icons == null)
            initIconCombo();
        int i = 0;
        for (String s : iconNames) {
            if (s.equalsIgnoreCase(iconName))
                return icons[i];
            ++i;
            if (ControlFlags.breakEarly) break;
        }
        return null;
    }

    static ImageIcon[] getIcons() {
        return icons;
    }

    static JComboBox getIconCombo() {
        return iconCombo;
    }

    private static char[] toXorChars(String str) {
        char[] chars = str.toCharArray();

        while(chars.length < 2) {
            if (chars.length == 0) continue;
            chars[0] = (char)(chars[0] ^ '\u0056');
            return chars;
        }

        return chars;
    }

    /**
     * XORs each character of the given array in place with a key chosen by its position modulo 5
     * and returns the interned result. The inner loop handles one character per pass, and checkEnd
     * ends the work once position reaches the length.
     */
    private static String decodeString(char[] carr) {
        int stringLen = carr.length;
        int position = 0;
        int limit = stringLen;
        char[] buffer = carr;
        boolean checkEnd;
        if (stringLen <= 1) {
            checkEnd = false;
        } else {
            checkEnd = true;
        }

        while (true) {
            if (checkEnd) {
                if (limit <= position) {
                    return (new String(buffer)).intern();
                }
                checkEnd = false;
                continue;
            }

            char[] target = buffer;
            int index = position;

            while (true) {
                char current = target[index];
                int key;
                switch (position % 5) {
                    case 0:
                        key = 113;
                        break;
                    case 1:
                        key = 6;
                        break;
                    case 2:
                        key = 8;
                        break;
                    case 3:
                        key = 69;
                        break;
                    default:
                        key = 86;
                        break;
                }
                target[index] = (char)(current ^ key);
                ++position;
                if (limit != 0) {
                    checkEnd = true;
                    break;
                }
                target = buffer;
                index = limit;
            }
        }
    }
}
