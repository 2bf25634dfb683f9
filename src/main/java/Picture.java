import java.awt.Component;
import java.awt.Graphics;
import java.io.File;
import java.net.URL;
import java.util.Vector;

/**
 * Class Picture, represents the entire picture in terms of painters and layers.
 * 
 * 
 */
public class Picture 
{
  
  /** Container faceplate, where the picture graphics will be drawn.*/
  protected Component component = null;

  /** graphics context for drawing on component. Can be set by deriving classes directly.*/
  protected Graphics graphics = null;

  /** File descriptor, containing the picture file. */
  protected File file = null;

  /** List of Vector of painters. */
  protected LayerList layers = new LayerList ();
  
  /** Picture file parser. */
  private TeqFileReader parser = null; // to read TEQ-file

  /**
   * Constructor.
   */
  public Picture (Component aComponent, File aFile)
    throws Exception
  {
    
    super ();
    this.component = aComponent;
    // Graphics is fetched once here. redraw fetches it again only while it is null, and
    // setGraphics replaces it.
    this.graphics = this.component.getGraphics();
    this.file = aFile;

    try // to parse the picture file
    {
      if (ClientApp.applet != null)  // running as applet
      {
        URL fileUrl_local = null;
        if (ClientApp.serverInfo != null && ClientApp.pictureHost !=null && ClientApp.pictureHost.length() > 0)
        {
          String url_name = ClientApp.serverInfo.protocol + "//" + 
              ClientApp.pictureHost + "/" + this.file.getName();
          fileUrl_local = new URL (url_name);
        }
        if (fileUrl_local != null)
        {
          this.parser = new TeqFileReader (fileUrl_local);
        }
        else
        {  
          // Without a picture host, the file name is resolved against the applet's document base.
          this.parser = new TeqFileReader (new URL (ClientApp.applet.getDocumentBase(), this.file.getName()));
        }
      }  
      else
      {  
         this.parser = new TeqFileReader (aFile);
      }  
    }
    catch (Exception e)
    {
      System.out.println (" error0 while parsing TeqFile in IPicture for file " + aFile.getName() + e.getMessage());
      // Reader errors are rethrown with the file name. Exceptions from readLayers and initialize
      // below propagate unwrapped.
      throw new Exception ("Exception in IPicture constructor for file " + aFile.getName() + e.getMessage());
    }  

    // The parsed list replaces the empty LayerList the field started with, and is initialized
    // before the constructor returns.
    this.layers = this.parser.readLayers ();  // fully parse the file an read into LayerList.
    this.layers.initialize ();
  }

  /**
   * Another constructor.
   */
  public Picture (Component aComponent, String aFileName)
    throws Exception
  {
    this (aComponent, new File (aFileName));
  }

  /**
   * Get method for component.
   */
  public Component getComponent ()
  {
    return this.component;
  }

  /**
   * Get method for file.
   */
  public File getFile ()
  {
    return this.file;
  }

  /**
   * Get the layer list.
   * @return LayerList tho layers.
   */
  public LayerList getLayers ()
  {
    return this.layers;
  }  

  /**
   * Set graphics-context, when Applet also implements runtime-handler.
   * @param graphics graphics context.
   */
  public void setGraphics (final Graphics graphics)
  {
    this.graphics = graphics;
    this.redraw ();
  } // method setGraphics

  /**
   * Redraw all painters. Does not clear the component before repainting.
   */
  public void redraw ()
  {
    // paintMode is static, so this mark applies to every LayerList, not just this picture's.
    LayerList.paintMode = 1;  // mark that the entire picture is painted
    if (this.component != null)
    {  
      if (this.graphics == null)
      {
        this.graphics = this.component.getGraphics(); // set graphics, when not set yet, only once, initially
      }
      this.layers.paint (this.graphics, this.component);
    }  
  } // paintPainters ()

  /** 
   * Fire start events from runtime- or rundesign mouse down event handler.
   * @return int value.
   */
  public int handleMouseDown (int x, int y)
  {
    int serOk = 0;
    Painter painter = null;

    try // EPainter in terpre mode, react on complete mouseClick
    {
      if (ClientApp.eventHandler != null)
      {
        // State from an earlier press is cleared before the new hit test.
        ClientApp.eventHandler.draggedPainter = null;
        ClientApp.eventHandler.mouseUpPainter = null;
        ClientApp.eventHandler.mouseTarget = null;        
        
        Vector painters = this.layers.getPaintersAt (x, y);    

        // Painters are visited from the top layer down. The loop ends after the first one whose
        // registerSerialClick returns more than 0, and every painter visited up to it receives
        // mouseDown. EventP painters never register, so painters below them are still reached.
        if (ClientApp.isRunDesignMode()) // check rundesign mode
        {
          // in run design mode
          for (int i=painters.size()-1; i >=0 && serOk <= 0 ; i--) // start with top most painter (in upper layers)
          {    
            PainterEntry pe = (PainterEntry)(painters.elementAt(i));  // get next painter entry from painter list
            // In run design mode, entries with any state other than 1 are skipped and receive no
            // mouseDown.
            if (pe.state == 1)
            {
              painter = pe.getPainter();    
              if (painter instanceof EPainter && (ClientApp.eventHandler != null))
              {
                if (! (painter instanceof EventP))
                {
                  serOk += ((EPainter)painter).registerSerialClick ();
                }  
                ((EPainter)painter).mouseDown (x,y);  
                  
                if (serOk > 0 && !(painter instanceof EventP)) // got a first painter under cursor, which has registered serial mouse events (except EventP)
                {  
                  ClientApp.eventHandler.mouseUpPainter = painter; // register this painter as event handler ro mouse up
                }
              }  
            }
          }
        }  
        else // in run mode
        {
          painter = null;
          for (int i=painters.size()-1; i >=0 && serOk <= 0 ; i--) // start with top most painter (in upper layers)
          {      
            painter = ((PainterEntry)(painters.elementAt(i))).getPainter();  
        
            if (painter instanceof EPainter && (ClientApp.eventHandler != null))
            {
              if (! (painter instanceof EventP))
              {
                serOk += ((EPainter)painter).registerSerialClick ();
              }  
              ((EPainter)painter).mouseDown (x,y);  
                  
              if (serOk > 0 && !(painter instanceof EventP)) // got a first painter under cursor, which has registered serial-click events
              {  
                ClientApp.eventHandler.mouseUpPainter = painter; // register this painter as event handler ro mouse up
              }
            }  
          }
        } 
      }  
    }
    catch (Exception e)
    {
      System.out.println ("! Excetion in IPicture.runtimeMouseDown() " + e.getMessage());
    } 
    // Greater than 0 when a painter has been registered for mouse up.
    return serOk; 
  } // runtimeMouseDown ()

  /**
   * Handle mouse button up events from a run- or rundesign-EH.
   * @param x x value.
   * @param y y value.
   */
  public int handleMouseUp (int x, int y)
  {
     int ret = 0;
     if (ClientApp.eventHandler != null)
     {
      try
      {
        if (ClientApp.eventHandler.mouseUpPainter != null) // first trigger serial mouse up for previously clicked serial-painter
        {
          // Only the mouse-up painter's result is returned; the dragged painter's result is
          // ignored.
          ret += ((EPainter)ClientApp.eventHandler.mouseUpPainter).mouseUp (x,y);
        }
        if (ClientApp.eventHandler.draggedPainter != null) // now trigger single mouse up for dragged painter
        {
          ((EPainter)ClientApp.eventHandler.draggedPainter).mouseUp (x,y);
        }
      }
      catch (Exception e)
      {
        System.out.println ("! Excetion in IPicture.runtimeMouseUp() " + e.getMessage());
      }  
      finally
      {
        // Cleared in finally, so a failing handler leaves no painter registered for the next
        // gesture.
        ClientApp.eventHandler.draggedPainter = null;
        ClientApp.eventHandler.mouseUpPainter = null;
        ClientApp.eventHandler.mouseTarget = null;
      }  
     }
     return ret;
  } // runtimeMouseUp ()  

  /** 
   * Fire mouse drag event to dragged painter.
   * @return int value.
   */
  public int handleMouseDrag (int x, int y)
  {
    int ret = 0;
    if (ClientApp.eventHandler != null)
    {
      try
      {
          if (ClientApp.eventHandler.draggedPainter != null)
          {
            ret += ((EPainter)ClientApp.eventHandler.draggedPainter).mouseDrag (x,y);
            // The component is repainted only when the dragged painter returns more than 0.
            if (ret > 0)
            {
              this.component.repaint (); // repaint whole component
            }  
          }  
      }
      catch (Exception e)
      {
        System.out.println ("! Excetion in runtimeMouseDragged() " + e.getMessage());
      }   
    }
    return ret;
  } // runtimeMouseDragged ()

  /**
   * Fire start events for all painters.
   */
  public int fireStartEvents ()
  {
    int ret = 0;
    for (int i=0; i < this.layers.getPainterList().size(); i++)
    {  
      Painter painter = (this.layers.getPainterList().getEntry (i)).getPainter();
      if (painter instanceof EPainter)
      {  
        ((EPainter)painter).fireStartEvent ();
      }   
    }
    // Always returns 0.
    return ret;
  } // fireStartEvents ()

  /**
   * Fire end events for all painters.
   */
  public int fireEndEvents ()
  {
    int ret = 0;
    for (int i=0; i < this.layers.getPainterList().size(); i++)
    {   
      Painter painter = (this.layers.getPainterList().getEntry (i)).getPainter();
      if (painter instanceof EPainter)
      {  
        ((EPainter)painter).fireEndEvent ();
      }       
    }
    // Always returns 0.
    return ret;
  } // fireEndEvents ()
}
