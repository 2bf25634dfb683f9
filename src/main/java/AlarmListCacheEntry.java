/**
 * Class AlarmListCacheEntry, an offline alarm list kept in ClientApp.alarmListCache
 * under the key of its list nr info, with the infos that show it.
 */
public class AlarmListCacheEntry
{
  /** Page info of the list. */
  public DataPoint pageInfo = null;

  /** The cached list. */
  public AlarmListBase alarmList = null;

  /** Sort info of the list. */
  public DataPoint sortInfo = null;

  /** 0 until the list has been loaded from the server, then 1. */
  public int state = 0;
}
