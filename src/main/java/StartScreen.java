/*
 * Start menu built as an IMPLICIT List, so choosing an item calls commandAction. That method
 * dispatches on the selected item's text to the midlet's request methods.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

class StartScreen extends List implements CommandListener
{
    private final FrogsGang midlet;
               
    StartScreen(FrogsGang midlet)
    {
        super("Žabí Gang",List.IMPLICIT);
        this.midlet = midlet;
  
        append("Nová hra",null);
        append("Instrukce", null);
        append("Rekord", null);
        append("Konec", null);
        
        
        setCommandListener(this);
    }
    
    
    public void commandAction(Command c, Displayable d)
    {
        // Dispatch compares item text, so renaming an item means changing the matching branch too.
        String str = getString(getSelectedIndex());
        
       if (str.equals("Nová hra"))
        {
            midlet.startScreenNewGameRequest();
        }
      else if (str.indexOf("Start Level") != -1) {
            // Cycles start_level through 1, 2, 3 and back to 1, and rewrites item 1 with the new
            // value.
            if(midlet.start_level==3) {midlet.start_level=1;}
            else
             {    midlet.start_level++;}
           this.set(1,"Start Level "+midlet.start_level,null); }
        else if (str.equals("Instrukce"))
        {
            midlet.startScreenInstructionsRequest();
        }
        else if (str.equals("Rekord"))
        {
            midlet.recordScreenRequest();
        }
        else if (str.equals("Konec"))
        {
            midlet.startScreenExitRequest();
        }
    }
}
