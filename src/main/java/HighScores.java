import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * Game state and four highscore lists, saved together as record 1 of the store "vikingrecord".
 */
class HighScores {

    // De h\u00e6r parametrarna sparas eftersom de \u00e4r viktiga f\u00f6r speltillst\u00e5ndet
    int round=0;
    int eventIndex=0;
    int playerIndex=0;
    int selectedSlot=-1;
    int mode=1;
    int lastEvent=0;
    int pendingTotal=0;
    int totalScore=0;
    int bestScore=0;
    int bestRound=0;
    int blockCount;
    
    int[] scores;
    int[] attempts;
    String[] names;
     int slots;
    String[][] slotNames;
    int[][] slotScores;
    
    final int MAX_PLAYERS=8;
    int version=10;

    public HighScores(int slots_count)
    {
        // Param\u00e5rna maste innanf\u00f6r vissa gr\u00e4nser
        if(slots_count<3) slots_count=3;
        // Clamped to 3..MAX_PLAYERS, so 2 becomes 3 and 10 becomes 8; the arrays always hold
        // MAX_PLAYERS entries.
        if(slots_count>MAX_PLAYERS) slots_count=MAX_PLAYERS;
        slots=slots_count;
        blockCount=slots_count;
        
        // Skapa listan med scores
        slotScores = new int[4][MAX_PLAYERS]; // Det finns fyra highscorelistor, en f\u00f6r varje minispel + total
        // Both lists must exist and slots must be set before fillDefaults runs, since it writes
        // into them and divides by slots.
        slotNames = new String[4][MAX_PLAYERS];
        
        // Default score
        fillDefaults();
        
        scores = new int[MAX_PLAYERS];
        attempts = new int[MAX_PLAYERS];
        names = new String[MAX_PLAYERS];
        
        // Standardv\u00e4rden f\u00f6r spelarna
        for(int i=0; i<MAX_PLAYERS; i++)
        {
            scores[i]=0;
            attempts[i]=0;
            names[i]=Strings.player+" "+(i+1);
        }

        // Ladda sparade uppgifter
        boolean loaded=false;
        RecordStore rs=null;
        try
        {
            // With create set to false this throws when the store is missing, so a first launch
            // lands in the catch and then saves defaults.
            rs=RecordStore.openRecordStore("vikingrecord",false);
            if(rs.getNumRecords()>0)
            {
                // Only record 1 is read; it is the one save creates in a new store.
                byte[] data = rs.getRecord(1);
                // Fields are read in exactly the order save writes them; changing one side without
                // the other misreads every later field. A failure partway leaves the fields
                // already read overwritten and the rest at their defaults.
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(data, 0, data.length));

                // L\u00e4s spelets tillst\u00e5nd
                round = in.readInt();
                eventIndex = in.readInt();
                playerIndex = in.readInt();
                selectedSlot = in.readInt();
                mode = in.readInt();
                lastEvent = in.readInt();

                for(int i=0; i<MAX_PLAYERS; i++) names[i]=in.readUTF();
                pendingTotal = in.readInt();
                totalScore = in.readInt();
                bestScore = in.readInt();
                bestRound = in.readInt();
                for(int i=0; i<MAX_PLAYERS; i++)
                {
                    scores[i]=in.readInt();    
                    attempts[i]=in.readInt();
                }
                
                // L\u00e4s in highscorelist p\u00e5 plats
                for(int j=0; j<4; j++)
                {
                    for(int i=0; i<MAX_PLAYERS; i++)
                    {
                        slotNames[j][i] = in.readUTF();
                        slotScores[j][i] = in.readInt();
                    }
                }

                // L\u00e4s in versionsnumret fr\u00e5n spelfilen
                version = in.readInt();

                // Uppgifterna l\u00e4stes in korrekt
                loaded=true;
            }

            // St\u00e4ng anteckningen
            rs.closeRecordStore();
        }catch(Exception e)
        {
            // The store is closed even when this fails partway
            try
            {
                if(rs!=null) rs.closeRecordStore();
            }catch(Exception ex)
            {
            }
        } // Lyckades inte l\u00e4sa in uppgifterna

        // Spara ny post om inget kunde l\u00e4sas in
        if(!loaded) save();
    }
    
    void fillDefaults()
    {
        String[] nameList = {"Thor", "Oden","Loke"};
        // One base score per list; nameList repeats every three entries.
        int[] scoreList = {6200,2400,1600,2200};

        // S\u00e4tt in v\u00e4rdena i de fyra listorna
        for(int j=0; j<4; j++)
        {
            for(int i=0; i<MAX_PLAYERS; i++)
            {
                slotNames[j][i]=nameList[i%nameList.length];
                // Multiplied before dividing to keep the integer result; with slots 3, list 0
                // gives 6200, 4133, 2066, then 0 and negative values past slots.
                slotScores[j][i]=scoreList[j]*(slots-i)/slots;
            }
        }
    }

    void save()
    {
        // Spara scores etc i en anteckning
        RecordStore rs = null;

        try
        {
            rs = RecordStore.openRecordStore("vikingrecord", true);

            ByteArrayOutputStream bout = new ByteArrayOutputStream(400);
            DataOutputStream out = new DataOutputStream(bout);

            // Skriv spelets tillst\u00e5nd
            out.writeInt(round);
            out.writeInt(eventIndex);
            out.writeInt(playerIndex);
            out.writeInt(selectedSlot);
            out.writeInt(mode);
            out.writeInt(lastEvent);

            // Skriv namn och po\u00e4ng
            for(int i=0;i<MAX_PLAYERS;i++) out.writeUTF(names[i]);
            out.writeInt(pendingTotal);
            out.writeInt(totalScore);
            out.writeInt(bestScore);
            out.writeInt(bestRound);
            for(int i=0;i<MAX_PLAYERS;i++)
            {
                out.writeInt(scores[i]);
                out.writeInt(attempts[i]);
            }

            // Skriv highscoreslistor. 8 poster i varje
            for(int j=0; j<4; j++)
            {
                for(int i=0;i<MAX_PLAYERS;i++)
                {
                    out.writeUTF(slotNames[j][i]);
                    out.writeInt(slotScores[j][i]);
                }
            }

            // Skriv versionsnumret
            out.writeInt(version);

            // Spara fil
            out.flush();
            out.close();

            byte[] b = bout.toByteArray();

            // F\u00f6rs\u00f6k uppdatera, skapa annars ny post
            try
            {
                // This fails while record 1 does not exist yet; addRecord then creates it.
                rs.setRecord(1, b, 0, b.length);
            }catch(Exception e)
            {
                rs.addRecord(b, 0, b.length);
            }

            // St\u00e4ng anteckningen
            rs.closeRecordStore();
        }catch(Exception e)
        {
            try
            {
                if(rs!=null) rs.closeRecordStore();
            }catch(Exception ex)
            {
            }
        } // Lyckades ej spara ner informationen
    }
}
