/**
 * A data point: a value of the program under its key, shown and changed by the
 * painters bound to it and by the alarming macro. ClientApp keeps one data point
 * a key.
 */
public class DataPoint {
    /** Key of the data point. */
    public String dataKey = "";
    /** Label shown when the value is entered. */
    public String labelText = "";

    protected String value = "";
    protected String valueText = "";
    protected String prefixText = "";
    protected String suffixText = "";

    public String getValue() {
        return value;
    }

    /**
     * Gets the value as it is shown: its text where one is set, else the value,
     * between the prefix and the suffix.
     * @return the text shown
     */
    public String getValueText() {
        return prefixText + (valueText.length() > 0 ? valueText : value) + suffixText;
    }

    /**
     * Sets the value and the texts it is shown with.
     * @param aValue the new value
     * @param aValueText text shown instead of the value, or ""
     * @param aLabelText new label, or "" to keep it
     * @param aPrefixText text shown before the value
     * @param aSuffixText text shown after the value, as its unit
     */
    public void setValue(String aValue, String aValueText, String aLabelText, String aPrefixText, String aSuffixText) {
        value = aValue;
        valueText = aValueText;
        if (aLabelText.length() > 0) {
            labelText = aLabelText;
        }
        prefixText = aPrefixText;
        suffixText = aSuffixText;
    }
}
