// Stand-in for the game (Minecraft 1.6.4): a mod's packet, bytes on a named channel.
package net.minecraft.network.packet;

public class Packet250CustomPayload
{
    public String channel;
    public byte[] field_73629_c;

    public Packet250CustomPayload( String channel, byte[] data )
    {
        this.channel = channel;
        this.field_73629_c = data;
    }
}
