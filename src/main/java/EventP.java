import java.util.Properties;

/**
 * Button painter: writes its value into its data point when pressed.
 * Its picture file fields are those of MPainter and value.
 */
public class EventP extends MPainter {
    /** Value written into the data point. */
    protected String value = "";

    @Override
    protected void readFields(Properties fields) throws java.io.IOException {
        super.readFields(fields);
        value = fields.getProperty("value", "");
    }

    @Override
    public int mouseDown(int px, int py) {
        if (dataPoint == null) {
            return 0;
        }
        dataPoint.setValue(value, "", "", "", "");
        return 1;
    }
}
