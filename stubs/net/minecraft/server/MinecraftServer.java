// Stand-in for the game (Minecraft 1.6.4): the server; its log goes to standard output.
package net.minecraft.server;

public class MinecraftServer
{
    private static final MinecraftServer s_server = new MinecraftServer();

    public static MinecraftServer func_71276_C()
    {
        return s_server;
    }

    public void func_71244_g( String message )
    {
        System.out.println( "[INFO] " + message );
    }
}
