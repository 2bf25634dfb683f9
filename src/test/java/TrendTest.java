/*
 * Unit tests for the trend drawing pieces: curves read from point text and painted, axis unit
 * labels, a scroller, a bounded vector, time stamp conversions, and centered or aligned text and
 * buttons. Each test builds its object directly, paints into an off-screen BufferedImage where
 * needed and checks single pixel colors, so no window or server is involved. The only shared state
 * touched is the default locale, which one test sets and restores in a finally block.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;
import org.junit.Test;

public class TrendTest {
    private static final int RED = 0xff0000;

    /**
     * Masks off the alpha byte so pixels compare as plain 24-bit colors; an untouched TYPE_INT_RGB
     * pixel reads 0.
     */
    private static int rgb(BufferedImage image, int x, int y) {
        return image.getRGB(x, y) & 0xffffff;
    }

    @Test
    public void curveLoadsItsPointsWithOrWithoutACountAndSkipsABadOne() {
        Curve curve = new Curve();
        // Three points are expected from four entries: "x,5" does not parse and is skipped, and
        // the tab separates "100,10" like a semicolon, so index 1 is (50, 20).
        curve.load("3;0,10;x,5;50,20\t100,10");
        assertEquals(3, curve.declaredCount);
        assertEquals(3, curve.getPointCount());
        MonPoint point = (MonPoint) curve.getPoints().elementAt(1);
        assertEquals(50, point.getTimestampMs());
        assertEquals(20.0, point.value, 0.0);
        // Without a leading count the text still loads, and it replaces the earlier points,
        // leaving two.
        curve.load("0,10;50,20");
        assertEquals(2, curve.getPointCount());
        // Removing index 0 shifts the rest down, so the point at 50 becomes the first.
        curve.removePoint(0);
        assertEquals(50, ((MonPoint) curve.getPoints().elementAt(0)).getTimestampMs());
    }

    @Test
    public void curvePaintsLinesStepsAndStatePoints() {
        Curve curve = new Curve();
        curve.load("0,10;50,20;100,10");
        BufferedImage image = new BufferedImage(120, 100, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        // y = 90 - value: (0,80) (50,70) (100,80)
        curve.paint(g, 1.0, 1.0, 0, 90, 0, 0, 0, 100, Color.red, 0, 90, 120, 100);
        assertEquals(RED, rgb(image, 0, 80));
        assertEquals(RED, rgb(image, 25, 75));
        assertEquals(RED, rgb(image, 75, 75));
        // Below the rising segment's midpoint stays black, so consecutive points are joined by
        // sloped lines.
        assertEquals(0, rgb(image, 25, 80));

        image = new BufferedImage(120, 100, BufferedImage.TYPE_INT_RGB);
        // Stepped mode holds each value until the next point: (25,80) is now lit, the riser at
        // x=50 passes y=75, and the old sloped pixel (25,75) is black.
        curve.stepped = true;
        curve.paint(image.getGraphics(), 1.0, 1.0, 0, 90, 0, 0, 0, 100, Color.red, 0, 90, 120, 100);
        assertEquals(RED, rgb(image, 25, 80));
        assertEquals(RED, rgb(image, 50, 75));
        assertEquals(0, rgb(image, 25, 75));

        // a SAIA time stamp with its offline bit set is a state point: state 2 is a triangle on the base line
        image = new BufferedImage(120, 100, BufferedImage.TYPE_INT_RGB);
        Curve states = new Curve();
        states.addPoint(new MonPoint(MasterTimeStamp.TYPE_SAIA, 2, (1L << 31) | 50));
        // A SAIA stamp counts seconds, so 50 becomes 50000 ms, and the x scale 0.001 brings it
        // back to x=50.
        states.paint(image.getGraphics(), 0.001, 1.0, 0, 90, 0, 0, 0, 100, Color.red, 0, 90, 120, 100);
        assertEquals(RED, rgb(image, 50, 88));
        assertEquals(0, rgb(image, 50, 80));
    }

    @Test
    public void unitLabelsFollowTheUnitsText() {
        Locale locale = Locale.getDefault();
        // Labels are formatted under the default locale; US fixes the decimal point for the
        // expected strings.
        Locale.setDefault(Locale.US);
        try {
            LinearUnit unit = new LinearUnit();
            // Tab-separated fields work as well as semicolons; start 0 and step 10 give label 3 as
            // 0 + 3 * 10 = 30.
            assertTrue(unit.load("y\tTemp\t0\t10") > 0);
            assertTrue(unit.yAxis);
            assertEquals("30", unit.getTextAt(3));
            unit = new LinearUnit();
            // With the two trailing fields, label 2 still follows the step while label 3 is
            // expected to read 99.
            unit.load("y;Temp;0;10;25;99");
            assertEquals("20", unit.getTextAt(2));
            assertEquals("99", unit.getTextAt(3));
            unit = new LinearUnit();
            // Start 0.5 and step 0.25: label 2 is 0.5 + 2 * 0.25 = 1, shown without decimals, and
            // label 1 is 0.75.
            unit.load("x;Time;0.5;0.25");
            assertFalse(unit.integral);
            assertEquals("1", unit.getTextAt(2));
            assertEquals("0.75", unit.getTextAt(1));
            // steps and bounds finer than 0.001 keep their digits
            unit = new LinearUnit();
            unit.load("x;Time;0;0.0005");
            assertEquals("0.0015", unit.getTextAt(3));
            unit.setMinText("0.0001");
            unit.setMaxText("0.0100");
            assertEquals("0.0015", unit.getTextAt(3));
            unit = new LinearUnit();
            unit.load("y;Flow;0;100");
            // Bounds written with exponents make the labels use that notation too: label 1 is 100,
            // shown as 1.0E2.
            unit.setMinText("1.0e-3");
            unit.setMaxText("1.0e3");
            assertEquals("1.0E2", unit.getTextAt(1));
            unit = new LinearUnit();
            // On a log scale from 1 to 1000 label k is 10^(3k/10), so label 5 is 10^1.5, about
            // 31.623, and label 10 is 1000.
            unit.logScale = 1;
            unit.setMinText("1");
            unit.setMaxText("1000");
            assertEquals("1", unit.getTextAt(0));
            assertEquals("31.623", unit.getTextAt(5));
            assertEquals("1000", unit.getTextAt(10));
            unit.setMinText("0.0001");
            unit.setMaxText("0.01");
            // Label 1 is 0.0001 * 10^0.2, about 0.000158, expected as 0.0002.
            assertEquals("0.0002", unit.getTextAt(1));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void scrollerThumbStaysInItsTrack() {
        Scroller scroller = new Scroller();
        scroller.setWidth(10);
        scroller.setHeight(120);
        scroller.setArrowSize(10);
        scroller.setContentSize(100);
        scroller.setVisibleSize(25);
        scroller.setScrollPos(75);
        // The arrows take 10 px at each end of the 120 px height, so y=5 and y=115 fall in them.
        assertTrue(scroller.isInUpArrow(5, 5));
        assertTrue(scroller.isInDownArrow(5, 115));
        assertTrue(scroller.isInArea(5, 60));
        // x=15 is outside the 10 px width.
        assertFalse(scroller.isInArea(15, 60));
        BufferedImage image = new BufferedImage(10, 120, BufferedImage.TYPE_INT_RGB);
        scroller.paint(image.getGraphics(), false, false, Color.gray);
        // the track is 10..110, the thumb a quarter of it at its end: 85..110
        assertEquals(0xe6e6e6, rgb(image, 5, 80));
        assertEquals(Color.lightGray.getRGB() & 0xffffff, rgb(image, 5, 95));
        // content that fits shows no thumb
        scroller.setContentSize(20);
        image = new BufferedImage(10, 120, BufferedImage.TYPE_INT_RGB);
        scroller.paint(image.getGraphics(), false, false, Color.gray);
        assertEquals(0xe6e6e6, rgb(image, 5, 60));
    }

    @Test
    public void boundedVectorDropsItsOldestElements() {
        // Capacity 3: adding a fourth element drops the first, and shrinking to 2 drops the oldest
        // again.
        BoundedVector vector = new BoundedVector(3);
        for (int i = 1; i <= 4; i++) {
            vector.add(Integer.valueOf(i));
        }
        assertEquals(Arrays.asList(2, 3, 4), vector);
        vector.setCapacity(2);
        assertEquals(Arrays.asList(3, 4), vector);
    }

    @Test
    public void timeStampsConvertByTheirType() {
        MasterTimeStamp seconds = new MasterTimeStamp(MasterTimeStamp.TYPE_SECONDS);
        // The seconds type keeps whole seconds: 5500 ms is stored as 5 and reads back as 5000.
        seconds.setTimeInMs(5500);
        assertEquals(5, seconds.myTime);
        assertEquals(5000, seconds.getTimestampMs());
        MasterTimeStamp saia = new MasterTimeStamp(MasterTimeStamp.TYPE_SAIA);
        // Bit 31 is the SAIA offline flag; it is left out of the time, so 7 seconds read as 7000
        // ms, while the default type returns the raw value with the bit.
        saia.myTime = (1L << 31) | 7;
        assertTrue(saia.isSaiaOfflineBitSet());
        assertEquals(7000, saia.getTimestampMs());
        MasterTimeStamp plain = new MasterTimeStamp(MasterTimeStamp.TYPE_DEFAULT);
        plain.myTime = (1L << 31) | 7;
        assertFalse(plain.isSaiaOfflineBitSet());
        assertEquals((1L << 31) | 7, plain.getTimestampMs());
        // Value 3 on a flagged SAIA stamp is the blink state; without the flag there is no state.
        MonPoint state = new MonPoint(MasterTimeStamp.TYPE_SAIA, 3, (1L << 31) | 7);
        assertTrue(state.isStateSet());
        assertEquals(MonPoint.STATE_BLINK, state.getState());
        assertEquals(MonPoint.STATE_NONE, new MonPoint(MasterTimeStamp.TYPE_SAIA, 3, 7).getState());
        assertTrue(MonPoint.createForValue(2.5).getTimestampMs() > 0);
    }

    @Test
    public void drawPlacesTextsAndButtons() {
        Draw draw = new Draw();
        BufferedImage image = new BufferedImage(200, 60, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        // The horizontal extent of lit pixels is measured, and its midpoint must lie within 2 px
        // of 100.
        draw.drawCenteredText(g, "MMMM", false, 0, 0, 200, 60, Color.white);
        int left = 200;
        int right = 0;
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 60; y++) {
                if (rgb(image, x, y) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        assertTrue(Math.abs((left + right) / 2 - 100) <= 2);

        image = new BufferedImage(200, 60, BufferedImage.TYPE_INT_RGB);
        g = image.getGraphics();
        g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        // With these flags the single line is expected flush at the right edge, lighting x=195 or
        // 196 and leaving the center column dark.
        draw.drawTextLines(g, new Vector(Arrays.asList("ab")), false, false, 0, 0, 200, 60, Color.white, false, false, true, false, 2);
        boolean nearRight = false;
        for (int y = 0; y < 60; y++) {
            nearRight |= rgb(image, 196, y) != 0 || rgb(image, 195, y) != 0;
            assertEquals(0, rgb(image, 100, y));
        }
        assertTrue(nearRight);

        // a raised button has a white top edge, a pressed one a gray frame
        draw.drawButton(g, null, false, 0, 0, 20, 20, Color.black, Color.lightGray);
        assertEquals(0xffffff, rgb(image, 5, 1));
        draw.drawButton(g, null, true, 0, 0, 20, 20, Color.black, Color.lightGray);
        assertEquals(Color.gray.getRGB() & 0xffffff, rgb(image, 5, 1));
    }
}
