package dan200.computercraftedu.shared.items;

import dan200.computercraftedu.shared.codegen.IconCategory;

import net.minecraft.item.ItemStack;

public class ItemComment extends ItemProgrammingIcon
{
	public ItemComment( int itemID, String texture )
	{
		super( itemID, texture, IconCategory.Comment );
	}
	
	/**
	 * The text is kept on the stack and read back by getProgramRepresentation, where a double
	 * quote becomes an apostrophe.
	 */
	public ItemStack create( String text )
	{
		ItemStack stack = new ItemStack( this );
		stack.func_82834_c( text );
		return stack;
	}

	@Override
	public String getProgramRepresentation( ItemStack stack )
	{
		// The text goes in quotes, so a quote inside it becomes an apostrophe; an unnamed stack
		// gives an empty comment.
		String text = stack.func_82837_s() ? stack.func_82833_r() : "";
		return getProgramIconName() + " \"" + text.replace( '"', '\'' ) + "\"";
	}
}
