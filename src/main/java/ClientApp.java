import java.applet.Applet;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

/**
 * The HMI web panel client: the applet that shows a picture of painters bound to
 * data points, and runs the alarm list macros against the controller's web
 * server. Run as an application, each name=value argument is an applet parameter.
 */
public class ClientApp extends Applet implements Runnable {

    /** The running applet. */
    public static Applet applet = null;
    /** The window of the application. */
    public static Frame frame = null;
    /**
     * Defaults of the alarm request settings; init replaces each one by the parameter of the same
     * name.
     */
    public static Settings settings = new Settings();
    /** Base URL of the controller's web server. */
    public static URL session = null;
    /**
     * Stays null when the server parameter is missing or not a URL, since init sets it only after
     * the URL parses.
     */
    public static Requester requester = null;
    public static ServerInfo serverInfo = null;
    /** Host (and port) that pictures are loaded from, else the document base. */
    public static String pictureHost = null;
    public static EventHandler eventHandler = null;
    public static boolean debug = false;
    /** True when parameters name alarm lists. */
    public static boolean alarmingOn = false;
    /** Offline alarm lists (AlarmListCacheEntry) by the key of their list nr info. */
    public static Hashtable alarmListCache = new Hashtable();
    /** Data points by key. */
    public static Hashtable dataPoints = new Hashtable();
    /** Macro type of the lists whose history lines hold extra params. */
    public static int extraParamType = 1;
    /** Charset of the texts in the server's answers. */
    public static String charset = "UTF-8";

    /** Saved alarm files. */
    public static String csvSeparator = ";";
    public static String extendedCsvSeparator = "\t";
    public static String csvLineEnd = "\r\n";
    public static String extendedCsvLineEnd = "\r\n";
    public static String noTimeStampText = "-";
    public static String fileEncoding = "UTF-8";
    public static int fileHeaderByte1 = 0xEF;
    public static int fileHeaderByte2 = 0xBB;
    public static int fileHeaderByte3 = 0xBF;
    /**
     * Built once when the class loads, so a later change of extendedCsvLineEnd does not reach
     * these header lines.
     */
    public static String fileHeaderLine = "ALR2 2.0" + extendedCsvLineEnd;
    public static String fileHeaderLineExt = "ALR2 2.01" + extendedCsvLineEnd;

    /** Date formats (SimpleDateFormat patterns) and the DateFormat style used without one. */
    public static final String DATE_FORMAT = "dd.MM.yyyy";
    public static final String TIME_FORMAT = "HH:mm:ss";
    public static final int FORMAT_MODE = DateFormat.MEDIUM;
    public static String dateFormatOption = DATE_FORMAT;
    public static String timeFormatOption = TIME_FORMAT;
    public static String displayDateFormat = DATE_FORMAT + " " + TIME_FORMAT;
    public static int displayDateStyle = DateFormat.MEDIUM;
    /**
     * Digits and an underscore only, so a formatted time can be part of a file name.
     */
    public static String fileDateFormat = "yyyyMMdd_HHmmss";

    /** Applet parameters. */
    public Hashtable parameters = new Hashtable();
    public Picture picture = null;
    /** One alarm macro for each list the parameters name. */
    public Vector macros = new Vector();
    /**
     * The refresh thread. run keeps looping only while this field still holds it, so setting it to
     * null or to a new thread ends the old loop at its next check.
     */
    private Thread refresher = null;
    /**
     * Last offline sort value applied. It starts as "0", the start value of HISOFFSort, so the
     * first cycle sorts only when that data point holds something else.
     */
    private String hisOffSort = "0";

    /** Settings of the alarm requests. */
    public static class Settings {
        public boolean useCgiBin = false;
        public boolean useDll = false;
        /** Use the ALR2 protocol with servers from version 2.0. */
        public boolean alr2 = true;
        public float group4Version = 2.01f;
        public boolean hasCfgVersion = true;
        public float cfgVersion = 1.1f;
        public boolean extraParamsEnabled = false;
        public float extraParamsVersion = 1.11f;
    }

    /** What is known of the controller's web server. */
    public static class ServerInfo {
        public String protocol = "http:";
        public boolean extendedColumns = true;
        public float coreVersion = 2.01f;
    }

    /** Sends requests to the controller's web server. */
    public static class Requester {
        /**
         * Sends an HTTP GET of the server URL and the query.
         * @return the answer, one char per byte
         */
        public String sendRequest(String query) throws IOException {
            // The query is resolved against the server URL.
            InputStream in = new BufferedInputStream(new URL(session, query).openStream());
            StringBuffer answer = new StringBuffer();
            int b;
            try {
                while ((b = in.read()) != -1) {
                    // Each byte becomes one char from 0 to 255, so a character of several bytes
                    // arrives as several chars and must still be decoded with charset.
                    answer.append((char) b);
                }
            } finally {
                // Closed even when a read throws.
                in.close();
            }
            return answer.toString();
        }
    }

    /** Hands the mouse events on the applet to the picture. */
    public class EventHandler extends MouseAdapter {
        public Painter draggedPainter = null;
        public Painter mouseUpPainter = null;
        public Painter mouseTarget = null;

        @Override
        public void mousePressed(MouseEvent e) {
            picture.handleMouseDown(e.getX(), e.getY());
            repaint();
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            picture.handleMouseUp(e.getX(), e.getY());
            repaint();
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            picture.handleMouseDrag(e.getX(), e.getY());
        }
    }

    /**
     * Runs the applet in a window. Each name=value argument is a parameter.
     */
    public static void main(String[] args) {
        final ClientApp app = new ClientApp();
        for (int i = 0; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            // Arguments without '=' or starting with it are skipped. The split is at the first
            // '=', so "a=b=c" sets a to "b=c".
            if (eq > 0) {
                app.parameters.put(args[i].substring(0, eq), args[i].substring(eq + 1));
            }
        }
        frame = new Frame(app.getParameter("picture", "ClientApp"));
        frame.add(app);
        // A size that is not a number throws NumberFormatException before the window is shown.
        frame.setSize(Integer.parseInt(app.getParameter("width", "1024")), Integer.parseInt(app.getParameter("height", "768")));
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Stopped first, so the picture's end events fire before the process exits.
                app.stop();
                frame.dispose();
                System.exit(0);
            }
        });
        // init builds the picture and the macros before the window shows. start then fires the
        // start events and starts the refresh.
        app.init();
        frame.setVisible(true);
        app.start();
    }

    /** Gets a parameter of the arguments, else of the page the applet is embedded in. */
    @Override
    public String getParameter(String name) {
        String value = (String) parameters.get(name);
        try {
            // Arguments take precedence over the page's parameters.
            return (value != null) ? value : super.getParameter(name);
        } catch (NullPointerException e) {
            return null; // run as an application, there is no page
        }
    }

    /** Gets a parameter, or the default value when it is not given. */
    public String getParameter(String name, String defaultValue) {
        String value = getParameter(name);
        return (value != null) ? value : defaultValue;
    }

    /** The document base is the controller's web server. */
    @Override
    public URL getDocumentBase() {
        // Null when the server parameter could not be parsed.
        return session;
    }

    @Override
    public void init() {
        // Set first: the macros built below create their data points through getDataPoint, which
        // takes start values from this applet's parameters.
        applet = this;
        debug = Boolean.parseBoolean(getParameter("debug", "false"));
        settings.useCgiBin = Boolean.parseBoolean(getParameter("useCgiBin", "" + settings.useCgiBin));
        settings.useDll = Boolean.parseBoolean(getParameter("useDll", "" + settings.useDll));
        settings.alr2 = Boolean.parseBoolean(getParameter("alr2", "" + settings.alr2));
        // A value that is not a number throws NumberFormatException out of init.
        settings.group4Version = Float.parseFloat(getParameter("group4Version", "" + settings.group4Version));
        settings.hasCfgVersion = Boolean.parseBoolean(getParameter("hasCfgVersion", "" + settings.hasCfgVersion));
        settings.cfgVersion = Float.parseFloat(getParameter("cfgVersion", "" + settings.cfgVersion));
        settings.extraParamsEnabled = Boolean.parseBoolean(getParameter("extraParamsEnabled", "" + settings.extraParamsEnabled));
        settings.extraParamsVersion = Float.parseFloat(getParameter("extraParamsVersion", "" + settings.extraParamsVersion));
        serverInfo = new ServerInfo();
        serverInfo.extendedColumns = Boolean.parseBoolean(getParameter("extendedColumns", "" + serverInfo.extendedColumns));
        serverInfo.coreVersion = Float.parseFloat(getParameter("coreVersion", "" + serverInfo.coreVersion));
        pictureHost = getParameter("pictureHost");
        try {
            // A missing or bad server parameter throws here, and session, protocol and requester
            // keep their previous values.
            session = new URL(getParameter("server"));
            // The protocol with its colon, as "https:".
            serverInfo.protocol = session.getProtocol() + ":";
            requester = new Requester();
        } catch (Exception e) {
            System.out.println("! Exception in ClientApp.init() server " + e);
        }
        eventHandler = new EventHandler();
        addMouseListener(eventHandler);
        addMouseMotionListener(eventHandler);
        // Index 0, 1 and 2 choose the one list a macro shows. A macro is made only for each list
        // whose number parameter is given.
        String[] lists = {"DEFONAlarmsListNr", "HISONAlarmsListNr", "HISOFFAlarmsListNr"};
        for (int i = 0; i < lists.length; i++) {
            if (getParameter(lists[i]) != null) {
                MacroExtBase macro = new AlarmingMacroExtStandard();
                macro.defOnEnabled = (i == 0);
                macro.hisOnEnabled = (i == 1);
                macro.hisOffEnabled = (i == 2);
                macros.addElement(macro);
                alarmingOn = true;
            }
        }
        try {
            picture = new Picture(this, getParameter("picture", "alarms.teq"));
        } catch (Exception e) {
            System.out.println("! Exception in ClientApp.init() picture " + e);
        }
    }

    /**
     * Fires the start events of the picture and starts the refresh of the alarm lists.
     */
    @Override
    public void start() {
        if (picture != null) {
            picture.fireStartEvents();
        }
        // Without macros no refresh thread runs.
        if (macros.size() > 0) {
            refresher = new Thread(this);
            refresher.start();
        }
    }

    @Override
    public void stop() {
        // Only clears the field, with no interrupt. The running loop sees the change after its
        // current cycle and sleep.
        refresher = null;
        if (picture != null) {
            picture.fireEndEvents();
        }
    }

    /**
     * Refreshes the alarm lists each second and repaints.
     */
    @Override
    public void run() {
        while (refresher == Thread.currentThread()) {
            for (int i = 0; i < macros.size(); i++) {
                // Every macro is refreshed in turn on this thread, then one repaint covers them
                // all.
                refreshAlarms((MacroExtBase) macros.elementAt(i));
            }
            repaint();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // An interrupt ends the refresh at once.
                return;
            }
        }
    }

    /**
     * One refresh cycle of an alarm macro: reads its list from the server when
     * it changed and shows it, sorts and saves the offline list, and sends the
     * acknowledge and delete actions for the selected rows of its display.
     */
    public void refreshAlarms(MacroExtBase macro) {
        macro.updateAlarmListNr();
        macro.readNUpdateAlarmListRuntimeParams();
        macro.readAlarmListCfgAndUpdateMacroInfos();
        macro.readAlarmListStatusAndUpdateMacroInfo();
        // The || stops at the first true check, so when the status changed,
        // checkAlarmListReadStateIndexChanged is not called this cycle. The list is read only when
        // one of the two is true.
        if (macro.checkNUpdateStatusChangedAndUpdateMacroInfo() || macro.checkAlarmListReadStateIndexChanged()) {
            macro.readAlarmListAndUpdateFileViewDisplayStrForNbrOfDisplayableLines(macro.visibleLines);
        }
        macro.checkHISOFFDisplayStrToUpdate();
        try {
            if (macro.hisOffEnabled) {
                // Sorts only when HISOFFSort changed since the last sort.
                if (!macro.hisOffSortInfo.getValue().equals(hisOffSort)) {
                    hisOffSort = macro.hisOffSortInfo.getValue();
                    macro.sortHISOFFDisplayStr(hisOffSort);
                }
                DataPoint save = getDataPoint("HISOFFSave", "0");
                if (save.getValue().equals("1")) {
                    // Reset before saving, so one set of HISOFFSave to "1" saves once, even when
                    // the save throws.
                    save.setValue("0", "", "", "", "");
                    macro.saveHISOFFAlarmsToFile();
                }
            } else {
                DataPoint output = macro.defOnEnabled ? macro.defOnDisplayOutput : macro.hisOnDisplayOutput;
                Vector selected = new Vector();
                // Selected row numbers are separated by commas, semicolons or blanks, so "1, 3;5"
                // gives 1, 3 and 5. A token that is not an integer throws, and the delete and
                // acknowledge check is skipped for this cycle.
                StringTokenizer st = new StringTokenizer(getDataPoint(macro.defOnEnabled ? "DEFONSelection" : "HISONSelection", "").getValue(), ",; ");
                while (st.hasMoreTokens()) {
                    selected.addElement(Integer.valueOf(st.nextToken()));
                }
                // Commands are sent only when the commandsEnabled parameter is "true", in any
                // case.
                macro.checkForAlarmListDelAckActions(selected, MPainter.splitRows(output.getValue()), Boolean.parseBoolean(getParameter("commandsEnabled", "false")));
            }
        } catch (Exception e) {
            // A failure ends only this macro's cycle; the loop in run goes on with the other
            // macros.
            System.out.println("! Exception in ClientApp.refreshAlarms() " + e);
        }
    }

    /**
     * Paints without clearing first: the picture covers the applet.
     */
    @Override
    public void update(Graphics g) {
        paint(g);
    }

    /**
     * Paints the picture into an image first, so it does not flicker when repainted.
     */
    @Override
    public void paint(Graphics g) {
        if (picture != null) {
            // A new image for every paint, the size of the applet.
            Image buffer = createImage(getWidth(), getHeight());
            Graphics bg = buffer.getGraphics();
            picture.setGraphics(bg);
            // The image keeps what was drawn after its Graphics is disposed.
            bg.dispose();
            g.drawImage(buffer, 0, 0, this);
        }
    }

    /**
     * Gets the data point of a key, made at the first call with the value of the
     * parameter of the same name, else with the start value.
     */
    public static DataPoint getDataPoint(String key, String start) {
        DataPoint point = (DataPoint) dataPoints.get(key);
        // A point is made only once per key. Later calls get it as it is and ignore their start
        // value, so every caller of a key shares one point.
        if (point == null) {
            point = new DataPoint();
            point.dataKey = key;
            point.labelText = key;
            String value = (applet != null) ? applet.getParameter(key) : null;
            point.setValue((value != null) ? value : start, "", "", "", "");
            dataPoints.put(key, point);
        }
        return point;
    }

    public static boolean isRunDesignMode() {
        // Needs exactly "true" in lower case, unlike the flags read with Boolean.parseBoolean.
        return (applet != null) && "true".equals(applet.getParameter("runDesignMode"));
    }

    public static long getCurrentTimeMs() {
        return System.currentTimeMillis();
    }

    /**
     * Formats a date.
     * @param controllerTime true for the time stamps of the controller, which hold
     *        local time: they are formatted without shifting the zone
     * @param format SimpleDateFormat pattern, or empty for the style
     * @param style DateFormat style used when there is no pattern
     */
    public static String formatDate(Date date, boolean controllerTime, String format, int style) {
        DateFormat df;
        // A null or empty format uses the style for both date and time.
        if ((format != null) && (format.length() > 0)) {
            df = new SimpleDateFormat(format);
        } else {
            df = DateFormat.getDateTimeInstance(style, style);
        }
        if (controllerTime) {
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return df.format(date);
    }

    /**
     * Formats date and time, separated by a blank.
     */
    public static String formatDateTime(Date date, boolean controllerTime, String dateFormat, String timeFormat) {
        return formatDate(date, controllerTime, dateFormat + " " + timeFormat, FORMAT_MODE);
    }

    /**
     * Draws the part of a line that lies in the graph area: right of
     * graphicsOriginX and above graphicsOriginY.
     */
    public static void drawClippedLine(Graphics g, int x1, int y1, int x2, int y2, Color color, int graphicsOriginX, int graphicsOriginY) {
        // Liang–Barsky clip against two edges only. Each pair p[i], q[i] states p * t <= q for the
        // visible part, where t runs from 0 at (x1, y1) to 1 at (x2, y2). Points on an edge count
        // as visible, and nothing is clipped at the right or the top.
        double dx = x2 - x1;
        double dy = y2 - y1;
        double[] p = {-dx, dy};
        double[] q = {x1 - graphicsOriginX, graphicsOriginY - y1};
        double t0 = 0;
        double t1 = 1;
        for (int i = 0; i < 2; i++) {
            // A line parallel to an edge is all outside when its start is outside.
            if (p[i] == 0) {
                if (q[i] < 0) {
                    return;
                }
            } else if (p[i] < 0) {
                t0 = Math.max(t0, q[i] / p[i]);
            } else {
                t1 = Math.min(t1, q[i] / p[i]);
            }
        }
        // With origin (10, 100), the line (0, 50) to (20, 50) gives t0 = 0.5 and t1 = 1, and draws
        // (10, 50) to (20, 50). When t0 > t1 there is nothing to draw.
        if (t0 > t1) {
            return;
        }
        g.setColor(color);
        g.drawLine((int) Math.round(x1 + t0 * dx), (int) Math.round(y1 + t0 * dy), (int) Math.round(x1 + t1 * dx), (int) Math.round(y1 + t1 * dy));
    }
}
