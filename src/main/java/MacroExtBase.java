import java.awt.FileDialog;
import java.util.Date;

/**
 * Base of the alarm list macro extension: the three alarm lists (definitions
 * online, history online, history offline), which of them the macro shows, and
 * its infos. Each info is the data point of ClientApp under the key named here,
 * which is also the applet parameter that sets it at the start.
 */
public abstract class MacroExtBase implements AlarmingMacroExt {

  /** Row colors of an alarm that is on or off, unacknowledged or acknowledged. */
  public static final String ON_UNACK_COLOR = "FF9090";
  /**
   * Written without '#'; MPainter.paintRows adds it when it reads a #sbc;rrggbb# cell.
   */
  public static final String ON_ACK_COLOR = "FFD890";
  public static final String OFF_UNACK_COLOR = "A0C8FF";
  public static final String OFF_ACK_COLOR = "C8F0C8";

  public AlarmListBase defAlarms = null;
  public AlarmListBase hisOnAlarms = null;
  public AlarmListBase hisOffAlarms = null;

  public boolean defOnEnabled = false;
  public boolean hisOnEnabled = false;
  public boolean hisOffEnabled = false;

  /**
   * Field initializers run when the macro is built, so ClientApp.applet must be set by then for
   * parameters to give start values. All macros share these points by key.
   */
  public DataPoint defOnNrInfo = ClientApp.getDataPoint("DEFONAlarmsListNr", "");
  public DataPoint defOnCountInfo = ClientApp.getDataPoint("DEFONCount", "0");
  public DataPoint defOnPageCountInfo = ClientApp.getDataPoint("DEFONPageCount", "0");
  public DataPoint defOnPageNrInfo = ClientApp.getDataPoint("DEFONPageNr", "0");
  public DataPoint defOnActionInfo = ClientApp.getDataPoint("DEFONAction", "0");
  public DataPoint defOnDisplayInfo = ClientApp.getDataPoint("DEFONDisplay", "");
  public DataPoint defOnDisplayOutput = ClientApp.getDataPoint("DEFONDisplayOutput", "");

  public DataPoint hisOnNrInfo = ClientApp.getDataPoint("HISONAlarmsListNr", "");
  public DataPoint hisOnCountInfo = ClientApp.getDataPoint("HISONCount", "0");
  public DataPoint hisOnPageCountInfo = ClientApp.getDataPoint("HISONPageCount", "0");
  public DataPoint hisOnExtraCountInfo = ClientApp.getDataPoint("HISONExtraCount", "0");
  public DataPoint hisOnPageNrInfo = ClientApp.getDataPoint("HISONPageNr", "0");
  public DataPoint hisOnActionInfo = ClientApp.getDataPoint("HISONAction", "0");
  public DataPoint hisOnAckModeInfo = ClientApp.getDataPoint("HISONFilterAckMode", "");
  public DataPoint hisOnTidsInfo = ClientApp.getDataPoint("HISONFilterTIDs", "");
  public DataPoint hisOnMacroTypeInfo = ClientApp.getDataPoint("HISONAlarmListMacroType", "0");
  public DataPoint hisOnExtraParam1Info = ClientApp.getDataPoint("HISONAlarmListExtraParam1On", "0");
  public DataPoint hisOnExtraParam2Info = ClientApp.getDataPoint("HISONAlarmListExtraParam2On", "0");
  public DataPoint hisOnExtraParam3Info = ClientApp.getDataPoint("HISONAlarmListExtraParam3On", "0");
  public DataPoint hisOnExtraParam4Info = ClientApp.getDataPoint("HISONAlarmListExtraParam4On", "0");
  public DataPoint hisOnExtraParam5Info = ClientApp.getDataPoint("HISONAlarmListExtraParam5On", "0");
  public DataPoint hisOnDisplayInfo = ClientApp.getDataPoint("HISONDisplay", "");
  public DataPoint hisOnDisplayOutput = ClientApp.getDataPoint("HISONDisplayOutput", "");

  public DataPoint hisOffNrInfo = ClientApp.getDataPoint("HISOFFAlarmsListNr", "");
  public DataPoint hisOffCountInfo = ClientApp.getDataPoint("HISOFFCount", "0");
  public DataPoint hisOffPageInfo = ClientApp.getDataPoint("HISOFFPageNr", "0");
  public DataPoint hisOffSortInfo = ClientApp.getDataPoint("HISOFFSort", "0");
  public DataPoint hisOffDisplayInfo = ClientApp.getDataPoint("HISOFFDisplay", "");
  public DataPoint hisOffDisplayOutput = ClientApp.getDataPoint("HISOFFDisplayOutput", "");

  /** Number of the lines a page of the lists shows. */
  public int visibleLines = Integer.parseInt(ClientApp.getDataPoint("AlarmVisibleLines", "5").getValue());
  /** From 2 on, the date and the time of a display cell are separated by \l. */
  public int dateMode = Integer.parseInt(ClientApp.getDataPoint("AlarmDateMode", "1").getValue());
  /** Used to format the times. */
  public Date calendar = new Date();
  /** File dialog of the offline list's save. */
  public FileDialog fileDialog = null;

  /**
   * reads the runtime parameters of the def on list (filter, sort) and of the
   * his on list (filter, sort, group and priority filters, and the values of the
   * advanced acknowledge). A changed filter or sort marks the list changed.
   */
  public void readNUpdateAlarmListRuntimeParams() {
    try {
      // One try covers both lists, so a failure in the def on part skips the his on part for this
      // cycle.
      if (ClientApp.alarmingOn && defOnEnabled) {
        defAlarms.filter = readParam(defAlarms, "DEFONFilter", defAlarms.filter);
        defAlarms.sort = readParam(defAlarms, "DEFONSort", defAlarms.sort);
      }
      if (ClientApp.alarmingOn && hisOnEnabled) {
        hisOnAlarms.filter = readParam(hisOnAlarms, "HISONFilter", hisOnAlarms.filter);
        hisOnAlarms.sort = readParam(hisOnAlarms, "HISONSort", hisOnAlarms.sort);
        hisOnAlarms.filterGrp1 = readParam(hisOnAlarms, "HISONFilterGrp1", hisOnAlarms.filterGrp1);
        hisOnAlarms.filterGrp2 = readParam(hisOnAlarms, "HISONFilterGrp2", hisOnAlarms.filterGrp2);
        hisOnAlarms.filterGrp3 = readParam(hisOnAlarms, "HISONFilterGrp3", hisOnAlarms.filterGrp3);
        hisOnAlarms.filterPrio = readParam(hisOnAlarms, "HISONFilterPrio", hisOnAlarms.filterPrio);
        // The acknowledge values are copied each cycle and never mark the list changed.
        hisOnAlarms.ackItem = ClientApp.getDataPoint("HISONAckItem", "").getValue();
        hisOnAlarms.ackTid = ClientApp.getDataPoint("HISONAckTID", "").getValue();
        hisOnAlarms.ackGrp1 = ClientApp.getDataPoint("HISONAckGrp1", "").getValue();
        hisOnAlarms.ackGrp2 = ClientApp.getDataPoint("HISONAckGrp2", "").getValue();
        hisOnAlarms.ackGrp3 = ClientApp.getDataPoint("HISONAckGrp3", "").getValue();
        hisOnAlarms.ackPrio = ClientApp.getDataPoint("HISONAckPrio", "").getValue();
      }
    } catch (Exception e) {
      System.out.println("! exception in MacroExtBase.readNUpdateAlarmListRuntimeParams() "+ e.toString());
    }
  }

  /**
   * reads a runtime parameter from its data point and marks the list changed
   * when it differs from the value the list has
   * -
   * @return the parameter
   */
  protected String readParam(AlarmListBase list, String key, String value) {
    String prm = ClientApp.getDataPoint(key, "").getValue();
    if (!prm.equals(value)) {
      // Only sets the flag; nothing here clears it.
      list.changed = true;
    }
    return prm;
  }

  /**
   * returns the background color of an alarm's display row, which follows its
   * ack state and whether the alarm is still on
   * -
   * @return color as rrggbb
   */
  public String rowColor(BaseRecord alarm) {
    boolean acknowledged = (alarm.ackState == IMasterAlarm.ACK_STATE_ACKNOWLEDGED);
    // Equal stamps count as off.
    if (alarm.firstTime.getTimestampMs() > alarm.secondTime.getTimestampMs()) {
      return acknowledged ? ON_ACK_COLOR : ON_UNACK_COLOR;
    }
    return acknowledged ? OFF_ACK_COLOR : OFF_UNACK_COLOR;
  }

  /**
   * formats the text of a display cell: an empty text shows the empty value, and
   * the row and cell separators of the display do not stay in the text
   * -
   * @param alignment a TextAlignment; the default one leaves the text as it is
   * @param column the cell's column
   * @return the cell
   */
  public String formatCell(String text, int alignment, int column) {
    if ((text == null) || (text.length() == 0)) {
      return IMasterAlarm.EMPTY_VALUE;
    }
    // Backslash-n and backslash-t are the row and cell ends of the display, so each becomes a
    // blank: "a\tb" gives "a b". A \l line break stays.
    return text.replace("\\n", " ").replace("\\t", " ");
  }

  /**
   * returns the value a line is sorted and shown by in the third display column:
   * the text of its alarm type
   */
  public String getSortValue(int alarmType, BaseRecord alarm) {
    // A type without text gives the empty default.
    return alarm.owner.getAlarmTypeText(alarmType, "");
  }

  /**
   * returns the tag text of a history line: the text of its alarm type
   */
  public String getTagText(int alarmIndex, AlarmHistStandard alarm) {
    return getSortValue(alarm.alarmType, alarm);
  }
}
