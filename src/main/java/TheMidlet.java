import javax.microedition.midlet.MIDlet;

// Anv\u00e4nda viking styrka f\u00f6r att klubba sälar som gillar fisk.

public class TheMidlet extends MIDlet {
    
    Game game = new Game(this); // Spel

    public void startApp() {
        // The platform calls startApp again after every pause, so start may run repeatedly.
        game.start();
    }

    public void pauseApp() {
        game.paused=true;
    }

    public void destroyApp(boolean unconditional) {
    }
    
    public void quit()
    {
        game=null;
        destroyApp(false);
        notifyDestroyed();
    }
}
