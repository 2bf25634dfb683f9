/** Mouse event handed to a runtime mouse action. */

public class RuntimeMouseEvent {
}
