// Stand-in for the game (Minecraft 1.6.4): a network connection (the integrated session has none).
package net.minecraft.network;

public interface INetworkManager
{
}
