/*
 * Contract for the side-specific proxy: two startup phases, a side flag, and the Beginner's turtle
 * GUI factory.
 */
package dan200.computercraftedu.shared.proxy;

import dan200.computercraftedu.shared.turtle.blocks.TileTurtleJunior;

import net.minecraft.entity.player.InventoryPlayer;

public interface ICCEduProxy
{
	public void preInit();
	public void init();
	public boolean isClient();

	public Object getTurtleJuniorGUI( InventoryPlayer inventoryplayer, TileTurtleJunior programmableTurtle );
}
