/*
 * A number icon keeps its value under the "number" key of the stack's tag: create writes it,
 * getNumber reads it, and the program text is the icon name, a space and that value.
 */
package dan200.computercraftedu.shared.items;

import dan200.computercraftedu.shared.codegen.IconCategory;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class ItemNumber extends ItemProgrammingIcon
{
	public ItemNumber( int itemID, String texture )
	{
		super( itemID, texture, IconCategory.PureNumber );
	}
	
	public ItemStack create( int number )
	{
		ItemStack stack = new ItemStack( this );
		stack.func_77982_d( new NBTTagCompound( "tag" ) );
		stack.func_77978_p().func_74768_a( "number", number );
		return stack;
	}
	
	public int getNumber( ItemStack stack )
	{
		// When this check fails, the value reads as 0, so the program text is the icon name
		// followed by " 0".
		if( stack.func_77942_o() )
		{
			return stack.func_77978_p().func_74762_e( "number" );
		}
		return 0;
	}

	@Override
	public String getProgramRepresentation( ItemStack stack )
	{
		return getProgramIconName() + " " + getNumber( stack );
	}
}
