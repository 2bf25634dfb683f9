/** Alignments of the text in a cell of an alarm list display. */

public class TextAlignment {
	/** The cell's text as it is. */
	public static final int DEFAULT = 0;
}
