import java.util.Vector;

/**
 * The alarm list macro extension: the column header names of the saved alarm
 * files (also the names of the applet parameters that give other headers), the
 * keys of the group, extra and priority texts, and what the refresh cycle calls.
 */
public interface AlarmingMacroExt {

  public static final String alarmIndexHeader = "AlarmIndex";
  public static final String idHeader = "AlarmId";
  public static final String tagIdHeader = "TagId";
  public static final String symTagIdHeader = "SymTagId";
  public static final String batchIdHeader = "BatchId";
  public static final String batchIdTextHeader = "BatchIdText";
  public static final String productIdHeader = "ProductId";
  public static final String productIdTextHeader = "ProductIdText";
  public static final String batchSeqHeader = "BatchSeq";
  public static final String batchSeqTextHeader = "BatchSeqText";
  public static final String newBatchIdHeader = "NewBatchId";
  public static final String newBatchIdTextHeader = "NewBatchIdText";
  public static final String batchOpIdHeader = "BatchOpId";
  public static final String unitIdHeader = "UnitId";
  public static final String unitOpIdHeader = "UnitOpId";
  public static final String cdViewIdHeader = "CdViewId";
  public static final String dev1IdHeader = "Dev1Id";
  public static final String dev2IdHeader = "Dev2Id";
  public static final String stateIdHeader = "StateId";
  public static final String stateIdTextHeader = "StateIdText";
  public static final String firstTimeStampHeader = "FirstTimeStamp";
  public static final String secondTimeStampHeader = "SecondTimeStamp";
  public static final String alarmTextHeader = "AlarmText";

  /** Keys of the texts of a line's groups, extras and priority. */
  public static final int GROUP1 = 1;
  public static final int GROUP2 = 2;
  public static final int GROUP3 = 3;
  public static final int GROUP4 = 4;
  public static final int EXTRA1 = 5;
  public static final int EXTRA2 = 6;
  public static final int EXTRA3 = 7;
  public static final int EXTRA4 = 8;
  public static final int EXTRA5 = 9;
  public static final int EXTRA6 = 10;
  public static final int PRIORITY = 11;

  /**
   * Gets the tag text of a history line.
   * @param alarmIndex alarm index of the line
   * @param alarm the line
   * @return the tag text
   */
  public String getTagText(int alarmIndex, AlarmHistStandard alarm);

  public void readNUpdateAlarmListRuntimeParams();

  public boolean checkAlarmListReadStateIndexChanged();

  public void updateAlarmListNr();

  public void readAlarmListCfgAndUpdateMacroInfos();

  public void sortHISOFFDisplayStr(String srtindex);

  public void checkHISOFFDisplayStrToUpdate();

  public void readAlarmListStatusAndUpdateMacroInfo();

  public boolean checkNUpdateStatusChangedAndUpdateMacroInfo();

  public void checkForAlarmListDelAckActions(Vector selectedIndexes, Vector rowValues, boolean commandsEnabled);

  public boolean saveHISOFFAlarmsToFile();

  public boolean readAlarmListAndUpdateFileViewDisplayStrForNbrOfDisplayableLines(int visibleLines);
}
