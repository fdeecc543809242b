/*
 * Form showing the fixed controls and rules text, with a Back command that returns to the start
 * menu through the midlet.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

class InstructionsScreen extends  Form implements CommandListener {
    
    private final FrogsGang midlet;
    
    public InstructionsScreen(FrogsGang midlet)
    {
        super("Instrukce");
        this.midlet = midlet;
       
        // The 124 quoted here is GameScreen's level-1 limit, 22*7*1 - 30.
        append("Ovládání:\nNahoru <2>\nDolu <8>\nDoleva <4>\nDoprava <6>\nStřelba <5>\nKonec hry <1>\nPopis:\nVaším úkolem je co nejrychleji zneškodnit co nejvíce žabiček. Pokud splníte bodový limit (124 pro první kolo), postupujete dál. Za šéfa gangu máte bonusový počet bodů. Rychlost hry se stále zvyšuje.");
        
        
        // Any command, including this one, calls instructionsScreenBackRequest.
        addCommand(new Command("Zpět", Command.BACK, 1));
        setCommandListener(this);
    }
    
    public void commandAction(Command c, Displayable d)
    {
        midlet.instructionsScreenBackRequest();
    }
}
