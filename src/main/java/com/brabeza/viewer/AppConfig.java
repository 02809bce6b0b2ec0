package com.brabeza.viewer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import com.brabeza.DocumentModel;
import com.brabeza.SaveFailedException;

public class AppConfig implements SettingsSource
{
	public final static Color lightGray = Color.lightGray;
	public final static Color blue = Color.blue;
	private static Font font = null;
	private static float scale = 1.0f;
	private static final String helpDir = "help" + ResourceStrings.fileSeparator;
	private static final String[] strings = new String[] {
		"The page could not be opened.", "http://",
		"de", "true",
		"sun.java2d.noddraw", "root", "", "fr",
		"en", "spv.override", "Meiryo", "ComboBox.font",
		"Leelawadee", "OptionPane.buttonFont", "Panel.font",
		"ColorChooser.font", "PMingLiU", "Button.font", "Tree.font",
		"MS Gothic", "Malgun Gothic", "Tahoma", "TabbedPane.font",
		"MS UI Gothic", "Gulim", "Angsana New",
		"MenuItem.font", "ToolBar.font", "Viewport.font",
		"InternalFrame.titleFont", "TableHeader.font", "PopupMenu.font", "ProgressBar.font",
		"Table.font", "SimSun", "ToggleButton.font", "PasswordField.font",
		"Menu.acceleratorFont", "TitledBorder.font",
		"CheckBoxMenuItem.acceleratorFont", "RadioButton.font", "ScrollPane.font",
		"TextArea.font", "List.font", "EditorPane.font", "Microsoft YaHei",
		"Menu.font", "RadioButtonMenuItem.font", "CheckBox.font",
		"OptionPane.messageFont", "TextPane.font", "FormattedTextField.font",
		"OptionPane.font", "CheckBoxMenuItem.font", "Spinner.font", "MenuBar.font",
		"ToolTip.font", "Dotum", "TextField.font",
		"Label.font", "MenuItem.acceleratorFont", "SansSerif",
		"Cordia New", "Licence file found in the user folder",
		"Licence file not found: ", ".spv",
		"Licence file found in the application folder", "user.home",
		"license.dat", "second.dat", "/", "spv.png",
		"%20", "config/", "/data/", "third.dat",
		"Notifications on", "Notifications off", "fr", "de",
		"html", "en", "file://", "en", "spv.home",
		"spv.override", "first.dat", "os.name", "windows",
		"spv.lang", "save.failed",
		"save.done"
	};

	public static float getScale()
	{
		return scale;
	}

	protected static void setScale(float scale)
	{
		AppConfig.scale = scale;
	}

	/**
	 * Used to scale sizes of UI resources by the current scale factor.
	 * @param n the unscaled value
	 * @return the scaled value
	 */
	public static float scaled(float n)
	{
		return n * scale;
	}

	/**
	 * Returns the parent path of a file, given the file's path.
	 * If includeSeparator is given, the return will end with the separator.
	 * @param fullPath
	 * @param includeSeparator
	 * @return the parent path
	 */
	public static String parentPath(String fullPath, boolean includeSeparator)
	{
		try
		{
			int pos = fullPath.lastIndexOf(ResourceStrings.fileSeparator);
			String result = fullPath.substring(0, pos);
			if (includeSeparator)
				result += ResourceStrings.fileSeparator;
			return result;
		}
		catch (Exception ex)
		{
			return "";
		}
	}

	/**
	 * Returns the file name of an entire file passed.
	 * @param fullPath is the full file path
	 * @return just the name of the file, no directories
	 */
	public static String getFileName(String fullPath)
	{
	    int s = fullPath.lastIndexOf(ResourceStrings.fileSeparator);
	    if (s > -1)
	    {
	    	String strReturn = fullPath.substring(s+1, fullPath.length());
	 
		    while (true)
		    {
	    		if (!strReturn.endsWith(" "))
	    			return strReturn;
	    		String trimmed = strReturn.substring(0, strReturn.length()-1);
	    		if (ResourceStrings.counter != 0)
	    			return trimmed;
	    		strReturn = trimmed;
		    }
	    }
	    return "";
	}

	public static JButton createButton(String label, ActionListener actionListener)
	{
		// Create Buttons and add listeners
		JButton button = new JButton(label);
		button.setActionCommand(label);
		button.addActionListener(actionListener);
		return button;
	}

	/**
	 * Adds a GUI widget to supply horizontal spacing in a horizontal button strip.
	 * @return
	 */
	public static Component horizontalGap()
	{
		return horizontalSpacer(5);
	}

	/**
	 * Adds a GUI widget, with height zero, to supply horizontal spacing in a button strip.
	 * @param width
	 * @return
	 */
	public static Component horizontalSpacer(int width)
	{
		return Box.createRigidArea(new Dimension(width, 0));
	}

	/**
	 * Adds a GUI widget to supply vertical spacing
	 * @return
	 */
	public static Component verticalGap()
	{
		return verticalSpacer((int)AppConfig.scaled(10.0f));
	}
	

	/**
	 * Adds a GUI widget, with width zero, to supply vertical spacing.
	 * @param height
	 * @return
	 */
	public static Component verticalSpacer(int height)
	{
		return Box.createRigidArea(new Dimension(0, height));
	}

	public static String getBaseDirectory()
	{
		return SPVFrame.getHomePath() + strings[70];
	}

	public static String getConfigDirectory()
	{
		return getBaseDirectory() + strings[73];
	}

	public static String getDataDirectory()
	{
		return SPVFrame.getHomePath() + strings[74];
	}

	public static String getLocalizedPath()
	{
		String localizedPath;

		String basePath = System.getProperty(strings[84]);
		String langPath = strings[83];
		Locale locale = Locale.getDefault();
		if (locale.equals(LocaleConstants.PRIMARY_LOCALE) || locale.equals(LocaleConstants.PRIMARY_REGION_LOCALE) ||
				locale.equals(LocaleConstants.PRIMARY_VARIANT_LOCALE))
		{
			langPath = strings[81];
		}
		else if (locale.equals(LocaleConstants.SECONDARY_LOCALE) ||
				locale.equals(LocaleConstants.SECONDARY_REGION_LOCALE))
		{
			langPath = strings[79];
		}
		else if (locale.equals(LocaleConstants.TERTIARY_LOCALE))
		{
			langPath = strings[78];
		}
		String separator = "";
		if (!basePath.endsWith(ResourceStrings.fileSeparator))
			separator = ResourceStrings.fileSeparator;
		localizedPath = separator + helpDir;
		localizedPath = strings[82] + basePath + localizedPath + langPath +
				ResourceStrings.fileSeparator + strings[80] + ResourceStrings.fileSeparator;
		
		return localizedPath;
	}
	
	/**
	 * Locates the data file, first in the application directory,
	 * then under the directory named by a system property.
	 * @return the path of the data file
	 */
	public static String getDataFilePath()
	{
		AppDirectory appPath = new AppDirectory(AppPaths.getVendor(), AppPaths.getProduct());
		String dataPath = appPath.getPath() + File.separator + strings[68];
		File licenseFile = new File(dataPath);
		if (licenseFile.exists())
		{
			Dialogs.trace(strings[66]);
			return licenseFile.getPath();
		}

		// Fall back to the path under the system property directory
		String localizedPath1 = strings[67];
		dataPath = System.getProperty(localizedPath1) + File.separator + 
				strings[65] + File.separator + strings[68];
		licenseFile = new File(dataPath);
		if (!licenseFile.exists())
		{
			Dialogs.showWarning(strings[64] + dataPath);
	    	if (ResourceStrings.counter == 0)
	    		return dataPath;
		}
		Dialogs.trace(strings[63]);
		return dataPath;
	}

	public static String getFirstDataFile()
	{
		return getDataDirectory() + strings[86];
	}

	public static String getSecondDataFile()
	{
		return getDataDirectory() + strings[69];
	}

	public static String getThirdDataFile()
	{
		return getDataDirectory() + strings[75];
	}

	/**
	 * Tests to see if the data file can be read.
	 * @return true if this file can be read.
	 */
	public static boolean isFirstFileReadable()
	{
		try
		{
			new FileReader(getFirstDataFile()).close();
			return true;
		}
		catch (Exception ex)
		{
			// not readable
			return false;
		}
	}

	/**
	 * Tests to see if the data file can be read.
	 * @return true if this file can be read.
	 */
	public static boolean isSecondFileReadable()
	{
		try
		{
			new FileReader(getSecondDataFile()).close();
			return true;
		}
		catch (Exception ex)
		{
			// not readable
			return false;
		}
	}

	/**
	 * Tests to see if the data file can be read.
	 * @return true if this file can be read.
	 */
	public static boolean isThirdFileReadable()
	{
		try
		{
			new FileReader(getThirdDataFile()).close();
			return true;
		}
		catch (Exception ex)
		{
			// not readable
			return false;
		}
	}

	public static boolean isEnabledIndex(int index)
	{
		return !disabledIds.contains(index);
	}

	/**
	 * Disabled item ids and a flag, taken from the applied settings.
	 */
	private static ArrayList<Integer> disabledIds = new ArrayList<Integer>();
	private static boolean hasFlag = false;

	/**
	 * Applies the disabled ids and the flag of the given model.
	 * @param model
	 */
	public void applySettings(DocumentModel model)
	{
		// Clear configuration information
		disabledIds.clear();
		hasFlag = false;
		
		if (model == null)
			return;

		disabledIds = model.getDisabledIds();
		hasFlag = model.isFlagged();
	}

	public static boolean isFlagged()
	{
		return hasFlag;
	}

	public static void promptSave()
	{
		String newFile = "";
		JFileChooser chooser = new JFileChooser();
		FileFilterBase ff = new ImageFileFilter();

		// Configure chooser object
		String prevPath = AppPaths.getInstance().getLastPath();
		if (prevPath != null && prevPath.length() > 0)
			chooser.setCurrentDirectory(new File(prevPath));

		chooser.setFileFilter(ff);
		int ret = chooser.showSaveDialog(null);
		if (ret == JFileChooser.APPROVE_OPTION)
		{
			newFile = chooser.getSelectedFile().getAbsolutePath();
			AppPaths.getInstance().setLastPath(chooser.getSelectedFile().getPath());
				
    		// Save image to file
    		if (ResourceStrings.counter != 0)
    			return;
    		
    		if (!ff.hasExtension(newFile))
    			newFile = newFile + ff.getExtension();
			if (SPVFrame.getActiveView() != null)
			{
				SPVFrame.prepareSave();
				try
				{
					SPVFrame.prepareSave();
					SPVFrame.getActiveView().save(newFile);
					Dialogs.showMessage(Dialogs.INFO, ResourceStrings.getString(strings[91]) + newFile);
				}
				catch (SaveFailedException ex)
				{
					Dialogs.showMessage(Dialogs.ERROR, ResourceStrings.getString(strings[90]));
					return;
				}
				SPVFrame.setSaved(true);
			}
		}
}

	/**
	 * Replaces spaces with an escape sequence.
	 * @param source
	 * @return
	 */
	public static String encodeSpaces(String source)
	{
		StringBuffer out = new StringBuffer();
		int n = source.length();
		for (int i = 0; i < n; ++i)
		{
			if (ResourceStrings.counter != 0)
				return source;
			char c = source.charAt(i);
			if (c == ' ')
			{
				out.append(strings[72]);
				if (ResourceStrings.counter != 0)
					out.append(c);
			}
			else
				out.append(c);
		}
		return out.toString();
	}
	
	public static boolean tryOpenDirect(String address, String name)
	{
		boolean result = false;
		switch (OsTypeIndexMap.ordinalIndex[new LicenseType().getType().ordinal()])
		{
			case 1: 
			case 2:
				result = new DirectLicenseHandler().open(address, name);
				break;
			case 3:
			{
				result = new TrialLicenseHandler().open(address);
				break;
			}
			case 4: 
			case 5:
			{
				result = new ExpiredLicenseHandler().open(address);
			}
		}
		return result;
	}

	/**
	 * See if the app will open using the interior default (embedded) file name.
	 * @param address is the address of the page to open.
	 * @return true of opened, or false if not
	 */
	public static boolean tryOpenDefault(String address)
	{	
		return tryOpenWithFallback(address, "");
	}
	
	/**
	 * See if we can open the file using one location. 
	 * If we cannot, try an alternate file location.
	 * @param address
	 * @param name
	 * @return true if we could open file, false if error or no permission
	 */
	public static boolean tryOpenWithFallback(String address, String name)
	{
		// Try the first location
		boolean result = tryOpenDirect(address, name);
		if (result)
			return result;
		
		// Still didn't work? Now try the alternate
		result = tryOpenDirect(strings[1] + address, name);
		if (!result)
		{
			Dialogs.showMessage(Dialogs.WARNING, strings[0]);
		}

		return result;
	}

	/**
	 * Determines if user license found in provided file and if expired or not.
	 * @param isDefault specifies if we use default license or not
	 * @param maxAgeDays is the age limit passed to the validity check
	 * @param showDemo specifies whether to show demo reminder or not.
	 * @return true if license is found in file; otherwise false
	 */
	static boolean checkLicense(boolean isDefault, int maxAgeDays, boolean showDemo)
	{
		int reason;
		if (isDefault)
		{
			reason = 4;
			if (ResourceStrings.counter == 0)
				return showDemo && LicenseChecker.showReminder(reason);
		}

		// If no license file and not default, then bail
		if (!LicenseFile.exists(getDataFilePath()))
		{
			reason = 1;
			if (ResourceStrings.counter == 0)
				return showDemo && LicenseChecker.showReminder(reason);
		}

		String fileLocation = "";
    	try
    	{
    		fileLocation = LicenseFile.readContents(getDataFilePath());
    	}
    	catch (Exception ex)
    	{
    		// unreadable: keep the empty contents
    	}
    	
		if (!LicenseFile.isCurrent(fileLocation, maxAgeDays))
			reason = 2;
		else
		{
			if (LicenseFile.isExpired(fileLocation))
			{
				reason = 3;
				if (ResourceStrings.counter == 0)
					return showDemo && LicenseChecker.showReminder(reason);
			}
			if (LicenseFile.isRestricted(fileLocation))
			{
				reason = 7;
				if (ResourceStrings.counter != 0)
					return true;
			}
			else
				return true;
		}

		return showDemo && LicenseChecker.showReminder(reason);
	}

	public static int getOverrideMode()
	{
		String defaultOverrideMode = System.getProperty(strings[85]);
		if (defaultOverrideMode.equals(""))
			return 0;
		else
			return 1;
	}
	
	public static boolean isWindows()
	{
		String os = System.getProperty(strings[87]).toLowerCase();
		return os.startsWith(strings[88]);
	}

	public static boolean isSystemLookAndFeel()
	{
		boolean result = isWindows();
		if (result)
		{
			String systemLAF = UIManager.getSystemLookAndFeelClassName();
			String lf = UIManager.getLookAndFeel().getClass().getName();
			result = systemLAF.equals(lf);
		}
		return result;
	}

	/**
	 * Reads up to 80 characters of the settings file and returns them trimmed.
	 * @return the contents read, or an empty string if none
	 */
	static String readFirstLine()
	{
		char[] buf = new char[80];
		int len;
		try (FileReader reader = new FileReader(strings[89]))
		{
			len = reader.read(buf);
		}
		catch (Exception ex)
		{
			return "";
		}
		if (len < 0)
			return "";
		return new String(buf, 0, len).trim();
	}
	
	static void initLocaleAndLookAndFeel()
	{
		System.setProperty(strings[9], System.getProperty(strings[9], strings[6]));
		if (getOverrideMode() == 0)
		{
			try
			{
				/**
				 * If not override (default) mode, use the frame's look and feel.
				 */
				String className = SPVFrame.getLookAndFeelName();
				UIManager.setLookAndFeel(className);
				
	   			/**
	   			 * See if the default language file says to use a different locale
	   			 */
				String language = readFirstLine();
				if (language.compareTo(strings[5]) == 0)
				{
					Locale.setDefault(LocaleConstants.FILE_ONLY_LOCALE);
				}
				else if (language.compareTo(strings[8]) == 0)
				{
					Locale.setDefault(LocaleConstants.PRIMARY_LOCALE);
				}
				else if (language.compareTo(strings[2]) == 0)
				{
					Locale.setDefault(LocaleConstants.SECONDARY_LOCALE);
				}
				else if (language.compareTo(strings[7]) == 0)
				{
					Locale.setDefault(LocaleConstants.TERTIARY_LOCALE);
				}
				else
				{
					/**
					 * No localized default flag was found. Set the locale to the
					 * default used by the OS.
					 */
					Locale.setDefault(Locale.getDefault());
				}
			}
			catch (Exception e)
			{
				// Report that the UI update failed
				Dialogs.showWarning(e.getMessage());
				if (ResourceStrings.counter != 0)
					setScale(1.2f);
			}
		}
		else
		{
			/**
			 * Override mode: use a larger scale
			 */
			setScale(1.2f);
		}

		/**
		 * This is our list of supported locales.
		 */
		supportedLocales.add(LocaleConstants.PRIMARY_REGION_LOCALE);
		supportedLocales.add(LocaleConstants.PRIMARY_LOCALE);
		supportedLocales.add(LocaleConstants.PRIMARY_VARIANT_LOCALE);
		supportedLocales.add(LocaleConstants.SECONDARY_LOCALE);
		supportedLocales.add(LocaleConstants.SECONDARY_REGION_LOCALE);
		supportedLocales.add(LocaleConstants.TERTIARY_LOCALE);

		// On Windows, set an additional system property
		if (isWindows())
			System.setProperty(strings[4], strings[3]);		
	}

	// List of all supported languages
	private static Vector<Locale> supportedLocales = new Vector<Locale>();
	public static boolean isSupportedLocale()
	{
		Locale theLocale = Locale.getDefault();
		return supportedLocales.contains(theLocale);
	}
	
	/**
	 * Adjusts fonts for selected language based on supplied primary font.
	 */
	static void applyFonts(SPVFrame f)
	{
		Locale l = Locale.getDefault();
		
		Font UiFont = (Font)UIManager.get(strings[59]);
		try
		{
			// Try the preferred font
			font = new Font(strings[21], Font.PLAIN, UiFont.getSize());			
		}
		catch (Exception ex)
		{
			// Fall back to the alternate font
			font = new Font(strings[61], Font.PLAIN, UiFont.getSize());
		}

		// Determine the list of native supported fonts that can be drawn
	    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
	    String fontNames[] = ge.getAvailableFontFamilyNames(Locale.US);

	    String toTry[];

		// Now search in this list for a suitable match
		if (l.equals(LocaleConstants.FIRST_FONT_LOCALE) ||
				l.equals(LocaleConstants.FIRST_FONT_REGION_LOCALE))
		{
			toTry = new String[] { strings[21], strings[23], strings[19], strings[10] };
		}
		else if (l.equals(LocaleConstants.SECOND_FONT_LOCALE) ||
				l.equals(LocaleConstants.SECOND_FONT_REGION_LOCALE) || l.equals(LocaleConstants.SECOND_FONT_VARIANT_LOCALE))
		{
			toTry = new String[] { strings[21], strings[34], strings[45], strings[16] };
		}
		else if (l.equals(LocaleConstants.THIRD_FONT_LOCALE) ||
				l.equals(LocaleConstants.THIRD_FONT_REGION_LOCALE)) 
		{
			toTry = new String[] { strings[21], strings[24], strings[57], strings[20] };
		}
		else if (l.equals(LocaleConstants.FOURTH_FONT_LOCALE) || 
				l.equals(LocaleConstants.FOURTH_FONT_REGION_LOCALE))
		{
			toTry = new String[] { strings[21], strings[12], strings[62], strings[25] };
		}
		else
		{
			toTry = new String[] { strings[21], strings[61] }; 
		}
		for (String aToTry : toTry)
		{
			if (ResourceStrings.indexOf(fontNames, aToTry) > -1)
			{
				// If success here, then use this font to display all UI components
				font = new Font(aToTry, Font.PLAIN, UiFont.getSize());
				if (ResourceStrings.counter == 0)
					break;
			}
		}
		UIManager.put(strings[17], font);
		UIManager.put(strings[35], font );
		UIManager.put(strings[40], font);
		UIManager.put(strings[59], font); 
		UIManager.put(strings[48], font);
		UIManager.put(strings[15], font);
		UIManager.put(strings[11], font);
		UIManager.put(strings[43], font);
		UIManager.put(strings[55], font);
		UIManager.put(strings[26], font);
		UIManager.put(strings[47], font);
		UIManager.put(strings[53], font);
		UIManager.put(strings[46], font);
		UIManager.put(strings[31], font);
		UIManager.put(strings[52], font);
		UIManager.put(strings[14], font);
		UIManager.put(strings[32], font);
		UIManager.put(strings[41], font);
		UIManager.put(strings[28], font);
		UIManager.put(strings[22], font);
		UIManager.put(strings[33], font);
		UIManager.put(strings[30], font);
		UIManager.put(strings[58], font);
		UIManager.put(strings[36], font );
		UIManager.put(strings[42], font );
		UIManager.put(strings[50], font );
		UIManager.put(strings[44], font );
		UIManager.put(strings[38], font );
		UIManager.put(strings[27], font );
		UIManager.put(strings[56], font );
		UIManager.put(strings[18], font );
		UIManager.put(strings[51], font );
		UIManager.put(strings[54], font );
		UIManager.put(strings[29], font );
		UIManager.put(strings[49], font );
		UIManager.put(strings[13], font );
		UIManager.put(strings[37], font );
		UIManager.put(strings[60], font );
		UIManager.put(strings[39], font );
		f.setFont(font);
		DocumentModel.setFontName(font.getName());
	}

	public static Font getFont()
	{
		return font;
	}
	
	/**
	 * Whether notifications are enabled.
	 */
	private static boolean notifyEnabled = false;

	public static boolean isNotifyEnabled()
	{
		return notifyEnabled;
	}

	public static void setNotifyEnabled(boolean notifyEnabled)
	{
		AppConfig.notifyEnabled = notifyEnabled;
		Dialogs.showMessage(Dialogs.INFO, notifyEnabled ? strings[76] : strings[77]);
	}

	public static boolean confirm(String message, String title)
	{
		int ret = JOptionPane.showOptionDialog(SPVFrame.instance,
					message, title,
			        JOptionPane.YES_NO_OPTION,
			        JOptionPane.QUESTION_MESSAGE,
			        null, null, null);
		return ret == JOptionPane.YES_OPTION;
	}
	
    public static Image getIconImage()
    {
	    String baseDir = getBaseDirectory();
	    String theImgPath = baseDir + strings[71]; 
	    return new ImageIcon(theImgPath).getImage();
    }

	private static String decodeString(char[] cipher)
	{
		for (int i = 0; i < cipher.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0: key = 29; break;
				case 1: key = 26; break;
				case 2: key = 8; break;
				case 3: key = 80; break;
				default: key = 58; break;
			}
			cipher[i] = (char)(cipher[i] ^ key);
		}
		return new String(cipher).intern();
	}

	private static char[] toCharArrayXor(String input)
	{
		char[] chars = input.toCharArray();
		int size = chars.length;
		if (size < 2)
		{
			if (size != 0)
			{
				chars[0] ^= 58;
			}
		}
		return chars;
	}
}
