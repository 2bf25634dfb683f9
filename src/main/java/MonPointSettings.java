public class MonPointSettings extends BaseRecord {
    public int index = 0;
    public int lastIndex = -1;

    public MonPointSettings() {
        super();
        firstTimeStamp.type = MasterTimeStamp.TYPE_SECONDS;
        secondTimeStamp.type = MasterTimeStamp.TYPE_SECONDS;
    }
}
