/*
 * Checks the offline history list: loading it from the test server, sorting it by a column index
 * and saving it to a file. Whether the file is CSV or tab-separated text depends on the list
 * version and on extendedColumns. loadSortSave runs the whole path through client cycles, with a
 * FileDialog subclass that never opens and always names one temp file. sorted drives
 * sortHISOFFDisplayStr on three hand-built alarms, and the last test calls getCsvHeaderLine and
 * toCsvLine directly.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class OfflineHistoryTest {
    @Before
    @After
    public void clean() {
        Support.reset();
    }

    /** The file a user chooses in the save dialog. */
    static class ChosenFile extends FileDialog {
        /**
         * The save writes to this file instead of asking a user.
         */
        final File file;

        ChosenFile(File file) {
            // The dialog never shows, so it needs no owner frame.
            super((Frame) null);
            this.file = file;
        }

        /**
         * Doing nothing here keeps a modal dialog from blocking the test.
         */
        @Override
        public void setVisible(boolean visible) {
        }

        @Override
        public String getDirectory() {
            // The path ends with the separator, so the directory followed by getFile names the
            // temp file.
            return file.getParent() + File.separator;
        }

        @Override
        public String getFile() {
            return file.getName();
        }
    }

    /** Loads the offline list, sorts it, saves it and gives the saved file. */
    private byte[] loadSortSave(String version, String sort, boolean extendedColumns) throws Exception {
        HttpServer server = Support.server(version);
        ClientApp app = Support.client(server, "HISOFFAlarmsListNr=1", "extendedColumns=" + extendedColumns);
        Support.cycle(app);
        // The 9 rows are the leading row plus 8 alarms.
        assertEquals(9, Support.rows("HISOFFDisplayOutput").size());
        Support.set("HISOFFSort", sort);
        File file = File.createTempFile("alarms", ".csv");
        file.deleteOnExit();
        ((MacroExtBase) app.macros.elementAt(0)).fileDialog = new ChosenFile(file);
        Support.set("HISOFFSave", "1");
        Support.cycle(app);
        assertEquals("0", ClientApp.getDataPoint("HISOFFSave", "").getValue());
        assertEquals("8 / 8", ClientApp.getDataPoint("HISOFFCount", "").getValue());
        assertEquals("8", Support.cell(Support.rows("HISOFFDisplayOutput"), 1, 1));
        return Files.readAllBytes(file.toPath());
    }

    @Test
    public void oldListIsLoadedSortedAndSavedAsCsv() throws Exception {
        // For the 1.5 server, sort index 4 orders by first time, newest first. That gives 8 alarm
        // lines after the header, from index 8 down to index 1.
        String[] lines = new String(loadSortSave("1.5", "4", true), StandardCharsets.UTF_8).split("\r\n");
        assertEquals(9, lines.length);
        assertEquals("AlarmIndex;AlarmId;TagId;FirstTimeStamp;SecondTimeStamp;AlarmText", lines[0]);
        assertEquals("8;3;Boiler overpressure;03.12.2026 12:00:00;03.12.2026 12:30:00;Boiler overpressure", lines[1]);
        assertEquals("1;1;Pump 1 fault;01.12.2026 07:00:00;01.12.2026 07:10:00;Pump 1 fault", lines[8]);
    }

    @Test
    public void alr2ListIsSavedAsTsvAfterTheHeaderBytesAndLine() throws Exception {
        byte[] saved = loadSortSave("2.2", "12", true);
        // The file starts with the UTF-8 byte order mark EF BB BF before any text.
        assertEquals(Arrays.asList(0xEF, 0xBB, 0xBF), Arrays.asList(saved[0] & 0xff, saved[1] & 0xff, saved[2] & 0xff));
        String[] lines = new String(saved, 3, saved.length - 3, StandardCharsets.UTF_8).split("\r\n");
        // After the mark come the ALR2 line, the column header and 8 alarms, which makes 10 lines.
        assertEquals(10, lines.length);
        assertEquals("ALR2 2.01", lines[0]);
        // Passing -1 keeps the trailing empty fields, so all 23 columns are counted.
        assertEquals(23, lines[1].split("\t", -1).length);
        assertEquals("8\t3\tBoiler overpressure\tKessel Überdruck\t2\t\t20\t\t200\t\t2000\t\t\t\t\t\t\t\t1\t\t03.12.2026 12:00:00\t03.12.2026 12:30:00\tBoiler overpressure", lines[2]);
        // without the extended columns it is saved as csv
        clean();
        lines = new String(loadSortSave("2.2", "12", false), StandardCharsets.UTF_8).split("\r\n");
        assertEquals(9, lines.length);
        assertEquals("AlarmIndex;AlarmId;TagId;FirstTimeStamp;SecondTimeStamp;AlarmText", lines[0]);
    }

    /**
     * All three groups get the same value so one field stands for them. The list's defTexts gets
     * "t" + type, so lookups by type always find a text.
     */
    private AlarmHistStandard alarm(AlarmListBase list, int type, int group, int priority, long first, long second, String text) {
        AlarmHistStandard alarm = new AlarmHistStandard();
        alarm.alarmType = type;
        alarm.group1 = group;
        alarm.group2 = group;
        alarm.group3 = group;
        alarm.priority = priority;
        alarm.firstTime.myTime = first;
        alarm.secondTime.myTime = second;
        alarm.text = text;
        alarm.setOwner(list);
        list.defTexts.put(Integer.valueOf(type), "t" + type);
        return alarm;
    }

    /** Sorts the offline list of the version and gives the field of the alarms in their new order. */
    private List<Object> sorted(int version, String index, Function<AlarmHistStandard, Object> field) {
        ClientApp.alarmingOn = true;
        AlarmingMacroExtStandard macro = new AlarmingMacroExtStandard();
        macro.hisOffEnabled = true;
        macro.hisOffAlarms.alarmListNr = "1";
        macro.hisOffAlarms.version = version;
        // The values are chosen so that every column sorts differently: types 2, 3, 1; groups 3,
        // 1, 2; priorities 1, 3, 2; first times 300, 100, 200; second times 100, 300, 200; texts
        // b, c, a.
        macro.hisOffAlarms.alarmList.addElement(alarm(macro.hisOffAlarms, 2, 3, 1, 300, 100, "b"));
        macro.hisOffAlarms.alarmList.addElement(alarm(macro.hisOffAlarms, 3, 1, 3, 100, 300, "c"));
        macro.hisOffAlarms.alarmList.addElement(alarm(macro.hisOffAlarms, 1, 2, 2, 200, 200, "a"));
        macro.sortHISOFFDisplayStr(index);
        List<Object> values = new ArrayList<>();
        for (Object alarm : macro.hisOffAlarms.alarmList) {
            values.add(field.apply((AlarmHistStandard) alarm));
        }
        return values;
    }

    @Test
    public void sortIndexesMeanTheColumnsOfTheVersion() {
        Function<AlarmHistStandard, Object> type = a -> a.alarmType;
        Function<AlarmHistStandard, Object> group = a -> a.group1;
        Function<AlarmHistStandard, Object> priority = a -> a.priority;
        Function<AlarmHistStandard, Object> first = a -> a.firstTime.myTime;
        Function<AlarmHistStandard, Object> second = a -> a.secondTime.myTime;
        Function<AlarmHistStandard, Object> text = a -> a.text;
        // A positive index sorts descending and a negative one ascending. For example, "2" gives
        // types 3, 2, 1 and "-2" gives 1, 2, 3.
        assertEquals(Arrays.asList(3, 2, 1), sorted(15, "2", type));
        assertEquals(Arrays.asList(1, 2, 3), sorted(22, "-2", type));
        assertEquals(Arrays.asList(1, 2, 3), sorted(15, "-3", type));
        // The same index means different fields in different versions. Index 4 is the first time
        // at version 15 but a group at version 20.
        assertEquals(Arrays.asList(300L, 200L, 100L), sorted(15, "4", first));
        assertEquals(Arrays.asList(3, 2, 1), sorted(20, "4", group));
        assertEquals(Arrays.asList(1, 2, 3), sorted(22, "-5", group));
        assertEquals(Arrays.asList(3, 2, 1), sorted(20, "6", group));
        assertEquals(Arrays.asList(3, 2, 1), sorted(22, "7", group));
        assertEquals(Arrays.asList(1, 2, 3), sorted(20, "-8", group));
        assertEquals(Arrays.asList(3, 2, 1), sorted(22, "9", group));
        assertEquals(Arrays.asList(3, 2, 1), sorted(20, "10", priority));
        assertEquals(Arrays.asList(1, 2, 3), sorted(22, "-19", priority));
        assertEquals(Arrays.asList(100L, 200L, 300L), sorted(20, "-12", first));
        assertEquals(Arrays.asList(300L, 200L, 100L), sorted(22, "21", first));
        assertEquals(Arrays.asList(300L, 200L, 100L), sorted(15, "5", second));
        assertEquals(Arrays.asList(100L, 200L, 300L), sorted(15, "-5", second));
        assertEquals(Arrays.asList(100L, 200L, 300L), sorted(20, "-13", second));
        assertEquals(Arrays.asList("c", "b", "a"), sorted(15, "6", text));
        assertEquals(Arrays.asList("a", "b", "c"), sorted(22, "-23", text));
        // 0 keeps the order
        assertEquals(Arrays.asList(2, 3, 1), sorted(22, "0", type));
    }

    @Test
    public void csvHeaderAndLineFollowTheVersion() {
        // This client becomes the current applet, so the header takes the renamed AlarmText
        // parameter and prints "Text" as its last column.
        ClientApp app = new ClientApp();
        app.parameters.put("AlarmText", "Text");
        ClientApp.applet = app;
        AlarmListStandard list = new AlarmListStandard();
        list.version = 15;
        list.defTexts.put(Integer.valueOf(3), "Boiler");
        AlarmHistStandard alarm = new AlarmHistStandard();
        alarm.alarmIndex = 4;
        alarm.alarmType = 3;
        alarm.group1 = 2;
        alarm.group4 = 9;
        alarm.priority = 1;
        // The asserts show each backslash-l sequence removed from the output, so "T\\lag" is
        // written as "Tag".
        alarm.tagId = "T\\lag";
        alarm.alarmTxt = "Kessel\\l Ü";
        alarm.text = "Boiler pressure";
        alarm.firstTime.myTime = 1764656100L;
        alarm.setOwner(list);

        assertEquals("AlarmIndex;AlarmId;TagId;FirstTimeStamp;SecondTimeStamp;Text\r\n", AlarmHistStandard.getCsvHeaderLine(list));
        // With no macro, the TagId column gets the cleaned tagId. With a macro it gets the def
        // text of type 3. The unset second time prints as "-".
        assertEquals("4;3;Tag;02.12.2025 06:15:00;-;Boiler pressure\r\n", alarm.toCsvLine(null, list));
        AlarmingMacroExtStandard macro = new AlarmingMacroExtStandard();
        assertEquals("4;3;Boiler;02.12.2025 06:15:00;-;Boiler pressure\r\n", alarm.toCsvLine(macro, list));

        list.version = 20;
        // At version 20 the columns are tab-separated. group1 fills BatchId and priority fills
        // StateId, unset numbers print 0, and the text columns stay empty.
        assertEquals("AlarmIndex\tAlarmId\tTagId\tBatchId\tBatchIdText\tProductId\tProductIdText\tBatchSeq\tBatchSeqText\tStateId\tStateIdText\tFirstTimeStamp\tSecondTimeStamp\tText\r\n",
            AlarmHistStandard.getCsvHeaderLine(list));
        assertEquals("4\t3\tBoiler\t2\t\t0\t\t0\t\t1\t\t02.12.2025 06:15:00\t-\tBoiler pressure\r\n", alarm.toCsvLine(macro, list));

        list.version = 22;
        String header = AlarmHistStandard.getCsvHeaderLine(list);
        assertTrue(header.startsWith("AlarmIndex\tAlarmId\tTagId\tSymTagId\tBatchId\t"));
        assertTrue(header.contains("\tBatchSeqText\tNewBatchId\tNewBatchIdText\tBatchOpId\tUnitId\tUnitOpId\tCdViewId\tDev1Id\tDev2Id\tStateId\t"));
        // Version 22 adds SymTagId, filled from the cleaned alarmTxt, and group4 (9) fills one of
        // the added columns.
        assertEquals("4\t3\tBoiler\tKessel Ü\t2\t\t0\t\t0\t\t9\t\t\t\t\t\t\t\t1\t\t02.12.2025 06:15:00\t-\tBoiler pressure\r\n", alarm.toCsvLine(macro, list));

        // without the extended columns a new list is saved as an old one
        ClientApp.serverInfo.extendedColumns = false;
        assertEquals("AlarmIndex;AlarmId;TagId;FirstTimeStamp;SecondTimeStamp;Text\r\n", AlarmHistStandard.getCsvHeaderLine(list));
    }
}
