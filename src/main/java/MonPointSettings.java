/**
 * Settings record on BaseRecord whose firstTime and secondTime stamps start as TYPE_SECONDS, with
 * index at 0 and lastIndex at -1.
 */
public class MonPointSettings extends BaseRecord {
    public int index = 0;
    public int lastIndex = -1;

    public MonPointSettings() {
        super();
        firstTime.type = MasterTimeStamp.TYPE_SECONDS;
        secondTime.type = MasterTimeStamp.TYPE_SECONDS;
    }
}
