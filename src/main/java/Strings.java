/**
 * Holds every on-screen text as a static field and fills them all from one of five built-in
 * languages when setLanguage is called. Callers read the fields directly, so setLanguage must run
 * before any text is used. Until then, every field other than languageNames and languageCount is
 * null. A later call replaces all texts at once, so the language can change while the program
 * runs.
 */
class Strings {
    /**
     * Order matches the setLanguage cases: 0 English (the default branch), 1 Español, 2 Français,
     * 3 Deutsch, 4 Italiano.
     */
    static String[] languageNames = { "English", "Español", "Français", "Deutsch", "Italiano" };
    /**
     * Worked out once when the class loads; five with the list above.
     */
    static int languageCount = languageNames.length;
    /**
     * Each of these single texts is assigned in every branch of setLanguage.
     */
    static String newGame;
    static String resumeGame;
    static String options;
    static String highscore;
    static String highscoreLabel;
    static String language;
    static String exit;
    static String newHighscore;
    static String soundOffLabel;
    static String soundOnLabel;
    static String vibrationOffLabel;
    static String vibrationOnLabel;
    static String resetHighscore;
    static String yes;
    static String no;
    static String helpOffLabel;
    static String helpOnLabel;
    static String back;
    static String continueGame;
    static String play;
    static String quit;
    static String pause;
    static String resume;
    static String players;
    static String playersLabel;
    static String enterName;
    /**
     * ScoreTable uses this to build default player names, so setLanguage must run before a
     * ScoreTable is created. Otherwise the null becomes the text "null 1".
     */
    static String player;
    static String nextEventLabel;
    static String eventLabel;
    /**
     * Four entries: index 0 is the "all" entry, and 1 to 3 are the three events.
     */
    static String[] eventNames;
    static String blockCountLabel;
    /**
     * One label per attempt, indices 0 to 2.
     */
    static String[] attemptLabels;
    static String scoreLabel;
    static String totalScoreLabel;
    static String eventResult;
    static String totalResult;
    static String finalResult;
    /**
     * Three entries with no "all" entry, so description i belongs to eventNames[i + 1]: in
     * English, description 0 is the pig throw and eventNames[1] is "Pigthrow".
     */
    static String[] eventDescriptions;
    /**
     * Five entries, going from the weakest remark at 0 to the highest praise at 4, as the English
     * texts show.
     */
    static String[] resultComments;
    /**
     * Set after the switch, so it is the same in every language.
     */
    static String aboutText;
    
    static void setLanguage(int lang) {
        // New arrays on every call: a caller that kept a reference to an old array still sees the
        // texts of the previous language.
        eventNames = new String[4];
        attemptLabels = new String[3];
        eventDescriptions = new String[3];
        resultComments = new String[5];
        // 0 and any value outside 1 to 4 fall to the default branch, so setLanguage(7) gives
        // English. Every branch fills all four arrays completely, so no entry stays null.
        switch (lang) {
            // Spanish, languageNames index 1.
            case 1:
                resumeGame = "Reanudar juego";
                newGame = "Nuevo juego";
                options = "Opciones";
                highscore = "Records";
                highscoreLabel = "Record:";
                exit = "Salir";
                soundOffLabel = "Sonido: Apgd.";
                soundOnLabel = "Sonido: Enc.";
                vibrationOffLabel = "Vibración: Apgd.";
                vibrationOnLabel = "Vibración: Enc.";
                resetHighscore = "Borrar Records";
                yes = "Sí";
                no = "No";
                helpOffLabel = "Ayuda: Apgd.";
                helpOnLabel = "Ayuda: Enc.";
                back = "Atrás";
                continueGame = "Continuar";
                play = "Jugar";
                quit = "Salir";
                pause = "Pausar";
                resume = "Reanudar";
                players = "Jugadores";
                playersLabel = "Jugadores:";
                enterName = "Introducir nombre";
                player = "Jugador";
                nextEventLabel = "Siguiente evento:";
                eventLabel = "Evento:";
                // Index 0 is the "all" entry, as in every branch.
                eventNames[0] = "Todos";
                eventNames[1] = "Tiracerdo";
                eventNames[2] = "El guarda";
                eventNames[3] = "Rompedor";
                blockCountLabel = "Número de bloques";
                attemptLabels[0] = "Primer intento";
                attemptLabels[1] = "Segundo intento";
                attemptLabels[2] = "Tercer intento";
                scoreLabel = "Puntuación: ";
                totalScoreLabel = "Total: ";
                eventResult = "Resultado";
                totalResult = "Resultado total";
                finalResult = "Resultado final";
                eventDescriptions[0] = "Arroja el cerdo lo más lejos que puedas. Activa y detén los indicadores con el botón del joystick. El primer indicador muestra la potencia y el otro el ángulo. Al pulsar el botón antes del lanzamiento obtendrás potencia adicional.";
                eventDescriptions[1] = "Emplea tu maza vikinga para impedir que las focas te roben los peces. Controla al vikingo moviendo el joystick arriba, abajo, a izquierda y derecha. Se te penalizará si fallas o en caso de golpear a tu mujer mientras se baña.";
                eventDescriptions[2] = "Utiliza tu casco vikingo con cuernos para romper los bloques de hielo. Pulsa el botón del joystick varias veces para adquirir velocidad y mueve hacia abajo la palanca para agachar la cabeza. Puedes elegir el número de bloques de hielo. Recibirás una bonificación si los rompes todos, así que no escojas demasiados.";
                resultComments[0] = "Bromeas?";
                resultComments[1] = "Mejora";
                resultComments[2] = "Esta bien";
                resultComments[3] = "Eres un Vikingo";
                resultComments[4] = "Eres el mejor!";
                language = "Idioma";
                newHighscore = "Record!";
                break;
            // French, languageNames index 2.
            case 2:
                resumeGame = "Continuer";
                newGame = "Nouvelle partie";
                options = "Options";
                highscore = "Meilleur score";
                highscoreLabel = "Meilleur score:";
                exit = "Quitter";
                soundOffLabel = "Son: off";
                soundOnLabel = "Son: on";
                vibrationOffLabel = "Vibration: off";
                vibrationOnLabel = "Vibration: on";
                yes = "Oui";
                no = "Non";
                resetHighscore = "Scores à zéro";
                helpOffLabel = "Aide: off";
                helpOnLabel = "Aide: on";
                back = "Retour";
                continueGame = "Continuer";
                play = "Jouer";
                quit = "Quitter";
                pause = "Pause";
                resume = "Reprendre";
                players = "Joueurs";
                playersLabel = "Joueurs:";
                enterName = "Entrez votre nom";
                player = "Joueur";
                nextEventLabel = "Épreuve suivante:";
                eventLabel = "Épreuve:";
                eventNames[0] = "Toutes";
                eventNames[1] = "Cochon";
                eventNames[2] = "Poissons";
                eventNames[3] = "Glace";
                blockCountLabel = "Nombre de blocs?";
                attemptLabels[0] = "Premier essai";
                attemptLabels[1] = "Deuxième essai";
                attemptLabels[2] = "Troisième essai";
                scoreLabel = "Score: ";
                totalScoreLabel = "Score total: ";
                eventResult = "Résultat épreuve";
                totalResult = "Résultat total";
                finalResult = "Résultat final";
                // This description names the '5' key, where the other languages say the joystick
                // button.
                eventDescriptions[0] = "Lancez le cochon le plus loin possible. Démarrez et arrêtez les compteurs à l'aide de la touche du joystick. Le premier compteur indique la puissance et le second l'inclinaison. En appuyant sur '5' juste avant le lancer vous aurez encore un peu plus de vitesse.";
                eventDescriptions[1] = "Utilisez votre gourdin de viking pour empêcher les phoques de voler vos poissons. Contrôlez le gourdin à l'aide des boutons haut, bas, gauche et droite. Vous serez pénalisé lorsque vous manquez les phoques ou que vous frappez votre femme qui se baigne.";
                eventDescriptions[2] = "Utilisez votre casque de Viking équipé de cornes pour rompre les blocs de glace. Appuyez sur le bouton du joystick pour gagner de la vitesse. Appuyez vers le bas pour baisser la tête. Vous choisissez vous-même le nombre de blocs de glace à casser et vous recevrez un bonus seulement si vous les cassez tous, donc ne soyez pas trop ambitieux.";
                resultComments[0] = "C'est une blague?";
                resultComments[1] = "Bof";
                resultComments[2] = "Pas mal";
                resultComments[3] = "Seriez-vous viking?";
                resultComments[4] = "Thor vous salue";
                language = "Langue";
                newHighscore = "Nouveau champion";
                break;
            // German, languageNames index 3.
            case 3:
                resumeGame = "Spiel fortsetzen";
                newGame = "Neues Spiel";
                options = "Optionen";
                highscore = "Highscore";
                highscoreLabel = "Highscore:";
                exit = "Beenden";
                soundOffLabel = "Sound: Aus";
                soundOnLabel = "Sound: Ein";
                vibrationOffLabel = "Vibration: Aus";
                vibrationOnLabel = "Vibration: Ein";
                resetHighscore = "Highsc. zurückset.";
                yes = "Ja";
                no = "Nein";
                helpOffLabel = "Hilfe: Aus";
                helpOnLabel = "Hilfe: Ein";
                back = "Zurück";
                continueGame = "Weiter";
                play = "Spielen";
                quit = "Abbrechen";
                pause = "Pause";
                resume = "Fortsetzen";
                players = "Spieler";
                playersLabel = "Spieler:";
                enterName = "Name eingeben";
                player = "Spieler";
                nextEventLabel = "Nächstes Ereignis:";
                eventLabel = "Ereig.:";
                eventNames[0] = "Alle";
                // The event names keep the English forms.
                eventNames[1] = "Pigthrow";
                eventNames[2] = "Fishguard";
                eventNames[3] = "Icebreak";
                blockCountLabel = "Anzahl der Blöcke?";
                attemptLabels[0] = "Erster Versuch";
                attemptLabels[1] = "Zweiter Versuch";
                attemptLabels[2] = "Dritter Versuch";
                scoreLabel = "Punktzahl: ";
                totalScoreLabel = "Gesamtpunktzahl:";
                eventResult = "Ereignisergebnis";
                totalResult = "Gesamtergebnis";
                finalResult = "Endergebnis";
                eventDescriptions[0] = "Wirf das Schwein so weit du kannst. Die Anzeigen startest und stoppst du mit der Joystick-Taste. Mit der ersten Anzeige wird die Stärke, mit der zweiten der Winkel eingestellt. Das Drücken der Taste kurz vor dem Werfen steigert zusätzlich die Geschwindigkeit.";
                eventDescriptions[1] = "Hindere mit deiner Wikingerkeule die Robben daran, deine Fische zu stehlen. Steuere den Wikinger mit den Tasten Nach oben, Nach unten, Links und Rechts. Verfehlst oder triffst du deine badende Frau, erhältst du eine Strafe.";
                eventDescriptions[2] = "Hacke mit den Hörnern deines Wikingerhelms die Eisblöcke auf. Drücke die Joystick-Taste, um die Geschwindigkeit zu erhöhen. Drücke Nach unten, um deinen Kopf zu senken. Du wählst die Anzahl der Eisblöcke selbst und erhältst einen Bonus, wenn du sie alle zerhackst, aber überschätze dich nicht.";
                resultComments[0] = "Spinnst du?";
                resultComments[1] = "Besser kannst du";
                resultComments[2] = "Nicht schlecht";
                resultComments[3] = "Ein Wikinger!";
                resultComments[4] = "Thor ist stolz";
                language = "Sprache";
                newHighscore = "Neuer Highscore";
                break;
            // Italian, languageNames index 4.
            case 4:
                resumeGame = "Riprendi";
                newGame = "Nuova partita";
                options = "Opzioni";
                highscore = "Punteggio più alto";
                highscoreLabel = "Punteggio più alto:";
                exit = "Esci";
                soundOffLabel = "Suono: off";
                soundOnLabel = "Suono: on";
                vibrationOffLabel = "Vibrazione: off";
                vibrationOnLabel = "Vibrazione: on";
                yes = "Sì";
                no = "No";
                resetHighscore = "Azzera records";
                helpOffLabel = "Aiuto: off";
                helpOnLabel = "Aiuto: on";
                back = "Indietro";
                continueGame = "Continua";
                play = "Gioca";
                quit = "Esci";
                pause = "Pausa";
                resume = "Riprendi";
                players = "Giocatori";
                playersLabel = "Giocatori:";
                enterName = "Inserire nome";
                player = "Giocatore";
                nextEventLabel = "Evento successivo:";
                eventLabel = "Evento:";
                eventNames[0] = "Tutti";
                eventNames[1] = "Maiale";
                eventNames[2] = "Foca";
                eventNames[3] = "Ghiaccio";
                blockCountLabel = "Numero di blocchi?";
                attemptLabels[0] = "Primo tentativo";
                attemptLabels[1] = "Secondo tentativo";
                attemptLabels[2] = "Terzo tentativo";
                scoreLabel = "Punteggio:";
                totalScoreLabel = "Punteggio tot:";
                eventResult = "Risultato evento";
                totalResult = "Risultato totale";
                finalResult = "Risultato finale";
                eventDescriptions[0] = "Lancia il maiale il più lontano possibile. Avvia e arresta i contatori usando il tasto del joystick. Il primo contatore indica la potenza e il secondo l'inclinazione. Premendo il tasto immediatamente prima di tirare conferirà al lancio una velocità superiore.";
                eventDescriptions[1] = "Usa la tua clava di vichingo per impedire alle foche di rubarti il pesce. Controlla il vichingo usando su, giù, sinistra e destra. Sarai penalizzato per i colpi non andati a segno o se colpisci tua moglie mentre fa il bagno.";
                eventDescriptions[2] = "Usa il tuo elmetto da vichingo con le corna per rompere i blocchi di ghiaccio. Premi il tasto del joystick per aumentare la velocità. Premi verso il basso per abbassare la testa. Sei tu a scegliere il numero di blocchi di ghiaccio e avrai un bonus se riesci a romperli tutti, quindi non essere troppo avido.";
                resultComments[0] = "Pessimo!";
                resultComments[1] = "Impegnati un pò";
                resultComments[2] = "Niente male";
                resultComments[3] = "Sei un Vichingo";
                resultComments[4] = "Thor sara’ fiero";
                language = "Lingua";
                newHighscore = "Nuovo Record";
                break;
            // English, used for index 0 and for any value not matched above.
            default:
                resumeGame = "Resume game";
                newGame = "New game";
                options = "Options";
                highscore = "Highscore";
                highscoreLabel = "Highscore:";
                exit = "Exit";
                soundOffLabel = "Sound: off";
                soundOnLabel = "Sound: on";
                vibrationOffLabel = "Vibration: off";
                vibrationOnLabel = "Vibration: on";
                resetHighscore = "Reset highscore";
                yes = "Yes";
                no = "No";
                helpOffLabel = "Help: off";
                helpOnLabel = "Help: on";
                back = "Back";
                continueGame = "Continue";
                play = "Play";
                quit = "Quit";
                pause = "Pause";
                resume = "Resume";
                players = "Players";
                playersLabel = "Players:";
                enterName = "Enter name";
                player = "Player";
                nextEventLabel = "Next event:";
                eventLabel = "Event:";
                // The last three names are the same words the German branch uses.
                eventNames[0] = "All";
                eventNames[1] = "Pigthrow";
                eventNames[2] = "Fishguard";
                eventNames[3] = "Icebreak";
                blockCountLabel = "Number of blocks";
                attemptLabels[0] = "First attempt";
                attemptLabels[1] = "Second attempt";
                attemptLabels[2] = "Third attempt";
                scoreLabel = "Score: ";
                totalScoreLabel = "Total Score: ";
                eventResult = "Event Result";
                totalResult = "Total Result";
                finalResult = "Final Result";
                eventDescriptions[0] = "Throw the pig as far as you can. Start and stop the meters using the joystick button. The first meter shows the power and the other the angle. A press on the button just before you throw gives an extra speed boost.";
                eventDescriptions[1] = "Use your viking club to stop the seals from stealing your fish. Control the viking using up, down, left and right. You get a penalty for missing or for hitting your bathing wife.";
                eventDescriptions[2] = "Use your horn equipped Viking helmet to break the ice blocks. Press the joystick button to gain speed. Press down to lower your head. You choose the number of ice blocks yourself and you'll get a bonus if you break them all, so don't be greedy.";
                resultComments[0] = "Are you kidding?";
                resultComments[1] = "You can do better";
                resultComments[2] = "That was ok";
                resultComments[3] = "You are a Viking";
                resultComments[4] = "Thor is proud";
                language = "Language";
                newHighscore = "New Highscore";
                break;
        }
        // Placed after the switch so that every branch, the default included, sets it the same
        // way.
        aboutText = "Viking Winter Games 1005\n\n(c) Nordlight Studio";
    }
}
