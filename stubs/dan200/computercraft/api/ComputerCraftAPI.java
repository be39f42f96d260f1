// Stand-in for the turtle host: makes mounts of class-path resources and of folders in a world's save folder.
package dan200.computercraft.api;

import dan200.computercraft.api.filesystem.IMount;
import dan200.computercraft.api.filesystem.IWritableMount;
import dan200.computercraft.core.filesystem.FileMount;
import dan200.computercraft.core.filesystem.WritableFileMount;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;

import net.minecraft.world.World;

public class ComputerCraftAPI
{
    // Mounts assets/<domain>/<subPath> of the class path; null unless it is a folder on disk
    public static IMount createResourceMount( Class modClass, String domain, String subPath )
    {
        URL url = modClass.getClassLoader().getResource( "assets/" + domain + "/" + subPath );
        if( url == null || !"file".equals( url.getProtocol() ) )
        {
            return null;
        }
        try
        {
            return new FileMount( new File( url.toURI() ) );
        }
        catch( URISyntaxException e )
        {
            return null;
        }
    }

    // Mounts the folder subPath of the world's save folder (made when first written to); null
    // for a world without a save folder
    public static IWritableMount createSaveDirMount( World world, String subPath, long capacity )
    {
        if( world.getSaveDirectory() == null )
        {
            return null;
        }
        // capacity is ignored here; ComputerCraft limits the mount's space to it.
        return new WritableFileMount( new File( world.getSaveDirectory(), subPath ) );
    }
}
