// Stand-in for the mod loader (Forge/FML): a player as the network code names it.
package cpw.mods.fml.common.network;

public interface Player
{
}
