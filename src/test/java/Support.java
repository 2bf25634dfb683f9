import com.sun.net.httpserver.HttpServer;
import java.awt.Button;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.util.Vector;

/** What the tests share: the stand-in server, a started client, clean static state. */
public class Support {
    /**
     * Kept static so reset() can stop whichever server a test started.
     */
    private static HttpServer server = null;

    /** Starts the stand-in server on a free port with the shipped data and picture. */
    static HttpServer server(String version) throws Exception {
        // Port 0 lets the system pick a free port. The paths are relative to the working
        // directory.
        server = AlarmServer.start(0, version, new File("stubs/alarms.txt"), new File("src/main/resources"));
        return server;
    }

    /** A client initialized as the start does, with the server and the parameters. */
    static ClientApp client(HttpServer server, String... params) {
        ClientApp app = new ClientApp();
        app.parameters.put("server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        for (String p : params) {
            // Splits at the first '=', so a value may itself contain '='.
            app.parameters.put(p.substring(0, p.indexOf('=')), p.substring(p.indexOf('=') + 1));
        }
        app.init();
        return app;
    }

    /** One refresh cycle of all alarm macros. */
    static void cycle(ClientApp app) {
        for (int i = 0; i < app.macros.size(); i++) {
            app.refreshAlarms((MacroExtBase) app.macros.elementAt(i));
        }
    }

    /** Rows (Vectors of cells) of a display output data point. */
    static Vector rows(String key) {
        return MPainter.splitRows(ClientApp.getDataPoint(key, "").getValue());
    }

    static String cell(Vector rows, int row, int cell) {
        return (String) ((Vector) rows.elementAt(row)).elementAt(cell);
    }

    static void set(String key, String value) {
        ClientApp.getDataPoint(key, "").setValue(value, "", "", "", "");
    }

    /** A painter read from the fields of a picture line. */
    static MPainter painter(MPainter painter, String fields) throws Exception {
        painter.loadFromStreamSafe(new DataInputStream(new ByteArrayInputStream(fields.getBytes("UTF-8"))));
        return painter;
    }

    static void click(Button button) {
        // dispatchEvent delivers the event on the calling thread, so the listener's effect is
        // visible when this returns.
        button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel()));
    }

    /** Stops the server and the client's window, and sets the static state back. */
    static void reset() {
        // The server is stopped first and the applet before its frame is disposed. Every static is
        // then set back so the next test starts from a fresh client.
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (ClientApp.frame != null) {
            ((ClientApp) ClientApp.applet).stop();
            ClientApp.frame.dispose();
        }
        ClientApp.applet = null;
        ClientApp.frame = null;
        ClientApp.settings = new ClientApp.Settings();
        ClientApp.session = null;
        ClientApp.requester = null;
        ClientApp.serverInfo = new ClientApp.ServerInfo();
        ClientApp.pictureHost = null;
        ClientApp.eventHandler = null;
        ClientApp.alarmingOn = false;
        ClientApp.alarmListCache.clear();
        ClientApp.dataPoints.clear();
    }
}
