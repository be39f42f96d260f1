package dan200.computercraftedu.server.proxy;

import dan200.computercraftedu.shared.proxy.CCEduProxyCommon;
import dan200.computercraftedu.shared.turtle.blocks.TileTurtleJunior;

import net.minecraft.entity.player.InventoryPlayer;

/**
 * The dedicated server's proxy: not a client, so it has no turtle screen.
 */
public class CCEduProxyServer extends CCEduProxyCommon
{
    public CCEduProxyServer()
    {
    }

    @Override
    public boolean isClient()
    {
        // This proxy always reports the server side.
        return false;
    }

    @Override
    public Object getTurtleJuniorGUI( InventoryPlayer inventoryplayer, TileTurtleJunior turtle )
    {
        // A dedicated server has no screen, so this is null for every turtle.
        return null;
    }
}
