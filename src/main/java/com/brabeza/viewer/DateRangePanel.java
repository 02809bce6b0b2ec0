/*
 * A panel that draws a caption line and a start–end date range, and lets the user click either
 * date to change it. paintComponent records its drawing into a PaintRecorder only while dirty is
 * set, and notes the area of each date; later paints replay that recording. setDates, setCaption
 * and setting changes set dirty and repaint. mouseMoved shows the hand cursor over the date areas.
 * mouseClicked opens DateEntryDialog and passes an accepted date to DateRangeManager's shared
 * instance. getToolTipText names the date under the pointer.
 */
package com.brabeza.viewer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JPanel;

public class DateRangePanel extends JPanel implements MouseMotionListener,
		MouseListener, DateRangeListener, SettingChangeListener {

	private final static Color textColor = Color.black;
	private final static String startTitle = ResourceStrings.getString("chart.range.start");
	private final static String endTitle = ResourceStrings.getString("chart.range.end");
	
	private boolean hovered = false;
	private Date startDate;
	private Date endDate;
	private String caption;
	PaintRecorder painter = null;
	private Rectangle startBounds;
	private Rectangle endBounds;
	private int panelWidth;
	private int panelHeight;
	private boolean dirty = true;
	
	/**
	 * Indices 0–2 are the year, month and day pattern parts, 3 and 4 the order codes tested in
	 * buildDateFormat, 5 and 6 the tooltips, 7 and 10 resource keys, 8 the range separator and 9
	 * the label separator.
	 */
	private final static String[] strings = {
		"yyyy",
		"MM",
		"dd",
		"mdy",
		"dmy",
		"Click to change the end date",
		"Click to change the start date",
		"chart.range.label",
		" - ",
		": ",
		"chart.range.caption"};

	public DateRangePanel() {
		this.setFocusable(true);
		painter = new PaintRecorder();
		
		Font font = FontProvider.getDefaultFont();
		setFont(font);
		
		panelWidth = (int) AppPaths.getWidthSetting().getNumberValue();
		// This is two text lines plus the first baseline offset of 25 and margins of 2 and 10. For
		// example, a font height of 16 gives 32 + 25 + 2 + 10 = 69.
		panelHeight = (int)(this.getFontMetrics(font).getHeight() * 2 + 25 + 2 + 10);
		
		DateRangeManager.getInstance().addListener(this);
		AppPaths.dateOrderSetting().addListener(this);
		AppPaths.dateSeparatorSetting().addListener(this);
	}
	
	@Override
	public void paintComponent(Graphics graphics) {
		Graphics2D g = (Graphics2D) graphics;
		// The background is set before super.paintComponent so the opaque panel fills white before
		// the recorded drawing is replayed.
		setBackground(Color.WHITE);
		super.paintComponent(g);
		
		// The drawing is rebuilt only after something marked the panel dirty; otherwise the
		// recorded operations are replayed unchanged.
		if(dirty) {
			painter.clear();
		
			StringBuffer captionBuffer = new StringBuffer();
			captionBuffer.append(ResourceStrings.getString(strings[10])).append(strings[9]);
			if(caption != null) {
				captionBuffer.append(caption);
			}
			
			SimpleDateFormat dateFormat = buildDateFormat();
			StringBuffer contentBuffer = new StringBuffer();
			contentBuffer.append(ResourceStrings.getString(strings[7])).append(strings[9]);
			String startString = startDate != null ? dateFormat.format(startDate) : "";
			// A null date prints as an empty string, so its bounds get zero width, which
			// Rectangle.contains never matches; that date then cannot be clicked.
			String endString = endDate != null ? dateFormat.format(endDate) : "";
			painter.setFont(false, getFont());
			FontMetrics fontMetrics = getFontMetrics(this.getFont());
			
			// Both lines start at the x offset that centres the wider one. For example, a panel
			// width of 400 and a widest line of 120 give center = (400 - 120) / 2 = 140.
			int captionWidth = Math.max(
					fontMetrics.stringWidth(
							contentBuffer + startString + strings[8] + endString),
					fontMetrics.stringWidth(captionBuffer.toString()));
			
			float center = (this.getPanelWidth() - captionWidth)/2f;
			
			painter.setColor(false, textColor);
			float y = 25;
			painter.drawString(false, captionBuffer.toString(), center, y);
	
			float x = center;
			// The first baseline is at y = 25; the second is one font height plus 5 pixels below
			// it.
			y += fontMetrics.getHeight() + 5;
			painter.drawString(false, contentBuffer.toString(), x, y);
			
			x += fontMetrics.stringWidth(contentBuffer.toString());
			painter.drawString(false, startString, x, y);
			int startWidth = fontMetrics.stringWidth(startString);
			// Each date is underlined one pixel below its baseline.
			painter.drawLine(false, x, y + 1, x + startWidth, y + 1);
			// The hit area spans one font height up from the baseline, so the mouse handlers and
			// tooltip react only over the date text itself.
			startBounds = new Rectangle((int)x, (int)y - fontMetrics.getHeight(), startWidth, fontMetrics.getHeight());
			x += startWidth;
			
			painter.drawString(false, strings[8], x, y);
			x += fontMetrics.stringWidth(strings[8]);
	
			painter.drawString(false, endString, x, y);
			int endWidth = fontMetrics.stringWidth(endString);
			painter.drawLine(false, x, y + 1, x + endWidth, y + 1);
			endBounds = new Rectangle((int)x, (int)y - fontMetrics.getHeight(), 
					endWidth, fontMetrics.getHeight());
			
			// Clearing dirty here keeps later paints on the cached recording until a date, the
			// caption or a setting changes.
			dirty = false;
		}
		
		painter.paint(g);
	}

	/**
	 * When DateRangeManager.flowFlag is false, order "dmy" gives day-month-year, "mdy" gives
	 * month-day-year and any other value gives year-month-day, joined by the separator setting.
	 * For example, "dmy" with "." gives "dd.MM.yyyy".
	 */
	private static SimpleDateFormat buildDateFormat() {
		String dateOrder = AppPaths.dateOrderSetting().getStringValue();
		String dateSeparator = AppPaths.dateSeparatorSetting().getStringValue();
		StringBuffer syntax = new StringBuffer();
		
		order: {
			if(dateOrder.equals(strings[4])) {
				syntax.append(strings[2]).append(dateSeparator).append(strings[1])
					.append(dateSeparator).append(strings[0]);
				if(!DateRangeManager.flowFlag) {
					break order;
				}
			}
			if(dateOrder.equals(strings[3])) {
				syntax.append(strings[1]).append(dateSeparator).append(strings[2])
					.append(dateSeparator).append(strings[0]);
				if(DateRangeManager.flowFlag) {
					syntax.append(strings[0])
						.append(dateSeparator).append(strings[1])
						.append(dateSeparator).append(strings[2]);
				}
			} else{
				syntax.append(strings[0]).append(dateSeparator).append(strings[1])
					.append(dateSeparator).append(strings[2]);
			}
		}
		
		return
			new SimpleDateFormat(syntax.toString());
	}

	
	public int getPanelWidth() {
		return panelWidth;
	}

	public void setPanelWidth(int width) {
		this.panelWidth = width;
	}

	public int getPanelHeight() {
		return this.panelHeight;
	}
	
	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	/**
	 * Reports the position as 0,0 with the panel's own width and height, wherever layout has
	 * placed it.
	 */
	@Override
	public Rectangle getBounds() {
		return new Rectangle(0,0, this.getPanelWidth(), this.getPanelHeight());
	}

	@Override
	public Dimension getPreferredSize() {
		return new Dimension(this.getPanelWidth(), this.getPanelHeight());
	}

	@Override
	public Dimension getMaximumSize() {
		return new Dimension(this.getPanelWidth(), this.getPanelHeight());
	}

	/**
	 * The dates are only drawn on the next paint, which rebuilds the recording because dirty is
	 * set.
	 */
	public void setDates(Date startDate, Date endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
		this.dirty = true;
		this.repaint(); // need update!
	}

	public void setCaption(String caption) {
		this.caption = caption;
		this.dirty = true;
		this.repaint();
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		// The mouse handlers and getToolTipText read startBounds and endBounds, which are null
		// until the first paintComponent. The hover flag makes the cursor change happen once per
		// entry into a date area.
		if(!hovered && (startBounds.contains(e.getPoint()) || 
		endBounds.contains(e.getPoint()))) {
			SPVFrame.setHandCursor();
			hovered = true;
			if (!DateRangeManager.flowFlag) {
				return;
			}
		}
			
		if (hovered && !startBounds.contains(e.getPoint()) 
		& !endBounds.contains(e.getPoint())) {
			SPVFrame.restoreCursor();
			hovered = false;
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// The start date is checked first. An accepted date replaces the field, and the whole
		// range is passed to DateRangeManager with true. Because OK requires a parsable text,
		// getDate is non-null here.
		if (startBounds.contains(e.getPoint())) {
			DateEntryDialog.show(startDate, startTitle);
			if(DateEntryDialog.result != 1) {
				return;
			}
			startDate = DateEntryDialog.getDate();
			DateRangeManager.getInstance().setDateRange(
					this.startDate, this.endDate, true);
			if (!DateRangeManager.flowFlag) {
				return;
			}
		}
		if (endBounds.contains(e.getPoint())) {
			DateEntryDialog.show(endDate, endTitle);
			
			if(DateEntryDialog.result == 1) {
				endDate = DateEntryDialog.getDate();
				DateRangeManager.getInstance().setDateRange(this.startDate, this.endDate, true);
			} 
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	/**
	 * Fires for the date-order and separator settings registered in the constructor, so the next
	 * paint rebuilds the pattern.
	 */
	@Override
	public void onSettingChanged(AbstractSetting setting, String oldValue, String newValue) {
		this.dirty  = true;
		this.repaint();
	}



	@Override
	public String getToolTipText(MouseEvent e) {
		if(startBounds.contains(e.getPoint())) {
			return strings[6];
		}
		if(endBounds.contains(e.getPoint())) {
			return strings[5];
		}
		// Returning null shows no tooltip outside the two date areas.
		return null;
	}

	    // A single-character constant gets an extra XOR before decoding.
	    private static char[] prepare(String s)
	    {
	      char[] ch = s.toCharArray();
	      if (ch.length == 1) {
	        ch[0] = (char)(ch[0] ^ 0x12);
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
	          ch[i] = (char)(ch[i] ^ 'e');
	          break;
	        case 1:
	          ch[i] = (char)(ch[i] ^ 0x64);
	          break;
	        case 2:
	          ch[i] = (char)(ch[i] ^ 'S');
	          break;
	        case 3:
	          ch[i] = (char)(ch[i] ^ 'l');
	          break;
	        default:
	          ch[i] = (char)(ch[i] ^ 0x12);
	        }
	      }

	      return new String(ch).intern();
	    }
}
