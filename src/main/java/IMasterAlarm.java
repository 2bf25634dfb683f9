/** Constants of the alarms: the tokens of the server's answers and the ack states. */

public interface IMasterAlarm {
	/** Token of an acknowledged alarm in the server's lists. */
	public static final String ACKNOWLEDGED_TOKEN = "ACK";
	/** Token of an unacknowledged alarm in the server's lists. */
	public static final String UNACKNOWLEDGED_TOKEN = "UNACK";
	public static final int ACK_STATE_UNACKNOWLEDGED = 0;
	public static final int ACK_STATE_ACKNOWLEDGED = 1;
	/** Shown in a display cell that has no value. */
	public static final String EMPTY_VALUE = "-";
	public static final String DEFAULT_LABEL = "";
	public static final String DEFAULT_NOTE = "";
}
