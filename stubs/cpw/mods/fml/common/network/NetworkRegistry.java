// Stand-in for the mod loader (Forge/FML): mods' GUI handlers and packet channels; opens a GUI as server container plus client screen.
package cpw.mods.fml.common.network;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.relauncher.Side;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.world.World;

public class NetworkRegistry
{
    private static final NetworkRegistry s_instance = new NetworkRegistry();

    private final Map<Object, IGuiHandler> guiHandlers = new HashMap<Object, IGuiHandler>();
    private final Map<String, IPacketHandler> channels = new HashMap<String, IPacketHandler>();

    public static NetworkRegistry instance()
    {
        return s_instance;
    }

    public void registerGuiHandler( Object mod, IGuiHandler handler )
    {
        guiHandlers.put( mod, handler );
    }

    public IGuiHandler getGuiHandler( Object mod )
    {
        return guiHandlers.get( mod );
    }

    public void registerChannel( IPacketHandler handler, String channel )
    {
        channels.put( channel, handler );
    }

    public IPacketHandler getPacketHandler( String channel )
    {
        return channels.get( channel );
    }

    // On the server world: the server container opens for the player (new window id, the player
    // listening), and its client peer shows the screen on the same window id
    public void openGui( EntityPlayer player, Object mod, int id, World world, int x, int y, int z )
    {
        IGuiHandler handler = guiHandlers.get( mod );
        if( handler == null )
        {
            return;
        }
        Object element = handler.getServerGuiElement( id, player, world, x, y, z );
        if( !(element instanceof Container) )
        {
            return;
        }
        Container container = (Container)element;
        if( player.openContainer != player.inventoryContainer )
        {
            player.closeContainer();
        }
        container.windowId = player.nextWindowId();
        player.openContainer = container;
        EntityPlayer client = player.peer;
        if( client != null )
        {
            // Here the client screen opens within this call; FML sends the client a packet that
            // opens it later.
            FMLCommonHandler.instance().runOn( Side.CLIENT, () -> {
                Object screen = handler.getClientGuiElement( id, client, client.worldObj, x, y, z );
                if( screen != null )
                {
                    FMLCommonHandler.instance().showGuiScreen( screen );
                    client.openContainer.windowId = container.windowId;
                }
            } );
        }
        container.func_75132_a( player );
    }
}
