/*
 * Runs the game's menus and the flow from player names, through three attempts per player of each
 * chosen event, to the result screens, and plays the events on this canvas. Every screen goes
 * through show, which records its id in screen so commandAction can tell which menu a command came
 * from. The game in progress lives in HighScores and is saved when a game starts, after attempts
 * and after each event, so Resume can pick it up after a restart. A background thread calls tick
 * every 50 ms while the canvas is shown and not paused. tick and key actions are synchronized, and
 * each sends work to the pig, seal or ice code by eventIndex; all three use the per-attempt fields
 * that attempt resets.
 */
import java.util.Random;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * Menus, the game flow and the three events. The events are drawn on this canvas, and its own
 * thread is the events' clock. The game in progress lives in HighScores: mode is the event choice
 * (0 all), eventIndex the event played and lastEvent the last one, round the attempt, playerIndex
 * the player, selectedSlot the number of players less one (-1: no game in progress), attempts the
 * players' best attempts in this event and scores their totals.
 */
class Game extends Canvas implements CommandListener, Runnable {

    // Sk\u00e4rmar
    static final int MENU=0, OPTIONS=1, LANGUAGE=2, TABLES=3, RESET=4, PLAYERS=5, NAME=6, EVENT=7,
        INTRO=8, BLOCKS=9, PLAY=10, RESULT=11;

    // Tillst\u00e5nd i ett f\u00f6rs\u00f6k; DONE visar po\u00e4ngen, FIRE g\u00e5r vidare efter SHOW steg
    static final int DONE=9, SHOW=20;

    // Bildrutor i spritearket
    static final int VIKING=0, VIKING_LOW=1, PIG=2, NEEDLE=3, CLUB=4, SEAL=5, WIFE=6, FISH=7, BLOCK=8;

    // Grisen: sinus var femte grad, g\u00e5nger 1000
    static final int[] SIN = {0,87,174,259,342,423,500,574,643,707,766,819,866,906,940,966,985,996,1000};
    /**
     * The windup lasts WINDUP ticks after the angle is set. A FIRE in its last BOOST_TIME ticks (t
     * 15 to 19) adds BOOST to the power, and GRAVITY is taken from the vertical speed on each
     * flight tick.
     */
    static final int WINDUP=20, BOOST_TIME=5, BOOST=10, GRAVITY=5;

    // S\u00e4larna: h\u00e5l upp, ner, v\u00e4nster, h\u00f6ger
    static final int[] HOLE_X = {0,0,-50,50};
    static final int[] HOLE_Y = {-40,40,0,0};
    /**
     * An empty hole fills on a 1 in SPAWN roll per tick and shows its animal for STAY ticks. The
     * attempt lasts at most SEAL_TIME ticks, about 20 seconds on the 50 ms clock.
     */
    static final int FISH_COUNT=5, SPAWN=60, STAY=30, SEAL_TIME=400, HIT_SCORE=100, PENALTY=50;

    // Isen: positioner i 1/16 pixel
    static final int ICE_X=80*16, ICE_W=10*16, MAX_SPEED=48, PUSH=8, ICE_MIN=12, ICE_COST=6,
        BLOCK_SCORE=200, BLOCK_BONUS=75;

    TheMidlet midlet;
    Display display;
    HighScores scores;
    MusicPlayer music;
    Sprite sprite;
    Random random = new Random();

    /**
     * Stops both the clock and key actions; while it is set the canvas offers resume instead of
     * pause.
     */
    boolean paused;
    boolean vibration = true;
    boolean help = true;

    // Det som visas och vilken sk\u00e4rm det \u00e4r
    Displayable shown;
    /**
     * Id of the shown screen, one of the screen constants, or -1 for the title alert;
     * commandAction switches on it.
     */
    int screen;

    Command back, yes, no, ok, play, quit, pause, resume;

    // Resultatsk\u00e4rmar som visas efter varandra n\u00e4r en gren \u00e4r slut
    String[] resultTitles = new String[3];
    String[] resultTexts = new String[3];
    /**
     * Index of the next result screen to show; showResult skips steps whose text is null.
     */
    int resultStep;

    // Ett f\u00f6rs\u00f6k
    String label;
    /**
     * phase is the step within an attempt, and DONE once scored. t counts ticks since that step
     * began. score holds the attempt's result.
     */
    int phase, t, score;
    /**
     * Pig: power 0..100 and angle 0..18 (an index into SIN) come from the meters, then the
     * flight's position and speed.
     */
    int power, angle, px, py, vx, vy;
    boolean boost;
    /**
     * Frame shown in each hole, SEAL or WIFE, or 0 when empty; holeTime counts down the ticks it
     * stays.
     */
    int[] holes = new int[4];
    int[] holeTime = new int[4];
    /**
     * Fish left to guard, hits and penalties so far, and the direction and remaining ticks of the
     * club on screen.
     */
    int fish, hits, penalties, club=-1, clubTime;
    /**
     * Ice: x and speed in 1/16 pixel, and the blocks broken so far.
     */
    int x, speed, broken;
    boolean headDown;

    Game(TheMidlet midlet)
    {
        this.midlet = midlet;
    }

    void start()
    {
        // The first start builds everything once and starts the clock thread. Later calls come
        // after a pause and only bring the game back.
        if(display == null)
        {
            display = Display.getDisplay(midlet);
            Strings.setLanguage(0);
            commands();
            scores = new HighScores(5);
            music = new MusicPlayer();
            sprite = new Sprite("/gfx/sprites.png", "/gfx/sprites.dat");
            new Thread(this).start();
            // Titeln, sedan huvudmenyn n\u00e4r den st\u00e4ngs
            Alert title = new Alert(null, Strings.aboutText, null, null);
            title.setTimeout(2000);
            // Shown with id -1, so when the timeout closes the alert, commandAction falls to its
            // default branch and opens the menu.
            show(title, -1);
            return;
        }
        // Efter en paus: visa samma sk\u00e4rm igen
        setPaused(paused);
        // setPaused(paused) keeps the pause flag as it was and puts the matching pause or resume
        // command on the canvas before the saved screen returns.
        display.setCurrent(shown);
    }

    // Kommandon i det valda spr\u00e5ket
    void commands()
    {
        // Only the canvas keeps commands across screens. The old pause, resume and quit are
        // removed before new ones in the chosen language replace them; the first call finds none.
        if(pause != null)
        {
            removeCommand(pause);
            removeCommand(resume);
            removeCommand(quit);
        }
        back = new Command(Strings.back, Command.BACK, 1);
        yes = new Command(Strings.yes, Command.OK, 1);
        no = new Command(Strings.no, Command.BACK, 1);
        ok = new Command(Strings.continueGame, Command.OK, 1);
        play = new Command(Strings.play, Command.OK, 1);
        quit = new Command(Strings.quit, Command.STOP, 2);
        pause = new Command(Strings.pause, Command.SCREEN, 1);
        resume = new Command(Strings.resume, Command.SCREEN, 1);
        // Resume is added by setPaused once the game is paused.
        addCommand(pause);
        addCommand(quit);
    }

    void show(Displayable d, int id)
    {
        // Every screen gets this listener, and screen tells commandAction which screen a command
        // belongs to.
        screen = id;
        shown = d;
        d.setCommandListener(this);
        display.setCurrent(d);
    }

    List list(String title, String[] items, int id)
    {
        // An IMPLICIT list sends SELECT_COMMAND when an item is chosen, so commandAction acts on
        // the selected index.
        List l = new List(title, List.IMPLICIT, items, null);
        show(l, id);
        return l;
    }

    void form(String title, String text, Command a, Command b, int id)
    {
        Form f = new Form(title);
        f.append(text);
        f.addCommand(a);
        if(b != null) f.addCommand(b);
        show(f, id);
    }

    // Listan 1..n, med det valda f\u00f6rvalt
    void numbers(String title, int n, int selected, int id)
    {
        String[] items = new String[n];
        for(int i=0; i<n; i++) items[i] = ""+(i+1);
        list(title, items, id).setSelectedIndex(selected, true);
    }

    void showMenu()
    {
        String[] items = {Strings.resumeGame, Strings.newGame, Strings.options, Strings.highscore, Strings.language, Strings.exit};
        List l = list(null, items, MENU);
        // Forts\u00e4tt bara n\u00e4r ett sparat spel p\u00e5g\u00e5r
        if(scores.selectedSlot < 0) l.delete(0);
    }

    void showOptions(int selected)
    {
        // Each label shows the current state; selected keeps the cursor on the item just toggled.
        String[] items = {music.enabled ? Strings.soundOnLabel : Strings.soundOffLabel,
            vibration ? Strings.vibrationOnLabel : Strings.vibrationOffLabel,
            help ? Strings.helpOnLabel : Strings.helpOffLabel,
            Strings.resetHighscore, Strings.back};
        list(Strings.options, items, OPTIONS).setSelectedIndex(selected, true);
    }

    void showTables()
    {
        Form f = new Form(Strings.highscore);
        // Table 0 holds the totals of full games and tables 1 to 3 the single events, each with
        // scores.slots rows.
        for(int j=0; j<4; j++)
        {
            String rows = "";
            for(int i=0; i<scores.slots; i++) rows += (i+1)+". "+scores.slotNames[j][i]+" "+scores.slotScores[j][i]+"\n";
            f.append(new StringItem(Strings.eventNames[j], rows));
        }
        f.addCommand(back);
        show(f, TABLES);
    }

    void showName()
    {
        // Starts from the player's stored name, at most 16 characters.
        TextBox box = new TextBox(Strings.enterName, scores.names[scores.playerIndex], 16, TextField.ANY);
        box.addCommand(ok);
        show(box, NAME);
    }

    void showIntro()
    {
        int e = scores.eventIndex;
        String text = Strings.nextEventLabel+" "+Strings.eventNames[e]+"\n"+Strings.highscoreLabel+" "+scores.slotNames[e][0]+" "+scores.slotScores[e][0];
        // Descriptions start at index 0 for event 1.
        if(help) text += "\n\n"+Strings.eventDescriptions[e-1];
        form(Strings.eventNames[e], text, play, quit, INTRO);
    }

    public void commandAction(Command c, Displayable d)
    {
        // Only lists give an index. Forms and the canvas use 0 and are told apart by the command.
        int i = (d instanceof List) ? ((List) d).getSelectedIndex() : 0;
        switch(screen)
        {
            case MENU:
                // Without a game the Resume item is deleted, so the index moves up one to match
                // the full item order.
                if(scores.selectedSlot < 0) i++;
                // Round 0 with player 0 means the event has not begun, so the intro is shown
                // again, which also asks Icebreak's block count. Otherwise the attempt starts at
                // once for the saved player and round.
                if(i == 0)
                {
                    // Forts\u00e4tt d\u00e4r spelet slutade
                    if(scores.round == 0 && scores.playerIndex == 0) showIntro();
                    else playEvent();
                }
                else if(i == 1) numbers(Strings.players, scores.MAX_PLAYERS, 0, PLAYERS);
                else if(i == 2) showOptions(0);
                else if(i == 3) showTables();
                else if(i == 4) list(Strings.language, Strings.languageNames, LANGUAGE);
                else
                {
                    // Saving first keeps a game in progress for Resume after the next start.
                    scores.save();
                    midlet.quit();
                }
                break;
            case OPTIONS:
                if(i == 0)
                {
                    // Avst\u00e4ngt ljud tystar musiken
                    music.stopAll();
                    music.enabled = !music.enabled;
                }
                else if(i == 1) vibration = !vibration;
                else if(i == 2) help = !help;
                // The three toggles redraw the list with the same item selected; item 3 asks to
                // reset and item 4 goes back.
                if(i < 3) showOptions(i);
                else if(i == 3) form(Strings.resetHighscore, Strings.resetHighscore+"?", yes, no, RESET);
                else showMenu();
                break;
            case LANGUAGE:
                // Commands are rebuilt so the canvas shows them in the new language.
                Strings.setLanguage(i);
                commands();
                showMenu();
                break;
            case RESET:
                // Either answer returns to the options with the reset item selected; only yes
                // restores and stores the default tables.
                if(c == yes)
                {
                    scores.fillDefaults();
                    scores.save();
                }
                showOptions(3);
                break;
            case PLAYERS:
                // selectedSlot is the number of players less one, so list index 0 means one
                // player.
                scores.selectedSlot = i;
                scores.playerIndex = 0;
                showName();
                break;
            case NAME:
                // Names are stored in order until playerIndex passes selectedSlot. The event
                // list's index then becomes the mode, 0 for all events.
                scores.names[scores.playerIndex] = ((TextBox) d).getString();
                if(++scores.playerIndex <= scores.selectedSlot) showName();
                else list(Strings.eventLabel, Strings.eventNames, EVENT);
                break;
            case EVENT:
                startGame(i);
                break;
            case INTRO:
                // Quit keeps the game, so the menu offers Resume. Icebreak first asks for the
                // block count, with the last count preselected.
                if(c == quit) showMenu();
                else if(scores.eventIndex == 3) numbers(Strings.blockCountLabel, scores.MAX_PLAYERS, scores.blockCount-1, BLOCKS);
                else playEvent();
                break;
            case BLOCKS:
                // List index 0 means one block.
                scores.blockCount = i+1;
                playEvent();
                break;
            case PLAY:
                // The canvas's own commands: quit leaves the saved game for Resume, and pause or
                // resume sets the flag.
                if(c == quit) showMenu();
                else setPaused(c == pause);
                break;
            case RESULT:
                // Each OK shows the next result screen.
                showResult();
                break;
            // Also reached when the title alert closes.
            default:
                showMenu();
        }
    }

    void startGame(int mode)
    {
        scores.mode = mode;
        // Mode 0 plays events 1 to 3 in a row; any other mode plays that event alone.
        scores.eventIndex = mode == 0 ? 1 : mode;
        scores.lastEvent = mode == 0 ? 3 : mode;
        scores.round = 0;
        scores.playerIndex = 0;
        // Totals and bests of all slots are cleared, and saving makes the new game resumable.
        for(int p=0; p<scores.MAX_PLAYERS; p++)
        {
            scores.scores[p] = 0;
            scores.attempts[p] = 0;
        }
        scores.save();
        showIntro();
    }

    void setPaused(boolean p)
    {
        paused = p;
        // Swaps the visible command: a paused canvas offers resume, a running one pause.
        removeCommand(p ? pause : resume);
        addCommand(p ? resume : pause);
    }

    // Grenens musik, sedan f\u00f6rs\u00f6ket
    void playEvent()
    {
        music.loadScene(scores.eventIndex);
        attempt();
    }

    void attempt()
    {
        label = Strings.attemptLabels[scores.round]+" "+scores.names[scores.playerIndex];
        // Fiskvakten b\u00f6rjar direkt, de andra v\u00e4ntar p\u00e5 FIRE
        phase = scores.eventIndex == 2 ? 1 : 0;
        t = 0;
        score = 0;
        // The state of every event is reset, not just this one's, so nothing carries over between
        // attempts or events.
        power = angle = px = py = vx = vy = 0;
        boost = false;
        // A new array empties all four holes. holeTime is set whenever a hole fills, so it needs
        // no reset.
        holes = new int[4];
        fish = FISH_COUNT;
        hits = penalties = clubTime = 0;
        x = speed = broken = 0;
        headDown = false;
        music.playTrack(0);
        // An attempt always starts unpaused.
        setPaused(false);
        show(this, PLAY);
    }

    // Spelarens b\u00e4sta f\u00f6rs\u00f6k r\u00e4knas; sedan n\u00e4sta spelare och omg\u00e5ng
    void attemptDone()
    {
        int p = scores.playerIndex;
        // Only the best of a player's three attempts is kept.
        if(score > scores.attempts[p]) scores.attempts[p] = score;
        // Players take turns within a round; with two players the order is player 0, 1, 0, 1, 0, 1
        // over rounds 0 to 2.
        if(++scores.playerIndex > scores.selectedSlot)
        {
            scores.playerIndex = 0;
            scores.round++;
        }
        if(scores.round < 3)
        {
            // Saved before each attempt so that a restart resumes at this player and round.
            scores.save();
            attempt();
        }
        else eventDone();
    }

    void eventDone()
    {
        int e = scores.eventIndex;
        boolean over = e == scores.lastEvent;
        // The event text is built before the bests are added to the totals, and both texts are
        // built before records enter the tables, so the comments compare against the old bests.
        String eventText = results(scores.attempts, e, Strings.scoreLabel);
        for(int p=0; p<=scores.selectedSlot; p++) scores.scores[p] += scores.attempts[p];
        String totalText = results(scores.scores, 0, Strings.totalScoreLabel);

        // Nya rekord i grenens lista, och totalen i lista 0 n\u00e4r alla grenar spelats
        String news = "";
        // Players are entered in order, so a later player with an equal score lands below an
        // earlier one.
        for(int p=0; p<=scores.selectedSlot; p++)
        {
            if(enter(e, p, scores.attempts[p])) news += Strings.eventNames[e]+": "+scores.names[p]+" "+scores.attempts[p]+"\n";
            if(over && scores.mode == 0 && enter(0, p, scores.scores[p])) news += Strings.eventNames[0]+": "+scores.names[p]+" "+scores.scores[p]+"\n";
        }

        resultTitles[0] = Strings.eventResult;
        resultTexts[0] = eventText;
        resultTitles[1] = Strings.newHighscore;
        // A null text makes showResult skip the record screen.
        resultTexts[1] = news.length() > 0 ? news : null;
        resultTitles[2] = over ? Strings.finalResult : Strings.totalResult;
        // With a single event, the last screen repeats the event result under the total or final
        // title.
        resultTexts[2] = scores.mode == 0 ? totalText : eventText;
        resultStep = 0;

        // -1 ends the game, so the menu drops Resume. Otherwise the next event starts at round 0
        // with cleared bests.
        if(over) scores.selectedSlot = -1;
        else
        {
            scores.eventIndex++;
            scores.round = 0;
            for(int p=0; p<scores.MAX_PLAYERS; p++) scores.attempts[p] = 0;
        }
        scores.save();
        showResult();
    }

    void showResult()
    {
        while(resultStep < 3 && resultTexts[resultStep] == null) resultStep++;
        // After the last step, a finished game returns to the menu and a running one goes to the
        // next event's intro.
        if(resultStep == 3)
        {
            if(scores.selectedSlot < 0) showMenu();
            else showIntro();
            return;
        }
        // Steg 1 \u00e4r nya rekord, med fanfar
        if(resultStep == 1)
        {
            music.loadScene(0);
            music.playTrack(0);
        }
        form(resultTitles[resultStep], resultTexts[resultStep], ok, null, RESULT);
        // Advanced after showing, so the next OK on this form shows the following step.
        resultStep++;
    }

    String results(int[] values, int table, String scoreText)
    {
        String text = "";
        // One entry per player: the name, then the label, value and comment.
        for(int p=0; p<=scores.selectedSlot; p++) text += scores.names[p]+"\n"+scoreText+values[p]+" "+comment(values[p], table)+"\n";
        return text;
    }

    // Kommentaren efter hur resultatet st\u00e5r sig mot listans b\u00e4sta
    String comment(int value, int table)
    {
        // Scales the value to quarters of the table's top score and caps it at 4. For example,
        // 2464 against a best of 2400 gives 9856/2400 = 4, and half the best gives 2.
        int c = value*4/scores.slotScores[table][0];
        return Strings.resultComments[c > 4 ? 4 : c];
    }

    // S\u00e4tter in spelarens resultat d\u00e4r det sl\u00e5r en post; de l\u00e4gre flyttas ner
    boolean enter(int table, int p, int value)
    {
        // Scans from the top for the first entry the value beats strictly, so ties stay above.
        // Entries from i down move one place lower and slot i takes the player; for example, 1000
        // in 1600, 1280, 960 goes in at index 2.
        for(int i=0; i<scores.slots; i++)
        {
            if(value > scores.slotScores[table][i])
            {
                for(int j=scores.MAX_PLAYERS-1; j>i; j--)
                {
                    scores.slotNames[table][j] = scores.slotNames[table][j-1];
                    scores.slotScores[table][j] = scores.slotScores[table][j-1];
                }
                scores.slotNames[table][i] = scores.names[p];
                scores.slotScores[table][i] = value;
                return true;
            }
        }
        return false;
    }

    // Klockan: ett steg var 50 ms medan en gren visas och inte pausas
    public void run()
    {
        // Ends once the midlet no longer holds this game.
        while(midlet.game == this)
        {
            // Only an event on screen is ticked. 50 ms gives 20 ticks a second, so SHOW is about
            // one second.
            if(shown == this && !paused)
            {
                tick();
                repaint();
            }
            try
            {
                Thread.sleep(50);
            }catch(InterruptedException e)
            {
            }
        }
    }

    /**
     * Synchronized with action, so a key on the UI thread never changes an attempt in the middle
     * of a tick.
     */
    synchronized void tick()
    {
        // t keeps counting after DONE. The event ticks ignore that phase, and action uses the
        // count to wait SHOW ticks.
        t++;
        if(scores.eventIndex == 1) pigTick();
        else if(scores.eventIndex == 2) sealTick();
        else iceTick();
    }

    protected void keyPressed(int key)
    {
        // Keys are ignored while paused, as the clock is.
        if(!paused) action(getGameAction(key));
    }

    synchronized void action(int a)
    {
        if(phase == DONE)
        {
            // The score stays on screen for at least SHOW ticks before FIRE moves on.
            if(a == FIRE && t >= SHOW) attemptDone();
        }
        else if(scores.eventIndex == 1) pigKey(a);
        else if(scores.eventIndex == 2) sealKey(a);
        else iceKey(a);
    }

    void finish(int value)
    {
        score = value;
        phase = DONE;
        // t restarts so the SHOW wait counts from the moment of scoring.
        t = 0;
    }

    // Grisen: kraft, vinkel, uppvarvning med extra fart, sedan flykten
    void pigKey(int a)
    {
        if(a != FIRE) return;
        // FIRE moves from waiting to power, angle and windup, restarting t so each meter starts
        // from 0. In the windup, FIRE counts only from t = WINDUP-BOOST_TIME, 15, until the launch
        // at 20.
        if(phase < 3)
        {
            phase++;
            t = 0;
        }
        else if(phase == 3 && t >= WINDUP-BOOST_TIME) boost = true;
    }

    void pigTick()
    {
        // The power meter rises 3 per tick to at most 100 and falls back, so 33 ticks give 99; the
        // angle index climbs one every two ticks to 18 and back.
        if(phase == 1) power = triangle(t*3, 100);
        else if(phase == 2) angle = triangle(t/2, 18);
        else if(phase == 3 && t >= WINDUP)
        {
            // SIN[18-angle] is the cosine. For example, power 99 with boost is 109, and at angle 9
            // (45 degrees) vx = vy = 109*707/1000 = 77.
            int v = power + (boost ? BOOST : 0);
            vx = v*SIN[18-angle]/1000;
            vy = v*SIN[angle]/1000;
            phase = 4;
            music.playTrack(1);
        }
        else if(phase == 4)
        {
            px += vx;
            py += vy;
            vy -= GRAVITY;
            // The flight ends on the first tick that reaches the ground or below. With vx = vy =
            // 77 that is tick 32, since the height is 77*32 - 5*32*31/2 = -16, scoring px = 77*32
            // = 2464.
            if(py <= 0)
            {
                py = 0;
                music.playTrack(2);
                finish(px);
            }
        }
    }

    // 0..max..0 medan value v\u00e4xer
    int triangle(int value, int max)
    {
        // Example for max 100: 99 gives 99, 150 gives 50, and 200 wraps to 0.
        value %= 2*max;
        return value < max ? value : 2*max-value;
    }

    // S\u00e4larna: klubban sl\u00e5r i h\u00e5let \u00e5t riktningen
    void sealKey(int a)
    {
        // Any other key is ignored; the index matches HOLE_X and HOLE_Y: up, down, left, right.
        int d = a == UP ? 0 : a == DOWN ? 1 : a == LEFT ? 2 : a == RIGHT ? 3 : -1;
        if(d < 0) return;
        club = d;
        // The club shows for 4 ticks.
        clubTime = 4;
        // Striking a wife or an empty hole counts as a penalty; the hole is emptied either way.
        if(holes[d] == SEAL)
        {
            hits++;
            music.playTrack(1);
            if(vibration) display.vibrate(200);
        }
        else penalties++;
        holes[d] = 0;
    }

    void sealTick()
    {
        // Fishguard starts in phase 1, so this stops only once the attempt is DONE.
        if(phase != 1) return;
        if(clubTime > 0) clubTime--;
        for(int i=0; i<4; i++)
        {
            if(holes[i] == 0)
            {
                // Each empty hole fills with a chance of 1 in SPAWN per tick, with a wife one time
                // in five.
                if(random.nextInt(SPAWN) == 0)
                {
                    holes[i] = random.nextInt(5) == 0 ? WIFE : SEAL;
                    holeTime[i] = STAY;
                }
            }
            else if(--holeTime[i] == 0)
            {
                // En s\u00e4l som f\u00e5r vara tar en fisk
                if(holes[i] == SEAL)
                {
                    fish--;
                    music.playTrack(2);
                }
                holes[i] = 0;
            }
        }
        // Ends when the fish are gone or time is up. Penalties cannot push the score below 0; for
        // example, 2 hits and 2 penalties give 200 - 100 = 100.
        if(fish <= 0 || t >= SEAL_TIME) finish(Math.max(0, hits*HIT_SCORE-penalties*PENALTY));
    }

    // Isen: FIRE ger fart, ner s\u00e4nker huvudet
    void iceKey(int a)
    {
        // A lowered head stays down for the rest of the attempt.
        if(a == DOWN) headDown = true;
        if(a == FIRE)
        {
            // The first FIRE starts the run; each FIRE adds PUSH up to MAX_SPEED.
            phase = 1;
            speed = Math.min(speed+PUSH, MAX_SPEED);
        }
    }

    void iceTick()
    {
        if(phase != 1) return;
        x += speed;
        // Friction takes one unit of speed per tick, after the move.
        if(speed > 0) speed--;
        // edge is the front of the first unbroken block: 80 px plus 10 px per broken block, in
        // 1/16 pixel.
        int edge = ICE_X+broken*ICE_W;
        // Short of the edge, the run goes on while speed is left.
        if(x >= edge)
        {
            // A block breaks only with the head down and a speed of at least ICE_MIN, which costs
            // ICE_COST speed; breaking the last chosen block ends the run.
            if(headDown && speed >= ICE_MIN)
            {
                broken++;
                speed -= ICE_COST;
                music.playTrack(1);
                if(vibration) display.vibrate(200);
                if(broken == scores.blockCount) finishIce();
                return;
            }
            // Otherwise the viking stops against the block.
            x = edge;
        }
        else if(speed > 0) return;
        // Loppet stannar vid blocket eller av f\u00f6r l\u00e5g fart
        music.playTrack(2);
        finishIce();
    }

    // Bonus bara n\u00e4r alla valda block \u00e4r krossade
    void finishIce()
    {
        // Example: all 3 of 3 blocks give 3*200 + 3*75 = 825, while 3 of 4 give 600.
        finish(broken*BLOCK_SCORE + (broken == scores.blockCount ? scores.blockCount*BLOCK_BONUS : 0));
    }

    // Ritar en bildruta och \u00e5terst\u00e4ller klippet som drawFrame l\u00e4mnar
    void draw(Graphics g, int x, int y, int frame)
    {
        sprite.drawFrame(g, x, y, frame);
        g.setClip(0, 0, getWidth(), getHeight());
    }

    protected void paint(Graphics g)
    {
        int w = getWidth();
        int h = getHeight();
        // The ground is a 30 px strip at the bottom, and event sprites are placed relative to its
        // top.
        int ground = h-30;
        g.setColor(0xe0f0ff);
        g.fillRect(0, 0, w, h);
        g.setColor(0x8090a0);
        g.fillRect(0, ground, w, 30);
        g.setColor(0);
        g.drawString(label, 2, 2, Graphics.TOP|Graphics.LEFT);
        if(phase == DONE) g.drawString(Strings.scoreLabel+score, 2, 18, Graphics.TOP|Graphics.LEFT);

        if(scores.eventIndex == 1)
        {
            draw(g, 12, ground, VIKING);
            // Before the launch the pig sits by the viking and, in the windup, swings between x 8
            // and 16 as t changes. In flight, px and py are scaled so that 2600 units span the
            // width less 12 px on each side.
            if(phase < 4) draw(g, phase == 3 ? 8+(t&2)*4 : 20, ground-16, PIG);
            else draw(g, 12+px*(w-24)/2600, ground-py*(w-24)/2600, PIG);
            if(phase > 0 && phase < 4)
            {
                // M\u00e4tarna: kraft och vinkel
                g.drawRect(w-14, 30, 10, 100);
                g.drawRect(w-30, 30, 10, 100);
                // Both meters are 100 px tall from y 30. The needle sits at 131-power, and the
                // angle index is scaled from 0..18 to 0..100.
                draw(g, w-9, 131-power, NEEDLE);
                draw(g, w-25, 131-angle*100/18, NEEDLE);
            }
        }
        else if(scores.eventIndex == 2)
        {
            // Holes sit around the centre, 50 px to each side and 40 px above and below, each
            // drawn as a dark 20 by 8 ellipse.
            int cx = w/2;
            int cy = h/2;
            for(int i=0; i<4; i++)
            {
                g.setColor(0x203060);
                g.fillArc(cx+HOLE_X[i]-10, cy+HOLE_Y[i]-4, 20, 8, 0, 360);
                if(holes[i] != 0) draw(g, cx+HOLE_X[i], cy+HOLE_Y[i], holes[i]);
            }
            draw(g, cx, cy+10, VIKING);
            // The club is drawn halfway between the viking and the struck hole.
            if(clubTime > 0) draw(g, cx+HOLE_X[club]/2, cy+HOLE_Y[club]/2, CLUB);
            // One fish is drawn per fish left, in a row along the bottom.
            for(int i=0; i<fish; i++) draw(g, 10+i*10, h-4, FISH);
        }
        else
        {
            // Only unbroken blocks are drawn, each centred in its 10 px cell; positions go from
            // 1/16 pixel to pixels.
            for(int i=broken; i<scores.blockCount; i++) draw(g, (ICE_X+i*ICE_W+ICE_W/2)/16, ground, BLOCK);
            draw(g, x/16, ground, headDown ? VIKING_LOW : VIKING);
            g.setColor(0xc00000);
            // The speed bar is speed pixels wide, up to 48.
            g.fillRect(2, 34, speed, 4);
        }
    }
}
