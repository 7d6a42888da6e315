/*
 * Manages up to eight media players, loaded in order into fixed slots, and a background thread
 * that plays one of them on request. setCurrent only records the slot number in pendingIndex. The
 * thread started by the constructor polls that field, stops every running player, rewinds the
 * requested one and starts it. closeAll releases all players and resets the count so a new set can
 * be loaded. The players array and pendingIndex are shared between the caller's thread and the
 * playback thread.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

class SoundPlayer extends Sound implements Runnable {
    /**
     * A slot's number is its load position; a load that failed leaves the slot null.
     */
    Player[] players = new Player[8];
    VolumeControl[] volumeControls = new VolumeControl[8];
    /**
     * -1 means no request is waiting; set by setCurrent and closeAll, cleared by run when it takes
     * a request.
     */
    volatile int pendingIndex = -1;
    
    SoundPlayer() {
        available = true;
        loadedCount = 0;
        // The thread loops forever; nothing in this class ends it.
        new Thread(this).start();
    }

    protected void loadPlayer(String res, String contentType) {
        // Loads beyond the eighth are ignored and do not change the count.
        if (loadedCount < 8) {
            try {
                // A missing resource gives a null stream; the resulting createPlayer failure is
                // caught below, and the slot stays null.
                InputStream in = getClass().getResourceAsStream(res);
                players[loadedCount] = Manager.createPlayer(in, contentType);
                if (players[loadedCount] != null) {
                    try {
                        // realize and prefetch are guarded separately, so a failure in either
                        // still lets getControl run.
                        players[loadedCount].realize();
                    } catch (Exception ex) {}
                    try {
                        players[loadedCount].prefetch();
                    } catch (Exception ex) {}
                    // May be null when the player offers no volume control.
                    volumeControls[loadedCount] = (VolumeControl) players[loadedCount].getControl("VolumeControl");
                }
            } catch (Exception ex) {}
            // Counted even when loading failed, so later sounds keep their positions: if the
            // second of three fails, the third still lands in slot 2.
            loadedCount++;
        }
    }
    
    protected void closeAll() {
        // Clearing the request drops any play pending for the set being closed.
        pendingIndex = -1; loadedCount = 0;
        // Walks the whole array rather than loadedCount, since the count has just been reset to 0.
        for (int i = 0; i < players.length; i++) {
            if (players[i] != null) {
                try { players[i].stop(); } catch (Exception ex) {}
                try { players[i].close(); } catch (Exception ex) {}
                players[i] = null;
            }
        }
    }
    
    synchronized void setCurrent(int index) {
        // The request is ignored when sound is disabled or the slot is unloaded or null. A newer
        // call overwrites an older one the thread has not yet taken, so only the latest plays.
        if (enabled && index < loadedCount && players[index] != null) pendingIndex = index;
    }

    void stopAll() {
        for (int i = 0; i < players.length; i++) {
            // Each stop is guarded on its own, so one failing player does not keep the rest
            // playing. A pending request is not cleared and still plays.
            try { if (players[i] != null) players[i].stop(); } catch (Exception ex) {}
        }
    }

    int findPlaying() {
        // Returns the lowest started slot, or -1 if none is playing.
        for (int i = 0; i < loadedCount; i++) {
            if (players[i] != null && players[i].getState() == Player.STARTED)
                return i;
        }
        return -1;
    }

    public void run() {
        while (true) {
            // Stop whatever is playing and restart the requested sound from the beginning
            if (pendingIndex > -1) {
                // Taken and cleared at once, so a request made while this one starts is kept
                int index;
                synchronized (this) { index = pendingIndex; pendingIndex = -1; }
                // Every running player is stopped first, so at most the requested one plays
                // afterwards.
                for (int i = 0; i < loadedCount; i++) {
                    if (players[i] != null && players[i].getState() == Player.STARTED) {
                        try { players[i].stop(); } catch (Exception ex) {}
                    }
                }
                // Rewinding makes a replay start from the beginning; a failed rewind still lets
                // start run.
                try { players[index].setMediaTime(0); } catch (Exception ex) {}
                try { players[index].start(); } catch (Exception ex) {}
                // After a request it checks again at once; otherwise it waits 100 ms, so a request
                // can wait up to about that long.
                try { Thread.sleep(1); } catch (InterruptedException ex) {}
            } else {
                try { Thread.sleep(100); } catch (InterruptedException ex) {}
            }
        }
    }
}
