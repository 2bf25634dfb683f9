import java.awt.Color;

/** Settings of a gradient: its start and end colors and its style. */
public class DegradeSettings {
    public Color startSetting = null;
    public Color endSetting = null;
    public int styleSetting = 0;
}
