package com.brabeza.viewer;

import javax.swing.JOptionPane;

/**
 * Shows the licence reminder with its reason: 1 no licence file, 2 a licence
 * file that is not valid, 3 an expired licence, 4 the default licence, 7 a
 * restricted licence.
 */
public class LicenseChecker {
    /** Shows the reminder; false: the program runs unlicensed. */
    public static boolean showReminder(int reason) {
        String reasonKey = switch (reason) {
            case 1 -> "help.licence.reason.1";
            case 2 -> "help.licence.reason.2";
            case 3 -> "help.licence.reason.3";
            case 4 -> "help.licence.reason.4";
            default -> "help.licence.reason.7";
        };
        JOptionPane.showMessageDialog(SPVFrame.instance,
                ResourceStrings.getString("help.licence.reminder") + "\n"
                        + ResourceStrings.getString(reasonKey),
                ResourceStrings.getString("help.licence.title"), JOptionPane.WARNING_MESSAGE);
        return false;
    }
}
