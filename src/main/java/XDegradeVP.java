/*
 * Paints a linear two-color gradient rectangle, running from fillColor to lineColor, for an
 * MPainter, with optional rotation, solid fill and border. paintDegrade lets the superclass paint
 * first. It then derives the target rectangle from the delta fields and draws a cached gradient
 * image. The pixel array is rebuilt only when the size, the direction or either color changes.
 * Both load methods call the superclass reader first and then copy degradeStart, degradeEnd and
 * degradeStyle into degradeSettings.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.MemoryImageSource;
import java.io.DataInputStream;
import java.io.IOException;

public class XDegradeVP extends MPainter implements EPainter {
    /**
     * Cache key for the gradient image: any change in size, direction or either color's RGB
     * triggers a rebuild. cachedMode starts at 0, but the null image forces a build on the first
     * paint.
     */
    Image cachedImage;
    int cachedWidth, cachedHeight;
    int cachedMode = 0;
    Color cachedStartColor;
    Color cachedEndColor;
    protected DegradeSettings degradeSettings = new DegradeSettings();
    protected java.awt.Frame parentFrame = null;

    public XDegradeVP() {
        super();

    }

    /**
     * If the superclass read throws, the exception is printed and the copy into degradeSettings is
     * skipped, so the settings keep their previous values.
     */
    @Override
    public void loadFromStream(DataInputStream lInput) {

        //read the painter's fields
        try {
            super.loadFromStream(lInput);

            //set degrade
            degradeSettings.startSetting = degradeStart;
            degradeSettings.endSetting = degradeEnd;
            degradeSettings.styleSetting = degradeStyle;
        } catch (Exception e) {
            System.out.println("ERROR in XDegradeVP.loadFromIFormat(): " + e.toString());
        }
    }

    /**
     * Same copy after the safe reader. Only IOException is caught here, so any other exception
     * reaches the caller.
     */
    @Override
    public void loadFromStreamSafe(DataInputStream lInput) {
        try {
            super.loadFromStreamSafe(lInput);
            //set degrade
            degradeSettings.startSetting = degradeStart;
            degradeSettings.endSetting = degradeEnd;
            degradeSettings.styleSetting = degradeStyle;
        } catch (IOException e) {
            System.out.println("ERROR in methode XDegradeVP.loadFrom(): " + e.toString());
        }
    }

    /**
     * The X and Y offsets are fixed at 0 for this painter. The size, rotation and alpha offsets
     * below defer to MPainter unchanged.
     */
    @Override
    public int getOffsetX() {
        return 0;

    }

    @Override
    public int getOffsetY() {
        return 0;

    }

    @Override
    public int getWidthOffset() {
        return super.getWidthOffset();
    }

    @Override
    public int getHeightOffset() {
        return super.getHeightOffset();
    }

    @Override
    public int getRotationOffset() {
        return super.getRotationOffset();
    }

    @Override
    public int getAlphaOffset() {
        return super.getAlphaOffset();
    }

    @Override
    public void resetDegrade() {
        super.resetDegrade();
    }

    @Override
    public void paintDegrade(Graphics gr, int x, int y, int w, int h, java.awt.Color col1, java.awt.Color col2, boolean isReal, boolean isBlinking, Component comp, int imgC, int gradUser, int paintEvenAndOddDirtyBits) {
        try {
            super.paintDegrade(gr, x, y, w, h, col1, col2, isReal, isBlinking, comp, imgC, gradUser, paintEvenAndOddDirtyBits);
            int drawPosX = x + deltaX;
            int drawPosY = y + deltaY;
            int width = w + deltaWidth;
            int heigth = h + deltaHeight;
            // The superclass paint has already run at this point; a hidden or disabled painter
            // skips only the gradient, fill and border.
            if (hidden || paintDisabled) {
                return;
            }
            // Draws on a copy of the context so the clip and the rotation do not leak to the
            // caller. The cast requires a Graphics2D, and any failure lands in the catch below.
            java.awt.Graphics2D g = (java.awt.Graphics2D) gr.create();
            // Unrotated painting is clipped to the target rectangle, at least 1x1, so neither the
            // fill nor the image can spill outside it. Rotated painting gets no clip.
            if (rotationAngle == 0) {
                java.awt.geom.Rectangle2D.Float lBound = new java.awt.geom.Rectangle2D.Float();
                lBound.setRect(drawPosX, drawPosY, Math.max(1, width), Math.max(1, heigth));
                g.clip(lBound);
            }
            // support rotation
            if (rotationAngle != 0) {
                // The pivot defaults to the rectangle's centre, e.g. drawPosX 10 and width 40 give
                // 30. A non-zero rotationOffsetX of 5 moves it to 35. useRotationCenterX/Y replace
                // the pivot with absolute coordinates and take precedence over the offset.
                int xPos = drawPosX + width / 2;
                int yPos = drawPosY + heigth / 2;
                if (rotationOffsetX != 0) {
                    xPos = (int) (drawPosX + rotationOffsetX + (width / 2));
                }
                if (useRotationCenterX) {
                    xPos = (int) (rotationCenterX);
                }
                if (rotationOffsetY != 0) {
                    yPos = (int) (drawPosY + rotationOffsetY + (heigth / 2));
                }
                if (useRotationCenterY) {
                    yPos = (int) (rotationCenterY);
                }
                // The angle is negated because Graphics2D rotates clockwise on screen for positive
                // angles, so a positive rotationAngle turns the drawing counter-clockwise.
                g.rotate(Math.toRadians(-rotationAngle), xPos, yPos);
            }
            // support Border:
            if (filled) {
                g.setColor(fillColor);
                // With fillInset, the fill shrinks by insetSize on every side, e.g. 40x20 with an
                // inset of 2 gives a 36x16 rectangle at (x+2, y+2).
                if (fillInset) {
                    g.fillRect(drawPosX + insetSize, drawPosY + insetSize, width - (2 * insetSize), heigth - (2 * insetSize));
                } else {
                    g.fillRect(drawPosX, drawPosY, width, heigth);
                }
            }
            // Sizes under 2 get only the fill. This also keeps the pixel array size and the step
            // divisions below away from zero or negative values.
            if ((width < 2) || (heigth < 2)) {
                g.dispose();
                return;
            }
            // rebuild the cached gradient image when size, colors or direction changed
            if ((cachedImage == null) || (degradeDirection != cachedMode) || (width != cachedWidth) || (heigth != cachedHeight) || (cachedStartColor == null) || (cachedStartColor.getRGB() != this.fillColor.getRGB()) || (cachedEndColor == null) || (cachedEndColor.getRGB() != this.lineColor.getRGB())) {
                int rows = heigth;
                int cols = width;
                int[] pixels = new int[width * heigth];
                int r1_temp, g1_temp, b1_temp;
                int r2_temp, g2_temp, b2_temp;
                int rs, gs, bs;
                // Color components are held in 16.16 fixed point, so each step can carry a
                // fraction. E.g. red going from 0 to 255 over 100 columns steps by 16711680/100 =
                // 167116. Column 50 then gets 8355800 >> 16 = 127, and column 99 gets 252, one
                // step short of the end color.
                r1_temp = (fillColor.getRed()) << 16;
                g1_temp = (fillColor.getGreen()) << 16;
                b1_temp = (fillColor.getBlue()) << 16;
                r2_temp = (lineColor.getRed()) << 16;
                g2_temp = (lineColor.getGreen()) << 16;
                b2_temp = (lineColor.getBlue()) << 16;
                // Direction 1 varies the color across columns, so one row is computed and copied
                // into every row. Any other direction varies the color down the rows, and each row
                // is then filled from its first pixel.
                if (degradeDirection == 1) {
                    int rsi = (r2_temp - r1_temp) / cols;
                    int gsi = (g2_temp - g1_temp) / cols;
                    int bsi = (b2_temp - b1_temp) / cols;
                    //use rs,gs and bs as temporary variables
                    rs = r1_temp;
                    gs = g1_temp;
                    bs = b1_temp;
                    for (int x1 = 0; x1 < cols; x1++) {
                        // Drops the fraction with >> 16 and packs an opaque ARGB pixel: alpha
                        // 0xff, then the red, green and blue bytes.
                        pixels[x1] = (0xff000000 | (rs >> 16 << 16) | (gs >> 16 << 8) | (bs >> 16));
                        rs += rsi;
                        gs += gsi;
                        bs += bsi;
                    }
                    // copy the first row into all following rows
                    int index = cols;
                    for (int y1 = 1; y1 < rows; y1++) {
                        System.arraycopy(pixels, 0, pixels, index, cols);
                        index += cols;
                    }
                } else {
                    int rsi = (r2_temp - r1_temp) / rows;
                    int gsi = (g2_temp - g1_temp) / rows;
                    int bsi = (b2_temp - b1_temp) / rows;
                    //use rs,gs and bs as temporary variables
                    rs = r1_temp;
                    gs = g1_temp;
                    bs = b1_temp;
                    for (int y1 = 0; y1 < rows; y1++) {
                        //calculate red, green blue values
                        pixels[y1 * cols] = (0xff000000 | (rs >> 16 << 16) | (gs >> 16 << 8) | (bs >> 16));
                        rs += rsi;
                        gs += gsi;
                        bs += bsi;
                    }
                    // now fill all columns of one row with the color of the first pixel
                    int counter = 0;
                    for (int v = 0; v < rows; v++) {
                        int rowcol = pixels[counter];
                        for (int col = 1; col < cols; col++) {
                            pixels[counter + col] = rowcol;
                        }
                        counter += cols;
                    }
                }
                // Pixels are laid out row by row from offset 0, with a scan width equal to width.
                // The colors are cached by reference, but the check above compares their RGB
                // values.
                cachedImage = comp.createImage(new MemoryImageSource(width, heigth, pixels, 0, width));
                cachedWidth = width;
                cachedHeight = heigth;
                cachedStartColor = fillColor;
                cachedEndColor = lineColor;
                cachedMode = degradeDirection;
            }
            g.drawImage(cachedImage, drawPosX, drawPosY, comp);
            // support border:
            if (bordered) {
                g.setColor(lineColor);
                // AWT drawRect outlines width+1 by height+1 pixels, so the border's right and
                // bottom edges lie one pixel outside the gradient image.
                g.drawRect(drawPosX, drawPosY, width, heigth);
            }
            // Disposes only the copy made above; the caller's Graphics stays usable.
            g.dispose();
        } catch (Exception e) {
            System.out.println("Exception in XDegradeVP.paint() " + e.getMessage());

        }

    }
}
