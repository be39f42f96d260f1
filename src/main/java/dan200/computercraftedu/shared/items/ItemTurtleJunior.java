package dan200.computercraftedu.shared.items;

import net.minecraft.item.ItemBlock;

/**
 * The item of the Beginner's Turtle block, built by the registry from the block's ID.
 */
public class ItemTurtleJunior extends ItemBlock
{
	/**
	 * Adds nothing to ItemBlock; the ID goes to it unchanged.
	 */
	public ItemTurtleJunior( int itemID )
	{
		super( itemID );
	}
}
