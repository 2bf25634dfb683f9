/*
 * AlarmServer - a STAND-IN for the controller's web server and its alarm CGI.
 *
 * The real server is part of the controller (a device) and cannot be had here.
 * This small replacement keeps the alarm lists of a data file in memory and
 * answers the requests this client sends (cgi-bin/alarm.exe, alarm.cgi,
 * trendingAlarming.dll?cgi-bin/..., and cgi-bin/alarm2.exe, alarm2.cgi with
 * cgiVer=2 for the ALR2 protocol) in the shape the client's parsers read.
 * Acknowledge and delete actions change its lists. Other paths are served from
 * the files of a folder. It listens on the loopback address only.
 *
 * Run: java stubs/AlarmServer.java <port> <version token, e.g. 1.5 or 2.2> <data file> <folder>
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmServer implements HttpHandler {
    static final String ACK = "ACK";
    static final String UNACK = "UNACK";
    static final int HIST_SIZE = 100;
    static final int BLOCK_SIZE = 4;

    /** A definition with its current state, or a line of the history. */
    static class Alarm {
        int index;
        int type;
        int[] groups = new int[10];
        int prio;
        int counter;
        long on;
        long off;
        boolean acked;
        String text;
        /** Of a history line: extra type, object type, extra text, event type, fault state, fault state 2, description. */
        String[] extra;
    }

    static class AlarmList {
        List<Alarm> defs = new ArrayList<>();
        List<Alarm> history = new ArrayList<>();
        String extraType = "0";
    }

    private final String version;
    private final File data;
    private final File folder;
    private Map<String, AlarmList> lists;
    private int stateIndex = 1;

    AlarmServer(String version, File data, File folder) throws IOException {
        this.version = version;
        this.data = data;
        this.folder = folder;
        load();
    }

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), args[1], new File(args[2]), new File(args[3]));
        System.out.println("AlarmServer stand-in, version " + args[1] + ", on 127.0.0.1:" + args[0]);
    }

    /** Starts a server on the loopback address; port 0 takes a free one. */
    public static HttpServer start(int port, String version, File data, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new AlarmServer(version, data, folder));
        server.start();
        return server;
    }

    /**
     * Reads the data file: lines "list;D;type;groups;prio;counter;on;off;ack;text"
     * for definitions and "list;H;index;type;groups;prio;on;off;ack;text" for the
     * history, groups as a comma list, times as 2026-12-01T08:00:00 or -.
     * A history line may carry the extra params after its text; their extra type
     * is the list's.
     */
    private void load() throws IOException {
        lists = new HashMap<>();
        for (String line : Files.readAllLines(data.toPath())) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split(";", -1);
            AlarmList list = lists.computeIfAbsent(f[0], k -> new AlarmList());
            boolean def = f[1].equals("D");
            int i = def ? 2 : 3;
            Alarm a = new Alarm();
            a.index = def ? 0 : Integer.parseInt(f[2]);
            a.type = Integer.parseInt(f[i]);
            String[] groups = f[i + 1].split(",");
            for (int g = 0; g < groups.length; g++) {
                a.groups[g] = Integer.parseInt(groups[g]);
            }
            a.prio = Integer.parseInt(f[i + 2]);
            if (def) {
                a.counter = Integer.parseInt(f[i + 3]);
                i++;
            }
            a.on = seconds(f[i + 3]);
            a.off = seconds(f[i + 4]);
            a.acked = f[i + 5].equals(ACK);
            a.text = f[i + 6];
            if (f.length > i + 7) {
                a.extra = Arrays.copyOfRange(f, i + 7, i + 14);
                list.extraType = a.extra[0];
            }
            (def ? list.defs : list.history).add(a);
        }
    }

    /** Local time as seconds, the way the controller counts it. */
    private static long seconds(String time) {
        return time.equals("-") ? 0 : LocalDateTime.parse(time).toEpochSecond(ZoneOffset.UTC);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        if (path.endsWith("/trendingAlarming.dll") && query != null && query.indexOf('?') > 0) {
            path = query.substring(0, query.indexOf('?'));
            query = query.substring(query.indexOf('?') + 1);
        }
        byte[] body;
        int status = 200;
        if (path.matches(".*cgi-bin/alarm2?\\.(exe|cgi)")) {
            boolean alr2 = path.contains("alarm2");
            String answer;
            try {
                answer = (alr2 ? "OK\n" : "") + answer(alr2, params(query));
            } catch (Exception e) {
                answer = "Error: " + e.getMessage() + "\n";
            }
            body = answer.getBytes("UTF-8");
        } else {
            File file = new File(folder, path.substring(path.lastIndexOf('/') + 1));
            if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            } else {
                status = 404;
                body = "not found".getBytes("UTF-8");
            }
        }
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> params(String query) throws Exception {
        Map<String, String> p = new HashMap<>();
        for (String pair : (query == null ? "" : query).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    private String answer(boolean alr2, Map<String, String> p) throws Exception {
        if (alr2 && (Double.parseDouble(version) < 2.0 || !"2".equals(p.get("cgiVer")))) {
            throw new Exception("ALR2 not supported");
        }
        AlarmList list = lists.get(p.get("list"));
        if (list == null) {
            throw new Exception("no list " + p.get("list"));
        }
        String action = String.valueOf(p.get("action"));
        switch (action) {
            case "config":
            case "configNSta":
            case "sta":
                return version + ";" + list.defs.size() + ";" + HIST_SIZE + ";" + list.history.size() + ";" + BLOCK_SIZE
                    + (action.equals("config") ? "" : ";" + stateIndex) + "\n";
            case "getText":
                for (Alarm d : list.defs) {
                    if (d.type == Integer.parseInt(p.get("type"))) {
                        return d.text;
                    }
                }
                throw new Exception("no type " + p.get("type"));
            case "loadDefOverview":
            case "ldef":
                return (alr2 ? "0\n" : "") + lines(select(list.defs, p), p, alr2, true);
            case "loadHistory":
            case "lhis":
                List<Alarm> his = select(list.history, p);
                String extraType = Double.parseDouble(version) < 2.2 ? list.extraType : "0";
                return (alr2 ? extraType + ";" + his.size() + "\n" : "") + lines(his, p, alr2, false);
            case "acknowledge":
            case "ack":
            case "delete":
            case "del":
                boolean delete = action.startsWith("del");
                if (!p.containsKey("completList") && !p.containsKey("all") && !p.keySet().stream().anyMatch(k -> k.matches("type|TID|item|grp[1-4]|prio"))) {
                    throw new Exception("nothing to " + action);
                }
                for (Alarm d : list.defs) {
                    if (matches(d, p)) {
                        d.acked = true;
                        if (delete) {
                            d.counter = 0;
                            d.on = 0;
                            d.off = 0;
                        }
                    }
                }
                for (Alarm h : new ArrayList<>(list.history)) {
                    if (matches(h, p)) {
                        h.acked = true;
                        if (delete) {
                            list.history.remove(h);
                        }
                    }
                }
                break;
            case "clearLogFiles":
                list.history.clear();
                break;
            case "reinitAlarming":
                load();
                break;
            default:
                throw new Exception("unknown action " + action);
        }
        stateIndex++;
        return "";
    }

    /** The alarms that pass the filters, in the asked order (sort 1: by on time, -1: newest first). */
    private static List<Alarm> select(List<Alarm> alarms, Map<String, String> p) {
        List<Alarm> result = new ArrayList<>();
        for (Alarm a : alarms) {
            if (matches(a, p)) {
                result.add(a);
            }
        }
        String sort = p.containsKey("sort") ? p.get("sort") : p.get("sortTON");
        if ("1".equals(sort)) {
            result.sort(Comparator.comparingLong(a -> a.on));
        } else if ("-1".equals(sort)) {
            result.sort(Comparator.comparingLong((Alarm a) -> a.on).reversed());
        }
        return result;
    }

    /** Whether an alarm passes the filters or the criteria of an action that are given. */
    private static boolean matches(Alarm a, Map<String, String> p) {
        for (String key : new String[] {"type", "TID", "filterTID"}) {
            if (p.containsKey(key) && !Arrays.asList(p.get(key).split(",")).contains("" + a.type)) {
                return false;
            }
        }
        if (p.containsKey("item") && Integer.parseInt(p.get("item")) != a.index) {
            return false;
        }
        for (int g = 1; g <= 4; g++) {
            if (p.containsKey("grp" + g) && Integer.parseInt(p.get("grp" + g)) != a.groups[g - 1]) {
                return false;
            }
        }
        if (p.containsKey("prio") && Integer.parseInt(p.get("prio")) != a.prio) {
            return false;
        }
        if (("1".equals(p.get("filter")) || "1".equals(p.get("filterON"))) && a.on <= a.off) {
            return false;
        }
        return !("1".equals(p.get("filterACK")) && a.acked) && !("2".equals(p.get("filterACK")) && !a.acked);
    }

    /** Lines startLine to endLine, then End when the list ends there. */
    private String lines(List<Alarm> alarms, Map<String, String> p, boolean alr2, boolean defs) {
        int start = Integer.parseInt(p.get("startLine"));
        int end = Integer.parseInt(p.get("endLine"));
        StringBuilder s = new StringBuilder();
        for (int i = start; i <= end && i < alarms.size(); i++) {
            Alarm a = alarms.get(i);
            String ack = a.acked ? ACK : UNACK;
            if (!alr2) {
                s.append(defs ? a.type + ";" + a.counter : a.index + ";" + a.type);
                s.append(";" + Long.toHexString(a.on) + ";" + Long.toHexString(a.off) + ";" + ack + extra(a, 0) + "\n");
                continue;
            }
            s.append(defs ? a.counter + ";" + a.type : a.index + ";" + a.type);
            s.append(";" + a.groups[0] + ";" + a.groups[1] + ";" + a.groups[2] + ";" + a.prio);
            s.append(";" + Long.toHexString(a.on) + ";0;" + Long.toHexString(a.off) + ";0;" + ack + extra(a, 1));
            if (!defs && Double.parseDouble(version) >= 2.2) {
                for (int g = 3; g < 10; g++) {
                    s.append(";" + a.groups[g]);
                }
                s.append(";" + a.text);
            }
            s.append("\n");
        }
        if (end >= alarms.size() - 1) {
            s.append("End\n");
        }
        return s.toString();
    }

    /** The extra params of a history line from the given one on, which servers before 2.2 send. */
    private String extra(Alarm a, int from) {
        if (a.extra == null || Double.parseDouble(version) >= 2.2) {
            return "";
        }
        return ";" + String.join(";", Arrays.copyOfRange(a.extra, from, a.extra.length));
    }
}
