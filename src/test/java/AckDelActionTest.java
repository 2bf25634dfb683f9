/*
 * Tests the alarm acknowledge and delete actions in two ways. One test runs the client against a
 * test server for protocol versions 1.5 and 2.2, and checks that acknowledging by type changes a
 * row's background color and that deleting an item shrinks the history display. The other test
 * replaces the requester with a recorder and checks each query that makeAckDelAction builds under
 * different versions and settings.
 */
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AckDelActionTest {
    /**
     * Runs both before and after each test, so each test starts and ends on Support.reset().
     */
    @Before
    @After
    public void clean() {
        Support.reset();
    }

    @Test
    public void ackOfATypeAndDeleteOfAnItemReachTheServer() throws Exception {
        for (String version : new String[] {"1.5", "2.2"}) {
            // Both versions run in one test method, so state is reset at the start of each pass
            // too.
            clean();
            HttpServer server = Support.server(version);
            ClientApp app = Support.client(server, "HISONAlarmsListNr=1", "AlarmVisibleLines=10");
            Support.cycle(app);
            Vector rows = Support.rows("HISONDisplayOutput");
            // Cell 0 of a row holds its #sbc;color# background, so row 3 is an alarm that is still
            // on and row 5 one that is off.
            assertEquals("#sbc;" + MacroExtBase.ON_UNACK_COLOR + "#", Support.cell(rows, 3, 0));
            assertEquals("#sbc;" + MacroExtBase.OFF_UNACK_COLOR + "#", Support.cell(rows, 5, 0));

            // row 3 is an alarm of type 1
            Support.set("HISONSelection", "3");
            Support.set("HISONAction", "ACKALRSHISTYPES");
            Support.cycle(app);
            // After one cycle the action data point is back at "0".
            assertEquals("0", ClientApp.getDataPoint("HISONAction", "").getValue());
            Support.cycle(app);
            rows = Support.rows("HISONDisplayOutput");
            assertEquals("#sbc;" + MacroExtBase.ON_ACK_COLOR + "#", Support.cell(rows, 3, 0));
            // Row 5 keeps its color, so the acknowledge reached only row 3's type.
            assertEquals("#sbc;" + MacroExtBase.OFF_UNACK_COLOR + "#", Support.cell(rows, 5, 0));

            Support.set("HISONSelection", "2");
            Support.set("HISONAction", "DELALRSHISITEMS");
            Support.cycle(app);
            Support.cycle(app);
            rows = Support.rows("HISONDisplayOutput");
            // Deleting the item in row 2 leaves 8 rows.
            assertEquals(8, rows.size());
            assertEquals(Arrays.asList("1", "3"), Arrays.asList(Support.cell(rows, 1, 1), Support.cell(rows, 2, 1)));
        }
    }

    @Test
    public void eachActionBuildsTheQueryOfTheServersProtocol() throws Exception {
        final List<String> sent = new ArrayList<>();
        ClientApp.session = new URL("http://127.0.0.1:1/");
        // The recorder answers "" and never opens the port-1 session URL.
        ClientApp.requester = new ClientApp.Requester() {
            @Override
            public String sendRequest(String query) {
                sent.add(query);
                return "";
            }
        };
        AlarmListStandard list = new AlarmListStandard();
        list.alarmListNr = "1";
        list.version = 15;
        list.makeAckDelAction("ACKALRSDEFTYPES", "5");
        // The settings switches stay set across the calls that follow. For example, useDll stays
        // on after useCgiBin is cleared, so the fourth query is the dll prefix with alarm.exe.
        ClientApp.settings.useCgiBin = true;
        list.makeAckDelAction("DELALRSHISITEMS", "6");
        ClientApp.settings.useDll = true;
        list.makeAckDelAction("DELALRSHISLIST", "");
        ClientApp.settings.useCgiBin = false;
        list.makeAckDelAction("RESTARTTRGTALARMING", "");
        list.makeAckDelAction("NOSUCHACTION", "1");
        list.version = 20;
        list.makeAckDelAction("ACKALRSHISGRP2S", "7");
        list.makeAckDelAction("DELALRSDEFLIST", "");
        list.ackItem = "0";
        list.ackTid = "3";
        list.ackPrio = "2";
        list.makeAckDelAction("ACKALRSHISADV", "");
        // group 4 needs ALR 2.01
        list.version = 22;
        ClientApp.settings.group4Version = 2.0f;
        list.makeAckDelAction("ACKALRSHISGRP4S", "9");
        ClientApp.settings.group4Version = 2.01f;
        list.makeAckDelAction("ACKALRSHISGRP4S", "9");
        list.alarmListNr = "";
        list.makeAckDelAction("ACKALRSHISLIST", "");
        // There are 11 calls but only 9 queries. NOSUCHACTION and the call with an empty
        // alarmListNr send nothing, and group 4 under group4Version 2.0 sends a query with no
        // action.
        assertEquals(Arrays.asList(
            "cgi-bin/alarm.exe?list=1&action=acknowledge&type=5",
            "cgi-bin/alarm.cgi?list=1&action=delete&item=6",
            "trendingAlarming.dll?cgi-bin/alarm.cgi?list=1&action=delete&completList=1",
            "trendingAlarming.dll?cgi-bin/alarm.exe?list=1&action=reinitAlarming",
            "cgi-bin/alarm2.exe?cgiVer=2&list=1&action=ack&grp2=7",
            "cgi-bin/alarm2.exe?cgiVer=2&list=1&action=del&all=1",
            "cgi-bin/alarm2.exe?cgiVer=2&list=1&action=ack&TID=3&prio=2",
            "cgi-bin/alarm2.exe?cgiVer=2&list=1",
            "cgi-bin/alarm2.exe?cgiVer=2&list=1&action=ack&grp4=9"), sent);
    }
}
