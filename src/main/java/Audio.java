/**
 * Base of the game's sound player: whether sound may play.
 */
class Audio {

    // Ljud p\u00e5 eller av
    boolean enabled;
}
