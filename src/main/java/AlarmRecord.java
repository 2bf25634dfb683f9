/*
 * Plain alarm data: kind, start and end time stamps, text, label, note, a history list and
 * creation time.
 */
import java.util.Date;
import java.util.Vector;

public class AlarmRecord implements IMasterAlarm {

	public int kind=2;
	public MasterTimeStamp startTime=new MasterTimeStamp();
	public MasterTimeStamp endTime=new MasterTimeStamp();

	public String text="";
	public String label= IMasterAlarm.DEFAULT_LABEL;
	public String note = IMasterAlarm.DEFAULT_NOTE;

	public Vector history = new Vector();

	//helper variables
	Date created = new Date();

};
