import java.awt.Color;
import java.awt.Graphics;

/**
 * Element of a graphic (curve, unit), loaded from text and painted in the
 * coordinate system of the graphic.
 */
public abstract class Element {
	/** Bounds. */
	public Rect bounds;
	/** Own drawing color, or null. */
	public Color color = null;
	/** Display identifier. */
	public int displayId;
	/** Stamping. */
	public int stamping;
	/** Name. */
	public String name = "";
	/** Comment. */
	public String comment = "";

	/**
	 * Creates an Element.
	 */
	public Element() {
	}

	/**
	 * Creates an Element for given parameters.
	 * @param displayId
	 * @param stamping
	 * @param name
	 * @param comment
	 */
	public Element(int displayId, int stamping, String name, String comment) {
		this.displayId = displayId;
		this.stamping = stamping;
		this.name = name;
		this.comment = comment;
	}

	/**
	 * Loads the element from given String.
	 * @param in
	 * @return parsed length, or -1 on failure
	 */
	public abstract int load(String in);

	/**
	 * Paints the element.
	 * @param g Graphics context
	 * @param scaleX X scaling factor
	 * @param scaleY Y scaling factor
	 * @param originX Coordinate system X origin
	 * @param originY Coordinate system Y origin
	 * @param deltaX Coordinate system X shifting
	 * @param deltaY Coordinate system Y shifting
	 * @param clipMinX X clipping bounds
	 * @param clipMaxX X clipping bounds
	 * @param fg Drawing color
	 * @param graphicsOriginX Graphical starting abscissa
	 * @param graphicsOriginY Graphical lowest ordinate
	 * @param width Graphic dimension
	 * @param height Graphic dimension
	 */
	public abstract void paint(Graphics g, double scaleX, double scaleY, int originX, int originY, double deltaX, double deltaY, double clipMinX, double clipMaxX, Color fg, int graphicsOriginX, int graphicsOriginY, int width, int height);
}
