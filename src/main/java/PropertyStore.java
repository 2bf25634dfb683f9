import java.util.Properties;

/** This class supports storing generic property-value pairs. It uses
 * a Java Properties object to store the property-value pairs. It pretty much gives read/write access to its
 * Java Properties object.
 */
public class PropertyStore {

    protected Properties properties = new Properties();

    public void setProperty(String p, String val) {
        properties.put(p, val);
    }

    /**
     * Same as setProperty; Properties.put throws on a null key or value.
     */
    public void storeProperty(String p, String val) {
        properties.put(p,val);
    }

    public String getProperty(String p) {
        // Missing keys return "default" plus the key, e.g. "defaultcolor", not null.
        return properties.getProperty(p,"default" + p);
    }

    public boolean hasProperty(String p) {
        return properties.containsKey(p);
    }
}
