/*
 * Checks how the client reads, pages, filters and parses alarm lists. Some tests start a local
 * HTTP server at a given server version and run full client cycles, then read the display output
 * and count data points. Others build an AlarmListStandard in memory and feed its parsers handmade
 * answer text, or call its paging methods directly. The request test swaps ClientApp.requester,
 * and other tests set static members such as ClientApp.alarmingOn, so Support.reset runs around
 * every test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AlarmListTest {
    @Before
    @After
    public void clean() {
        Support.reset();
    }

    @Test
    public void cycleShowsTheListsOfAnOldServerPageByPage() throws Exception {
        HttpServer server = Support.server("1.5");
        // The key=value strings are client parameters, and here they give list number 1 to the
        // DEFON and HISON macros.
        ClientApp app = Support.client(server, "DEFONAlarmsListNr=1", "HISONAlarmsListNr=1");
        Support.cycle(app);
        // Row 0 of a display output is not an alarm, so the first alarm sits at index 1. The 6
        // rows here are that leading row plus five alarms.
        Vector defs = Support.rows("DEFONDisplayOutput");
        assertEquals(6, defs.size());
        // The first cell is a color marker built from ON_UNACK_COLOR, and the row's other six
        // cells come from an older server.
        assertEquals(Arrays.asList("#sbc;" + MacroExtBase.ON_UNACK_COLOR + "#", "1", "Pump 1 fault", "01.12.2026 08:00:00", "-", "Pump 1 fault", "3"), defs.elementAt(1));
        Vector his = Support.rows("HISONDisplayOutput");
        // An acknowledged history entry carries ON_ACK_COLOR. Its second cell, the alarm index,
        // comes before the alarm type.
        assertEquals(Arrays.asList("#sbc;" + MacroExtBase.ON_ACK_COLOR + "#", "4", "3", "Boiler overpressure", "02.12.2026 06:15:00", "-", "Boiler overpressure"), his.elementAt(4));
        assertEquals("7", ClientApp.getDataPoint("DEFONCount", "").getValue());
        assertEquals("8", ClientApp.getDataPoint("HISONCount", "").getValue());
        // There are 8 history entries and page 0 shows five of them, so pages 0 and 1 exist. The
        // page count reads 1, the highest page number, not the number of pages.
        assertEquals("1", ClientApp.getDataPoint("HISONPageCount", "").getValue());

        // The new page number takes effect on the next cycle. Page 1 holds the remaining three
        // entries, which are the indices 6 to 8 below the leading row.
        Support.set("HISONPageNr", "1");
        Support.cycle(app);
        his = Support.rows("HISONDisplayOutput");
        assertEquals(4, his.size());
        assertEquals("6", Support.cell(his, 1, 1));
        assertEquals("8", Support.cell(his, 3, 1));
    }

    @Test
    public void cycleShowsTheExtendedColumnsAndTheAckFilterOfAnAlr2Server() throws Exception {
        HttpServer server = Support.server("2.2");
        ClientApp app = Support.client(server, "DEFONAlarmsListNr=1", "HISONAlarmsListNr=1");
        Support.cycle(app);
        // A 2.2 server gives 15 cells per defined-on row. The extended columns between text and
        // time show "-" where they are empty.
        assertEquals(Arrays.asList("#sbc;" + MacroExtBase.ON_UNACK_COLOR + "#", "1", "Pump 1 fault", "1", "-", "10", "-", "100", "-", "1", "-", "01.12.2026 08:00:00", "-", "Pump 1 fault", "3"),
            Support.rows("DEFONDisplayOutput").elementAt(1));
        Vector his = Support.rows("HISONDisplayOutput");
        Vector row = (Vector) his.elementAt(4);
        // History rows from a 2.2 server have 24 cells. Their second-language text sits at index 4
        // and the first timestamp at index 21.
        assertEquals(24, row.size());
        assertEquals("4", row.elementAt(1));
        assertEquals("Kessel Überdruck", row.elementAt(4));
        assertEquals("2", row.elementAt(5));
        assertEquals("2000", row.elementAt(11));
        assertEquals("1", row.elementAt(19));
        assertEquals("02.12.2026 06:15:00", row.elementAt(21));

        // unacknowledged only
        Support.set("HISONFilterAckMode", "1");
        Support.cycle(app);
        his = Support.rows("HISONDisplayOutput");
        // After filtering, page 0 holds only the unacknowledged indices 3, 5, 6 and 8.
        assertEquals(Arrays.asList("3", "5", "6", "8"), Arrays.asList(Support.cell(his, 1, 1), Support.cell(his, 2, 1), Support.cell(his, 3, 1), Support.cell(his, 4, 1)));
        // the count of the filtered pages comes with the next configuration read
        Support.cycle(app);
        assertEquals("0", ClientApp.getDataPoint("HISONExtraCount", "").getValue());
    }

    @Test
    public void alr2ReadsGoToTheCgiScriptWithCgiBin() throws Exception {
        HttpServer server = Support.server("2.2");
        ClientApp app = Support.client(server, "DEFONAlarmsListNr=1", "HISONAlarmsListNr=1", "HISOFFAlarmsListNr=1", "useCgiBin=true");
        final List<String> sent = new ArrayList<>();
        // The anonymous requester records each query and then calls super, so the real server
        // answer still reaches the client.
        ClientApp.requester = new ClientApp.Requester() {
            @Override
            public String sendRequest(String query) throws IOException {
                sent.add(query);
                return super.sendRequest(query);
            }
        };
        Support.cycle(app);
        int reads = 0;
        for (String query : sent) {
            // Only list reads, the ldef and lhis actions, must use the cgi-bin path. Other
            // requests are not checked.
            if (query.contains("action=ldef") || query.contains("action=lhis")) {
                assertTrue(query, query.startsWith("cgi-bin/alarm2.cgi?"));
                reads++;
            }
        }
        // Three lists are configured, so at least three reads are expected.
        assertTrue(reads >= 3);
    }

    /**
     * The timeout makes a read that never returns fail the test instead of hanging it.
     */
    @Test(timeout = 10000)
    public void withoutASessionTheListsReadNothing() {
        // This list has no server session, so both reads give an empty vector rather than an
        // error.
        AlarmListStandard list = list(15);
        list.histLevel = 10;
        assertEquals(0, list.readAlarmDefOnListV(0, 9, 0).size());
        assertEquals(0, list.readAlarmHisOnListV(0, 9, 0).size());
    }

    /**
     * Builds a list with no server behind it, holding 10 defined alarms and a def text for alarm
     * type 3. The parsers take the alarm text from that def text.
     */
    private AlarmListStandard list(int version) {
        AlarmListStandard list = new AlarmListStandard();
        list.alarmListNr = "1";
        list.version = version;
        list.defSize = 10;
        list.defTexts.put(Integer.valueOf(3), "Boiler");
        return list;
    }

    @Test
    public void alr2LinesHoldHexSecondsAndMillisecondsAndEndWithEnd() {
        AlarmListStandard list = list(20);
        Vector lines = new Vector();
        int read = list.parseAlarmHisOnListV("OK\n0;2\n7;3;1;2;3;4;5f5e1000;1f4;5f5e100a;0;ACK\nbroken;3;1;2;3;4;zz;0;0;0;MAYBE\nEnd\n9;3;1;2;3;4;0;0;0;0;ACK\n", lines, 0, 9);
        assertEquals(-1, read);
        assertEquals(2, lines.size());
        assertEquals(2, list.filteredSize);
        AlarmHistStandard alarm = (AlarmHistStandard) lines.elementAt(0);
        assertEquals(7, alarm.alarmIndex);
        assertEquals(Arrays.asList(3, 1, 2, 3, 4), Arrays.asList(alarm.alarmType, alarm.group1, alarm.group2, alarm.group3, alarm.priority));
        // Both fields are hexadecimal: 5f5e1000 is seconds, so it is multiplied by 1000, and 1f4
        // adds 500 ms.
        assertEquals(0x5f5e1000L * 1000 + 500, alarm.firstTime.getTimestampMs());
        assertEquals(0x5f5e100aL * 1000, alarm.secondTime.getTimestampMs());
        assertEquals(IMasterAlarm.ACK_STATE_ACKNOWLEDGED, alarm.ackState);
        // The text comes from defTexts for type 3, not from the answer line.
        assertEquals("Boiler", alarm.text);
        // a broken line keeps what it could read
        alarm = (AlarmHistStandard) lines.elementAt(1);
        // An unparsable index gives -1, the bad hex time gives 0, and an ack word other than ACK
        // counts as unacknowledged.
        assertEquals(-1, alarm.alarmIndex);
        assertEquals(0, alarm.firstTime.getTimestampMs());
        assertEquals(IMasterAlarm.ACK_STATE_UNACKNOWLEDGED, alarm.ackState);

        Vector defs = new Vector();
        // In the version 20 format, the first field of a defined line becomes alarmCounter.
        assertEquals(-1, list.parseAlarmDefOnListV("OK\n0\n12;3;1;2;3;4;5f5e1000;0;0;0;UNACK\nEnd\n", defs, 0, 9, ""));
        assertEquals(12, ((MonPointSettings) defs.elementAt(0)).alarmCounter);
    }

    @Test
    public void oldLinesHoldHexSeconds() {
        AlarmListStandard list = list(15);
        Vector lines = new Vector();
        // The old history format has five fields: index, type, hex first time, a second field and
        // ack. With no End line the call returns 1, the number of lines read.
        assertEquals(1, list.parseAlarmHisOnListV("7;3;5f5e1000;0;UNACK\n", lines, 0, 9));
        AlarmHistStandard alarm = (AlarmHistStandard) lines.elementAt(0);
        assertEquals(0x5f5e1000L * 1000, alarm.firstTime.getTimestampMs());
        assertEquals(IMasterAlarm.ACK_STATE_UNACKNOWLEDGED, alarm.ackState);
        Vector defs = new Vector();
        // An old defined line starts with the type, so defTexts supplies its text. The counter
        // comes next, then the first and second hex times.
        assertEquals(-1, list.parseAlarmDefOnListV("3;12;5f5e1000;5f5e1010;ACK\nEnd\n", defs, 0, 9, ""));
        MonPointSettings def = (MonPointSettings) defs.elementAt(0);
        assertEquals(12, def.alarmCounter);
        assertEquals(0x5f5e1010L * 1000, def.secondTime.getTimestampMs());
        assertEquals("Boiler", def.text);
        // an error answer gives no lines
        lines.clear();
        // An error answer returns -1 and adds no lines in both the old format and the version 20
        // format.
        assertEquals(-1, list.parseAlarmHisOnListV("Error: no list 9\n", lines, 0, 9));
        assertEquals(-1, list(20).parseAlarmHisOnListV("Error: no list 9\n", lines, 0, 9));
        assertEquals(0, lines.size());
    }

    @Test
    public void extraParamsMakeTheHistoryTextOfServersBefore22() throws Exception {
        // Each pair is a server version and the expected last cell of the first history row.
        // Before 2.2 the five extra params are joined with " ; ", and at 2.2 the plain alarm text
        // stays.
        String[][] texts = {{"1.5", "Flow low ; Device ; Valve 4 ; Change Of Value ; Off Normal ; State Normal"}, {"2.0", "Flow low ; Device ; Valve 4 ; Change Of Value ; Off Normal ; State Normal"}, {"2.2", "Pump 1 fault"}};
        for (String[] versionText : texts) {
            HttpServer server = Support.server(versionText[0]);
            ClientApp app = Support.client(server, "HISONAlarmsListNr=1", "extraParamsEnabled=true", "HISONAlarmListMacroType=1",
                "HISONAlarmListExtraParam1On=1", "HISONAlarmListExtraParam2On=1", "HISONAlarmListExtraParam3On=1", "HISONAlarmListExtraParam4On=1", "HISONAlarmListExtraParam5On=1");
            // the macro type is read once the list's version is known
            Support.cycle(app);
            Support.cycle(app);
            assertEquals(versionText[1], ((Vector) Support.rows("HISONDisplayOutput").elementAt(1)).lastElement());
            // Each version gets its own server and client, so state is reset before the next
            // round.
            Support.reset();
        }
    }

    @Test
    public void pagesEndWithTheList() {
        AlarmListStandard list = list(20);
        list.histLevel = 12;
        // With 12 entries and 5 per page the pages are 0 to 2, so the count is 2.
        assertEquals(2, list.getHisPageCount(5));
        // Page 1 covers entries 5 to 9. hisAllRead stays false because entries remain after it.
        list.setHisPage(1, 5);
        assertEquals(Arrays.asList(5, 9), Arrays.asList(list.pageRangeMin, list.pageRangeMax));
        assertFalse(list.hisAllRead);
        // The last page is cut at histLevel - 1, so it covers 10 to 11, and the list counts as
        // fully read.
        list.setHisPage(2, 5);
        assertEquals(Arrays.asList(10, 11), Arrays.asList(list.pageRangeMin, list.pageRangeMax));
        assertTrue(list.hisAllRead);
        // An empty defined list has page count 0, and its page 0 spans 0 to 0.
        list.defSize = 0;
        assertEquals(0, list.getDefPageCount(5));
        list.setDefPage(0, 5);
        assertEquals(Arrays.asList(0, 0), Arrays.asList(list.minPage, list.maxPage));
    }

    @Test
    public void aPageNumberOutOfRangeIsResetTo0() {
        // The macro runs without a client cycle, so alarming is switched on by hand.
        ClientApp.alarmingOn = true;
        AlarmingMacroExtStandard macro = new AlarmingMacroExtStandard();
        macro.defOnEnabled = true;
        macro.defAlarms.alarmListNr = "1";
        macro.defAlarms.defSize = 7;
        Support.set("DEFONPageNr", "1");
        macro.checkNUpdateStatusChangedAndUpdateMacroInfo();
        assertEquals("1", macro.defOnPageNrInfo.getValue());
        // With 7 defined alarms page 1 exists but page 2 does not, so the page number data point
        // falls back to 0.
        Support.set("DEFONPageNr", "2");
        macro.checkNUpdateStatusChangedAndUpdateMacroInfo();
        assertEquals("0", macro.defOnPageNrInfo.getValue());
    }
}
