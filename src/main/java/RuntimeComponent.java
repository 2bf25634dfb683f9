/** Component a runtime mouse action is performed on. */

public class RuntimeComponent {
}
