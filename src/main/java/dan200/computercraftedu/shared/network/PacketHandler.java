/*
 * Receives custom payload packets, parses their bytes into a CCEduPacket and passes it with the
 * sending player to ComputerCraftEdu.handlePacket.
 */
package dan200.computercraftedu.shared.network;

import cpw.mods.fml.common.network.IPacketHandler;
import cpw.mods.fml.common.network.Player;

import dan200.computercraftedu.ComputerCraftEdu;

import net.minecraft.network.INetworkManager;
import net.minecraft.network.packet.Packet250CustomPayload;

public class PacketHandler implements IPacketHandler
{

	@Override
	public void onPacketData( INetworkManager manager, Packet250CustomPayload payload, Player player )
	{
		// Any exception from parsing or handling is caught and dropped, so a bad packet is simply
		// ignored.
		try
		{
			CCEduPacket packet = CCEduPacket.parse( payload.field_73629_c );
			ComputerCraftEdu.handlePacket( packet, player );
		}
		catch( Exception e )
		{
			// Malformed packets are ignored
		}
	}

}
