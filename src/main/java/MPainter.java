import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;
import java.util.Vector;

/**
 * Painter with a fill, a border and a text: its own text, else the value of its
 * data point as text lines. A value holding a list display string (rows ending
 * with \n, cells separated by \t, a leading #sbc;color# giving the row's
 * background) is shown as rows. An input painter opens the touch screen keypad
 * for its data point when clicked.
 * Its fields in the picture file are name=value pairs separated by ';':
 * x, y, w, h, fill, line, textColor (#rrggbb), border, input (true),
 * inset, direction, rotation, key (data point key) and text.
 */
public class MPainter extends Painter implements EPainter {
    protected Color fillColor = Color.white;
    protected Color lineColor = Color.black;
    protected Color textColor = Color.black;
    protected boolean filled = false;
    protected boolean bordered = false;
    protected boolean fillInset = false;
    protected int insetSize = 0;
    /** Gradient direction, 1: left to right, else top to bottom. */
    protected int degradeDirection = 0;
    protected Color degradeStart = null;
    protected Color degradeEnd = null;
    protected int degradeStyle = 0;
    protected double rotationAngle = 0;
    protected double rotationOffsetX = 0;
    protected double rotationOffsetY = 0;
    protected boolean useRotationCenterX = false;
    protected double rotationCenterX = 0;
    protected boolean useRotationCenterY = false;
    protected double rotationCenterY = 0;
    /** Offsets moved by animations. */
    protected int deltaX = 0;
    protected int deltaY = 0;
    protected int deltaWidth = 0;
    protected int deltaHeight = 0;
    protected int deltaAlpha = 0;
    protected boolean hidden = false;
    protected boolean paintDisabled = false;
    /** Key of the data point the painter is bound to. */
    protected String dataKey = "";
    protected String text = "";
    protected boolean input = false;
    protected boolean pressed = false;
    /** The data point, bound at the start of the picture. */
    protected DataPoint dataPoint = null;

    private Draw draw = new Draw();

    public void loadFromStream(DataInputStream lInput) {
        try {
            loadFromStreamSafe(lInput);
        } catch (IOException e) {
            System.out.println("! Exception in MPainter.loadFromStream() " + e);
        }
    }

    @Override
    public void loadFromStreamSafe(DataInputStream lInput) throws IOException {
        Properties fields = new Properties();
        // The rest of the stream holds this painter's fields. Replacing ';' by line breaks makes
        // each pair a Properties line, so a ';' inside the text splits it too, and backslashes act
        // as Properties escapes.
        fields.load(new StringReader(new String(lInput.readAllBytes(), "UTF-8").replace(';', '\n')));
        try {
            // Fields read before a bad one keep their new values.
            readFields(fields);
        } catch (NumberFormatException e) {
            // Color.decode also throws NumberFormatException, so a bad color fails the load like a
            // bad number, and loadFromStream only prints it.
            throw new IOException("wrong field, " + e.getMessage());
        }
        // After the fields, so the gradient takes the loaded colors and direction.
        resetDegrade();
    }

    /**
     * Reads the painter's fields.
     * @param fields name=value pairs of the painter's line
     */
    protected void readFields(Properties fields) throws IOException {
        x = Integer.parseInt(fields.getProperty("x", "0"));
        y = Integer.parseInt(fields.getProperty("y", "0"));
        width = Integer.parseInt(fields.getProperty("w", "0"));
        height = Integer.parseInt(fields.getProperty("h", "0"));
        // The fill is painted only when the fill field is given at all.
        filled = fields.containsKey("fill");
        fillColor = Color.decode(fields.getProperty("fill", "#ffffff"));
        lineColor = Color.decode(fields.getProperty("line", "#000000"));
        textColor = Color.decode(fields.getProperty("textColor", "#000000"));
        bordered = "true".equals(fields.getProperty("border"));
        insetSize = Integer.parseInt(fields.getProperty("inset", "0"));
        fillInset = insetSize > 0;
        degradeDirection = Integer.parseInt(fields.getProperty("direction", "0"));
        rotationAngle = Double.parseDouble(fields.getProperty("rotation", "0"));
        dataKey = fields.getProperty("key", "");
        text = fields.getProperty("text", "");
        input = "true".equals(fields.getProperty("input"));
    }

    public int getOffsetX() {
        return deltaX;
    }

    public int getOffsetY() {
        return deltaY;
    }

    public int getWidthOffset() {
        return deltaWidth;
    }

    public int getHeightOffset() {
        return deltaHeight;
    }

    public int getRotationOffset() {
        // The cast truncates: 12.7 degrees gives 12.
        return (int) rotationAngle;
    }

    public int getAlphaOffset() {
        return deltaAlpha;
    }

    /**
     * Sets the gradient back to the fill and line colors and the direction.
     */
    public void resetDegrade() {
        degradeStart = fillColor;
        degradeEnd = lineColor;
        degradeStyle = degradeDirection;
    }

    @Override
    public void paint(Graphics g, Component comp) {
        try {
            if (hidden || paintDisabled) {
                return;
            }
            int drawPosX = x + getOffsetX();
            int drawPosY = y + getOffsetY();
            int w = width + getWidthOffset();
            int h = height + getHeightOffset();
            paintDegrade(g, drawPosX, drawPosY, w, h, fillColor, lineColor, true, false, comp, 0, 0, 0);
            String shown = text;
            // The painter's own text wins; the data point's value shows only when the text is
            // empty.
            if ((shown.length() == 0) && (dataPoint != null)) {
                shown = dataPoint.getValueText();
            }
            // This looks for a backslash followed by n, the row end of a list display. A real line
            // break only splits text lines.
            if (shown.indexOf("\\n") >= 0) {
                paintRows(g, splitRows(shown), drawPosX, drawPosY, w, h);
            } else {
                draw.drawTextLines(g, split(shown, "\n"), pressed, bordered, drawPosX, drawPosY, w, h, textColor, true, true, false, false, 2);
            }
        } catch (Exception e) {
            System.out.println("! Exception in MPainter.paint() " + e);
        }
    }

    /**
     * Paints the fill and the border of a plain painter.
     */
    public void paintDegrade(Graphics gr, int x, int y, int w, int h, Color col1, Color col2, boolean isReal, boolean isBlinking, Component comp, int imgC, int gradUser, int paintEvenAndOddDirtyBits) {
        if (filled) {
            gr.setColor(col1);
            if (fillInset) {
                // The inset shrinks every side: x 10, w 100 and inset 4 fill from 14 with width
                // 92.
                gr.fillRect(x + insetSize, y + insetSize, w - (2 * insetSize), h - (2 * insetSize));
            } else {
                gr.fillRect(x, y, w, h);
            }
        }
        if (bordered) {
            gr.setColor(col2);
            // drawRect covers w + 1 by h + 1 pixels, one more than the fill.
            gr.drawRect(x, y, w, h);
        }
    }

    /**
     * Paints the rows of a list display, each cell in its column.
     * @param rows Vector of rows, each a Vector of cells
     */
    protected void paintRows(Graphics g, Vector rows, int px, int py, int w, int h) {
        // The copy clips to the painter's box, so rows past its height are not seen.
        Graphics g2 = g.create(px, py, w, h);
        FontMetrics fm = g2.getFontMetrics();
        int cols = 0;
        for (int i = 0; i < rows.size(); i++) {
            cols = Math.max(cols, ((Vector) rows.elementAt(i)).size());
        }
        int[] colX = new int[cols + 1];
        for (int c = 0; c < cols; c++) {
            int cw = 0;
            for (int i = 0; i < rows.size(); i++) {
                cw = Math.max(cw, fm.stringWidth(cellText((Vector) rows.elementAt(i), c)));
            }
            // Each column starts 8 pixels after the widest cell before it: widths 40, 0 and 30
            // give starts 0, 48, 48 and 86. An empty column takes no room.
            colX[c + 1] = colX[c] + cw + ((cw > 0) ? 8 : 0);
        }
        for (int i = 0; i < rows.size(); i++) {
            Vector row = (Vector) rows.elementAt(i);
            // Every row holds at least one cell, since split always returns one part.
            String first = (String) row.elementAt(0);
            if (first.startsWith("#sbc;")) {
                // "#sbc;FF9090#" paints #FF9090 behind the row. A color without its closing '#'
                // throws, and paint prints it.
                g2.setColor(Color.decode("#" + first.substring(5, first.indexOf('#', 5))));
                g2.fillRect(0, i * fm.getHeight(), w, fm.getHeight());
            }
            g2.setColor(textColor);
            for (int c = 0; c < row.size(); c++) {
                g2.drawString(cellText(row, c), 2 + colX[c], i * fm.getHeight() + fm.getAscent());
            }
        }
        g2.dispose();
    }

    /**
     * Gets the text of a cell as it is shown: a line break (\l) as a blank, the
     * row's background color as nothing.
     */
    private static String cellText(Vector row, int c) {
        // Columns past the end of a short row show as empty.
        if (c >= row.size() || ((String) row.elementAt(c)).startsWith("#sbc;")) {
            return "";
        }
        return ((String) row.elementAt(c)).replace("\\l", " ");
    }

    /**
     * Splits a list display string into its rows and each row into its cells.
     * @param display rows ending with \n, cells separated by \t
     * @return Vector of rows, each a Vector of cell strings
     */
    public static Vector splitRows(String display) {
        Vector rows = split(display, "\\n");
        // A display ending with its row end leaves one empty last part, which is dropped.
        // "1\t2\n3\n", written with backslashes, gives rows [1, 2] and [3], and an empty display
        // gives no rows.
        if ((rows.size() > 0) && ((String) rows.lastElement()).length() == 0) {
            rows.removeElementAt(rows.size() - 1);
        }
        for (int i = 0; i < rows.size(); i++) {
            rows.setElementAt(split((String) rows.elementAt(i), "\\t"), i);
        }
        return rows;
    }

    /**
     * Splits a string at each separator, keeping empty parts.
     */
    private static Vector split(String s, String separator) {
        Vector parts = new Vector();
        int start = 0;
        int pos;
        // Needs a nonempty separator: with "" indexOf always finds start and the loop never ends.
        // "a,,b" split at "," gives a, an empty part and b.
        while ((pos = s.indexOf(separator, start)) >= 0) {
            parts.addElement(s.substring(start, pos));
            start = pos + separator.length();
        }
        parts.addElement(s.substring(start));
        return parts;
    }

    /**
     * @return 1 when the painter is an input bound to a data point
     */
    @Override
    public int registerSerialClick() {
        return (input && (dataPoint != null)) ? 1 : 0;
    }

    @Override
    public int mouseDown(int px, int py) {
        // Only an input bound to a data point takes the press and shows pressed.
        pressed = registerSerialClick() > 0;
        return pressed ? 1 : 0;
    }

    /**
     * Opens the keypad for the data point, when the mouse is released on an input.
     */
    @Override
    public int mouseUp(int px, int py) {
        // Cleared first, so the pressed look ends even when the release is outside.
        pressed = false;
        // A release outside the painter opens nothing.
        if ((registerSerialClick() > 0) && contains(px, py)) {
            // ClientApp.frame is set only in main, so run as an applet the dialog gets null as its
            // frame.
            new TouchScreenTextFieldDialog(this, ClientApp.frame, dataPoint.dataKey, true, dataPoint).setVisible(true);
            return 1;
        }
        return 0;
    }

    /**
     * An MPainter is not dragged.
     */
    @Override
    public int mouseDrag(int px, int py) {
        return 0;
    }

    /**
     * Binds the painter to its data point.
     */
    @Override
    public void fireStartEvent() {
        if (dataKey.length() > 0) {
            // Shares the point of this key with every other user, such as the macros' display
            // outputs. An empty key leaves the painter unbound.
            dataPoint = ClientApp.getDataPoint(dataKey, "");
        }
    }

    @Override
    public void fireEndEvent() {
        // Unbound, the painter shows only its text and takes no input until the next start.
        dataPoint = null;
    }

    /**
     * Stores a value entered on the keypad into the data point.
     * @param value the value
     */
    public void commitValue(String value) {
        // After the end event there is no point, and the value is dropped.
        if (dataPoint != null) {
            dataPoint.setValue(value, "", "", "", "");
        }
        // Repaints at once, since the refresh thread runs only while there are macros.
        if (ClientApp.applet != null) {
            ClientApp.applet.repaint();
        }
    }
}
