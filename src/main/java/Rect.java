/**
 * Rectangle in the coordinates of a graphic.
 */
public class Rect {
	/** Left abscissa. */
	public double x;
	/** Top ordinate. */
	public double y;
	/** Horizontal dimension. */
	public double width;
	/** Vertical dimension. */
	public double height;

	/**
	 * Creates a Rect.
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public Rect(double x, double y, double width, double height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
