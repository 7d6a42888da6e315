/**
 * Swaps the loaded sound set for an event: closeAll releases the old players, then each loadPlayer
 * call fills the next slot. For events 0 to 3 this is one MIDI or three WAVs; any other value
 * leaves nothing loaded.
 */
class EventSounds extends SoundPlayer {
    void loadEventSounds(int events) {
        closeAll();
        switch (events) {
            case 0: loadPlayer("/midi/fanfar3.mid", "audio/midi"); break;
            case 1:
                // Slot order follows call order, so setCurrent(0) plays clap.wav and setCurrent(2)
                // the third file of the case.
                loadPlayer("/wav/clap.wav", "audio/x-wav");
                loadPlayer("/wav/pig.wav", "audio/x-wav");
                loadPlayer("/wav/bounce.wav", "audio/x-wav");
                break;
            case 2:
                loadPlayer("/wav/clap.wav", "audio/x-wav");
                loadPlayer("/wav/punch.wav", "audio/x-wav");
                loadPlayer("/wav/take.wav", "audio/x-wav");
                break;
            case 3:
                loadPlayer("/wav/clap.wav", "audio/x-wav");
                loadPlayer("/wav/hit.wav", "audio/x-wav");
                loadPlayer("/wav/laugh.wav", "audio/x-wav");
                break;
        }
    }
}
