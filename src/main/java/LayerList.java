import java.awt.Component;
import java.awt.Graphics;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 * Class LayerList, the painter entries of a picture in layer order, lowest
 * layer first.
 */
public class LayerList extends Vector
{
  /** 1 while the entire picture is painted. */
  public static int paintMode = 0;

  /**
   * Sort the entries by layer, keeping the file order within a layer, and
   * activate them.
   */
  public void initialize ()
  {
    Collections.sort (this, new Comparator ()
    {
      public int compare (Object a, Object b)
      {
        return ((PainterEntry) a).layer - ((PainterEntry) b).layer;
      }
    });
    for (int i = 0; i < this.size (); i++)
    {
      this.getEntry (i).state = 1;
    }
  }

  /**
   * Paint all active painters, lowest layer first.
   * @param g graphics context.
   * @param comp component the picture is drawn on.
   */
  public void paint (Graphics g, Component comp)
  {
    for (int i = 0; i < this.size (); i++)
    {
      if (this.getEntry (i).state == 1)
      {
        this.getEntry (i).getPainter ().paint (g, comp);
      }
    }
    paintMode = 0;
  }

  /**
   * Get the entries of the painters under a point, lowest layer first.
   * @return Vector of PainterEntry.
   */
  public Vector getPaintersAt (int x, int y)
  {
    Vector v = new Vector ();
    for (int i = 0; i < this.size (); i++)
    {
      if (this.getEntry (i).getPainter ().contains (x, y))
      {
        v.addElement (this.getEntry (i));
      }
    }
    return v;
  }

  /**
   * Get the list of all painter entries.
   * @return LayerList this list.
   */
  public LayerList getPainterList ()
  {
    return this;
  }

  /**
   * Get an entry.
   * @param i index.
   * @return PainterEntry the entry.
   */
  public PainterEntry getEntry (int i)
  {
    return (PainterEntry) this.elementAt (i);
  }
}
