import java.awt.Color;
import java.awt.Graphics;
import java.util.StringTokenizer;

/**
 * Element containing time/value couples.
 */
public class Curve extends Element {
	/** Points. */
	public BoundedVector points;
	/** Enabled. */
	public boolean enabled;
	/** Number of points. */
	public int declaredCount;
	/** Selected. */
	public boolean selected = false;
	/** Draws the curve as steps. */
	public boolean stepped = false;

	/**
	 * Creates an empty Curve.
	 */
	public Curve() {
		// An empty curve has no points, a zero rectangle and is disabled.
		this(new BoundedVector(), new Rect(0.0, 0.0, 0.0, 0.0), false);
	}

	/**
	 * Creates a Curve.
	 * @param p points
	 * @param bounds rectangle
	 * @param enabled
	 */
	public Curve(BoundedVector p, Rect bounds, boolean enabled) {
		this.points = p;
		this.bounds = bounds;
		this.enabled = enabled;
		this.selected = false;
		this.stepped = false;
		this.displayId = 1001;
	}

	/**
	 * Gets the list of points.
	 * @return points
	 */
	public BoundedVector getPoints() {
		return points;
	}

	/**
	 * Gets the number of points.
	 * @return number of points
	 */
	public int getPointCount() {
		return points.size();
	}

	/**
	 * Adds a point.
	 * @param p
	 */
	public void addPoint(MonPoint p) {
		points.add(p);
	}

	/**
	 * Removes a point.
	 * @param i index
	 */
	public void removePoint(int i) {
		points.removeElementAt(i);
	}

	/**
	 * Loads points from given String.
	 * @param in
	 * @return parsed length
	 */
	@Override
	public int load(String in) {
		int length = -1;
		String delim = "\t\n\r\f;";
		String delimPoint = ",";
		int p = 0;
		int okP = 0;
		try {
			if (ClientApp.debug) {
				System.out.println("> Curve.load()...");
			}
			// Each load replaces the previous points instead of appending to them.
			points = new BoundedVector();
			StringTokenizer tokenizer = new StringTokenizer(in, delim);
			// From here length is 1, and each raw token adds its length plus one for its
			// delimiter. A count token is read before this counting and is not included.
			length += 2;
			if (tokenizer.hasMoreTokens()) {
				String tk = tokenizer.nextToken();
				// A first token without a comma must be an integer count. Otherwise parseInt
				// throws, the outer handler catches it, no points load and 1 is returned.
				// declaredCount keeps its old value when the first token is a point.
				if (tk.indexOf(',') == -1) {
					// first token is the NUMBER of points
					declaredCount = Integer.parseInt(tk.trim());
				}
				else {
					// first token is the first POINT
					tokenizer = new StringTokenizer(in, delim);
				}
			}
			while (tokenizer.hasMoreTokens()) {
				String token = tokenizer.nextToken();
				length += token.length() + 1;
				token = token.trim();
				if (! (token.equals(""))) {
					MonPoint point = null;
					// p counts every non-blank token, including failed ones, while okP counts only
					// stored points. A bad point is reported and skipped without stopping the
					// rest.
					p++;
					try {
						StringTokenizer tokenizerPoint = new StringTokenizer(token, delimPoint);
						String time = tokenizerPoint.nextToken();
						float t = Float.valueOf(time.trim()).floatValue();
						String value = tokenizerPoint.nextToken();
						float v = Float.valueOf(value.trim()).floatValue();
						// The time is read as a float and truncated to a long. Only the first two
						// comma fields of a point are used.
						point = new MonPoint(MasterTimeStamp.TYPE_DEFAULT, v, (long) t);
						points.addElement(point);
						okP++;
					}
					catch (Exception e) {
						System.out.println("! Point at " + p + " failed, " + e.getMessage());
					}
				}
			}
			if (ClientApp.debug) {
				System.out.println(this);
				System.out.println("> Number of points successfully parsed: " + okP + " / " + p);
			}
		}
		catch (Exception e) {
			System.out.println("! Curve.load() failed at point " + p + ", " + e.getMessage());
		}
		return length;
	}

	/**
	 * Paints the trace.
	 * @param g Graphics context
	 * @param scaleX X scaling factor
	 * @param scaleY Y scaling factor
	 * @param fg Drawing color used when the element has no own color
	 * @param deltaX Coordinate system X shifting
	 * @param deltaY Coordinate system Y shifting
	 * @param originX Coordinate system X origin
	 * @param originY Coordinate system Y origin
	 * @param graphicsOriginX Graphical starting abscissa
	 * @param graphicsOriginY Graphical lowest ordinate
	 * @param width Graphic dimension
	 * @param height Graphic dimension
	 */
	@Override
	public void paint(Graphics g, double scaleX, double scaleY, int originX, int originY, double deltaX, double deltaY, double clipMinX, double clipMaxX, Color fg, int graphicsOriginX, int graphicsOriginY, int width, int height) {
		boolean nextStatePoint = false;
		try {
			// An empty curve draws nothing and leaves the color unchanged.
			if (points.size() > 0) {
				Color coSave = g.getColor();
				if (color != null) {
					g.setColor(color);
				}
				else {
					g.setColor(fg);
				}
				MonPoint p = (MonPoint) points.elementAt(0);
				double x1 = originX + java.lang.Math.round(scaleX * (p.getTimestampMs() - deltaX));
				// Screen ordinates grow downward, so the scaled value is subtracted from originY.
				// For originY 200, scaleY 2, value 30 and deltaY 10 the ordinate is 200 - 40 =
				// 160.
				double y1 = originY - java.lang.Math.round(scaleY * (p.value - deltaY));
				// A TYPE_SAIA point with its state set is painted as a state marker on the
				// baseline originY, not at its value. The segment that leaves it is suppressed
				// through nextStatePoint.
				if (p.timeStamp.type == MasterTimeStamp.TYPE_SAIA && p.isStateSet()) {
					nextStatePoint = true;
					y1 = originY;
					p.paintStatePoint(g, (int) x1, (int) y1, fg, graphicsOriginX, graphicsOriginY);
				}
				double x2;
				double y2;
				/* Loop */
				double x, y;

				for (int i = 1; i < points.size(); i++) {
					p = (MonPoint) points.elementAt(i);
					x = p.getTimestampMs() - deltaX;
					y = p.value - deltaY;
					x2 = originX + java.lang.Math.round(scaleX * x);
					y2 = originY - java.lang.Math.round(scaleY * y);
					// No line is ever drawn into a TYPE_SAIA state point. Lines into any other
					// point are drawn unless the previous point was a state point.
					if (p.timeStamp.type == MasterTimeStamp.TYPE_SAIA) {
						if (p.isStateSet()) {
							y2 = originY;
							p.paintStatePoint(g, (int) x2, (int) y2, fg, graphicsOriginX, graphicsOriginY);
						}
						else if (!nextStatePoint) {
							if (!stepped) {
								ClientApp.drawClippedLine(g, (int) x1, (int) y1, (int) x2, (int) y2, g.getColor(), graphicsOriginX, graphicsOriginY);
							}
							else {
								// Stepped mode holds the previous value horizontally up to the new
								// time, then jumps vertically to the new value.
								ClientApp.drawClippedLine(g, (int) x1, (int) y1, (int) x2, (int) y1, g.getColor(), graphicsOriginX, graphicsOriginY);
								ClientApp.drawClippedLine(g, (int) x2, (int) y1, (int) x2, (int) y2, g.getColor(), graphicsOriginX, graphicsOriginY);
							}
						}
					}
					else {
						if (!nextStatePoint) {
							if (!stepped) {
								ClientApp.drawClippedLine(g, (int) x1, (int) y1, (int) x2, (int) y2, g.getColor(), graphicsOriginX, graphicsOriginY);
							}
							else {
								ClientApp.drawClippedLine(g, (int) x1, (int) y1, (int) x2, (int) y1, g.getColor(), graphicsOriginX, graphicsOriginY);
								ClientApp.drawClippedLine(g, (int) x2, (int) y1, (int) x2, (int) y2, g.getColor(), graphicsOriginX, graphicsOriginY);
							}
						}
					}
					nextStatePoint = false;
					if (p.timeStamp.type == MasterTimeStamp.TYPE_SAIA && p.isStateSet()) {
						nextStatePoint = true;
					}
					// The current point starts the next segment even when it is a state point. Its
					// baseline ordinate is never used, because the flag suppresses that segment.
					x1 = x2;
					y1 = y2;
				}
				g.setColor(coSave);
			}
		}
		catch (Exception et) {
			System.out.println("Exception in Curve paint() " + et.getMessage());
		}
	}

	/**
	 * @return info for debugging
	 */
	@Override
	public String toString() {
		return getClass().getName() +
				" [" + declaredCount + "] " +
				" curveIsBinare = " + stepped;
	}	
}
