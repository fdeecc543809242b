import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the real MIDlet in MicroEmulator with no window, started once for all the tests.
 * They run by name: the jobs first, the splash (job01) before all, then the rules, the exit (zJob09) last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FrogsGangTest
{
    /**
     * Shared by every test, since the emulator is started once for the whole class.
     */
    static FrogsGang midlet;

    @BeforeClass
    public static void startHost()
    {
        // Loading through the system class loader keeps the MIDlet's classes the test's own, so
        // the cast below holds and the tests read the same GameScreen statics the game writes.
        Headless.main(new String[] {"--usesystemclassloader", "FrogsGang"});
        midlet = (FrogsGang) MIDletBridge.getCurrentMIDlet();
    }

    @After
    public void backToTheMenu()   // so that one broken job leaves the others to run
    {
        // After zJob09 the MIDlet is gone, so nothing is pressed. Key 1 quits a running game back
        // to the menu.
        if (MIDletBridge.getCurrentMIDlet() == midlet && current() instanceof GameScreen)
            ((GameScreen) current()).keyPressed(Canvas.KEY_NUM1);
    }

    static Displayable current()
    {
        return Display.getDisplay(midlet).getCurrent();
    }

    /** Waits, 10 s at most, until it is done (the game runs on its own thread). */
    static void until(BooleanSupplier done) throws InterruptedException
    {
        // On timeout this returns quietly, so each caller asserts its own condition afterwards.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) Thread.sleep(10);
    }

    static <T> T await(Class<T> screen) throws InterruptedException
    {
        until(() -> screen.isInstance(current()));
        assertTrue("shown: " + current(), screen.isInstance(current()));
        return screen.cast(current());
    }

    static void choose(String item) throws InterruptedException
    {
        StartScreen menu = await(StartScreen.class);
        // When no entry matches, the selection stays as it was and that entry is chosen.
        for (int i = 0; i < menu.size(); i++)
            if (menu.getString(i).equals(item)) menu.setSelectedIndex(i, true);
        menu.commandAction(List.SELECT_COMMAND, menu);
    }

    /** Gives the screen its own command with that label, as the phone's soft key does. */
    static void command(Displayable screen, String label) throws Exception
    {
        // The commands are read by reflection, and only the first one is used, so it must carry
        // the expected label.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        Command c = (Command) ((Vector) commands.invoke(screen)).firstElement();
        assertEquals(label, c.getLabel());
        ((CommandListener) screen).commandAction(c, screen);
    }

    static GameScreen newGame() throws InterruptedException
    {
        choose("Nová hra");
        return await(GameScreen.class);
    }

    /** A new game whose frogs, coming each ballsW ticks, are spent with these scores, so that its next tick ends the level. */
    static GameScreen newGameEndingTheLevel(int score, int scoreLevel, int ballsW) throws InterruptedException
    {
        GameScreen game = newGame();
        // The five fields are written under the screen's lock, so a tick taken under the same lock
        // sees all of them or none.
        synchronized (game)
        {
            GameScreen.score = score;
            GameScreen.score_level = scoreLevel;
            GameScreen.balls_no = 0;
            GameScreen.balls_w = ballsW;
            // One short of ballsW, the very next tick is the one a frog is due. With balls_no at 0
            // none is left, so that tick ends the level. For example, ballsW 18 gives step 17.
            GameScreen.step = ballsW - 1;
        }
        return game;
    }

    @Test
    public void job01StartShowsSplashThenMenu() throws Exception
    {
        await(WelcomeScr.class);
        StartScreen menu = await(StartScreen.class);
        assertEquals("Žabí Gang", menu.getTitle());
        assertEquals(4, menu.size());
        assertEquals("Nová hra", menu.getString(0));
        assertEquals("Konec", menu.getString(3));
    }

    @Test
    public void job02NewGamePopsUpFrogs() throws Exception
    {
        newGame();
        assertEquals(midlet.start_level, GameScreen.level);
        until(() -> GameScreen.balls_no == 18);   // the first frog came with the screen, the second from the loop
        assertEquals(18, GameScreen.balls_no);
    }

    @Test
    public void job03PlayMovesTargetAndHitScores() throws Exception
    {
        GameScreen game = newGame();
        int frog = GameScreen.last_ball;   // where the first frog pops up
        // The grid has two rows of three, 0 to 2 on top and 3 to 5 below, and the target starts at
        // 1. For frog 5, key 8 moves it to 4 and key 6 to 5. For frog 0, key 2 keeps it at 1 and
        // key 4 moves it to 0.
        game.keyPressed(frog < 3 ? Canvas.KEY_NUM2 : Canvas.KEY_NUM8);   // from the top middle
        if (frog % 3 != 1) game.keyPressed(frog % 3 == 0 ? Canvas.KEY_NUM4 : Canvas.KEY_NUM6);
        assertEquals(frog, GameScreen.player_pos);
        until(() -> {
            game.keyPressed(Canvas.KEY_NUM5);
            return GameScreen.score >= 2;
        });
        assertTrue("score " + GameScreen.score, GameScreen.score >= 2);
        game.keyPressed(Canvas.KEY_NUM1);
        assertEquals(GameScreen.score, GameScreen.score_level);
    }

    @Test
    public void job04LevelEndAtTheLimitGoesUpALevel() throws Exception
    {
        // Level 1's limit is 124. Level 2 raises it to 204 and cuts balls_w from 18 to 16.
        GameScreen game = newGameEndingTheLevel(124, 124, 18);   // level 1's limit
        until(() -> GameScreen.new_level);
        assertTrue(GameScreen.new_level);   // "Konec úrovně" shows
        assertEquals(2, GameScreen.level);
        until(() -> !GameScreen.new_level);
        assertEquals(19, GameScreen.balls_no);
        assertEquals(16, GameScreen.balls_w);   // frogs come faster
        Field limit = GameScreen.class.getDeclaredField("limit");
        limit.setAccessible(true);
        assertEquals(204, limit.getInt(game));
        game.keyPressed(Canvas.KEY_NUM1);

        midlet.start_level = 14;   // a frog each tick; at level 15 balls_w runs out and they must still come
        newGameEndingTheLevel(0, 0, 1);
        // Restored at once so that the later jobs start at level 1 again.
        midlet.start_level = 1;
        until(() -> GameScreen.level == 15 && !GameScreen.new_level && GameScreen.balls_no == 18);
        assertEquals(18, GameScreen.balls_no);
    }

    @Test
    public void job05GameOverUnderTheLimitKeepsTheRecord() throws Exception
    {
        // A score of 0 never beats the record, so this only reads it.
        int record = new Records().top_score(0);
        // The score beats the record, but score_level 123 stays under the limit of 124, so the
        // game is over.
        GameScreen game = newGameEndingTheLevel(record + 10, 123, 18);
        until(() -> new Records().top_score(0) == record + 10);   // kept when "Konec hry" is drawn
        assertTrue(GameScreen.game_over);
        assertEquals(record + 10, new Records().top_score(0));
        game.keyPressed(Canvas.KEY_NUM5);   // Fire goes back to the menu
        await(StartScreen.class);
    }

    @Test
    public void job06QuitStopsTheGame() throws Exception
    {
        newGame().keyPressed(Canvas.KEY_NUM1);
        await(StartScreen.class);
        int step = GameScreen.step;
        Thread.sleep(400);
        assertEquals(step, GameScreen.step);   // the loop ended

        command(newGame(), "Konec");
        await(StartScreen.class);
    }

    @Test
    public void job07InstructionsAndBack() throws Exception
    {
        choose("Instrukce");
        InstructionsScreen help = await(InstructionsScreen.class);
        assertTrue(((StringItem) help.get(0)).getText().contains("Střelba <5>"));
        command(help, "Zpět");
        await(StartScreen.class);
    }

    @Test
    public void job08RecordShowsTheTopScore() throws Exception
    {
        RecordStore.deleteRecordStore("record");
        choose("Rekord");
        assertEquals("0", ((StringItem) await(RecordScreen.class).get(0)).getText());
        command(current(), "Zpět");
        new Records().top_score(77);
        choose("Rekord");
        assertEquals("77", ((StringItem) await(RecordScreen.class).get(0)).getText());
        command(current(), "Zpět");
        await(StartScreen.class);
    }

    /**
     * The z prefix puts zJob09 after this, so the exit still comes last.
     */
    @Test
    public void job10PauseStopsAndResumeRestartsTheLoop() throws Exception
    {
        GameScreen game = newGame();
        MIDletBridge.getMIDletAccess(midlet).pauseApp();
        int step = GameScreen.step;
        Thread.sleep(400);
        assertEquals(step, GameScreen.step);
        MIDletBridge.getMIDletAccess(midlet).startApp();
        assertSame(game, current());
        assertNotNull(GameScreen.tercImage);   // the target and background, released at the pause, are back
        assertNotNull(GameScreen.backImage);
        until(() -> GameScreen.balls_no == 18);
        assertEquals(18, GameScreen.balls_no);
    }

    @Test
    public void ruleRecordsKeepTheTopScore() throws Exception
    {
        RecordStore.deleteRecordStore("record");
        assertEquals(0, new Records().top_score(30));    // empty store
        assertEquals(30, new Records().top_score(50));   // a higher score replaces it
        assertEquals(50, new Records().top_score(40));   // a lower one keeps it
        assertEquals(50, new Records().top_score(0));
    }

    static int hitScore(int level, int who) throws Exception
    {
        // No game loop is running by now, since the jobs ended back at the menu, so these statics
        // can be set directly.
        GameScreen.level = level;
        GameScreen.score = 0;
        GameScreen.score_level = 0;
        Ball ball = new Ball();
        Field field = Ball.class.getDeclaredField("who");
        field.setAccessible(true);
        field.setInt(ball, who);
        // Puts the target on the cell where the new ball's frog shows.
        GameScreen.player_pos = GameScreen.last_ball;
        GameScreen.fire = true;
        for (int i = 0; i < 6; i++) ball.tick();   // up after five ticks, hit on the sixth
        assertEquals(GameScreen.score, GameScreen.score_level);
        return GameScreen.score;
    }

    @Test
    public void ruleHitScoresTheLevelAndTheBossFiveTimesIt() throws Exception
    {
        // At level 2 a frog scores 2, and who 7 scores five times that, 10.
        assertEquals(2, hitScore(2, 0));
        assertEquals(10, hitScore(2, 7));
        assertEquals(8, hitScore(8, 0));   // from level 8 a frog is still up a tick to be hit
    }

    @Test
    public void ruleTargetStopsAtTheGridsEdges() throws Exception
    {
        // The screen is built but never shown, since only key handling is used here.
        GameScreen game = new GameScreen(midlet);   // target starts at the top middle
        // Each pair gives a key and the position expected after it. Starting at 1: 0, 0, 0 at the
        // edges, then 3, 3, 4, 5, 5, 2, 2.
        int[][] moves = {{Canvas.KEY_NUM4, 0}, {Canvas.KEY_NUM4, 0}, {Canvas.KEY_NUM2, 0},
            {Canvas.KEY_NUM8, 3}, {Canvas.KEY_NUM8, 3}, {Canvas.KEY_NUM6, 4}, {Canvas.KEY_NUM6, 5},
            {Canvas.KEY_NUM6, 5}, {Canvas.KEY_NUM2, 2}, {Canvas.KEY_NUM6, 2}};
        for (int[] move : moves)
        {
            game.keyPressed(move[0]);
            assertEquals(move[1], GameScreen.player_pos);
        }
    }

    @Test
    public void zJob09ExitEndsTheMidlet() throws Exception
    {
        choose("Konec");
        // Once the MIDlet exits, the emulator no longer reports it as current.
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
