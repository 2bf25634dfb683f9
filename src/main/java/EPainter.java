/**
 * Interface EPainter, a painter that reacts on mouse events and on the start and
 * end of its picture.
 */
public interface EPainter
{
  /**
   * Register for serial clicks, so the painter receives the mouse up.
   * @return value > 0, when the painter has registered.
   */
  public int registerSerialClick ();

  public int mouseDown (int x, int y);

  public int mouseUp (int x, int y);

  /** @return value > 0, when the picture must be repainted. */
  public int mouseDrag (int x, int y);

  /**
   * At the start of the picture; MPainter binds its data point here and drops it at the end.
   */
  public void fireStartEvent ();

  public void fireEndEvent ();
}
