import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.util.Vector;

/**
 * Methods used to draw.
 */
public class Draw {
	/**
	 * Draws the mouse marker of given type.
	 * @param g Graphics object
	 * @param id Marker type
	 * @param x Left pixel abscissa
	 * @param y Top pixel ordinate
	 * @param width
	 * @param height
	 * @param id2 Unused
	 * @param pressed True in pressed state
	 */
	public void drawMarker(Graphics g, int id, int x, int y, int width, int height, int id2, boolean pressed) {
		int x2 = x;
		int y2 = y;
		// The marker is a square whose side is the smaller dimension minus one, centered along the
		// longer dimension. For width 20 and height 12, side is 11 and the square starts at x + 4.
		// Pressed shifts it one pixel right and down. Ids not handled below draw nothing.
		int side = width - 1;
		if (height < width) {
			side = height - 1;
			x2 = x + (width - side) / 2;
		}
		else {
			y2 = y + (height - side) / 2;
		}
		if (pressed) {
			x2++;
			y2++;
		}
		// The arrows keep a sixth of the side free on each edge, so side 11 gives a margin of 1.
		int margin = side / 6;
		int xp0, xp1, xp2;
		switch (id) {
		case 7: // up arrow
			Polygon p = new Polygon();
			xp0 = x2 + margin;
			xp1 = x2 + side / 2;
			xp2 = x2 + side - margin;
			p.addPoint(xp0, y2 + side - margin);
			p.addPoint(xp1, y2 + margin);
			p.addPoint(xp2, y2 + side - margin);
			g.fillPolygon(p);
			break;
		case 8: // down arrow
			p = new Polygon();
			xp0 = x2 + margin;
			xp1 = x2 + side / 2;
			xp2 = x2 + side - margin;
			p.addPoint(xp0, y2 + margin);
			p.addPoint(xp1, y2 + side - margin);
			p.addPoint(xp2, y2 + margin);
			g.fillPolygon(p);
			break;
		// This shape ignores the square and the pressed shift. It uses a fixed 3 pixel margin,
		// spans the full width around the vertical center and points down.
		case 23:
			margin = 3;
			int w = width - (margin << 1);
			// An odd width puts the apex, at w >> 1, on an exact pixel. For width 16, w becomes 9,
			// h is 4 and the apex sits at x + 7.
			if ((w & 1) == 0) {
				w--;
			}
			int h = w / 2;
			p = new Polygon();
			xp0 = x + margin;
			xp1 = x + margin + w;
			xp2 = x + margin + (w >> 1);
			p.addPoint(xp0, y + (height >> 1) - (h >> 1) - 1);
			p.addPoint(xp1, y + (height >> 1) - (h >> 1) - 1);
			p.addPoint(xp2, +y + 1 + (height >> 1) - (h >> 1) - 1 + h);
			g.fillPolygon(p);
			break;
		}
	}

	/**
	 * Draws a relief frame.
	 * @param g          Graphics object
	 * @param pressed     If true, draws the frame with relief
	 *                   pressed
	 * @param x         Left pixel abscissa
	 * @param y         Top pixel ordinate
	 * @param width        Horizontal dimension in zoomed pixel
	                   proportions
	 * @param height       Vertical dimension in pixel
	 * @param fg         Frame color
	 * @param border      Border width in pixel
	 */
	public void drawFrame(Graphics g,
						  boolean pressed,
						  int x, int y, int width, int height,
						  Color fg, int border) {
		Color coSave = g.getColor();
		// Only the raised state draws: fg on the bottom and right edges, white on the top and
		// left, all inset by border. In pressed state nothing is drawn.
		if (! (pressed)) {
			g.setColor(fg);
			g.drawLine(x + border + 1, y + height - border - 1, x + width - border - 1,
					   y + height - border - 1);
			g.drawLine(x + width - border - 1, y + border + 1, x + width - border - 1,
					   y + height - border - 1);
			g.setColor(java.awt.Color.white);
			g.drawLine(x + border, y + border, x + width - border - 1,
					   y + border);
			g.drawLine(x + border, y + border, x + border, y + height - border - 1);
		}
		g.setColor(coSave);
	}

	/**
	 * Draws a button.
	 * @param g          Graphics object
	 * @param label        Button label
	 * @param pressed     True in pressed state
	 * @param x         Left pixel abscissa
	 * @param y         Top pixel ordinate
	 * @param width        Horizontal dimension in pixel
	 * @param height       Vertical dimension in pixel
	 * @param fg         Button color
	 * @param bg         Background color
	 */
	public void drawButton(Graphics g,
						   String label, boolean pressed,
						   int x, int y, int width, int height,
						   Color fg, Color bg) {
		Color coSave = g.getColor();
		if (bg != null) {
			g.setColor(bg);
		}
		// The fill uses bg, or the current color when bg is null. Fill and outline both use width
		// - 1 and height - 1 so they stay inside the width by height box.
		g.fillRect(x, y, width - 1, height - 1);
		g.setColor(java.awt.Color.black);
		g.drawRect(x, y, width - 1, height - 1);
		if (pressed) {
			g.setColor(java.awt.Color.gray);
			g.drawRect(x + 1, y + 1, width - 3, height - 3);
		}
		else {
			// Raised bevel: black on the bottom and right, white on the top and left inside the
			// outline, then a gray inner shadow.
			g.setColor(java.awt.Color.black);
			g.drawLine(x, y + height - 2, x + width - 2, y + height - 2);
			g.drawLine(x + width - 2, y + 1, x + width - 2, y + height - 2);
			g.setColor(java.awt.Color.white);
			g.drawLine(x + 1, y + 1, x + width - 3, y + 1);
			g.drawLine(x + 1, y + 1, x + 1, y + height - 3);
			g.setColor(java.awt.Color.gray);
			g.drawLine(x + 2, y + height - 3, x + width - 3, y + height - 3);
			g.drawLine(x + width - 3, y + 2, x + width - 3, y + height - 4);
		}
		if (label != null) {
			// drawCenteredText sets fg on g itself, and the color is put back at the end of this
			// method.
			drawCenteredText(g, label, pressed, x, y, width, height, fg);
		}
		g.setColor(coSave);
	}

	/**
	 * Draws a plain button.
	 * @param g          Graphics object
	 * @param label        Button label
	 * @param pressed     True in pressed state
	 * @param x         Left pixel abscissa
	 * @param y         Top pixel ordinate
	 * @param width        Horizontal dimension in pixel
	 * @param height       Vertical dimension in pixel
	 */
	public void drawPlainButton(Graphics g,
								String label, boolean pressed,
								int x, int y, int width, int height) {
		drawButton(g, label, pressed, x, y, width, height, java.awt.Color.black,
				   java.awt.Color.lightGray);
	}

	/**
	 * Draws the given text lines in a frame.
	 * @param g          Graphics context
	 * @param lines        Text lines
	 * @param pressed      If true, shifts the text by one pixel
	 * @param onFrame       If true, insets the drawing area by one pixel
	 * @param x          Left pixel abscissa
	 * @param y          Top pixel ordinate
	 * @param width        Horizontal dimension in pixel
	 * @param height       Vertical dimension in pixel
	 * @param fg          Text color
	 * @param yLocation       True to draw the text ordinate centered
	 * @param xLocation       True to draw the text abscissa centered
	
	 * @param rightward     True if right aligned
	 * @param downward      True if bottom aligned
	 * @param margin Margin in pixels
	 */
	public void drawTextLines(Graphics g,
							  java.util.Vector lines, boolean pressed,
							  boolean onFrame,
							  int x, int y, int width, int height, Color fg,
							  boolean yLocation, boolean xLocation, boolean rightward,
							  boolean downward, int margin) {
		String label = null;
		int x2 = 0;
		int xShift = 0;
		int innerHeight = height;
		int innerWidth = width;
		Color coSave = g.getColor();
		// Text goes through a translated, clipped copy, so coordinates start at the inset area and
		// overflow is cut off. The copy is disposed before it is replaced and again at the end.
		Graphics g2 = g.create(x + margin, y + margin, width - 2 * margin,
							   height - 2 * margin);
		innerHeight -= 2 * margin;
		innerWidth -= 2 * margin;
		if (onFrame) {
			g2.dispose();
			g2 = g.create(x + margin + 1, y + margin + 1, width - 2 * margin - 2,
						  height - 2 * margin - 2);
			innerHeight -= 2;
			innerWidth -= 2;
		}
		if (fg != null) {
			g2.setColor(fg);
		}
		// Baselines start one max ascent below the top, and each line takes max ascent plus max
		// descent. The centered and bottom offsets add up if both flags are set, and so do the two
		// horizontal ones. For an inner height of 40 and two lines of 15 pixels, centering puts
		// the first baseline at ascent + 5.
		int y3 = g.getFontMetrics().getMaxAscent();
		int textHeight = lines.size()
			 * (g.getFontMetrics().getMaxAscent() + g.getFontMetrics().getMaxDescent());
		if (pressed) {
			y3++;
			xShift++;
		}
		if (yLocation) {
			y3 += (innerHeight - textHeight) / 2;
		}
		if (downward) {
			y3 += innerHeight - textHeight;
		}
		for (int i = 0; i < lines.size(); i++) {
			label = (String) lines.elementAt(i);
			x2 = xShift;
			if (xLocation) {
				x2 += (innerWidth - g.getFontMetrics().stringWidth(label)) / 2;
			}
			if (rightward) {
				x2 += innerWidth - g.getFontMetrics().stringWidth(label);
			}
			g2.drawString(label, x2, y3);
			y3 += g.getFontMetrics().getMaxAscent()
				  + g.getFontMetrics().getMaxDescent();
		}
		g2.dispose();
		g.setColor(coSave);
	}

	/**
	 * Draw the given text in a frame.
	 * @param g          Graphics context
	 * @param label        Text
	 * @param pressed      If true, shifts the text by one pixel
	 * @param onFrame       If true, insets the drawing area by one pixel
	 * @param x          Left pixel abscissa
	 * @param y          Top pixel ordinate
	 * @param width        Horizontal dimension in pixel
	 * @param height       Vertical dimension in pixel
	 * @param fg          Text color
	 * @param yLocation       True to draw the text ordinate centered
	 * @param xLocation       True to draw the text abscissa centered
	
	 * @param rightward     True if right aligned
	 * @param downward      True if bottom aligned
	 * @param margin Margin in pixels
	 */
	public void drawTextBlock(Graphics g,
							  String label, boolean pressed,
							  boolean onFrame,
							  int x, int y, int width, int height, Color fg,
							  boolean yLocation, boolean xLocation, boolean rightward,
							  boolean downward, int margin) {
		Color coSave = g.getColor();
		Graphics g2 = g.create(x + margin, y + margin, width - 2 * margin,
							   height - 2 * margin);
		int innerHeight = height - 2 * margin;
		int innerWidth = width - 2 * margin;
		if (onFrame) {
			g2.dispose();
			g2 = g.create(x + margin + 1, y + margin + 1, width - 2 * margin - 2,
						  height - 2 * margin - 2);
			innerHeight -= 2;
			innerWidth -= 2;
		}
		// A single line is placed as in drawTextLines, with a block height of one line.
		int lh = g.getFontMetrics().getMaxAscent() + g.getFontMetrics().getMaxDescent();
		int y3 = g.getFontMetrics().getMaxAscent();
		int x4 = 0;
		if (pressed) {
			y3++;
			x4++;
		}
		if (yLocation) {
			y3 += (innerHeight - lh) / 2;
		}
		if (downward) {
			y3 += innerHeight - lh;
		}
		if (xLocation) {
			x4 += (innerWidth - g.getFontMetrics().stringWidth(label)) / 2;
		}
		if (rightward) {
			x4 += innerWidth - g.getFontMetrics().stringWidth(label);
		}
		if (fg != null) {
			g2.setColor(fg);
		}
		g2.drawString(label, x4, y3);
		g2.dispose();
		g.setColor(coSave);
	}

	/**
	 * Draw a centered text.
	 * @param g          Graphics object
	 * @param label        Text
	 * @param pressed     If true, shifts the text by one pixel
	 * @param x         Left pixel abscissa
	 * @param y         Top pixel ordinate
	 * @param width        Horizontal dimension in pixel
	 * @param height       Vertical dimension in pixel
	 * @param fg         Text shade
	 */
	public void drawCenteredText(Graphics g,
								 String label, boolean pressed, int x, int y, int width, int height, Color fg) {
		int textHeight = g.getFontMetrics().getHeight();
		int textWidth = g.getFontMetrics().stringWidth(label);
		int xDelta = 0;
		if (fg != null) {
			g.setColor(fg);
		}
		if (pressed) {
			xDelta = 1;
		}
		// The baseline centers the font height in the box, then moves up by the descent and one
		// pixel. For height 20, font height 15 and descent 3 it lands at y + 13. Pressed shifts
		// both axes by one pixel. The color set here is not restored.
		g.drawString(label, xDelta + x + (width - textWidth) / 2,
					 xDelta + y + (height + textHeight) / 2 - g.getFontMetrics().getDescent() - 1);
	}

	/**
	 * Draw a panel.
	 * @param g          Graphics object
	 * @param label        Text
	 * @param x         Left pixel abscissa
	 * @param y         Top pixel ordinate
	 * @param width        Horizontal dimension in pixel
	 * @param height       Vertical dimension in pixel
	 * @param fg         Text Color
	 * @param bg         Background color
	 */
	public static void drawPanel(Graphics g, String label,
								 int x, int y, int width, int height, Color fg, Color bg) {
		Color coSave = g.getColor();
		if (bg != null) {
			g.setColor(bg);
			g.fillRect(x, y, width, height);
		}
		if (fg != null && label != null) {
			g.setColor(fg);
			// The label is drawn before the border, so border pixels stay on top of it.
			g.drawString(label, x + 2, y + (g.getFontMetrics().getAscent() + 2));
		}
		// Sunken bevel: gray and black on the top and left, light gray and white on the bottom and
		// right.
		g.setColor(java.awt.Color.gray);
		g.drawLine(x, y, x + width - 2, y);
		g.drawLine(x, y, x, y + height - 2);
		g.setColor(java.awt.Color.black);
		g.drawLine(x + 1, y + 1, x + width - 3, y + 1);
		g.drawLine(x + 1, y + 1, x + 1, y + height - 3);
		g.setColor(java.awt.Color.lightGray);
		g.drawLine(x + 1, y + height - 2, x + width - 2, y + height - 2);
		g.drawLine(x + width - 2, y + 1, x + width - 2, y + height - 3);
		g.setColor(java.awt.Color.white);
		g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
		g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
		g.setColor(coSave);
	}
	
}
