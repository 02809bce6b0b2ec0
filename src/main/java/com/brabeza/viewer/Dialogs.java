package com.brabeza.viewer;

import javax.swing.JOptionPane;

/**
 * Shows messages: information on the status line, warnings and errors in a
 * message box.
 */
public class Dialogs {
    public static final int INFO = 10;
    public static final int WARNING = 20;
    public static final int ERROR = 30;

    private static String lastMessage = "";

    /** The text of the last message shown. */
    public static String getLastMessage() {
        return lastMessage;
    }

    public static void showMessage(String text) {
        lastMessage = text;
        JOptionPane.showMessageDialog(SPVFrame.instance, text, "", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Shows a message by its level: below {@link #WARNING} on the status line,
     * else in a message box.
     */
    public static void showMessage(int level, String text) {
        lastMessage = text;
        if (level < WARNING) {
            SPVFrame.setStatus(text);
        } else {
            JOptionPane.showMessageDialog(SPVFrame.instance, text, "",
                    level < ERROR ? JOptionPane.WARNING_MESSAGE : JOptionPane.ERROR_MESSAGE);
        }
    }

    public static void showWarning(String text) {
        showMessage(WARNING, text);
    }

    public static void showError(String text) {
        showMessage(ERROR, text);
    }

    /** Writes a note to the error stream. */
    public static void trace(String text) {
        System.err.println(text);
    }
}
