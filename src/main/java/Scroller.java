/*
 * Lays out and paints a vertical scroll bar: an up arrow at the top, a down arrow at the bottom,
 * and a track between them holding a proportional thumb. Each setter stores its value and reruns
 * layoutParts, so the rectangles always match the current fields. The hit tests and paint read
 * those last computed rectangles, and paint draws them through a Draw helper.
 */
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class Scroller {
	Color background=new Color(230,230,230);
	private Rectangle area=new Rectangle();
	private Rectangle track=new Rectangle();
	private Rectangle upArrow=new Rectangle();
	private Rectangle downArrow=new Rectangle();
	private Rectangle thumb=new Rectangle();
	private int arrowSize=0;
	private int width=0;
	private int height=0;
	private int x=0;
	private int y=0;
	private int trackY=0;
	private int thumbHeight=0;
	private int thumbY=0;
	private int contentSize=1;
	private int visibleSize=1;
	private int scrollPos=0;

	private Draw draw=new Draw();

	public void setScrollPos(int newPos) {
		scrollPos=newPos;
		layoutParts();
	}

	public void setVisibleSize(int newVisibleSize) {
		visibleSize=newVisibleSize;
		layoutParts();
	}

	public int getVisibleSize() {
		return visibleSize;
	}

	public void setContentSize(int newContentSize) {
		contentSize=newContentSize;
		layoutParts();
	}

	public int getContentSize() {
		return contentSize;
	}


	/**
	 * The argument is ignored; this only recomputes the layout from the current fields.
	 */
	public void refreshLayoutFor(int newNumberOfLines) {
		layoutParts();
	}

	public void setWidth(int sayWidth)  {
		width=sayWidth;
	    layoutParts();
	}

	public void setHeight(int sayHeight) {
		height=sayHeight;
		layoutParts();
	}


	public int getHeight() {
		return height;
	}

	public void setArrowSize(int sayArrowSize) {
		arrowSize=sayArrowSize;
		layoutParts();
	}

	public void setX(int sayX) {
		x=sayX;
		layoutParts();
	}

	public void setY(int sayY) {
		y=sayY;
		layoutParts();
	}

	public void layoutParts() {
		area.setBounds(x,y,width,height);
		upArrow.setBounds(x,y,width,arrowSize);
		downArrow.setBounds(x,y+height-arrowSize,width,arrowSize);
		track.setBounds(x,y+arrowSize,width,height-(2*arrowSize));
		trackY=track.y;
		// By default the thumb fills the whole track; this stays when content is zero or fits in
		// the visible size.
		thumbHeight=track.height;
		thumbY=track.y;
		if (contentSize!=0) {
			if (visibleSize<contentSize) {
				// Multiplying before dividing keeps integer precision. Example: track 100, visible
				// 20, content 80 gives a thumb height of 25, and scrollPos 40 gives a thumb top at
				// trackY+50.
				thumbHeight = visibleSize*track.height / contentSize;
				thumbY = trackY+scrollPos*track.height / contentSize;
				// Clamps the thumb inside the track. A negative scrollPos pins it to the top;
				// scrollPos 70 gives 87, which exceeds 75 and is set to 75.
				if (thumbY<trackY) {
					//this should be on top of the track, if not, correct ...
					thumbY = trackY;
				} else if (thumbY>(track.y+track.height-thumbHeight)) {
					thumbY = track.y+track.height-thumbHeight;
				};
			}
		};
		thumb.setBounds(track.x, thumbY, track.width, thumbHeight);
	}

	public boolean isInArea(int x,int y)         {
		return area.contains(x,y);
	}

	public boolean isInUpArrow(int x,int y)         {
		return upArrow.contains(x,y);
	}

	public boolean isInDownArrow(int x,int y)         {
		return downArrow.contains(x,y);
	}

	/**
	 * The downDown and upDown flags draw each arrow button and its marker as pressed.
	 */
	public void paint(Graphics g, boolean downDown, boolean upDown, Color buttonColor) {
		try {
			//paint the background of track
			g.setColor(background);
			g.fillRect(track.x, track.y,track.width,track.height);
			//paint the arrow buttons
			g.setColor(buttonColor);
			draw.drawPlainButton(g, "", upDown, upArrow.x, upArrow.y, upArrow.width, upArrow.height);
			draw.drawPlainButton(g, "", downDown, downArrow.x, downArrow.y, downArrow.width, downArrow.height);
			//draw the arrows
			draw.drawMarker(g, 7, upArrow.x+2,upArrow.y+2,upArrow.width-4,upArrow.height-4,0, upDown);
			draw.drawMarker(g, 8, downArrow.x+2,downArrow.y+2,downArrow.width-4,downArrow.height-4,0, downDown);
			//hightlight thumb
			if (thumb.height!=track.height) {
				draw.drawPlainButton(g, "", false, thumb.x, thumb.y, thumb.width, thumb.height);
			};
		} catch(Exception e) {
			System.out.println("Exception in Scroller.paint() "+e.getMessage());
		}
	}

}
