// Stand-in for the mod loader (Forge/FML): makes a mod's server container and client screen for a GUI id.
package cpw.mods.fml.common.network;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public interface IGuiHandler
{
    Object getServerGuiElement( int id, EntityPlayer player, World world, int x, int y, int z );

    Object getClientGuiElement( int id, EntityPlayer player, World world, int x, int y, int z );
}
