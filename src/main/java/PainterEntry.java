/**
 * Class PainterEntry, a painter in its layer of the picture.
 */
public class PainterEntry 
{
  /** Layer of the painter, lower layers are painted first. */
  public int layer = 0;

  /** 1 when the painter is active in the picture. */
  public int state = 0;

  /** The painter. */
  private Painter painter = null;

  /**
   * Constructor.
   */
  public PainterEntry (int aLayer, Painter aPainter)
  {
    this.layer = aLayer;
    this.painter = aPainter;
  }

  /**
   * Get method for painter.
   */
  public Painter getPainter ()
  {
    return this.painter;
  }
}
