// Stand-in for the mod loader (Forge/FML): hands a client packet to its channel's handler on the server side, as from the client player's server peer.
package cpw.mods.fml.common.network;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.relauncher.Side;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.network.packet.Packet250CustomPayload;

public class PacketDispatcher
{
    public static void sendPacketToServer( Packet250CustomPayload packet )
    {
        IPacketHandler handler = NetworkRegistry.instance().getPacketHandler( packet.channel );
        EntityPlayer player = Minecraft.func_71410_x().field_71439_g.peer;
        if( handler != null && player != null )
        {
            // Handled at once with a null manager, unlike FML.
            FMLCommonHandler.instance().runOn( Side.SERVER, () -> handler.onPacketData( null, packet, player ) );
        }
    }
}
