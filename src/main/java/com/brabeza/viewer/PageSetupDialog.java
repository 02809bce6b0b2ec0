/*
 * Keeps the print page settings (paper size, orientation, margins, scaling and print options),
 * shows them in a Swing window and writes the user's choices back to the AppPaths preferences.
 * Settings flow in one cycle: loadSettings reads the preferences into the instance fields,
 * refreshFields copies those fields into the widgets, and readFields parses the widgets back into
 * the fields and persists them only when every number parsed. Sizes and margins are kept in
 * points, 72 to the inch, while the margin tab shows and accepts inches. The paper size list is
 * read from an XML file into static lists shared by all instances. The OK, Apply, Print and Cancel
 * buttons reach the private apply and restore methods through the static trigger entry points, and
 * Cancel restores from a second instance built when the window was shown.
 */
package com.brabeza.viewer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.print.PageFormat;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

/**
 * Page setup dialog for the print preview window. Allows the user to set the
 * page margins, orientation and percent or fit to pages scaling.
 */
public class PageSetupDialog {

	/**
	 * Paper sizes from the most recent loadSizes call, shared by every instance; the size combo's
	 * item order and readFields' index lookup both follow this list's order.
	 */
	private static ArrayList<PaperSize> sizes = null;
	/**
	 * Last non-empty size list, kept so that a later call can still offer sizes when the XML file
	 * has gone missing.
	 */
	private static ArrayList<PaperSize> cachedSizes = null;
	/**
	 * Printable area and margins in points; contentWidth plus leftMargin plus the right margin
	 * equals paperWidth, and the right and bottom margins are not stored but derived from these.
	 */
	private double contentWidth = 0.0;
	private double contentHeight = 0.0;
	private double topMargin = 0.0;
	private double leftMargin = 0.0;
	private double paperWidth = 0.0;
	private double paperHeight = 0.0;
	private int sizeIndex = 0;
	/**
	 * Holds either the localized percent label or one of the two literal fit modes from the string
	 * table; refreshFields and readFields compare against exactly those values, so a value stored
	 * in any other form selects the fit radio with the wide-pages combo entry.
	 */
	private String scaleMode = "";
	private int scalePercent = 0;
	private int fitPagesWide = 0;
	private int fitPagesTall = 0;
	private String paperSource = "";
	private boolean sortCopies = false;
	private boolean autoRotate = false;
	private JFrame ownerFrame = null;

	/**
	 * Set by readFields to PageFormat.LANDSCAPE or PageFormat.PORTRAIT, whose values match this
	 * comment.
	 */
	private int orientation = 0; // 0=landscape, 1=portrait

	/**
	 * Every instance starts from the stored preferences, which is what lets showDialog use a fresh
	 * instance as the snapshot for Cancel.
	 */
	public PageSetupDialog() {
		this.loadSettings();
	}

	/**
	 * Parses the size file into name, description and integer width and height per entry,
	 * replacing the static list on each call; the returned list may be empty, and an entry that
	 * fails to parse stops the loop but keeps the entries read before it.
	 */
	public static ArrayList<PaperSize> loadSizes() {

		sizes = new ArrayList<>();
		try {
			FileReader reader = null;
			try {
				// Only a missing file is handled here; any other failure while reading falls
				// through to the outer catch below.
				reader = new FileReader(SIZES_FILE);
			} catch (FileNotFoundException e) {
				// A missing file with a non-empty cache returns the cached list silently; with no
				// cache the user sees a message and an empty list is returned.
				if (null != cachedSizes && cachedSizes.size() > 0) {
					sizes = cachedSizes;
					return sizes;
				} else {
					// The message is the file path followed by the "was not found" text from the
					// table.
					String msg = SIZES_FILE + strings[4];
					Dialogs.showMessage(msg);
					showError(strings[2], msg);
					return sizes;
				}
			}
			InputSource source = new InputSource(reader);
			SAXBuilder builder = new SAXBuilder();
			// Do not resolve external entities or DTDs
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document doc = builder.build(source);
			Element root = doc.getRootElement();
			// Only direct children of the root named with the table's element name are read; other
			// elements are ignored.
			List<?> items = root.getChildren(strings[1]);
			int n = items.size();
			for (int i = 0; i < n; i++) {
				Element element = (Element) items.get(i);
				Attribute nameAttribute = element.getAttribute(strings[6]);
				String name = nameAttribute != null ? nameAttribute.getValue() : "";
				Attribute descriptionAttribute = element.getAttribute(strings[7]);
				String description = descriptionAttribute != null ? descriptionAttribute.getValue() : "";
				Attribute widthAttribute = element.getAttribute(strings[8]);
				String strWidth = widthAttribute != null ? widthAttribute.getValue() : "";
				// A missing width or height attribute yields an empty string, which makes parseInt
				// throw; the outer catch then shows the message and the sizes read so far are
				// kept.
				int width = Integer.parseInt(strWidth);
				Attribute heightAttribute = element.getAttribute(strings[9]);
				String strHeight = heightAttribute != null ? heightAttribute.getValue() : "";
				int height = Integer.parseInt(strHeight);
				PaperSize size = new PaperSize(name, description, width, height);
				sizes.add(size);
			}
			// Logs the count through the error reporter even on success, for example "Paper sizes
			// read: 5".
			showError(strings[2], strings[3] + sizes.size());
		} catch (Exception e) {
			Dialogs.showMessage(e.getMessage());
			showError(strings[2], strings[0] + e.getMessage() + strings[5] + e.getClass().getName());
		}
		// Only a non-empty result replaces the cache, so an empty or failed read never wipes a
		// list that worked before.
		if (null != sizes && sizes.size() > 0) {
			cachedSizes = sizes;
		}
		return sizes;
	}

	public int getOrientation() {
		return this.orientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public double getContentWidth() {
		return this.contentWidth;
	}

	public double getContentHeight() {
		return this.contentHeight;
	}

	public double getTopMargin() {
		return this.topMargin;
	}

	public double getLeftMargin() {
		return this.leftMargin;
	}

	public double getPaperHeight() {
		return this.paperHeight;
	}

	public double getPaperWidth() {
		return this.paperWidth;
	}

	public int getSizeIndex() {
		return this.sizeIndex;
	}

	public String getScaleMode() {
		return this.scaleMode;
	}

	public int getScalePercent() {
		return this.scalePercent;
	}

	public int getFitPagesWide() {
		return this.fitPagesWide;
	}

	public int getFitPagesTall() {
		return fitPagesTall;
	}

	public String getPaperSource() {
		return this.paperSource;
	}

	public boolean isSortCopies() {
		return this.sortCopies;
	}

	public boolean isAutoRotate() {
		return this.autoRotate;
	}

	/**
	 * Hides rather than disposes the frame, so showDialog can reuse the same window and widgets on
	 * its next call.
	 */
	public void hideDialog() {
		if (null != frame) { // currently, a JFrame
			frame.setVisible(false);
		}
		// Revalidates and repaints the owner so it redraws after the window on top of it goes
		// away.
		if (null != ownerFrame) {
			ownerFrame.validate();
			ownerFrame.repaint();
		}
	}

	/**
	 * Shows the page setup dialog.
	 *
	 * @return always 0
	 */
	public int showDialog(JFrame owner) {
		// The owner is kept only so hideDialog can revalidate and repaint it.
		ownerFrame = owner;
		// The window and its widgets are built once; later calls skip this block and only reload
		// and refresh the values.
		if (frame == null) {
			frame = new JFrame(ResourceStrings.getString(strings[26]));
			frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			frame.setIconImage(new ImageIcon(AppConfig.getIconImage()).getImage());
			frame.addWindowListener(new FrameCloseListener(this));
			frame.setContentPane(buildPanel());
			// Places the window 35 pixels right of and below the main frame's top-left corner.
			final double DELTA_FACTOR = 35;
			Point p = SPVFrame.instance.getLocation();
			double x = p.getX();
			double y = p.getY();
			frame.setLocation((int) (x + DELTA_FACTOR), (int) (y + DELTA_FACTOR));
			// The width is 20 percent larger when AppConfig reports a supported locale; at scale
			// 1.0 that gives 420 by 290 pixels, otherwise 350 by 290.
			double factor = AppConfig.isSupportedLocale() ? 1.2 : 1;
			int width = (int) (350 * AppConfig.getScale() * factor);
			int height = (int) (290 * AppConfig.getScale());
			frame.setSize(width, height);
		}
		// Settings are reloaded on every show, so values left in the fields by an earlier
		// cancelled or failed edit are replaced by what is stored.
		loadSettings();
		refreshFields();
		frame.setVisible(true);
		frame.validate();
		// Built after loadSettings, so its constructor reads the same stored preferences and holds
		// the values that restoreFromSnapshot puts back.
		snapshot = new PageSetupDialog();
		return 0;
	}

	/**
	 * Names come out in list order, so a combo index maps straight back to the same index in
	 * sizes.
	 */
	private Vector<String> getSizeNames() {
		Vector<String> names = new Vector<>();
		for (PaperSize size : sizes) {
			names.add(size.getName());
		}
		return names;
	}

	/**
	 * Builds the Paper, Margins and Options tabs and the button row with nested GridBagLayouts,
	 * stores each input widget in a field for refreshFields and readFields, and wires the buttons;
	 * every grid constraint is set in full before each add because the constraint object is
	 * reused.
	 */
	private JPanel buildPanel() {
		JPanel tabPanel; // General panel for each tab
		JPanel panel = new JPanel();
		GridBagLayout mainGridbag = new GridBagLayout();
		GridBagConstraints mainCons = new GridBagConstraints();
		panel.setLayout(mainGridbag);

		JTabbedPane tabPane = new JTabbedPane();

		// Paper tab
		tabPanel = new JPanel();
		// Groups the percent and fit radios so exactly one scaling mode can be selected.
		ButtonGroup scalingGroup = new ButtonGroup();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		tabPanel.setLayout(gridbag);
		JLabel sizeLabel = new JLabel(ResourceStrings.getString(strings[47]));
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(15, 5, 0, 0);

		gridbag.setConstraints(sizeLabel, c);
		tabPanel.add(sizeLabel);
		JLabel orientationLabel = new JLabel(ResourceStrings.getString(strings[34]));
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(10, 5, 0, 0);
		gridbag.setConstraints(orientationLabel, c);
		tabPanel.add(orientationLabel);
		JLabel scalingLabel = new JLabel(ResourceStrings.getString(strings[54]));
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(10, 5, 0, 0);
		gridbag.setConstraints(scalingLabel, c);
		tabPanel.add(scalingLabel);
		// Filled from the static sizes list as it stands at the first showDialog call; later
		// reloads of the list do not change these items.
		sizeCombo = new JComboBox<>(getSizeNames());
		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(15, 0, 0, 0);
		gridbag.setConstraints(sizeCombo, c);
		tabPanel.add(sizeCombo);
		// The trailing space separates the radio text from the percent field that sits in the next
		// column.
		percentRadio = new JRadioButton(ResourceStrings.getString(strings[44]) + " ");
		scalingGroup.add(percentRadio);
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(10, 15, 0, 0);
		gridbag.setConstraints(percentRadio, c);
		tabPanel.add(percentRadio);
		fitRadio = new JRadioButton(ResourceStrings.getString(strings[46]));
		// These default selections are overridden by refreshFields before the window is shown.
		fitRadio.setSelected(true);
		scalingGroup.add(fitRadio);
		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(3, 15, 20, 0);
		gridbag.setConstraints(fitRadio, c);
		tabPanel.add(fitRadio);

		// orientation
		JPanel orientationPanel = new JPanel();
		// Portrait and landscape share this group, so selecting one clears the other.
		ButtonGroup orientationGroup = new ButtonGroup();
		GridBagLayout orientationGridbag = new GridBagLayout();
		GridBagConstraints orientationCons = new GridBagConstraints();
		orientationPanel.setLayout(orientationGridbag);
		portraitRadio = new JRadioButton(ResourceStrings.getString(strings[56]));
		// Starts as the default, but refreshFields chooses the radio from the stored paper shape
		// rather than from the orientation field.
		portraitRadio.setSelected(true);
		orientationGroup.add(portraitRadio);
		orientationCons.gridx = 0;
		orientationCons.gridy = 0;
		orientationCons.gridwidth = 3;
		orientationCons.gridheight = 1;
		orientationCons.fill = GridBagConstraints.NONE;
		orientationCons.weightx = 1;
		orientationCons.weighty = 0;
		orientationCons.anchor = GridBagConstraints.WEST;

		orientationGridbag.setConstraints(portraitRadio, orientationCons);
		orientationPanel.add(portraitRadio);

		landscapeRadio = new JRadioButton(ResourceStrings.getString(strings[29]));
		orientationGroup.add(landscapeRadio);
		orientationCons.gridx = 3;
		orientationCons.gridy = 0;
		orientationCons.gridwidth = 2;
		orientationCons.gridheight = 1;
		orientationCons.fill = GridBagConstraints.NONE;
		orientationCons.weightx = 1;
		orientationCons.weighty = 0;
		orientationCons.anchor = GridBagConstraints.WEST;
		orientationCons.insets = new Insets(0, 15, 0, 0);
		orientationGridbag.setConstraints(landscapeRadio, orientationCons);
		orientationPanel.add(landscapeRadio);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(10, 0, 0, 0);
		gridbag.setConstraints(orientationPanel, c);
		tabPanel.add(orientationPanel);

		// percent field
		JPanel percentPanel = new JPanel();
		GridBagLayout percentGridbag = new GridBagLayout();
		GridBagConstraints percentCons = new GridBagConstraints();
		percentPanel.setLayout(percentGridbag);
		percentField = new JTextField();
		percentCons.gridx = 0;
		percentCons.gridy = 0;
		percentCons.gridwidth = 1;
		percentCons.gridheight = 1;
		percentCons.fill = GridBagConstraints.HORIZONTAL;
		percentCons.weightx = 1;
		percentCons.weighty = 0;
		percentCons.anchor = GridBagConstraints.WEST;
		percentCons.insets = new Insets(0, 5, 0, 0);
		percentGridbag.setConstraints(percentField, percentCons);
		percentPanel.add(percentField);

		JLabel percentLabel = new JLabel(ResourceStrings.getString(strings[32]));
		percentCons.gridx = 1;
		percentCons.gridy = 0;
		percentCons.gridwidth = 1;
		percentCons.gridheight = 1;
		percentCons.fill = GridBagConstraints.NONE;
		percentCons.weightx = 0;
		percentCons.weighty = 0;
		percentCons.anchor = GridBagConstraints.WEST;
		percentCons.insets = new Insets(0, 5, 0, 0);
		percentGridbag.setConstraints(percentLabel, percentCons);
		percentPanel.add(percentLabel);
		c.gridx = 2;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(10, 0, 0, 0);
		gridbag.setConstraints(percentPanel, c);
		tabPanel.add(percentPanel);

		// Fit to Pages field
		JPanel fitPanel = new JPanel();
		GridBagLayout fitGridbag = new GridBagLayout();
		GridBagConstraints fitCons = new GridBagConstraints();
		fitPanel.setLayout(fitGridbag);
		fitField = new JTextField();
		fitCons.gridx = 0;
		fitCons.gridy = 0;
		fitCons.gridwidth = 1;
		fitCons.gridheight = 1;
		fitCons.fill = GridBagConstraints.HORIZONTAL;
		fitCons.weightx = 1;
		fitCons.weighty = 0;
		fitCons.anchor = GridBagConstraints.WEST;
		fitCons.insets = new Insets(0, 5, 20, 0);
		fitGridbag.setConstraints(fitField, fitCons);
		fitPanel.add(fitField);

		// The fit combo's order matters: index 0 selects fitting by pages wide and index 1 by
		// pages tall, in both refreshFields and readFields.
		String[] choices = new String[2];
		choices[0] = ResourceStrings.getString(strings[31]);
		choices[1] = ResourceStrings.getString(strings[50]);
		fitCombo = new JComboBox<>(choices);
		fitCons.gridx = 1;
		fitCons.gridy = 0;
		fitCons.gridwidth = 1;
		fitCons.gridheight = 1;
		fitCons.fill = GridBagConstraints.HORIZONTAL;
		fitCons.weightx = 1;
		fitCons.weighty = 0;
		fitCons.anchor = GridBagConstraints.WEST;
		fitCons.insets = new Insets(0, 5, 20, 0);
		fitGridbag.setConstraints(fitCombo, fitCons);
		fitPanel.add(fitCombo);
		c.gridx = 2;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(3, 0, 0, 0);
		gridbag.setConstraints(fitPanel, c);
		tabPanel.add(fitPanel);
		tabPane.addTab(ResourceStrings.getString(strings[35]), tabPanel);

		// Margins tab
		tabPanel = new JPanel();
		gridbag = new GridBagLayout();
		c = new GridBagConstraints();
		tabPanel.setLayout(gridbag);
		// The Margins tab takes the printable width and height plus the right and bottom margins,
		// all in inches; the left and top margins are derived from these.
		JLabel unitsLabel = new JLabel(ResourceStrings.getString(strings[33]));
		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 5;
		c.gridheight = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(10, 10, 10, 0);
		gridbag.setConstraints(unitsLabel, c);
		tabPanel.add(unitsLabel);
		JLabel widthLabel = new JLabel(ResourceStrings.getString(strings[48]));
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.NORTH;
		c.insets = new Insets(10, 15, 0, 0);
		gridbag.setConstraints(widthLabel, c);
		tabPanel.add(widthLabel);
		JLabel heightLabel = new JLabel(ResourceStrings.getString(strings[36]));
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(10, 15, 0, 0);
		gridbag.setConstraints(heightLabel, c);
		tabPanel.add(heightLabel);
		// Printable width in inches, parsed by readFields as a double.
		widthField = new JTextField();
		c.gridx = 4;
		c.gridy = 2;
		c.gridwidth = 3;
		c.gridheight = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		c.weighty = 0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(10, 5, 0, 0);
		gridbag.setConstraints(widthField, c);
		tabPanel.add(widthField);
		heightField = new JTextField();
		c.gridx = 4;
		c.gridy = 3;
		c.gridwidth = 3;
		c.gridheight = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		c.weighty = 0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(10, 5, 0, 0);
		gridbag.setConstraints(heightField, c);
		tabPanel.add(heightField);
		JLabel horizontalLabel = new JLabel(ResourceStrings.getString(strings[45]));
		c.gridx = 7;
		c.gridy = 2;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(10, 15, 0, 0);
		gridbag.setConstraints(horizontalLabel, c);
		tabPanel.add(horizontalLabel);
		JLabel verticalLabel = new JLabel(ResourceStrings.getString(strings[37]));
		c.gridx = 7;
		c.gridy = 3;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(10, 15, 0, 0);
		gridbag.setConstraints(verticalLabel, c);
		tabPanel.add(verticalLabel);
		// Right margin in inches; with the printable width it fixes the left margin as the
		// remainder of the paper width.
		horizontalMarginField = new JTextField();
		c.gridx = 9;
		c.gridy = 2;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		c.weighty = 0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(10, 5, 0, 0);
		gridbag.setConstraints(horizontalMarginField, c);
		tabPanel.add(horizontalMarginField);
		verticalMarginField = new JTextField();
		c.gridx = 9;
		c.gridy = 3;
		c.gridwidth = 2;
		c.gridheight = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		c.weighty = 0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(10, 5, 0, 0);
		gridbag.setConstraints(verticalMarginField, c);
		tabPanel.add(verticalMarginField);
		tabPane.addTab(ResourceStrings.getString(strings[40]), tabPanel);

		// Options tab
		tabPanel = new JPanel();
		gridbag = new GridBagLayout();
		c = new GridBagConstraints();
		tabPanel.setLayout(gridbag);
		autoRotateBox = new JCheckBox(ResourceStrings.getString(strings[52]));
		// Ticked by default, then set from the stored autoRotate value by refreshFields.
		autoRotateBox.setSelected(true);
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(10, 20, 0, 0);
		gridbag.setConstraints(autoRotateBox, c);
		tabPanel.add(autoRotateBox);
		JPanel sourcePanel = new JPanel();
		GridBagLayout sourceGridbag = new GridBagLayout();
		GridBagConstraints sourceCons = new GridBagConstraints();
		sourcePanel.setLayout(sourceGridbag);
		JLabel sourceLabel = new JLabel(ResourceStrings.getString(strings[53]));
		sourceCons.gridx = 0;
		sourceCons.gridy = 0;
		sourceCons.gridwidth = 1;
		sourceCons.gridheight = 1;
		sourceCons.fill = GridBagConstraints.NONE;
		sourceCons.weightx = 0;
		sourceCons.weighty = 0;
		sourceCons.anchor = GridBagConstraints.WEST;
		sourceGridbag.setConstraints(sourceLabel, sourceCons);
		sourcePanel.add(sourceLabel);
		// The two paper source choices are localized strings, and paperSource stores the chosen
		// one as it is displayed.
		choices = new String[2];
		choices[0] = ResourceStrings.getString(strings[41]);
		choices[1] = ResourceStrings.getString(strings[43]);
		sourceCombo = new JComboBox<>(choices);
		sourceCons.gridx = 1;
		sourceCons.gridy = 0;
		sourceCons.gridwidth = 1;
		sourceCons.gridheight = 1;
		sourceCons.fill = GridBagConstraints.NONE;
		sourceCons.weightx = 0;
		sourceCons.weighty = 0;
		sourceCons.anchor = GridBagConstraints.WEST;
		sourceCons.insets = new Insets(0, 10, 0, 0);
		sourceGridbag.setConstraints(sourceCombo, sourceCons);
		sourcePanel.add(sourceCombo);
		// The filler label takes the spare width and height so the label and combo stay packed to
		// the left.
		JLabel fillerLabel = new JLabel(ResourceStrings.getString(strings[39]));
		sourceCons.gridx = 2;
		sourceCons.gridy = 0;
		sourceCons.gridwidth = 1;
		sourceCons.gridheight = 1;
		sourceCons.fill = GridBagConstraints.HORIZONTAL;
		sourceCons.weightx = 1;
		sourceCons.weighty = 1;
		sourceCons.anchor = GridBagConstraints.NORTH;
		sourceCons.insets = new Insets(0, 10, 0, 0);
		sourceGridbag.setConstraints(fillerLabel, sourceCons);
		sourcePanel.add(fillerLabel);
		c.gridx = 2;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(10, 22, 0, 0);
		gridbag.setConstraints(sourcePanel, c);
		tabPanel.add(sourcePanel);
		sortBox = new JCheckBox(ResourceStrings.getString(strings[49]));
		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		c.weighty = 0;
		c.anchor = GridBagConstraints.NORTH;
		c.insets = new Insets(10, 20, 0, 0);
		gridbag.setConstraints(sortBox, c);
		tabPanel.add(sortBox);
		tabPane.addTab(ResourceStrings.getString(strings[30]), tabPanel);
		mainCons.gridx = 0;
		mainCons.gridy = 0;
		mainCons.gridwidth = 1;
		mainCons.gridheight = 1;
		mainCons.fill = GridBagConstraints.NONE;
		mainCons.weightx = 0;
		mainCons.weighty = 0;
		mainCons.anchor = GridBagConstraints.WEST;
		mainGridbag.setConstraints(tabPane, mainCons);
		panel.add(tabPane);
		JPanel buttonPanel = new JPanel();
		gridbag = new GridBagLayout();
		c = new GridBagConstraints();
		buttonPanel.setLayout(gridbag);
		JButton okButton = new JButton(ResourceStrings.getString(strings[42]));
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.NORTH;
		c.insets = new Insets(10, 7, 0, 7);
		gridbag.setConstraints(okButton, c);
		buttonPanel.add(okButton);

		JButton applyButton = new JButton(ResourceStrings.getString(strings[38]));
		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.NORTH;
		c.insets = new Insets(10, 7, 0, 7);
		gridbag.setConstraints(applyButton, c);
		buttonPanel.add(applyButton);

		JButton printButton = new JButton(ResourceStrings.getString(strings[51]));
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.NORTH;
		c.insets = new Insets(10, 7, 0, 7);
		gridbag.setConstraints(printButton, c);
		buttonPanel.add(printButton);

		JButton cancelButton = new JButton(ResourceStrings.getString(strings[55]));
		c.gridx = 3;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.NORTH;
		c.insets = new Insets(10, 7, 0, 7);
		gridbag.setConstraints(cancelButton, c);
		buttonPanel.add(cancelButton);
		mainCons.gridx = 0;
		mainCons.gridy = 1;
		mainCons.gridwidth = 1;
		mainCons.gridheight = 1;
		mainCons.fill = GridBagConstraints.HORIZONTAL;
		mainCons.weightx = 0;
		mainCons.weighty = 0;
		mainCons.anchor = GridBagConstraints.NORTH;
		mainGridbag.setConstraints(buttonPanel, mainCons);
		panel.add(buttonPanel);
		// Each listener object is given this dialog and reaches it through the static trigger
		// methods below.
		printButton.addActionListener(new CancelAction(this));
		cancelButton.addActionListener(new OwnerActionListener(this));
		applyButton.addActionListener(new ApplyAction(this));
		okButton.addActionListener(new OkAction(this));
		// Installs an input verifier built with the bounds 1 and 100 on the percent field.
		percentField.setInputVerifier(new IntRangeVerifier(1, 100));
		// Fills the new widgets from the fields loaded by the constructor; showDialog calls
		// refreshFields again after reloading.
		refreshFields();
		return panel;
	}

	/**
	 * Copies the instance fields into the widgets, turning points into inches with up to two
	 * decimals; must run after buildPanel has created the widgets.
	 */
	private void refreshFields() {
		// A stored index past the end of the list is skipped, leaving the combo's current
		// selection.
		if (sizeIndex < sizeCombo.getItemCount()) {
			sizeCombo.setSelectedIndex(sizeIndex);
		}
		// Trailing zeros are dropped by the format, so 540 points shows as "7.5" and 576 points as
		// "8".
		double w = contentWidth / POINTS_PER_INCH;
		double h = contentHeight / POINTS_PER_INCH;
		// Right margin equals paper width minus left margin minus content width; for 612, 36 and
		// 540 points that is 36 points, shown as 0.5. A paper width of zero shows 0.
		double rightMargin = paperWidth == 0 ? 0 : (paperWidth - this.leftMargin - contentWidth) / POINTS_PER_INCH;
		double bottomMargin = (paperHeight - this.topMargin - contentHeight) / POINTS_PER_INCH;
		DecimalFormat format = new DecimalFormat();
		format.setMaximumFractionDigits(2);
		format.setMinimumFractionDigits(0);
		String width = format.format(w);
		String height = format.format(h);
		String horizontalMargin = format.format(rightMargin);
		String verticalMargin = format.format(bottomMargin);
		widthField.setText(width);
		heightField.setText(height);
		horizontalMarginField.setText(horizontalMargin);
		verticalMarginField.setText(verticalMargin);
		// Orientation is shown from the paper shape: stored sizes are already swapped for
		// landscape by readFields, so a wider than tall paper means landscape.
		if (paperWidth > paperHeight) {
			landscapeRadio.setSelected(true);
			portraitRadio.setSelected(false);
		} else {
			portraitRadio.setSelected(true);
			landscapeRadio.setSelected(false);
		}
		// The percent mode is matched against the localized label, the same value readFields
		// stores.
		boolean percent = scaleMode.equals(ResourceStrings.getString(strings[23]));
		percentRadio.setSelected(percent);
		fitRadio.setSelected(!percent);
		percentField.setText(Integer.toString(scalePercent));
		// For fit-tall the field shows the tall count and the combo selects its second entry; any
		// other mode, percent included, shows the wide count.
		if (scaleMode.equals(strings[25])) {
			fitField.setText(Integer.toString(fitPagesTall));
			fitCombo.setSelectedIndex(1);
		} else {
			fitField.setText(Integer.toString(fitPagesWide));
			fitCombo.setSelectedIndex(0);
		}
		autoRotateBox.setSelected(autoRotate);
		// If the stored source is not one of the combo items, a non-editable JComboBox keeps its
		// current selection.
		sourceCombo.setSelectedItem(paperSource);
		sortBox.setSelected(sortCopies);
	}

	/**
	 * @return (0) OK; Parse error(-1)
	 */
	private int readFields() {

		// (1) Size
		int result = 0;
		// Kept outside the try so the selected index can still be persisted at the end.
		int index = 0;
		try {
			// With no selection the index is -1 and get throws; the catch only logs, leaving the
			// paper size loaded before.
			index = this.sizeCombo.getSelectedIndex();
			if (sizes.size() > 0) {
				PaperSize size = sizes.get(index);
				paperWidth = size.getWidth();
				paperHeight = size.getHeight();
			}
		} catch (Exception e) {
			showError(strings[21], strings[18] + e.getClass().getName() + strings[5] + e.getMessage());
		}

		// (2) Orientation
		try {
			// Landscape swaps the paper dimensions, so a 612 by 792 point sheet becomes 792 by
			// 612; a zero width skips the swap and records portrait.
			if (landscapeRadio.isSelected() && paperWidth > 0) {
				double tmp = paperWidth;
				paperWidth = paperHeight;
				paperHeight = tmp;
				setOrientation(PageFormat.LANDSCAPE);
			} else {
				setOrientation(PageFormat.PORTRAIT);
			}
		} catch (Exception e) {
			showError(strings[21], strings[11] + e.getClass().getName() + strings[5] + e.getMessage());
		}

		double printWidth = 0;
		double printHeight = 0;
		double rightMargin = 0;
		double bottomMargin = 0;

		// (3) Margins
		try {
			String strMaxWidth = this.widthField.getText();
			String strHorizontal = this.horizontalMarginField.getText();
			String strMaxHeight = this.heightField.getText();
			String strVertical = this.verticalMarginField.getText();
			// Reset so that values parsed before a failing field are kept and the rest stay 0.
			printWidth = 0;
			rightMargin = 0;
			printHeight = 0;
			bottomMargin = 0;
			// The four parses run in order and stop at the first bad number, which shows a warning
			// and marks the whole read as failed.
			try {
				printWidth = Double.parseDouble(strMaxWidth);
				rightMargin = Double.parseDouble(strHorizontal);
				printHeight = Double.parseDouble(strMaxHeight);
				bottomMargin = Double.parseDouble(strVertical);
			} catch (NumberFormatException e) {
				Dialogs.showWarning(ResourceStrings.getString(strings[12]));
				result = -1;
			}
		} catch (Exception e) {
			showError(strings[21], strings[14] + e.getClass().getName() + strings[5] + e.getMessage());
		}
		try {
			// Inches become points; a printable width of 7.5 inches gives 540 points.
			contentWidth = POINTS_PER_INCH * printWidth;
			contentHeight = POINTS_PER_INCH * printHeight;
			// Left margin is the paper width minus the content and the right margin: 612 minus 540
			// minus 36 gives 36 points. A zero width gives zero; the top margin has no such guard.
			leftMargin = paperWidth <= 0 ? 0 : paperWidth - POINTS_PER_INCH * printWidth - POINTS_PER_INCH * rightMargin;
			topMargin = paperHeight - POINTS_PER_INCH * printHeight - POINTS_PER_INCH * bottomMargin;
		} catch (Exception e) {
			showError(strings[21], strings[13] + e.getClass().getName() + strings[5] + e.getMessage());
		}
		// The single-pass loop lets each scaling branch break out once handled, so only one of
		// percent, fit-wide or fit-tall is read.
		do { // false do - exec once
			if (percentRadio.isSelected()) {
				String percentStr;
				try {
					// Stores the localized label, which is what refreshFields compares against.
					scaleMode = ResourceStrings.getString(strings[23]);
					percentStr = percentField.getText();
					try {
						scalePercent = Integer.parseInt(percentStr);
					} catch (NumberFormatException e) {
						Dialogs.showWarning(ResourceStrings.getString(strings[19]));
						result = -1;
					}
				} catch (Exception e) {
					showError(strings[21], strings[17] + e.getClass().getName() + strings[5] + e.getMessage());
				}
				break;
			}
			String byPages = this.fitField.getText();
			if (this.fitCombo.getSelectedIndex() == 0) {
				try {
					// The fit modes are stored as literal table strings, not localized ones; only
					// the count for the chosen direction is updated.
					scaleMode = strings[10];
					try {
						fitPagesWide = Integer.parseInt(byPages);
					} catch (NumberFormatException e) {
						Dialogs.showWarning(ResourceStrings.getString(strings[20]));
						result = -1;
					}
				} catch (Exception e) {
					showError(strings[21], strings[15] + e.getClass().getName() + strings[5] + e.getMessage());
				}
				break;
			}
			try {
				scaleMode = strings[25];
				try {
					fitPagesTall = Integer.parseInt(byPages);
				} catch (NumberFormatException e) {
					Dialogs.showWarning(ResourceStrings.getString(strings[16]));
					result = -1;
				}
			} catch (Exception e) {
				showError(strings[21], strings[22] + e.getClass().getName() + strings[5] + e.getMessage());
			}
		} while (false);

		// (4) Options
		autoRotate = autoRotateBox.isSelected();
		try {
			// Reads the displayed source text; it may be null if the combo has no selection.
			paperSource = (String) sourceCombo.getSelectedItem();
			sortCopies = sortBox.isSelected();
		} catch (Exception e) {
			showError(strings[21], strings[24] + e.getClass().getName() + strings[5] + e.getMessage());
		}
		// Preferences are written only when every numeric field parsed; on failure the instance
		// fields may already hold partly changed values, but nothing is stored.
		if (result == 0) { // Enter settings into preferences
			AppPaths.scaleModeSetting().set(scaleMode);
			AppPaths.scalePercentSetting().set(scalePercent);
			AppPaths.fitPagesWideSetting().set(fitPagesWide);
			AppPaths.fitPagesTallSetting().set(fitPagesTall);
			AppPaths.autoRotateSetting().set(autoRotate);
			AppPaths.paperSourceSetting().set(paperSource);
			AppPaths.sortCopiesSetting().set(sortCopies);
			AppPaths.paperWidthSetting().set(paperWidth);
			AppPaths.paperHeightSetting().set(paperHeight);
			AppPaths.contentWidthSetting().set(contentWidth);
			AppPaths.contentHeightSetting().set(contentHeight);
			AppPaths.leftMarginSetting().set(leftMargin);
			AppPaths.topMarginSetting().set(topMargin);
			AppPaths.orientationSetting().set(orientation);
			// Stores the combo index, which loadSettings puts back into sizeIndex.
			AppPaths.sizeIndexSetting().set(index);
		}
		return result;
	}

	/**
	 * Applies the settings and closes the dialog.
	 */
	private void applyAndClose() {
		// On a parse error the window stays open with the warning shown; on success it closes and
		// any visible preview is reset to its first page and redrawn.
		if (readFields() == 0) {
			hideDialog();
			// The preview is refreshed only when it exists and is visible.
			if (null != SPVFrame.previewFrame && SPVFrame.previewFrame.isVisible()) {
				SPVFrame.previewFrame.setPage(0);
				SPVFrame.previewFrame.refresh();
				SPVFrame.previewFrame.updateLayout();
				SPVFrame.previewFrame.setVisible(true);
			}
		}
	}

	/**
	 * Restores the settings taken when the dialog was shown and closes the dialog.
	 */
	private void restoreFromSnapshot() {
		// Copies every value except orientation from the snapshot and hides the window without
		// writing preferences.
		contentWidth = snapshot.getContentWidth();
		contentHeight = snapshot.getContentHeight();
		topMargin = snapshot.getTopMargin();
		leftMargin = snapshot.getLeftMargin();
		paperWidth = snapshot.getPaperWidth();
		paperHeight = snapshot.getPaperHeight();
		sizeIndex = snapshot.getSizeIndex();
		scaleMode = snapshot.getScaleMode();
		scalePercent = snapshot.getScalePercent();
		fitPagesWide = snapshot.getFitPagesWide();
		fitPagesTall = snapshot.getFitPagesTall();
		paperSource = snapshot.getPaperSource();
		sortCopies = snapshot.isSortCopies();
		autoRotate = snapshot.isAutoRotate();
		hideDialog();
	}

	/**
	 * Applies the settings and refreshes the preview frame, or reloads the main
	 * frame if no preview is visible.
	 */
	private void applyAndRefreshPreview() {
		// Keeps the window open; a visible preview is reset to page 0 and redrawn, otherwise the
		// main frame reloads.
		if (readFields() == 0) {
			if (null != SPVFrame.previewFrame && SPVFrame.previewFrame.isVisible()) {
				SPVFrame.previewFrame.setPage(0);
				SPVFrame.previewFrame.refresh();
				SPVFrame.previewFrame.updateLayout();
				SPVFrame.previewFrame.setVisible(true);
			} else {
				SPVFrame.instance.reload();
			}
		}
	}

	/**
	 * Applies the settings and then prints the active view.
	 */
	private void applyAndPrint() {
		// Printing starts only after the settings parse and are stored.
		if (readFields() == 0) {
			ActionTarget.printActiveView();
		}
	}

	/**
	 * Reloads the size file and every setting from AppPaths; called by the constructor and on each
	 * showDialog before refreshFields.
	 */
	private void loadSettings() {
		// Reassigns the static list that loadSizes already set; the cache is what survives a
		// missing file.
		sizes = loadSizes();
		sizeIndex = AppPaths.sizeIndexSetting().get();
		paperWidth = AppPaths.paperWidthSetting().get();
		paperHeight = AppPaths.paperHeightSetting().get();
		contentWidth = AppPaths.contentWidthSetting().get();
		contentHeight = AppPaths.contentHeightSetting().get();
		leftMargin = AppPaths.leftMarginSetting().get();
		topMargin = AppPaths.topMarginSetting().get();
		scaleMode = AppPaths.scaleModeSetting().get();
		scalePercent = AppPaths.scalePercentSetting().get();
		fitPagesWide = AppPaths.fitPagesWideSetting().get();
		fitPagesTall = AppPaths.fitPagesTallSetting().get();
		paperSource = AppPaths.paperSourceSetting().get();
		sortCopies = AppPaths.sortCopiesSetting().get();
		autoRotate = AppPaths.autoRotateSetting().get();
		orientation = AppPaths.orientationSetting().get();
	}

	/**
	 * Builds messages like "PageSetupDialog.readFields(): " followed by the detail and sends them
	 * to the main frame's error reporter.
	 */
	private static void showError(String method, String message) {
		SPVFrame.reportError(strings[27] + method + strings[28] + message);
	}

	// -- Entry points for the listener classes --
	static void triggerApply(PageSetupDialog dialog) {
		dialog.applyAndClose();
	}

	static void triggerRestore(PageSetupDialog dialog) {
		dialog.restoreFromSnapshot();
	}

	static void triggerApplyPreview(PageSetupDialog dialog) {
		dialog.applyAndRefreshPreview();
	}

	static void triggerApplyPrint(PageSetupDialog dialog) {
		dialog.applyAndPrint();
	}

	// Filename for paper sizes in XML file format.
	private static final String SIZES_FILE = AppConfig.getDataDirectory() + "papersizes.xml";
	/**
	 * Points per inch, used to convert between stored points and the inches shown in the Margins
	 * tab.
	 */
	private static final double POINTS_PER_INCH = 72.0;
	/**
	 * Built on each showDialog from the stored preferences; restoreFromSnapshot reads it, so
	 * Cancel before the first show would find it null.
	 */
	private PageSetupDialog snapshot = null;
	/**
	 * Created once by showDialog and only hidden, never rebuilt.
	 */
	private JFrame frame = null;
	/**
	 * Package-level widget references set by buildPanel and read by refreshFields and readFields.
	 */
	JComboBox sizeCombo;
	JTextField widthField;
	JTextField heightField;
	JTextField horizontalMarginField;
	JTextField verticalMarginField;
	JRadioButton portraitRadio;
	JRadioButton landscapeRadio;
	JRadioButton percentRadio;
	JRadioButton fitRadio;
	JTextField percentField;
	JTextField fitField;
	JComboBox fitCombo;
	JCheckBox autoRotateBox;
	JComboBox sourceCombo;
	JCheckBox sortBox;

	/**
	 * Messages, resource keys, XML names and mode values addressed by index throughout the class,
	 * so inserting or reordering entries changes what every index refers to.
	 */
	private static final String[] strings = {
			"Cannot read the paper sizes: ", "size",
			"loadSizes", "Paper sizes read: ",
			" was not found.", ": ",
			"name", "description",
			"width", "height",
			"fitWide", "Orientation failed: ",
			"print.warning.margins", "Margins failed: ",
			"Margin fields failed: ", "Fit pages wide failed: ",
			"print.warning.fit.tall", "Percent failed: ",
			"Paper size failed: ", "print.warning.percent",
			"print.warning.fit.wide", "readFields",
			"Fit pages tall failed: ", "print.scale.percent",
			"Options failed: ", "fitTall",
			"print.title", "PageSetupDialog.",
			"(): ", "print.landscape",
			"print.tab.options", "print.fit.wide",
			"print.percent.label", "print.margins.units",
			"print.orientation", "print.tab.paper",
			"print.height", "print.margin.vertical",
			"print.apply", "print.source.filler",
			"print.tab.margins", "print.source.auto",
			"print.ok", "print.source.manual",
			"print.percent", "print.margin.horizontal",
			"print.fit", "print.size",
			"print.width", "print.sort",
			"print.fit.tall", "print.button.print",
			"print.auto.rotate", "print.source",
			"print.scaling", "print.button.cancel",
			"print.portrait"};

	static {
		// Both lists start empty, so the first loadSizes call has no cache to fall back on.
		sizes = null;
		cachedSizes = null;
	}

	// First decoding step: single-character strings get their only char flipped
	private static char[] decodeChars(String string) {
		char[] oArry = string.toCharArray();
		if (invalidChars(oArry)) {
			return oArry;
		}
		oArry[0] ^= 49;
		return oArry;
	}

	private static boolean invalidChars(char[] charArray) {
		int n = charArray.length;
		boolean result = false;
		if (n >= 2) {
			result = true;
		} else if (n == 0) {
			result = true;
		}
		return result;
	}

	// Second decoding step: every char is XORed with a rotating five-value key
	private static String decodeString(char[] oArry) {
		for (int n = 0; n < oArry.length; n++) {
			int key;
			switch (n % 5) {
			case 0:
				key = 41;
				break;
			case 1:
				key = 103;
				break;
			case 2:
				key = 81;
				break;
			case 3:
				key = 92;
				break;
			default:
				key = 49;
			}
			oArry[n] = (char) (oArry[n] ^ key);
		}
		return new String(oArry).intern();
	}
}
