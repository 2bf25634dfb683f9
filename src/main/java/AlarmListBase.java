import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Class AlarmListBase, one alarm list of the controller's web server: the state
 * that its requests and parsers read and write, and the reads the alarming macro
 * makes of it, page by page.
 */
public abstract class AlarmListBase 
{
  /** Number of the list on the server; empty until the macro sets it. */
  public String alarmListNr = "";
  /** List nr, as the macro's info selected it. */
  public String selected = "";

  /** Version of the server's alarming: 20 = ALR2 protocol, 22 = group 4 and extra groups. */
  public int version = 0;
  /** Version token of the last configuration read. */
  public String versionStr = "";

  /** Sizes of the list, from the configuration. */
  public int defSize = 0;
  public int histSize = 0;
  public int histLevel = 0;
  public int blockSize = 10;
  /** Size of the filtered history, from the last ALR2 history read. */
  public int filteredSize = 0;

  /** State index of the server; changed when the server's lists changed. */
  public int stateIndex = -1;
  public boolean stateIndexChanged = true;

  /** Filters and sort sent with the reads. */
  public String filter = "";
  public String sort = "";
  public String filterAck = "";
  public String filterTid = "";
  public String filterGrp1 = "";
  public String filterGrp2 = "";
  public String filterGrp3 = "";
  public String filterPrio = "";

  /** Values of the advanced acknowledge. */
  public String ackItem = "";
  public String ackTid = "";
  public String ackGrp1 = "";
  public String ackGrp2 = "";
  public String ackGrp3 = "";
  public String ackPrio = "";

  /** Macro type of the list, and which extra params its texts show (1 = shown). */
  public int storedExtraType = 0;
  public int showObjectType = 0;
  public int showExtraText = 0;
  public int showEventType = 0;
  public int showFaultState = 0;
  public int showFaultState2 = 0;

  /** Keys of the last reads, and whether they changed with the last read. */
  public String lastDefKey = "";
  public String lastHisKey = "";
  public boolean defChanged = false;
  public boolean hisChanged = false;

  /** Texts of the alarm types (Integer to String), read when first needed. */
  public Hashtable defTexts = new Hashtable();

  /** Cache entry of an offline list, else null. */
  public AlarmListCacheEntry cachedReference = null;

  /** Lines of an offline list. */
  public Vector alarmList = new Vector();
  /** True when the offline list was loaded and is to be shown. */
  public boolean needsUpdate = false;

  /** True when a runtime parameter of the list changed. */
  public boolean changed = true;
  /** Page last checked, -1 for none. */
  public int pageNr = -1;

  /** Index range of the current definition page and of the current history page. */
  public int minPage = -1;
  public int maxPage = -1;
  public int pageRangeMin = -1;
  public int pageRangeMax = -1;
  /** True when the current page reaches the end of the list. */
  public boolean defAllRead = false;
  public boolean hisAllRead = false;

  public abstract void makeAckDelAction(String how, String what);

  public abstract int readNUpdateAlarmListCfg();

  public abstract int getNotSupportedCount();

  public abstract int readAlarmDefText(int alarmID);

  public abstract Vector readAlarmDefOnListV(int currentIndex, int currentBottomIndex, int pageNr);

  public abstract Properties getExtraProperties(int alarmType, int extraParamsType);

  public abstract Vector readAlarmHisOnListV(int currentIndex, int currentBottomIndex, int pageNr);

  /**
   * Get the state of a server command from its answer (under ALR2, its first line).
   * @return -1 when the answer is empty or an error, else 0.
   */
  public int getCmdState(String answer)
  {
    if (answer.length() == 0 || answer.startsWith("Error"))
    {
      return -1;
    }
    return 0;
  }

  /**
   * Get the text of an alarm type, reading it from the server when it is not known yet.
   * @return the text, or the default text when the server has none.
   */
  public String getAlarmTypeText(int alarmType, String defaultText)
  {
    Integer key = Integer.valueOf(alarmType);
    if (!defTexts.containsKey(key))
    {
      readAlarmDefText(alarmType);
    }
    String text = (String) defTexts.get(key);
    return (text != null) ? text : defaultText;
  }

  /**
   * Get the text of a group, extra or priority id from the extra properties the
   * list has for it.
   * @param key AlarmingMacroExt.GROUP1 ... PRIORITY
   * @return the text, empty when the list has none.
   */
  public String lookupText(int id, int key)
  {
    Properties texts = getExtraProperties(id, key);
    return (texts != null) ? texts.getProperty(Integer.toString(id), "") : "";
  }

  /**
   * Read the configuration of the list, and the server version from its version
   * token ("2.2" is 22).
   */
  public void readAlarmListCfg()
  {
    try
    {
      if (readNUpdateAlarmListCfg() >= 0)
      {
        String v = versionStr.trim();
        int dot = v.indexOf('.', v.indexOf('.') + 1);
        if (dot > 0)
        {
          v = v.substring(0, dot);
        }
        version = Math.round(Float.parseFloat(v) * 10);
      }
    }
    catch (Exception e)
    {
      System.out.println("! Exception in AlarmListBase.readAlarmListCfg() " + e.toString());
    }
  }

  /**
   * Read the whole history into alarmList when this is the offline list and it has
   * not been loaded yet, and mark it to be shown.
   */
  public void readAlarmListStatus()
  {
    if (cachedReference == null || cachedReference.state != 0 || versionStr.length() == 0)
    {
      return;
    }
    Vector all = new Vector();
    while (all.size() < histLevel)
    {
      Vector block = readAlarmHisOnListV(all.size(), histLevel - 1, -1);
      if (block == null || block.size() == 0)
      {
        break;
      }
      all.addAll(block);
    }
    alarmList = all;
    needsUpdate = true;
    cachedReference.state = 1;
  }

  /**
   * Check whether the list must be read again: a runtime parameter or the server's
   * state index changed, the last read brought other lines, or another page is asked for.
   * @param page page asked for, -1 for the offline list.
   * @return true, when the list must be read.
   */
  public boolean checkStatusChanged(int page)
  {
    boolean result = changed || stateIndexChanged || defChanged || hisChanged || (page != pageNr);
    changed = false;
    pageNr = page;
    return result;
  }

  /**
   * @return the number of the last definition page, pages counting from 0.
   */
  public int getDefPageCount(int visibleLines)
  {
    return lastPage(defSize, visibleLines);
  }

  /**
   * @return the number of the last history page.
   */
  public int getHisPageCount(int visibleLines)
  {
    return lastPage(histLevel, visibleLines);
  }

  /**
   * @return the number of the last page of the filtered history.
   */
  public int getExtraCount(int visibleLines)
  {
    return lastPage(filteredSize, visibleLines);
  }

  private int lastPage(int size, int visibleLines)
  {
    return (size > 0) ? (size - 1) / visibleLines : 0;
  }

  /**
   * Set the index range of a definition page; a page at the end of the list ends with it.
   */
  public void setDefPage(int page, int visibleLines)
  {
    minPage = page * visibleLines;
    maxPage = Math.max(minPage, Math.min(minPage + visibleLines, defSize) - 1);
    defAllRead = (maxPage >= defSize - 1);
  }

  public Vector getPageAlarms(int page)
  {
    return readAlarmDefOnListV(minPage, maxPage, page);
  }

  /**
   * Set the index range of a history page; a page at the end of the list ends with it.
   */
  public void setHisPage(int page, int visibleLines)
  {
    pageRangeMin = page * visibleLines;
    pageRangeMax = Math.max(pageRangeMin, Math.min(pageRangeMin + visibleLines, histLevel) - 1);
    hisAllRead = (pageRangeMax >= histLevel - 1);
  }

  public Vector getHisPageAlarms(int page)
  {
    return readAlarmHisOnListV(pageRangeMin, pageRangeMax, page);
  }
}
