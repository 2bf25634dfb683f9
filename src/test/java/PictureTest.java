/*
 * Checks how Picture reads a picture file into layers, how the gradient painter colors, how mouse
 * press and release reach painters, and how the touch-screen keypad edits a data point. Pictures
 * are written to temp files one line per argument. The keypad is driven with Support.click. The
 * release that opens the keypad blocks until it closes, so it runs on its own thread while the
 * test looks for the window.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PictureTest {

    @Before
    @After
    public void clean() {
        Support.reset();
    }

    private Picture picture(String... lines) throws Exception {
        File file = File.createTempFile("picture", ".teq");
        file.deleteOnExit();
        Files.write(file.toPath(), Arrays.asList(lines));
        return new Picture(new Canvas(), file);
    }

    @Test
    public void painterLinesAreReadIntoLayersAndABrokenLineIsReported() throws Exception {
        // System.out is captured so the test can check the reported errors, and it is restored in
        // finally.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        Picture picture;
        try {
            // The leading number orders the painters into layers. The comment line and the blank
            // line are skipped. The broken painter line and the unknown painter line are reported
            // by their file positions and left out, which leaves three layers.
            picture = picture("# a picture",
                "2 MPainter x=10;y=10;w=50;h=20;text=Top",
                "1 XDegradeVP x=0;y=0;w=100;h=80;fill=#ff0000;line=#0000ff;direction=1;rotation=90",
                "1 MPainter x=abc",
                "1 NoSuchPainter x=1",
                "",
                "0 EventP x=5;y=5;w=10;h=10;key=K;value=7");
        } finally {
            System.setOut(out);
        }
        LayerList layers = picture.getLayers();
        assertEquals(3, layers.size());
        assertTrue(layers.getEntry(0).getPainter() instanceof EventP);
        XDegradeVP gradient = (XDegradeVP) layers.getEntry(1).getPainter();
        // h becomes the height, fill the start color, and direction and rotation their own fields.
        assertEquals(80, gradient.height);
        assertEquals(Color.red, gradient.degradeSettings.startSetting);
        assertEquals(1, gradient.degradeDirection);
        assertEquals(90, gradient.getRotationOffset());
        assertEquals("Top", ((MPainter) layers.getEntry(2).getPainter()).text);
        assertEquals(1, layers.getEntry(2).state);
        assertTrue(printed.toString().contains("line 4"));
        assertTrue(printed.toString().contains("line 5"));
        // The point (20, 15) lies inside the MPainter and the gradient but outside the EventP,
        // which spans only 5 to 15 across.
        assertEquals(2, layers.getPaintersAt(20, 15).size());
    }

    @Test
    public void gradientGoesFromFillToLineColor() throws Exception {
        for (int direction = 0; direction < 2; direction++) {
            MPainter gradient = Support.painter(new XDegradeVP(), "x=0;y=0;w=100;h=100;fill=#ff0000;line=#0000ff;direction=" + direction);
            BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
            gradient.paint(image.getGraphics(), new Canvas());
            // Direction 1 runs left to right, so its end color is at the right edge. Direction 0
            // runs top to bottom, so its end is at the bottom.
            int end = (direction == 1) ? image.getRGB(99, 50) : image.getRGB(50, 99);
            assertEquals(0xff0000, image.getRGB(0, 0) & 0xffffff);
            // The end pixel is nearly pure blue, allowing for rounding in the last step.
            assertTrue(((end >> 16) & 0xff) < 8 && (end & 0xff) > 247);
            // the gradient runs along its direction only
            assertEquals(image.getRGB(50, 10), (direction == 1) ? image.getRGB(50, 90) : image.getRGB(10, 10));
        }
    }

    @Test
    public void pressAndReleaseGoToTheTopMostPainter() throws Exception {
        final Picture picture = picture(
            "0 MPainter x=0;y=0;w=100;h=100;key=Low;input=true",
            "1 MPainter x=0;y=0;w=50;h=50;key=High;input=true",
            "2 MPainter x=0;y=0;w=100;h=100;text=label",
            "3 EventP x=60;y=60;w=40;h=40;key=Low;value=7");
        // EventHandler is an inner class, so it needs a ClientApp instance. Press and release are
        // routed through this handler.
        ClientApp.eventHandler = new ClientApp().new EventHandler();
        // The start events bind the keyed painters to their data points.
        picture.fireStartEvents();
        Support.set("High", "3");

        // Low, High and the label all cover (20, 20). The label is on the highest layer, yet High
        // takes the press.
        picture.handleMouseDown(20, 20);
        assertSame(picture.getLayers().getEntry(1).getPainter(), ClientApp.eventHandler.mouseUpPainter);
        // Releasing on an input opens the keypad and waits until it closes, so it runs off the
        // test thread.
        Thread release = new Thread(() -> picture.handleMouseUp(20, 20));
        release.start();
        TouchScreenTextFieldDialog keypad = null;
        // The loop polls up to 100 times at 50 ms, about 5 s, for the keypad to show.
        for (int i = 0; i < 100 && keypad == null; i++) {
            Thread.sleep(50);
            for (Window w : Window.getWindows()) {
                if (w instanceof TouchScreenTextFieldDialog && w.isShowing()) {
                    keypad = (TouchScreenTextFieldDialog) w;
                }
            }
        }
        assertEquals("High", keypad.getTitle());
        // Entering 9 and closing commits it to High, replacing the 3 set earlier.
        Support.click(keypad.nineButton);
        Support.click(keypad.enterButton);
        Support.click(keypad.closeButton);
        release.join(5000);
        assertFalse(release.isAlive());
        assertEquals("9", ClientApp.getDataPoint("High", "").getValue());
        assertNull(ClientApp.eventHandler.mouseUpPainter);

        // the button writes its value, the input under it takes the release
        picture.handleMouseDown(70, 70);
        // Only the EventP and Low cover (70, 70). The button writes 7 on press, and Low becomes
        // the painter that takes the release.
        assertEquals("7", ClientApp.getDataPoint("Low", "").getValue());
        assertSame(picture.getLayers().getEntry(0).getPainter(), ClientApp.eventHandler.mouseUpPainter);
        picture.fireEndEvents();
        // The end events unbind the painters from their data points.
        assertNull(((MPainter) picture.getLayers().getEntry(0).getPainter()).dataPoint);
    }

    @Test
    public void keypadEditsTheEntryAndCommitsItIntoTheDataPoint() throws Exception {
        // The keypad starts by showing this point's value of 3.
        DataPoint point = ClientApp.getDataPoint("SP", "3");
        MPainter input = Support.painter(new MPainter(), "x=0;y=0;w=10;h=10;key=SP;input=true");
        input.fireStartEvent();
        TouchScreenTextFieldDialog keypad = new TouchScreenTextFieldDialog(input, null, "SP", false, point);
        assertEquals("3", keypad.displayField.getText());
        Support.click(keypad.oneButton);
        Support.click(keypad.twoButton);
        Support.click(keypad.dotButton);
        Support.click(keypad.fiveButton);
        // The second dot is ignored, so the keys give 12.50.
        Support.click(keypad.dotButton);
        Support.click(keypad.zeroButton);
        assertEquals("12.50", keypad.inputField.getText());
        Support.click(keypad.backspaceButton);
        // Backspace drops the 0 and the sign key puts a minus in front.
        Support.click(keypad.signButton);
        assertEquals("-12.5", keypad.inputField.getText());
        Support.click(keypad.signButton);
        // Enter moves the entry into the display and clears the input. The point keeps 3 until
        // close commits 12.5.
        Support.click(keypad.enterButton);
        assertEquals("12.5", keypad.displayField.getText());
        assertEquals("", keypad.inputField.getText());
        assertEquals("3", point.getValue());
        Support.click(keypad.closeButton);
        assertEquals("12.5", point.getValue());
        // an integral entry loses its .0, a wrong one is not taken
        keypad.inputField.setText("7.0");
        Support.click(keypad.enterButton);
        // An integral entry loses its .0, so "7.0" is shown as 7.
        assertEquals("7", keypad.displayField.getText());
        keypad.inputField.setText("-");
        Support.click(keypad.enterButton);
        // A lone minus is not a number, so the display keeps 7.
        assertEquals("7", keypad.displayField.getText());
        keypad.dispose();
    }
}
