// Stand-in for the mod loader (Forge/FML): knows which side the running code works for (set by the integrated session) and shows client screens.
package cpw.mods.fml.common;

import cpw.mods.fml.relauncher.Side;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;

public class FMLCommonHandler
{
    private static final FMLCommonHandler s_instance = new FMLCommonHandler();

    /**
     * A field set by runOn here; FML works out the side from the running thread.
     */
    private Side effectiveSide = Side.CLIENT;

    public static FMLCommonHandler instance()
    {
        return s_instance;
    }

    public Side getEffectiveSide()
    {
        return effectiveSide;
    }

    // Runs work as the given side, then goes back to the side before
    public void runOn( Side side, Runnable work )
    {
        Side previous = effectiveSide;
        effectiveSide = side;
        try
        {
            work.run();
        }
        finally
        {
            effectiveSide = previous;
        }
    }

    public void showGuiScreen( Object screen )
    {
        Minecraft.func_71410_x().displayGuiScreen( (GuiScreen)screen );
    }
}
