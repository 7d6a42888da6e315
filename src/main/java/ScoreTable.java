/*
 * Keeps game progress and four high score tables, each with eight entries, in record 1 of the RMS
 * store "vikingrecord". The constructor clamps the block count, fills in defaults and then
 * overwrites them from the record if one exists. If no record is read completely, it calls save,
 * so a record exists after the first run. save writes the fields in exactly the order the
 * constructor reads them, so adding or moving a field means changing both methods together.
 * Storage errors are caught and dropped, so neither method reports failure.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

class ScoreTable {
    /**
     * Indexed [event 0..3][position 0..7]; the name and score at the same indices make one entry.
     */
    String[][] entryNames;
    int[][] entryScores;
    int currentPlayer = 0;
    int currentEvent = 0;
    int currentAttempt = 0;
    int selectedIndex = -1;
    int difficulty = 1;
    int mode = 0;
    String[] names;
    int round = 0;
    int total = 0;
    int bonus = 0;
    int bestBonus = 0;
    /**
     * scores, times and names have one slot per player, eight in all, and are saved in that order.
     */
    int[] scores;
    int[] times;
    /**
     * Neither block count is written by save, so both come only from the constructor argument on
     * every start.
     */
    int blockCount;
    int initialBlockCount;
    /**
     * Written last and read last; it stays 10 when no record is read.
     */
    int version = 10;
    
    /**
     * Fills every table with placeholder entries. Scores fall linearly over the eight positions:
     * event 0 gives 6200, then 5425 (6200*7/8), down to 775 at position 7. Multiplying before
     * dividing keeps integer precision.
     */
    void resetDefaults() {
        String[] playerNames = { "Thor", "Oden", "Loke" };
        int[] baseScores = { 6200, 2400, 1600, 2200 };
        for (int event = 0; event < 4; event++) {
            for (int pos = 0; pos < 8; pos++) {
                // pos % 3 cycles the three names: positions 0, 3 and 6 get "Thor", 1, 4 and 7
                // "Oden", 2 and 5 "Loke".
                entryNames[event][pos] = playerNames[pos % 3];
                entryScores[event][pos] = baseScores[event] * (8 - pos) / 8;
            }
        }
    }
    
    public ScoreTable(int maxBlocks) {
        boolean hasData = false;
        // Clamps to 3..8: an argument of 12 becomes 8, and 0 becomes 3.
        if (maxBlocks < 3) maxBlocks = 3;
        if (maxBlocks > 8) maxBlocks = 8;
        blockCount = maxBlocks;
        initialBlockCount = maxBlocks;
        entryScores = new int[4][8];
        entryNames = new String[4][8];
        // Must follow the allocation above, because resetDefaults writes into these arrays.
        resetDefaults();
        scores = new int[8];
        times = new int[8];
        names = new String[8];
        for (int j = 0; j < 8; j++) {
            scores[j] = 0;
            times[j] = 0;
            // Labels are 1-based: slot 0 gets the player text followed by " 1".
            names[j] = Strings.player + " " + (j + 1);
        }
        RecordStore store = null;
        try {
            // With false, a store that does not yet exist throws, the catch runs, and hasData
            // stays false, so the defaults are saved.
            store = RecordStore.openRecordStore("vikingrecord", false);
            // An empty store skips the reads; hasData stays false and the defaults are written.
            if (store.getNumRecords() > 0) {
                byte[] data = store.getRecord(1);
                DataInputStream stream = new DataInputStream(new ByteArrayInputStream(data, 0, data.length));
                currentPlayer = stream.readInt();
                currentEvent = stream.readInt();
                currentAttempt = stream.readInt();
                selectedIndex = stream.readInt();
                difficulty = stream.readInt();
                mode = stream.readInt();
                for (int j = 0; j < 8; j++) {
                    names[j] = stream.readUTF();
                }
                round = stream.readInt();
                total = stream.readInt();
                bonus = stream.readInt();
                bestBonus = stream.readInt();
                for (int j = 0; j < 8; j++) {
                    scores[j] = stream.readInt();
                    times[j] = stream.readInt();
                }
                for (int event = 0; event < 4; event++) {
                    for (int pos = 0; pos < 8; pos++) {
                        entryNames[event][pos] = stream.readUTF();
                        entryScores[event][pos] = stream.readInt();
                    }
                }
                // Read last to match the last write in save.
                version = stream.readInt();
                // Set only after every read has succeeded. If a read throws, save at the end
                // rewrites the record from the fields as they are, including any values already
                // read.
                hasData = true;
            }
            store.closeRecordStore();
        } catch (Exception ex) {
            // A read that fails partway still closes the store
            try { if (store != null) store.closeRecordStore(); } catch (Exception e) {}
        }
        if (!hasData) save();
    }
    
    void save() {
        RecordStore store = null;
        try {
            // With true, the store is created if it is absent.
            store = RecordStore.openRecordStore("vikingrecord", true);
            // 400 is only the starting capacity; the buffer grows as needed.
            ByteArrayOutputStream buffer = new ByteArrayOutputStream(400);
            DataOutputStream stream = new DataOutputStream(buffer);
            stream.writeInt(currentPlayer);
            stream.writeInt(currentEvent);
            stream.writeInt(currentAttempt);
            stream.writeInt(selectedIndex);
            stream.writeInt(difficulty);
            stream.writeInt(mode);
            // writeUTF writes a two-byte length before each name, so the constructor's readUTF
            // takes back exactly one name per call.
            for (int i = 0; i < 8; i++) stream.writeUTF(names[i]);
            stream.writeInt(round);
            stream.writeInt(total);
            stream.writeInt(bonus);
            stream.writeInt(bestBonus);
            for (int i = 0; i < 8; i++) {
                stream.writeInt(scores[i]);
                stream.writeInt(times[i]);
            }
            for (int event = 0; event < 4; event++) {
                for (int pos = 0; pos < 8; pos++) {
                    stream.writeUTF(entryNames[event][pos]);
                    stream.writeInt(entryScores[event][pos]);
                }
            }
            stream.writeInt(version);
            // The record bytes are taken from the buffer only after flush and close.
            stream.flush();
            stream.close();
            byte[] data = buffer.toByteArray();
            try {
                // Overwriting fails when the store has no record 1, as with a new store. addRecord
                // then creates it, and RMS gives the first record of a store ID 1, the ID the
                // constructor reads.
                store.setRecord(1, data, 0, data.length);
            } catch (Exception ex) {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception ex) {
            // Any earlier failure drops the whole write; the store is still closed.
            try { if (store != null) store.closeRecordStore(); } catch (Exception e) {}
        }
    }
}
