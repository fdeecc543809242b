/*
 * Runs the application lifecycle and every screen change: each request method puts a newly built
 * screen on the Display. The GameScreen kept in game is the only screen whose thread pauseApp and
 * destroyApp must stop. start_level is read by GameScreen and cycled by StartScreen.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * This is the main midlet class.  It extends MIDlet and
 * implements the midlet lifecycle methods startApp(), 
 * pauseApp() and destroyApp().  This is also the object
 * that handles most screen navigation.  
 */
public class FrogsGang extends MIDlet
{
    private GameScreen game = null;
    public boolean sound_yes=false;
    public int start_level=1;
    public FrogsGang()
    {

    }
    public void startApp()
    { Display display = Display.getDisplay(this);
    
        Displayable current = display.getCurrent ();
        // No current screen means a first launch, so the splash screen is shown and its timer
        // thread started. On a resume the current screen is shown again, and a game thread that
        // pauseApp stopped is restarted.
        if (current == null)
        {
            WelcomeScr screen = new WelcomeScr(this);
            display.setCurrent(screen);
            screen.start();
        }
        else
        {
            display.setCurrent(current);
            if (game != null  && current == game)
                game.start();
        }

        
    }

    public void pauseApp()
    {
        if (game != null) game.stop();
    }

    public void destroyApp(boolean unconditional)
    {
    
    if (game != null) game.stop();
       
    }

    void exitRequested()
    {
       destroyApp(false);
        notifyDestroyed();
    }

    void splashScreenDoneRequest()
    {
       Display.getDisplay(this).setCurrent(new StartScreen(this));
    }
    void gameScreenQuitRequest() //gameover
    {
        // Dropping the reference keeps pauseApp and destroyApp from stopping a finished game.
        game = null;
       Display.getDisplay(this).setCurrent(new StartScreen(this));
    }

    void instructionsScreenBackRequest()
    {
 Display.getDisplay(this).setCurrent(new StartScreen(this));      
    }
    
    void gameOverBackRequest()
    {
      Display.getDisplay(this).setCurrent(new StartScreen(this));
    }
    
    void startScreenNewGameRequest()
    {

       game = new GameScreen(this);
       game.start();

       Display.getDisplay(this).setCurrent(game);
    }
    
    void startScreenInstructionsRequest()
    {
       Display.getDisplay(this).setCurrent(new InstructionsScreen(this));
    }
    void recordScreenRequest()
    {
       Display.getDisplay(this).setCurrent(new RecordScreen(this));
    }
    
    void startScreenExitRequest()
    {destroyApp(false);
        notifyDestroyed();
    }
}
