/*
 * Form that shows the stored best score, with a Back command to the start menu.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

class RecordScreen extends  Form implements CommandListener {
    
    private final FrogsGang midlet;
    
    public RecordScreen(FrogsGang midlet)
    {
        super("Rekord");
        this.midlet = midlet;
       Records rec = new Records();
       // Passing 0 reads without overwriting a stored best; on an empty store it saves and shows
       // 0.
       int rekord=rec.top_score(0);
       
       append(""+rekord);
        
        addCommand(new Command("Zpět", Command.BACK, 1));
        setCommandListener(this);
    }
    
    public void commandAction(Command c, Displayable d)
    {
        midlet.instructionsScreenBackRequest();
    }
}
