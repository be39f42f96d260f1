// Stand-in for the turtle host: the client's turtle item renderer (which, like all drawing here, draws nothing).
package dan200.computercraft.client.proxy;

import net.minecraft.item.ItemStack;
import net.minecraftforge.client.IItemRenderer;

public class CCTurtleProxyClient
{
    private static final IItemRenderer s_turtleRenderer = new IItemRenderer()
    {
        @Override
        public boolean handleRenderType( ItemStack stack, ItemRenderType type )
        {
            return true;
        }

        @Override
        public boolean shouldUseRenderHelper( ItemRenderType type, ItemStack stack, ItemRendererHelper helper )
        {
            return false;
        }

        @Override
        public void renderItem( ItemRenderType type, ItemStack stack, Object... data )
        {
        }
    };

    public static IItemRenderer getTurtleRenderer()
    {
        return s_turtleRenderer;
    }
}
