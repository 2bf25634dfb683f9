import java.util.Date;
import java.util.Vector;

/**
 * Class BaseRecord, the fields that an alarm definition line and an alarm
 * history line of an alarm list have in common.
 */
public class BaseRecord 
{
  /** Alarm type id (TID). */
  public int alarmType = 0;

  /** Group ids. */
  public int group1 = 0;
  public int group2 = 0;
  public int group3 = 0;
  public int group4 = 0;

  /** Extra group ids (group 5 to 10). */
  public int extra1 = 0;
  public int extra2 = 0;
  public int extra3 = 0;
  public int extra4 = 0;
  public int extra5 = 0;
  public int extra6 = 0;

  /** Priority id. */
  public int priority = 0;

  /** Time the alarm went on. */
  public MasterTimeStamp firstTime = new MasterTimeStamp();

  /** Time the alarm went off. */
  public MasterTimeStamp secondTime = new MasterTimeStamp();

  /** Description of the alarm. */
  public String text = "";

  /** Alarm text the server sends with a history line. */
  public String alarmTxt = "";

  /** Tag text. */
  public String tagId = "";

  /** Counter of a definition line. */
  public int alarmCounter = 0;

  /** One of the IMasterAlarm.ACK_STATE_ values. */
  public int ackState = IMasterAlarm.ACK_STATE_UNACKNOWLEDGED;

  /** Extra params of the line, as the server sent them. */
  public Vector history = new Vector();

  /** Used to format the time stamps. */
  protected Date date = new Date();

  /** Alarm list the line was read from. */
  public AlarmListBase owner = null;

  /**
   * Set the alarm list the line was read from.
   * @param list alarm list.
   */
  public void setOwner(AlarmListBase list)
  {
    this.owner = list;
  }
}
