// Stand-in for the game (Minecraft 1.6.4): block coordinates x, y, z.
package net.minecraft.util;

public class ChunkCoordinates
{
    public int field_71574_a;
    public int field_71572_b;
    public int field_71573_c;

    public ChunkCoordinates( int x, int y, int z )
    {
        field_71574_a = x;
        field_71572_b = y;
        field_71573_c = z;
    }

    @Override
    public boolean equals( Object other )
    {
        if( !(other instanceof ChunkCoordinates) )
        {
            return false;
        }
        ChunkCoordinates o = (ChunkCoordinates)other;
        return o.field_71574_a == field_71574_a && o.field_71572_b == field_71572_b && o.field_71573_c == field_71573_c;
    }

    @Override
    public int hashCode()
    {
        return (field_71574_a * 31 + field_71572_b) * 31 + field_71573_c;
    }
}
