/*
 * Each Ball is one target sprite in one of six cells, two rows of three, laid out from
 * GameScreen.x_pos and y_pos. GameScreen calls tick once per game tick and draw once per frame.
 * Over those ticks the ball rises, waits while a shot at its cell can hit it and add score, then
 * sinks. At the end it sets position to -1 so GameScreen removes it. The images are static and
 * shared by every instance.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Ball
{
    int position;
    private int x;
    private int y;
    /**
     * Cell 0 to 5, matching GameScreen.player_pos: 0 to 2 is the top row and 3 to 5 the bottom
     * row.
     */
    private int type;
    private boolean fired;
    private int who;
    
    private static final Random random = new Random();
    
    private  int status;
    private static Image BallImage;
    private static Image BoomImage;
    private static Image BossImage;
    private static Image WaterImage;
    
    static
    {
        try
        {
            BallImage = Image.createImage("/frog01.png");
            BoomImage = Image.createImage("/frog03.png");
            
            BossImage = Image.createImage("/frog04.png");
            WaterImage = Image.createImage("/frog02.png");
          
            
        }
        catch (IOException e)
        {
            BallImage = null;
            BoomImage = null;
            BossImage = null;
            WaterImage = null;
        }
    }
    
    public Ball()
{   
       GameScreen.balls_no--;
       type = rand(6);
       who = rand(13);
       
       // A repeat of the previous cell is bumped by one, wrapping 6 to 0, so two consecutive balls
       // never share a cell.
       if (type == GameScreen.last_ball) type++;
      if (type == 6) type = 0;
      
      GameScreen.last_ball = type;
      
       switch (type)
       {
       case 0:
            x = GameScreen.x_pos;
            y = GameScreen.y_pos-33+17;
             break;
        case 1:
            x = 31+GameScreen.x_pos;
            y = GameScreen.y_pos-33+17;
            break;
        case 2:
             x = 63+GameScreen.x_pos;
              y = GameScreen.y_pos-33+17;
             break;
        case 3:
           x = GameScreen.x_pos;
         y = GameScreen.y_pos+17;
            break;
        case 4:
           x = 31+GameScreen.x_pos;
            y = GameScreen.y_pos+17;
           
            break;
        case 5:
           x = 63+GameScreen.x_pos;
                y = GameScreen.y_pos+17;
             break;
           
       }
       
        
        position = 0;
        fired=false;
       

        
       

}
        

    /**
     * Nulls the images for every instance, and the static block that loaded them does not run
     * again.
     */
    public void stop()
    {
     
        BallImage = null;
           BoomImage = null;
        BossImage = null;
        WaterImage = null;
    }
    
   
    
    
    public void tick() //pohyb
    {

          
          int drop_at;
  
          // Sinking starts at this position: 13 at level 1, giving a hit window of positions 5 to
          // 12, and 6 from level 8 on, leaving only position 5.
          if (GameScreen.level<8)
          {drop_at = 14- GameScreen.level;}
        else {drop_at = 6;}
        
        
        

        
          // Rises 3 pixels per tick, 15 in all, and the sink phase below undoes this.
          if (position<5) /* vznikají*/
            {
        y = y - 3;
  
        
        
            }
        
        if ((position>= 5 ) && (position <drop_at))  //nebezi
        {
        
          if (GameScreen.fire)
          {  if ( (GameScreen.player_pos==type) & (fired==false) )
              {fired=true;}
          }
          
          // Score is added on every tick from the hit to the end of the window, not once: a
          // level-1 ball hit at position 5 adds 8 points.
          if (fired) //vystrel
              
              {
              //incrementovat score
              if (who==7) {GameScreen.score +=5*GameScreen.level;
             GameScreen.score_level +=5*GameScreen.level;}
              else {GameScreen.score +=GameScreen.level;
             GameScreen.score_level +=GameScreen.level;}
              
              
              }

          
}
      
        
        
        
        if ((position>=drop_at )&&  (position <= drop_at+4))
{
            
            
             y = y + 3;
            
            
            
    
                
         
            
           
        }
        
     // Set to -2 so the increment below leaves -1, the mark that GameScreen.tick removes.
     if  (position == drop_at+4)
         
         { position = - 2;
         fired =false;}
        
        position++;
}
        

    
       
    
    /** draw the sprite at its current position on the screen */
    public void draw(Graphics g)
    {
    
       if (fired)
       {
           if (BoomImage != null)
       
             g.drawImage(BoomImage, x-3, y, Graphics.LEFT | Graphics.BOTTOM);
           
       }
        
        else 
        {  if (who==7)
           {
               if (BossImage != null)
       
            g.drawImage(BossImage, x, y, Graphics.LEFT | Graphics.BOTTOM);
           }
           else   {if (BallImage != null)
       
            g.drawImage(BallImage, x, y, Graphics.LEFT | Graphics.BOTTOM);}
        }
    
    }
    
    static int rand(int stupnice) //generátor
    {
  
     // The shift pair clears the sign bit, so the result runs from 0 to stupnice - 1.
     return (((random.nextInt()<<1)>>>1)% stupnice);
    }
    
}
