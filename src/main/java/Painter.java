import java.awt.Component;
import java.awt.Graphics;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Class Painter, a graphic element of a picture, placed by its bounds.
 */
public abstract class Painter 
{
  /** Bounds. */
  public int x = 0;
  public int y = 0;
  public int width = 0;
  public int height = 0;

  /**
   * Read the painter's fields from its line of the picture file.
   * @param lInput the fields of the line.
   * @throws IOException when a field is missing or wrong.
   */
  public abstract void loadFromStreamSafe (DataInputStream lInput)
    throws IOException;

  /**
   * Paint the painter.
   * @param g graphics context.
   * @param comp component the picture is drawn on.
   */
  public abstract void paint (Graphics g, Component comp);

  /**
   * Check whether a point lies in the painter.
   * @return true, when it does.
   */
  public boolean contains (int px, int py)
  {
    return px >= this.x && py >= this.y && px < this.x + this.width && py < this.y + this.height;
  }
}
