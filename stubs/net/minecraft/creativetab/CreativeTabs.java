// Stand-in for the game (Minecraft 1.6.4): a creative inventory tab, numbered in order of making.
package net.minecraft.creativetab;

public class CreativeTabs
{
    private static int s_count = 0;

    private final String label;

    public CreativeTabs( int id, String label )
    {
        this.label = label;
        // There are no built-in tabs here, so ids start at 0.
        s_count = Math.max( s_count, id + 1 );
    }

    public static int getNextID()
    {
        return s_count;
    }

    public String func_78013_b()
    {
        return label;
    }
}
