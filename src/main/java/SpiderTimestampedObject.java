/** Marker interface for timestamped objects. */

public interface SpiderTimestampedObject {
}
