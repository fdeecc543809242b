/*
 * Runs the game canvas and its loop: run calls tick and repaints about every MILLIS_PER_TICK ms on
 * its own thread. Meanwhile keyPressed moves the aiming cell and raises fire on the UI thread.
 * tick advances each Ball and spawns one every balls_w ticks. Once balls_no hits -1 it either ends
 * the game or starts the next level with a shorter tick, quicker spawns and a new limit. Most game
 * state is static so that Ball can read level, the positions and fire, and add to score. paint
 * picks the play area, the level summary or the game-over screen.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameScreen extends Canvas implements Runnable, CommandListener
{
    static int score;
    static int score_level;
    /**
     * Points a level must reach in score_level, computed as 22*(8-level)*level - level*30: 124 at
     * level 1, 204 at level 2, 240 at level 3.
     */
    private int limit; /*bodymax*/
    static int step;
     static  int balls_no;
    static int balls_w;
    static int last_ball ;
    static int player_pos ;
    static boolean new_level ;
    private static int MILLIS_PER_TICK ;
    static int level;
    static  int x_pos ;
    static  int y_pos;
    static  int y_back;
    /**
     * Set to 1 on a tick with a shot, which shifts the aiming image one pixel right and up.
     */
    static int bum;
    static boolean fire;
     static boolean game_over;
    
   private static final Font GAMEFONT = Font
            .getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    private final Vector balls = new Vector();

    static Image brImage; /*Ball*/
    static Image backImage; /*background*/
    static Image tercImage; /*teraci*/
    private final FrogsGang parent;
    private volatile Thread animationThread = null;
    
    public GameScreen(FrogsGang parent)
    {
        this.parent= parent;
        level=parent.start_level;
        MILLIS_PER_TICK=120;
        final int HEIGHT = getHeight();
        final int WIDTH = getWidth();
        balls_w=18;
        player_pos=1 ;
        score=0;
        last_ball =1;
        score_level =0;
       // balls_no and last_ball must be set before the first Ball below is built, since its
       // constructor reads and changes them; it leaves balls_no at 19.
       balls_no=20;
        bum=0;
        step =0;
        fire=false;
         game_over=false;
        limit = 22*(8-level)*level - level*30;
        // Centres the three columns: a 128-pixel-wide screen gives x_pos (128 - 90) / 2 + 3 = 22.
        x_pos=(( WIDTH-90)/2)+3;
        y_pos = 0;
        // Screens under 120 pixels high place the bottom row and the background 8 pixels below the
        // edge, e.g. height 100 gives y_pos 77 and y_back 108.
        if (HEIGHT < 120 )
        {
            y_pos = (HEIGHT+8) -31;
            y_back=HEIGHT+8;
        }
        else 
        {
            y_pos= HEIGHT-31;
           y_back = HEIGHT; 
        }
        
        try
        {
            brImage = Image.createImage("/frog02.png");
            
           backImage = Image.createImage("/back.png"); 
            tercImage = Image.createImage("/tar.png");
         }
        
        catch (IOException e)
        {
            brImage = null;
            backImage = null;
            tercImage = null;
           
        }
                 balls.addElement(new Ball());
        
        
        addCommand(new Command("Konec", Command.EXIT, 1));
        setCommandListener(this);
    }


    
    synchronized void start()
    {
        // stop nulls these images, so a restart after a pause loads them again; a failed load
        // leaves them null and drawing skips them.
        if (tercImage == null) try /*po pauze*/
        {
            brImage = Image.createImage("/frog02.png");
            backImage = Image.createImage("/back.png");
            tercImage = Image.createImage("/tar.png");
        }
        catch (IOException e)
        {
        }
               animationThread = new Thread(this);
        animationThread.start();
        
        
        
       
    }
    
  

    synchronized void stop()
    {
      // Clearing the field ends run's loop at its next check, since each pass compares it with the
      // running thread. The ball list is emptied too, so a resumed game starts with no balls on
      // screen.
      animationThread = null;
        balls.removeAllElements();
        
        brImage=null;
        backImage = null;
         tercImage=null;
       

        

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
                
                if (!game_over)
                {tick();
                repaint(0, 0, getWidth(), getHeight());
                serviceRepaints();}
                timeTaken = System.currentTimeMillis() - startTime;
                // Sleeps out the rest of the tick: at 120 ms with 30 ms spent, it waits 90 ms.
                // Waiting on this releases the lock that tick and drawArea use.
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

     private synchronized void tick() //pohyb
    {
         Ball ball;
       
         for ( int i=0; i<balls.size();i++)
         {
        
        
          ball = (Ball) balls.elementAt(i);
          ball.tick();
          
          
        
     
         // Position -1 is the mark Ball.tick sets after its sink phase.
         if (ball.position ==-1)
     {balls.removeElementAt(i);}
          
         if (balls_no==-1) break;
     
    }
         
         step++;
         
         if (step>=balls_w) 
          {
            
          balls.addElement(new Ball());
        step =0;}
    
         
         // balls_no reaches -1 on the 21st ball made since it was set to 20, and that ball is
         // cleared with the rest below.
         if  (balls_no==-1) //novy level
        {
           // A level ends the game unless its own points, score_level, reached limit.
           if (score_level<limit)
           {game_over=true;}
          
         
          else
          {new_level =true;  /*vypíše score level/ limit za level smaze vedra*/
           score_level =0;
           level++;
           balls_no=20;
          // Up to level 5, each level cuts the tick by 10 ms and spawns 2 ticks sooner, reaching
          // 80 ms and every 10 ticks at level 5. From level 6, spawns come only one tick sooner
          // and limit is 180 - level*10, e.g. 120 at level 6.
          if(level<6)
          {MILLIS_PER_TICK -=10;
           balls_w -=2; 
        limit = 22*(8-level)*level - level*30;}
          else 
          {
              balls_w--;
              limit=180- level*10;
          }
            
         this.repaint(0, 0, getWidth(), getHeight());
         this.serviceRepaints();
         
           // so sleep for two seconds
            try
            {
                // Holds the game thread on the summary for two seconds, and wait releases the lock
                // meanwhile.
                wait(2000);
            }
            catch (InterruptedException ie)
            {
                // ignore any interruption
            }
             
            balls.removeAllElements();
          balls.addElement(new Ball());
          new_level =false;
                
          
         
          
    }}
    
   
         
        // fire is cleared only after every Ball.tick above has read it, so one press counts for
        // one tick.
        if (fire)  bum=1;
       else bum=0;
        
        fire = false;
      
    }

    public void paint(Graphics g)
    {
        g.setFont(GAMEFONT);
        
        if (game_over)
        { gameover(g);}
        
       
        else if (new_level)
       { final int HEIGHT = getHeight();
      final int WIDTH = getWidth();
          g.setColor(0, 0, 255);
          g.fillRect(0,0,getWidth(), getHeight());
          g.setColor(255, 255, 255);
          g.drawRect(2, 2, WIDTH-5, HEIGHT-5);
          g.drawString("Konec úrovně " +(level-1), getWidth()/2, 10, Graphics.HCENTER | Graphics.TOP);
           g.drawString("Skóre "+score, 10, 25, Graphics.LEFT | Graphics.TOP);
          g.drawString("Příští úroveň: "+level,10,40,Graphics.LEFT | Graphics.TOP);
         g.drawString("Limit " +limit, 10, 55, Graphics.LEFT | Graphics.TOP);
          
       }
  else       drawArea(g);

    }
  
  private synchronized void drawArea(Graphics g)
    {final int HEIGHT = getHeight();
      final int WIDTH = getWidth();
        g.setColor(0,0,255);
        g.fillRect(0, 0, getWidth(), getHeight());
        
        if (HEIGHT>96)
        {g.setColor(0,255,255);
        g.fillRect(0, 0, WIDTH, 30);}
         g.setFont(GAMEFONT); 
       
        
        
        
       
         // Balls are drawn before the background image, so it is painted over them wherever they
         // overlap.
         for ( int i=0;i<balls.size();i++)
      {
        Ball ball = (Ball) balls.elementAt(i);
        ball.draw(g);
        
        
       
      }
   
        
        if (backImage!=null)
         g.drawImage(backImage,WIDTH/2,y_back, Graphics.HCENTER | Graphics.BOTTOM);
        
        g.setColor(255,0,0);
        
        // Aim cells follow Ball's layout: columns at 0, 32 and 64, the left one 1 pixel in, and
        // rows 32 pixels apart, with bum shifting the image by one on a shot.
        if (tercImage!=null)
      switch (player_pos)
        {
        case 0:
        g.drawImage(tercImage, x_pos+bum+1,y_pos-32-bum, Graphics.LEFT | Graphics.BOTTOM);                            
          break;
         case 1:
        g.drawImage(tercImage, 32+x_pos+bum,y_pos-32-bum, Graphics.LEFT | Graphics.BOTTOM);
         break;
         case 2:
        g.drawImage(tercImage, 64+x_pos+bum,y_pos-32-bum, Graphics.LEFT | Graphics.BOTTOM);
         break;
         case 3:
        g.drawImage(tercImage, x_pos+bum+1,y_pos-bum, Graphics.LEFT | Graphics.BOTTOM);                            
          break;
         case 4:
        g.drawImage(tercImage, 32+x_pos+bum,y_pos-bum, Graphics.LEFT | Graphics.BOTTOM);
         break;
         case 5:
        g.drawImage(tercImage, 64+x_pos+bum,y_pos-bum, Graphics.LEFT | Graphics.BOTTOM);
         break;
        }
        g.setColor(0,0,0);
      g.drawString(String.valueOf(level), 2, 1, Graphics.LEFT | Graphics.TOP);
      g.drawString(String.valueOf(balls_no), 15, 1, Graphics.LEFT | Graphics.TOP);
      g.drawString(String.valueOf(score)+ " ", WIDTH-40, 1, Graphics.RIGHT | Graphics.TOP);
      
      if (score_level<limit){g.setColor(255,0,0);}
      g.drawString(String.valueOf(score_level), WIDTH-2, 1, Graphics.RIGHT | Graphics.TOP);
      
       
       
       
     
    
       
    }

    
     
public void keyPressed(int keyCode)  // buttons
    {
        
      // Any key press clears a shot that tick has not used yet.
      fire=false;
      
       
      // Left and right stop at the ends of a row (0 and 3, 2 and 5), while up and down move by 3
      // between the rows.
      if ((keyCode == KEY_NUM4) || (getGameAction(keyCode) == LEFT))
        {
              
            if ((player_pos!=0) &&  (player_pos!=3)) 
            { player_pos--; 
             
            }
          
        }
        else if ((keyCode == KEY_NUM6) || (getGameAction(keyCode) == RIGHT))
        {
           
        if ((player_pos!=2) &&  (player_pos!=5))  {player_pos++;}
          
        }
         else if ((keyCode == KEY_NUM2) || (getGameAction(keyCode) == UP))
        {
           
             
        if ((player_pos>2))  {player_pos-= 3; }
              
          
        }
        else if ((keyCode == KEY_NUM8) || (getGameAction(keyCode) == DOWN))
        {
           
            
                    
        if ((player_pos<3))  {player_pos+=3;}
       
         
           
          }
          else if 
        ((keyCode == KEY_NUM5) || (getGameAction(keyCode) == FIRE))
          {
              
              fire = true;
              
               
          }
        else if (keyCode == KEY_NUM1)
        {   
            stop();
            parent.gameScreenQuitRequest();
        }
      
        // On the game-over screen the fire key returns to the start menu.
        if (game_over)  if (fire)
       {stop();
            parent.gameScreenQuitRequest() ;}
        
        if ((!game_over)&& (!fire)){ 

                
        this.repaint(0, 0, getWidth(), getHeight());
        this.serviceRepaints();
        }
        
    }
    
    
      void gameover(Graphics g)
{
      // stop ends the game loop. top_score stores score when it beats the stored best and returns
      // the previous best, so score > rekord marks a new record.
      Records rec = new Records();
      stop();
     int rekord = rec.top_score(score);
 g.setFont(GAMEFONT);
 g.setColor(0, 0, 255);
          g.fillRect(0,0,getWidth(), getHeight());
          g.setColor(255, 255, 255);
          g.drawRect(2, 2, getWidth()-5, getHeight()-5);
          if (score>rekord) {rekord= score;
          g.drawString("Nový rekord!", getWidth()/2, 70, Graphics.HCENTER | Graphics.TOP); }
          g.drawString("Konec hry", getWidth()/2, 10, Graphics.HCENTER | Graphics.TOP);
         g.drawString("Vaše skóre: ", 10, 35, Graphics.LEFT | Graphics.TOP);
         g.drawString("Rekord: ", 10, 50, Graphics.LEFT | Graphics.TOP);
         g.drawString("" + score, 70, 35, Graphics.LEFT | Graphics.TOP);
         g.drawString("" + rekord, 70, 50, Graphics.LEFT | Graphics.TOP);
         g.drawString("Stiskni 'Fire' <1>",  getWidth()/2, getHeight()-5, Graphics.HCENTER | Graphics.BOTTOM);
                    
        
       
        
}

    public void commandAction(Command c, Displayable d)
    { stop();
     parent.gameScreenQuitRequest();
    }
}
