import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Playback is started by its own thread: playTrack only records a request, and run starts it
 * within about 100 ms.
 */
class MusicPlayer extends Audio implements Runnable {

    // Playerobjekt f\u00f6r att spela upp musiken f\u00f6r den aktuella scenen
    Player[] players;
    int pendingTrack;
    int playerCount;

    MusicPlayer()
    {
        // Test om Player finns. Aktivera ljud om den gick att instansiera
        enabled = true;
        try
        {
            // Devices without this class leave enabled false, players null and no thread, so every
            // method checks enabled before using players.
            Class.forName("javax.microedition.media.Player");
        } catch(ClassNotFoundException exception)
        {
            enabled = false;
            return;
        }

        // Initiera alla variabler
        players = new Player[16];
        pendingTrack = -1;
        playerCount = 0;

        // Skapa en tr\u00e5d f\u00f6r att klara multitasking
        Thread thread = new Thread(this);
        thread.start();
    }

    // Laddar en spellista (scen)
    // Spellisten s\u00e4tts ihop genom att l\u00e4gga till individuella l\u00e5tar
    void loadScene(int scene)
    {
        // Nollst\u00e4ll v\u00e4ntande l\u00e5t och antal spelare
        pendingTrack = -1;
        playerCount = 0;

        // Stoppa allting som spelar.
        if(!enabled) return;
        // Stop and close sit in separate try blocks so a failed stop still lets close run.
        for(int i=0; i<players.length; i++)
        {
            try
            {
                if(players[i]!=null) players[i].stop();
            }catch(Exception e)
            {
            }
            try
            {
                if(players[i]!=null) players[i].close();
            }catch(Exception e)
            {
            }
        }

        // St\u00e4ll in l\u00e5tarna f\u00f6r den aktuella scenen.
        switch(scene)
        {
            // Track numbers follow the order of the addPlayer calls; an unknown scene loads
            // nothing.
            case 0: // Prisutdelning
                addPlayer("/midi/fanfar3.mid", "audio/midi");
                break;
            case 1: // Pig
                addPlayer("/midi/pig_enters.mid", "audio/midi");
                addPlayer("/midi/pig_thrown.mid", "audio/midi");
                addPlayer("/midi/pig_plugged.mid", "audio/midi");
                break;
            case 2: // Seal
                addPlayer("/midi/pig_enters.mid", "audio/midi");
                addPlayer("/midi/seal_hit.mid", "audio/midi");
                addPlayer("/midi/seal_take.mid", "audio/midi");
                break;
            case 3: // Ice
                addPlayer("/midi/pig_enters.mid", "audio/midi");
                addPlayer("/midi/ice_crash.mid", "audio/midi");
                addPlayer("/midi/ice_stop.mid", "audio/midi");
                break;
        }
    }

    // Laddar en mediaclip och f\u00f6rbereder den f\u00f6r uppspelning
    void addPlayer(String fname, String type)
    {
        // Skapa en mediaplayer
        try
        {
            // \u00d6ppna streamet
            InputStream is = getClass().getResourceAsStream(fname);

            // Skapa en player
            players[playerCount] = Manager.createPlayer(is, type);

            // F\u00f6rbereda spelaren
            players[playerCount].realize();
            // Realized and prefetched now so that starting later is quick. The slot count rises
            // even on failure, keeping track numbers aligned; a failed slot stays null.
            players[playerCount].prefetch();
        }catch(Exception e)
        {
            // Misslyckades, ingen player
            players[playerCount] = null;
        }

        // Markera att platsen anv\u00e4nds
        playerCount++;
    }

    /**
     * Returns at once; a second call before the thread acts replaces the first request.
     */
    void playTrack(int track)
    {
        // Beg\u00e4r att l\u00e5ten startas
        if(enabled && players[track]!=null) pendingTrack = track;
    }

    void stopAll()
    {
        if(!enabled) return;
        for(int i=0; i<players.length; i++)
        {
            try
            {
                // Stoppa allting som spelar
                if(players[i]!=null) players[i].stop();
            }catch(Exception e)
            {
            }
        }
    }

    boolean isPlaying(int track)
    {
        // Testa om det finns n\u00e5gon given player
        if(!enabled || players[track]==null) return (false);
        // Stays false after playTrack until the thread has started that track.
        return (players[track].getState()==Player.STARTED);
    }

    int findPlaying()
    {
        for(int i=0; i<playerCount; i++)
        {
            // Only the players loaded for the current scene are checked.
            if(players[i]!=null && players[i].getState()==Player.STARTED) return i;
        }
        return -1;
    }

    // Loop som hela tiden kontrollerar om n\u00e5tt l\u00e5t ska startas
    public void run() 
    {
        // Never exits; the thread runs for the life of the application.
        while(true)
        {
            // B\u00f6rja spela upp en ny l\u00e5t
            if(pendingTrack > -1)
            {
                // Stoppa en eventuell player som spelar
                int playing = findPlaying();
                if(playing != -1)
                {
                    // Stoppa den player som spelar
                    try
                    {   
                        players[playing].stop();
                    }catch(Exception e)
                    {
                    }
                }

                // \u00c5terspola players tidpunkt till b\u00f6rjan av l\u00e5ten
                try
                {
                    // Rewinds so a repeated track plays from the start; a failed seek is ignored.
                    players[pendingTrack].setMediaTime(0);
                }catch(Exception e)
                {
                }

                // Starta den v\u00e4ntande l\u00e5ten
                try
                {
                    // F\u00f6rbered vid behov och spela
                    switch(players[pendingTrack].getState())
                    {
                        // Falls through on purpose: each state does the remaining steps down to
                        // start.
                        case Player.UNREALIZED:
                            players[pendingTrack].realize();
                        case Player.REALIZED:
                            players[pendingTrack].prefetch();
                        case Player.PREFETCHED:
                            players[pendingTrack].start();
                        break;

                        case Player.STARTED:
                            // Already running: stopping and starting again after the rewind above
                            // restarts it.
                            players[pendingTrack].stop();
                            players[pendingTrack].start();
                        break;
                    }

                    // Markera att den startats
                    pendingTrack = -1;
                    
                }catch(Exception e)
                {
                    // Kunde ej starta player. Frig\u00f6r minnet f\u00f6r resten av spellistan
                    for(int i=0; i<playerCount; i++) if(i != pendingTrack && players[i]!=null) players[i].deallocate();
                }

                // Kort paus innan n\u00e4sta kontroll
                try
                {
                    // The request is cleared only after a successful start. After a failure the
                    // other players are deallocated to free memory, and the next pass retries
                    // after this 1 ms pause.
                    Thread.sleep(1);
                }catch(InterruptedException e)
                {
                }
                continue;
            }

            // V\u00e4nta en stund innan n\u00e4sta f\u00f6rs\u00f6k att kolla status f\u00f6r spelarna
            try
            {
                // Idle polling interval, so a new request waits up to 100 ms.
                Thread.sleep(100);
            }catch(InterruptedException e)
            {
            }
        }
    }
}
