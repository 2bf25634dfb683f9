import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Class TeqFileReader, reads a picture file (*.teq). The file is text, one painter
 * a line: its layer, its class name and its fields, which the painter reads itself.
 * Empty lines and lines starting with # are skipped.
 */
public class TeqFileReader 
{
  /** The picture file. */
  private BufferedReader in = null;

  /**
   * Constructor, opens the file.
   */
  public TeqFileReader (File aFile)
    throws IOException
  {
    this (aFile.toURI ().toURL ());
  }

  /**
   * Constructor, opens the file at an URL.
   */
  public TeqFileReader (URL aUrl)
    throws IOException
  {
    this.in = new BufferedReader (new InputStreamReader (aUrl.openStream (), "UTF-8"));
  }

  /**
   * Read all painters. A line that cannot be read is reported and left out.
   * @return LayerList the painter entries in file order.
   */
  public LayerList readLayers ()
    throws IOException
  {
    LayerList layers = new LayerList ();
    String line;
    int lineNr = 0;
    try
    {
      while ((line = this.in.readLine ()) != null)
      {
        lineNr++;
        line = line.trim ();
        if (line.length () == 0 || line.startsWith ("#"))
        {
          continue;
        }
        try
        {
          String[] parts = line.split ("\\s+", 3);
          int layer = Integer.parseInt (parts[0]);
          Painter painter = (Painter) Class.forName (parts[1]).getDeclaredConstructor ().newInstance ();
          String fields = parts.length > 2 ? parts[2] : "";
          painter.loadFromStreamSafe (new DataInputStream (new ByteArrayInputStream (fields.getBytes ("UTF-8"))));
          layers.addElement (new PainterEntry (layer, painter));
        }
        catch (Exception e)
        {
          System.out.println ("! Exception in TeqFileReader.readLayers() line " + lineNr + ": " + e);
        }
      }
    }
    finally
    {
      this.in.close ();
    }
    return layers;
  }
}
