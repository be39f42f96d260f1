// Stand-in for the turtle host: the host's registry of server computers and its numbered save folders.
package dan200.computercraft;

import dan200.computercraft.shared.computer.core.ServerComputerRegistry;

import java.io.File;

import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;

public class ComputerCraft
{
    public static final ServerComputerRegistry serverComputerRegistry = new ServerComputerRegistry();

    static
    {
        MinecraftForge.EVENT_BUS.register( serverComputerRegistry );
    }

    // Makes the lowest numbered folder not yet in the world's save folder under path and returns
    // its number; -1 for a world without a save folder
    public static int createUniqueNumberedSaveDir( World world, String path )
    {
        if( world.getSaveDirectory() == null )
        {
            return -1;
        }
        File folder = new File( world.getSaveDirectory(), path );
        int number = 0;
        while( new File( folder, Integer.toString( number ) ).exists() )
        {
            number++;
        }
        new File( folder, Integer.toString( number ) ).mkdirs();
        return number;
    }
}
