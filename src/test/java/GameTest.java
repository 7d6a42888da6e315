/*
 * Drives the game through its screens by calling commandAction directly, the way the lists and
 * commands would, and checks the screens, texts and saved tables that result. The MIDlet is
 * launched once for the class, and again only when a test exits it. Before each test the tables
 * are reset to defaults in memory and the menu is shown with no game in progress. Event tests
 * pause the canvas and then call action and tick themselves, so each attempt runs the same way
 * apart from Fishguard's random holes. pig, ice and done play one attempt to its score, and the
 * FIRE after it starts the next attempt or the result screens.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs TheMidlet in MicroEmulator's headless mode and plays it through Game's screens. Events are
 * played on a stopped clock: the test pauses them and steps tick itself.
 */
public class GameTest {

    static TheMidlet midlet;
    static Game game;

    // Starts the MIDlet; the record store is a file under target/, so a new start reads it again
    @BeforeClass
    public static void launch() throws Exception
    {
        org.microemu.app.Headless.main(new String[] {"--rms", "file", "--appclassloader", "system", "TheMidlet"});
        midlet = (TheMidlet) org.microemu.MIDletBridge.getCurrentMIDlet();
        Thread.sleep(300);
        // The title alert shows first; the loop then waits for its 2 second timeout to open the
        // menu.
        assertEquals(Strings.aboutText, ((javax.microedition.lcdui.Alert) Display.getDisplay(midlet).getCurrent()).getString());
        while(midlet.game.screen != Game.MENU) Thread.sleep(100);
        game = midlet.game;
    }

    @Before
    public void menu()
    {
        // Re-read each time, since a test that exits and relaunches leaves a new Game.
        game = midlet.game;
        // Defaults only in memory. Each test starts from the menu without Resume, so menu indices
        // are one lower than commandAction's item numbers.
        game.scores.fillDefaults();
        game.scores.selectedSlot = -1;
        game.showMenu();
    }

    static void select(int i)
    {
        List l = (List) game.shown;
        // Selecting an item and then sending SELECT_COMMAND is what an IMPLICIT list does when an
        // item is chosen.
        l.setSelectedIndex(i, true);
        game.commandAction(List.SELECT_COMMAND, l);
    }

    // Pauses the event and waits out a tick in progress
    static void stopClock() throws Exception
    {
        press(game.pause);
        // Two clock periods, so a tick begun before the pause has ended; from here on, only the
        // test advances t.
        Thread.sleep(100);
    }

    static void press(Command c)
    {
        game.commandAction(c, game.shown);
    }

    static String text()
    {
        // Form.append(String) adds a StringItem, so item 0 holds the form's text.
        return ((StringItem) ((Form) game.shown).get(0)).getText();
    }

    static void newGame(int players, int event)
    {
        // Index 0 is New game since no game is in progress. The player list index is the count
        // less one, and event 0 means all three events.
        select(0);
        select(players-1);
        for(int p=0; p<players; p++)
        {
            ((javax.microedition.lcdui.TextBox) game.shown).setString("Viking "+p);
            press(game.ok);
        }
        select(event);
    }

    // Plays the attempt on screen to its score on a stopped clock; FIRE then goes on
    static int pig(int powerTicks, int angleTicks, boolean boost) throws Exception
    {
        stopClock();
        // FIRE starts the power meter. powerTicks ticks set power to triangle(3*ticks, 100), so 33
        // gives 99, and angleTicks ticks set the angle index to ticks/2, so 18 gives 9 (45
        // degrees).
        game.action(Canvas.FIRE);
        ticks(powerTicks);
        game.action(Canvas.FIRE);
        ticks(angleTicks);
        game.action(Canvas.FIRE);
        // Leaves t at 19, inside the boost window, so the launch comes on done's first tick.
        ticks(Game.WINDUP-1);
        if(boost) game.action(Canvas.FIRE);
        return done();
    }

    static int ice(int pushes, boolean headDown) throws Exception
    {
        stopClock();
        if(headDown) game.action(Canvas.DOWN);
        // Each FIRE adds 8 speed and three ticks take 3 off, a net gain of 5 per push until the
        // cap.
        for(int i=0; i<pushes && game.phase != Game.DONE; i++)
        {
            game.action(Canvas.FIRE);
            ticks(3);
        }
        return done();
    }

    static int done()
    {
        // Bounded so that a run which never ends cannot hang the test; the SHOW ticks then let the
        // next FIRE move on.
        for(int i=0; i<1000 && game.phase != Game.DONE; i++) game.tick();
        ticks(Game.SHOW);
        return game.score;
    }

    static void ticks(int n)
    {
        for(int i=0; i<n; i++) game.tick();
    }

    @Test
    public void menuShowsChosenLanguage() throws Exception
    {
        // Menu index 3 opens Language here, and the fourth language's labels are then read back
        // from the display.
        select(3);
        select(3);
        Thread.sleep(300);
        List menu = (List) Display.getDisplay(midlet).getCurrent();
        assertEquals("Neues Spiel", menu.getString(0));
        assertEquals("Beenden", menu.getString(4));
        // Then language 2, the options with its sound label, back, and language 0, whose menu
        // starts with New game.
        select(3);
        select(2);
        select(1);
        assertEquals("Son: on", ((List) game.shown).getString(0));
        select(4);
        select(3);
        select(0);
        assertEquals("New game", ((List) game.shown).getString(0));
    }

    @Test
    public void highscoreShowsFourTables() throws Exception
    {
        // Index 2 opens the tables; item 2 is the Fishguard table with its default rows.
        select(2);
        Form f = (Form) game.shown;
        assertEquals(4, f.size());
        assertEquals("Fishguard", f.get(2).getLabel());
        assertEquals("1. Thor 1600\n2. Oden 1280\n3. Loke 960\n4. Thor 640\n5. Oden 320\n", ((StringItem) f.get(2)).getText());
        press(game.back);
        assertEquals(Game.MENU, game.screen);
    }

    @Test
    public void resetHighscoreAsksThenRestoresDefaults() throws Exception
    {
        game.scores.slotScores[1][0] = 9;
        // Options, then item 3 asks to reset. No keeps the changed score; yes restores the default
        // and saves it, which a newly loaded HighScores shows.
        select(1);
        select(3);
        press(game.no);
        assertEquals(9, game.scores.slotScores[1][0]);
        select(3);
        press(game.yes);
        assertEquals(2400, game.scores.slotScores[1][0]);
        assertEquals(2400, new HighScores(5).slotScores[1][0]);
    }

    @Test
    public void soundToggleSilencesAndShowsItsState() throws Exception
    {
        select(1);
        select(0);
        assertFalse(game.music.enabled);
        assertEquals("Sound: off", ((List) game.shown).getString(0));
        select(0);
        assertTrue(game.music.enabled);
    }

    @Test
    public void highScoresSaveAndLoadEveryField() throws Exception
    {
        HighScores h = game.scores;
        // Every field gets a distinct value, so a swapped or skipped field fails the compare.
        h.round = 2; h.eventIndex = 3; h.playerIndex = 1; h.selectedSlot = 4; h.mode = 0; h.lastEvent = 3;
        h.pendingTotal = 5; h.totalScore = 6; h.bestScore = 7; h.bestRound = 8; h.version = 11;
        for(int i=0; i<8; i++)
        {
            h.names[i] = "n"+i; h.scores[i] = 10+i; h.attempts[i] = 20+i;
            for(int j=0; j<4; j++)
            {
                h.slotNames[j][i] = "s"+j+i; h.slotScores[j][i] = 100*j+i;
            }
        }
        h.save();
        HighScores l = new HighScores(5);
        assertEquals("2 3 1 4 0 3 5 6 7 8 11", l.round+" "+l.eventIndex+" "+l.playerIndex+" "+l.selectedSlot+" "+l.mode+" "+l.lastEvent
            +" "+l.pendingTotal+" "+l.totalScore+" "+l.bestScore+" "+l.bestRound+" "+l.version);
        for(int i=0; i<8; i++)
        {
            assertEquals("n"+i+(10+i)+(20+i), l.names[i]+l.scores[i]+l.attempts[i]);
            for(int j=0; j<4; j++) assertEquals("s"+j+i+(100*j+i), l.slotNames[j][i]+l.slotScores[j][i]);
        }
        // Only in memory, so the next test's menu has no game.
        h.selectedSlot = -1;
    }

    @Test
    public void twoPlayerPigthrowGoesToFinalResult() throws Exception
    {
        newGame(2, 1);
        assertTrue(text().startsWith("Next event: Pigthrow\nHighscore: Thor 2400"));
        press(game.play);
        // Best of three counts: player 1 throws best first, player 2 last
        int[] power = {33, 10, 20, 10, 20, 33};
        int[] thrown = new int[6];
        // Six attempts alternate players over three rounds, so power 33, 20, 20 goes to player 0
        // and 10, 10, 33 to player 1; the FIRE after each starts the next.
        for(int i=0; i<6; i++)
        {
            thrown[i] = pig(power[i], 18, false);
            game.action(Canvas.FIRE);
        }
        assertEquals("Event Result", ((Form) game.shown).getTitle());
        assertEquals("Viking 0\nScore: "+thrown[0]+" You are a Viking\nViking 1\nScore: "+thrown[5]+" You are a Viking\n", text());
        press(game.ok);
        assertEquals("New Highscore", ((Form) game.shown).getTitle());
        press(game.ok);
        assertEquals("Final Result", ((Form) game.shown).getTitle());
        press(game.ok);
        // A single event ends the game, so the menu has no Resume and New game is first.
        assertEquals("New game", ((List) game.shown).getString(0));
    }

    @Test
    public void pigRulesPowerAndBoostAddDistance() throws Exception
    {
        newGame(1, 1);
        press(game.play);
        // A clip that failed to load leaves its slot empty; the other tracks still start
        game.music.players[0] = null;
        int weak = pig(10, 18, false);
        Thread.sleep(300);
        assertEquals(-1, game.music.pendingTrack);
        game.action(Canvas.FIRE);
        int strong = pig(33, 18, false);
        game.action(Canvas.FIRE);
        int boosted = pig(33, 18, true);
        assertTrue(weak < strong && strong < boosted);
        // Power 109 at 45 degrees: vx = vy = 77 and the pig lands on the 32nd flight tick, so
        // 77*32 = 2464.
        assertEquals(2464, boosted);
    }

    @Test
    public void newBestEntersTableAndIsSaved() throws Exception
    {
        newGame(1, 1);
        press(game.play);
        for(int i=0; i<3; i++)
        {
            // Only the last throw is boosted, and it beats the table's 2400.
            pig(33, 18, i == 2);
            game.action(Canvas.FIRE);
        }
        // Past the event result to the record screen.
        press(game.ok);
        assertEquals("New Highscore", ((Form) game.shown).getTitle());
        assertEquals("Pigthrow: Viking 0 2464\n", text());
        HighScores saved = new HighScores(5);
        // The new best took slot 0 and pushed the old top down to slot 1.
        assertEquals("Viking 0 2464 Thor 2400", saved.slotNames[1][0]+" "+saved.slotScores[1][0]+" "+saved.slotNames[1][1]+" "+saved.slotScores[1][1]);
    }

    @Test
    public void quitAndExitKeepTheGameThatResumesAfterRestart() throws Exception
    {
        newGame(2, 1);
        press(game.play);
        // Player 0's attempt is saved, so quitting and exiting keep player 1's turn.
        pig(20, 18, false);
        game.action(Canvas.FIRE);
        press(game.quit);
        assertEquals("Resume game", ((List) game.shown).getString(0));
        // Exit is item 5 now that Resume is shown.
        select(5);
        assertNull(midlet.game);
        launch();
        // Round 0 but player 1, so Resume goes straight into the attempt, not the intro.
        select(0);
        assertEquals("First attempt Viking 1", game.label);
        assertEquals(Game.PLAY, game.screen);
    }

    @Test
    public void pauseStopsTheClock() throws Exception
    {
        newGame(1, 1);
        press(game.play);
        // Lets the running clock tick before pausing.
        Thread.sleep(200);
        stopClock();
        int t = game.t;
        Thread.sleep(300);
        assertEquals(t, game.t);
        press(game.resume);
        Thread.sleep(300);
        assertTrue(game.t > t);
        // The midlet's own pause also stops the clock, and starting again keeps the canvas paused
        // until resume.
        midlet.pauseApp();
        Thread.sleep(100);
        t = game.t;
        Thread.sleep(300);
        assertEquals(t, game.t);
        midlet.startApp();
        assertTrue(game.paused);
        press(game.resume);
        Thread.sleep(300);
        assertTrue(game.t > t);
    }

    @Test
    public void fishguardAttemptPlaysToItsScore() throws Exception
    {
        newGame(1, 2);
        press(game.play);
        stopClock();
        // Hole 0 is seeded with a seal by hand, as spawns are random; UP strikes it.
        game.holes[0] = Game.SEAL;
        game.action(Canvas.UP);
        // done runs to the 400-tick limit or until seals take the fish; with one hit and no
        // penalties the score is 100 either way.
        assertEquals(100, done());
    }

    @Test
    public void fishguardRulesHitMissWifeAndTakenFish() throws Exception
    {
        newGame(1, 2);
        press(game.play);
        stopClock();
        game.holes[0] = game.holes[3] = Game.SEAL;
        game.action(Canvas.UP);
        game.action(Canvas.RIGHT);
        game.holes[1] = 0;
        game.action(Canvas.DOWN);
        game.holes[2] = Game.WIFE;
        game.action(Canvas.LEFT);
        // Up and right hit seals; down into the emptied hole and left at a wife are penalties.
        assertEquals("2 2", game.hits+" "+game.penalties);
        game.fish = 1;
        game.holes[0] = Game.SEAL;
        game.holeTime[0] = 1;
        // A seal whose time runs out takes the last fish, ending the attempt at 200 - 100 = 100.
        game.tick();
        assertEquals(0, game.fish);
        assertEquals(100, game.score);
    }

    @Test
    public void icebreakAsksBlocksAndPlaysToItsScore() throws Exception
    {
        newGame(1, 3);
        press(game.play);
        assertEquals("Number of blocks", ((List) game.shown).getTitle());
        // List index 2 means 3 blocks; pushes with the head down break all three for the bonus.
        select(2);
        assertEquals(3*200+3*75, ice(100, true));
    }

    @Test
    public void icebreakRulesBonusOnlyForAllAndHeadUpStops() throws Exception
    {
        newGame(1, 3);
        press(game.play);
        // List index 3 means 4 blocks.
        select(3);
        // Pushes stop before the last block, so the run stops one short
        assertEquals(3*200, ice(12, true));
        game.action(Canvas.FIRE);
        // With the head up the viking stops at the first block and scores 0.
        assertEquals(0, ice(100, false));
    }

    @Test
    public void allPlaysThreeEventsIntoTableZero() throws Exception
    {
        newGame(1, 0);
        for(int e=1; e<=3; e++)
        {
            assertEquals(Strings.eventNames[e], ((Form) game.shown).getTitle());
            press(game.play);
            // 8 blocks for Icebreak.
            if(e == 3) select(7);
            for(int a=0; a<3; a++)
            {
                if(e == 1) pig(33, 18, true);
                else if(e == 2)
                {
                    stopClock();
                    // Fishguard's score is set through hits: 20 hits give 2000.
                    game.hits = 20;
                    done();
                }
                else ice(100, true);
                game.action(Canvas.FIRE);
            }
            while(((Form) game.shown).getTitle() != (e < 3 ? Strings.totalResult : Strings.finalResult)) press(game.ok);
            if(e < 3) press(game.ok);
        }
        // Total: 2464 + 2000 + 8*200 + 8*75 = 6664, which becomes the top of table 0.
        assertEquals("Viking 0\nTotal Score: 6664 Thor is proud\n", text());
        assertEquals(6664, game.scores.slotScores[0][0]);
    }
}
