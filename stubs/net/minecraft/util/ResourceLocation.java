// Stand-in for the game (Minecraft 1.6.4): names a resource (a texture) as domain and path; the stand-in loads none.
package net.minecraft.util;

public class ResourceLocation
{
    public ResourceLocation( String domain, String path )
    {
    }
}
