import javax.microedition.lcdui.Image;

/**
 * Loads the game's images from the resources.
 */
class Images {

    // Returnerar bilden p\u00e5 resurss\u00f6kv\u00e4gen, eller null om den inte kan l\u00e4sas
    static Image load(String name)
    {
        try
        {
            return Image.createImage(name);
        }catch(Exception e)
        {
            return null;
        }
    }
}
