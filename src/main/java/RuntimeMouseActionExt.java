/**
 * Callback given a runtime component and a mouse event, returning an int.
 */
public interface RuntimeMouseActionExt   {
	public int perform(RuntimeComponent ref, RuntimeMouseEvent e);
}
