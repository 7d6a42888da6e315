/*
 * Reads a sprite-sheet image and a binary table of frame positions, sizes and offsets, then draws
 * one frame by clipping to that frame's rectangle and drawing the whole sheet shifted so only that
 * frame shows. The constructor fills the per-frame arrays, and drawFrame indexes them by frame
 * number.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Sprite {

    // For sprite
    public short width, height;
    
    short frameCount;
    short[] frameX,frameY;
    short[] trimX,trimY;
    short[] frameW,frameH;
    
    Image image;

    Sprite(String imageName, String dataName)
    {
        // Ladda bild
        image = Images.load(imageName);

        // Ladda datafil
        try
        {
            // Ladda arket fr\u00e5n resurserna
            InputStream input = getClass().getResourceAsStream(dataName);

            // Antal bildrutor
            int low = input.read();
            int high = input.read();
            // Each value is two bytes, low byte first: bytes 3 and 1 give 1*256+3 = 259.
            frameCount = (short) (high*256 + low);

            // Hela ark
            low = input.read();
            high = input.read();
            width = (short) (high*256 + low);
            low = input.read();
            high = input.read();
            height = (short) (high*256 + low);

            // Information om varje bildruta
            frameX = new short[frameCount];
            frameY = new short[frameCount];
            trimX = new short[frameCount];
            trimY = new short[frameCount];
            frameW = new short[frameCount];
            frameH = new short[frameCount];

            // Each frame record is six such values (12 bytes), in the order of the six arrays.
            for(int i=0; i<frameCount; i++)
            {
                low = input.read();
                high = input.read();
                frameX[i] = (short) (high*256 + low);
                low = input.read();
                high = input.read();
                frameY[i] = (short) (high*256 + low);
                low = input.read();
                high = input.read();
                trimX[i] = (short) (high*256 + low);
                low = input.read();
                high = input.read();
                trimY[i] = (short) (high*256 + low);
                low = input.read();
                high = input.read();
                frameW[i] = (short) (high*256 + low);
                low = input.read();
                high = input.read();
                frameH[i] = (short) (high*256 + low);
            }

            // Sl\u00e4pp resursen
            input.close();

        }catch(IOException e)
        {
        } // L\u00e4sfel ignoreras
    }

    void drawFrame(Graphics g, int x, int y, int frame)
    {
        // Example: x=100, frameX=4, width=40 gives a clip starting at 84.
        x += frameX[frame];
        y += frameY[frame];

        x -= width/2; // Vill placera punkt p\u00e5 midten
        y -= height; // Vill placera punkt nederst

        // The clip is the frame's on-screen rectangle, so any other part of the sheet is hidden.
        g.setClip(x, y, frameW[frame], frameH[frame]);

        // With trimX=64, the sheet is drawn from 20, which puts sheet column 64 at screen column
        // 84.
        x -= trimX[frame];
        y -= trimY[frame];

        g.drawImage(image,x,y,0);
    }
}
