/*
 * Checks the client's two ways of starting, its date formatting and its line clipping. main and
 * applet init run against a local server from Support and are checked through the painted image,
 * the picture's layers and data points. The formatting and drawing helpers are called statically
 * and compared with fixed strings and pixel colors.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ClientAppTest {
    @Before
    @After
    public void clean() {
        Support.reset();
    }

    @Test
    public void mainShowsThePictureAndFiresItsStartEvents() throws Exception {
        HttpServer server = Support.server("2.2");
        // main takes the same key=value parameters as a web page. The server URL uses the port the
        // test server bound.
        ClientApp.main(new String[] {"server=http://127.0.0.1:" + server.getAddress().getPort() + "/", "picture=alarms.teq", "Setpoint=21.5"});
        ClientApp app = (ClientApp) ClientApp.applet;
        // main sets the static applet and frame that the rest of the test reads.
        assertTrue(ClientApp.frame.isShowing());

        BufferedImage image = new BufferedImage(1024, 740, BufferedImage.TYPE_INT_RGB);
        // Painting into an offscreen image lets the test read single pixels.
        app.paint(image.getGraphics());
        // the header gradient starts with its fill color
        assertEquals(0x1c3c70, image.getRGB(1, 10) & 0xffffff);
        // the start events bound the setpoint painter to its data point
        MPainter setpoint = null;
        LayerList layers = app.picture.getLayers();
        // This loop finds the painter keyed Setpoint. If none exists, setpoint stays null and the
        // later assert fails.
        for (int i = 0; i < layers.size(); i++) {
            MPainter p = (MPainter) layers.getEntry(i).getPainter();
            if (p.dataKey.equals("Setpoint")) {
                setpoint = p;
            }
        }
        // The painter holds the very object getDataPoint returns, so it shows the value given on
        // the command line.
        assertSame(ClientApp.getDataPoint("Setpoint", ""), setpoint.dataPoint);
        assertEquals("21.5", setpoint.dataPoint.getValueText());
    }

    @Test
    public void anAppletInAPageTakesThePagesParameters() throws Exception {
        HttpServer server = Support.server("2.2");
        // getParameter answers from this table, so any name not put here gives null, as a page
        // without that parameter would.
        final Hashtable page = new Hashtable();
        page.put("server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        page.put("DEFONAlarmsListNr", "1");
        ClientApp app = new ClientApp();
        app.setStub(new AppletStub() {
            public boolean isActive() {
                return true;
            }
            public URL getDocumentBase() {
                return null;
            }
            public URL getCodeBase() {
                return null;
            }
            public String getParameter(String name) {
                return (String) page.get(name);
            }
            public AppletContext getAppletContext() {
                return null;
            }
            public void appletResize(int width, int height) {
            }
        });
        // init reads the parameters through the stub and loads the picture, which must give at
        // least one layer.
        app.init();
        assertTrue(app.picture.getLayers().size() > 0);
        Support.cycle(app);
        assertEquals("7", ClientApp.getDataPoint("DEFONCount", "").getValue());
    }

    @Test
    public void controllerTimeIsFormattedWithoutShiftingTheZone() {
        TimeZone zone = TimeZone.getDefault();
        // A default zone of GMT+02:00 makes the shifted and unshifted formats differ by two hours.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
        try {
            Date date = new Date(0);
            // With true the epoch is formatted without the default zone. With false it shows local
            // time, two hours later.
            assertEquals("01.01.1970 00:00:00", ClientApp.formatDateTime(date, true, ClientApp.DATE_FORMAT, ClientApp.TIME_FORMAT));
            assertEquals("01.01.1970 02:00:00", ClientApp.formatDateTime(date, false, ClientApp.DATE_FORMAT, ClientApp.TIME_FORMAT));
            assertEquals("02:00:00", ClientApp.formatDate(date, false, ClientApp.TIME_FORMAT, ClientApp.FORMAT_MODE));
            // without a pattern the style formats it
            DateFormat style = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
            style.setTimeZone(TimeZone.getTimeZone("UTC"));
            // An empty pattern falls back to the given DateFormat style. The expected style is set
            // to UTC because the unshifted form ignores the zone.
            assertEquals(style.format(date), ClientApp.formatDate(date, true, "", DateFormat.SHORT));
        } finally {
            // The default zone is JVM-wide, so it is restored even if an assert fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void clippedLinesStayRightOfAndAboveTheGraphOrigin() {
        BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        // crossing the left edge x = 40 and the lower edge y = 80
        ClientApp.drawClippedLine(g, 0, 50, 99, 50, Color.red, 40, 80);
        ClientApp.drawClippedLine(g, 60, 0, 60, 99, Color.green, 40, 80);
        assertEquals(0, image.getRGB(39, 50) & 0xffffff);
        assertEquals(0xff0000, image.getRGB(40, 50) & 0xffffff);
        assertEquals(0xff0000, image.getRGB(99, 50) & 0xffffff);
        assertEquals(0x00ff00, image.getRGB(60, 80) & 0xffffff);
        assertEquals(0, image.getRGB(60, 81) & 0xffffff);
        // below, left of, and past the corner of the area: nothing
        ClientApp.drawClippedLine(g, 0, 90, 99, 95, Color.blue, 40, 80);
        ClientApp.drawClippedLine(g, 10, 0, 30, 70, Color.blue, 40, 80);
        // This line is already at y ≈ 86.7 where it reaches x = 40, so all of its part right of
        // the edge lies below 80.
        ClientApp.drawClippedLine(g, 0, 60, 60, 100, Color.blue, 40, 80);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                // Red, green and black have a blue channel of 0, so a zero blue channel everywhere
                // proves no blue line drew a pixel.
                assertTrue((image.getRGB(x, y) & 0xff) == 0);
            }
        }
    }
}
