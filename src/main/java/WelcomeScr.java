/*
 * Splash canvas that shows the background and logo images until 2200 ms have passed since
 * construction, then hands over to the start menu. start launches a thread that wakes every 200
 * ms. Once the time is up the thread calls stop, which frees the images, ends the loop and asks
 * the midlet for the StartScreen.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class WelcomeScr extends Canvas implements Runnable
{
    private static int MILLIS_PER_TICK = 200;
private long ScrTime;
private long startScrTime;
    static Image logoImg;
    static Image backImg;
    private final FrogsGang parent;
    private volatile Thread animationThread = null;
    /** flag to control if the animation should be animated */
    private boolean animate=true;
    private static int y_pos;
    private static int y_back;
    
    public WelcomeScr(FrogsGang parent)
    {int HEIGHT;
        this.parent = parent;
        y_pos = 0;
        y_back = 0;
       HEIGHT = getHeight();
        // Same rule as GameScreen: screens under 120 pixels high draw the background 8 pixels
        // below the edge, so both screens place it alike.
        if (HEIGHT < 120 )
        {
            y_back=HEIGHT+8;
        }
        else 
        {
           y_back = HEIGHT; 
        }
        logoImg = this.createImage("/intro.png");
        backImg = this.createImage("/back.png");
        ScrTime = 2200L;
        startScrTime = System.currentTimeMillis();

    }

    synchronized void start()
    {
        animationThread = new Thread(this);
        animationThread.start();
    }

    synchronized void stop()
    {
        logoImg = null;
        backImg = null;
        animationThread = null;
        // The loop sees the cleared field at its next check and exits.
        parent.splashScreenDoneRequest();
        
    }

    public void run()
    {
        Thread currentThread = Thread.currentThread();
        
        long startTime;
        long timeTaken;
        try
        {
            while (currentThread == animationThread)
            {
                startTime = System.currentTimeMillis();
                
                  // With startScrTime t, this fires on the first pass at or after t + 2200, up to
                  // one 200 ms tick late.
                  if (startTime >= startScrTime + ScrTime)
                {stop();}
        

                if (animate)
                {
                    tick();
                    repaint(0, 0, getWidth(), getHeight());
                    serviceRepaints();
                }
                
                timeTaken = System.currentTimeMillis() - startTime;
                // Keeps passes about 200 ms apart by waiting only for the rest of the tick.
                if (timeTaken < MILLIS_PER_TICK)
                {
                    synchronized (this)
                    {
                        wait(MILLIS_PER_TICK - timeTaken);
                    }
                }
            }
        }
        catch (InterruptedException e)
        {
        }
    }

    private synchronized void tick()
    {
      
    }

    
    public void paint(Graphics g)
    {        
        g.setColor(0,255,255);
        g.fillRect(0, 0, getWidth(), getHeight());
        
        if (backImg != null)
            g.drawImage(backImg, getWidth() /2, y_back, Graphics.HCENTER | Graphics.BOTTOM);
          
         // The logo's bottom edge sits 28 pixels above the background's.
         if (logoImg != null)
            g.drawImage(logoImg, getWidth()/2, y_back -28, Graphics.HCENTER | Graphics.BOTTOM);
       
        

    }
    
    /**
     * Returns null when the image cannot be read, so paint simply skips it.
     */
    private Image createImage(String filename)
    {
        Image image = null;
        try
        {
            image = Image.createImage(filename);
        }
        catch (IOException e)
        {
            image = null;
        }
        return image;
    }
    
    
   
}
