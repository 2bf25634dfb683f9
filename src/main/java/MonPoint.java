/*
 * Holds one monitored sample: a double value paired with a MasterTimeStamp. It turns that sample
 * into a state code, a small glyph or a debug string. getState and isStateSet both depend on the
 * stamp's isSaiaOfflineBitSet flag: the value is read as a state code only when that flag is set.
 * paintStatePoint draws only for TYPE_SAIA stamps whose flag is set. Every accessor catches its
 * own exceptions, prints them and returns a fallback (-1, false or a partial string), so callers
 * see sentinel values instead of exceptions.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.util.Date;

public class MonPoint {
    /**
     * State codes that getState yields. The switch in paintStatePoint uses the literal values 1 to
     * 4, not these fields, so renumbering them would change which glyph each state gets.
     */
    public static int STATE_NONE = 0;
    public static int STATE_ON = 1;
    public static int STATE_OFF = 2;
    public static int STATE_BLINK = 3;
    public static int STATE_UNKNOWN = 4;

    public MasterTimeStamp timeStamp = new MasterTimeStamp();
    public double value = 0.0;

    public static long MAX_TIMESTAMP = Integer.MAX_VALUE;

    public MonPoint() {
    }

    /**
     * Writes the type and the time straight into the MasterTimeStamp created by the field
     * initializer.
     */
    public MonPoint(int aType, double aValue, long aTimeStamp) {
        this.timeStamp.type = aType;
        this.value = aValue;
        this.timeStamp.myTime = aTimeStamp;
    }

    /**
     * If createDefault throws, the exception is printed and the point is still returned. It keeps
     * the initializer's stamp and value 0.0, because the value assignment after the failing call
     * is skipped.
     */
    public static MonPoint createForValue(double aValue) {
        MonPoint result = new MonPoint();
        try {
            result.timeStamp = MasterTimeStamp.createDefault();
            result.value = aValue;
        } catch (Exception e) {
            System.out.println("! MONPoint.generateNewMONPointDefaultForValue exception " + e.toString());
        }

        return result;
    }

    /**
     * When the offline bit is set, the stored value is truncated to a state code, e.g. 2.7 becomes
     * 2 (STATE_OFF). With the bit clear the result is STATE_NONE, and it is -1 only if reading the
     * stamp throws.
     */
    public int getState() {
        int result = -1;

        try {
            if (timeStamp.isSaiaOfflineBitSet()) {
                result = (int) value;
            } else {
                result = STATE_NONE;
            }
        } catch (Exception e) {
            System.out.println("! Exception in MONPoint.getMONPointSaiaOFTTimeStampBitStateSet() " + e.toString());
        }

        return result;
    }

    public boolean isStateSet() {
        boolean result = false;

        try {
            result = timeStamp.isSaiaOfflineBitSet();
        } catch (Exception e) {
            System.out.println("! Exception in MONPoint.MONPointSaiaOFTTimeStampBitStateSet() " + e.toString());
        }

        return result;
    }

    public long getTimestampMs() {
        long result = -1;

        try {
            result = timeStamp.getTimestampMs();
        } catch (Exception e) {
            System.out.println("! Exception in MONPoint.getMONPointSaiaOFTTimeStampInMs() " + e.toString());
        }

        return result;
    }

    /**
     * Draws a glyph about 7 pixels high whose bottom edge sits on drawPosY, in whatever color gr
     * already holds.
     */
    public void paintStatePoint(Graphics gr, int drawPosX, int drawPosY, Color color, int width, int height) {
        // debug output
        if (ClientApp.debug) {
            System.out.println("in MONPoint.paintStatePoint point = " + this.toString());
        }

        // paint the monpoint

        try {
            // check if MONPoint is of correct type
            if ((timeStamp.type == MasterTimeStamp.TYPE_SAIA) && isStateSet()) {
                Color oldColor = gr.getColor();

                // Cases 1 to 4 correspond to STATE_ON through STATE_UNKNOWN. The -1 fallback from
                // getState and values such as 0 or 5 fall through to the default square.
                switch (getState()) {
                    case 1:

                        // Filled 7x7 disc spanning x-3..x+3 and y-7..y-1, with a 2-pixel white bar
                        // through its middle. The color is restored at once so the white does not
                        // leak into later drawing.
                        gr.fillOval(drawPosX - 3, drawPosY - 7, 7, 7);
                        gr.setColor(Color.white);
                        gr.fillRect(drawPosX - 1, drawPosY - 6, 2, 6);
                        gr.setColor(oldColor);

                        break;

                    case 2:
                        // Upward triangle: its base runs from x-3 to x+4 on drawPosY and its apex
                        // is at (x, y-7).
                        int[] XofPolygon = new int[3];
                        int[] YofPolygon = new int[3];
                        XofPolygon[0] = drawPosX - 3;
                        XofPolygon[1] = drawPosX;
                        XofPolygon[2] = drawPosX + 4;
                        YofPolygon[0] = drawPosY;
                        YofPolygon[1] = drawPosY - 7;
                        YofPolygon[2] = drawPosY;
                        gr.fillPolygon(XofPolygon, YofPolygon, 3);

                        break;

                    case 3:
                        // Right-pointing triangle: its left edge runs from (x-3, y-7) to (x-3, y)
                        // and its tip is at (x+4, y-3).
                        int[] XofPolygon2 = new int[3];
                        int[] YofPolygon2 = new int[3];
                        XofPolygon2[0] = drawPosX - 3;
                        XofPolygon2[1] = drawPosX + 4;
                        XofPolygon2[2] = drawPosX - 3;
                        YofPolygon2[0] = drawPosY - 7;
                        YofPolygon2[1] = drawPosY - 3;
                        YofPolygon2[2] = drawPosY;
                        gr.fillPolygon(XofPolygon2, YofPolygon2, 3);

                        break;

                    case 4:
                        // Two 2x7 vertical bars, at x-3 and x+2, leaving a 3-pixel gap between
                        // them.
                        gr.fillRect(drawPosX - 3, drawPosY - 7, 2, 7);
                        gr.fillRect(drawPosX + 2, drawPosY - 7, 2, 7);

                        break;

                    default:
                        // paint the normal point
                        if (ClientApp.debug) {
                            System.out.println("in MONPoint.paintStatePoint unknown state so paint a default point for point : " + this.toString());
                        }
                        // Outlined square from (x-3, y-3) to (x+3, y+3). It is centred on the draw
                        // position, whereas the glyphs above sit over it.
                        gr.drawRect(drawPosX - 3, drawPosY - 3, 6, 6);
                }
                // Restores the caller's color after every case, including the white set in case 1.
                gr.setColor(oldColor);
            }
        } catch (Exception e) {
            System.out.println("Exception in MONPoint.paintStatePoint " + e.getMessage());
        }
    }

    /**
     * The text is built step by step, so if a step throws, the text gathered before it is
     * returned. If getTimestampMs failed and returned -1, the date shown is one millisecond before
     * the epoch.
     */
    public String toString() {
        String result = "";

        try {
            result = result + "[MONPointTimestampType    = " + Integer.toString(timeStamp.type);
            result = result + " MONPointTimestamp    = " + Long.toString(timeStamp.myTime);
            Date date = new Date();
            date.setTime(this.getTimestampMs());
            // formatDate receives true for PLAIN, SECONDS and SAIA stamps and false for any other
            // type.
            if ((timeStamp.type == MasterTimeStamp.TYPE_PLAIN) || (timeStamp.type == MasterTimeStamp.TYPE_SECONDS) || (timeStamp.type == MasterTimeStamp.TYPE_SAIA)) {
                result = result + "(" + ClientApp.formatDate(date, true, ClientApp.DATE_FORMAT, ClientApp.FORMAT_MODE);
                result = result + " " + ClientApp.formatDate(date, true, ClientApp.TIME_FORMAT, ClientApp.FORMAT_MODE) + ")";
            } else {
                result = result + "(" + ClientApp.formatDate(date, false, ClientApp.DATE_FORMAT, ClientApp.FORMAT_MODE);
                result = result + " " + ClientApp.formatDate(date, false, ClientApp.TIME_FORMAT, ClientApp.FORMAT_MODE) + ")";
            }
            result = result + " MONPointValue        = " + Double.toString(value) + "]";
        } catch (Exception e) {
            System.out.println("! Exception in MONPoint.toString() " + e.toString());
        }

        return result;
    }
}
