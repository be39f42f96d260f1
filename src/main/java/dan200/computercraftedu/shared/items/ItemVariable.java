/*
 * An icon item for a named variable, whose name is kept as the stack's custom display name and
 * written into program text.
 */
package dan200.computercraftedu.shared.items;

import dan200.computercraftedu.shared.codegen.IconCategory;

import net.minecraft.item.ItemStack;

public class ItemVariable extends ItemProgrammingIcon
{
	public ItemVariable( int itemID, String texture )
	{
		super( itemID, texture, IconCategory.Variable );
		func_77627_a( true );
	}
	
	public ItemStack create( String variableName )
	{
		ItemStack stack = new ItemStack( this );
		stack.func_82834_c( variableName );
		return stack;
	}
	
	public String getName( ItemStack stack )
	{
		if( stack.func_82837_s() )
		{
			return stack.func_82833_r();
		}
		// Stacks without a custom name fall back to X.
		return "X";
	}

	@Override
	public String getProgramRepresentation( ItemStack stack )
	{
		// For example, a stack named count gives the icon name followed by count in double quotes.
		return getProgramIconName() + " \"" + getName( stack ) + "\"";
	}
}
