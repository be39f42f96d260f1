/*
 * An icon item that carries a name and an icon category. The name is the plain program text, is
 * handed to func_77655_b, and picks the client texture "computercraftedu:" plus the name.
 * Subclasses holding a value override getProgramRepresentation to add it.
 */
package dan200.computercraftedu.shared.items;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import dan200.computercraftedu.shared.codegen.IconCategory;

import net.minecraft.client.renderer.texture.IconRegister;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class ItemProgrammingIcon extends Item
{
	private final String m_name;
	private final IconCategory m_category;
	
	public ItemProgrammingIcon( int itemID, String name, IconCategory category )
	{
		super( itemID );
		m_name = name;
		m_category = category;
		func_77655_b( name );
	}
	
	public ItemStack create()
	{
		return new ItemStack( this );
	}
	
	public String getProgramIconName()
	{
		return m_name;
	}
	
	public IconCategory getCategory()
	{
		return m_category;
	}
	
	public String getProgramRepresentation( ItemStack stack )
	{
		// Plain icons are just their name; icons carrying a value add it after the name.
		return getProgramIconName();
	}
	
	// Icon handling
	
	@SideOnly(Side.CLIENT)
	@Override
	public void func_94581_a( IconRegister iconRegister )
	{
		// Client only; each icon name needs a texture of that same name under the mod's domain.
		field_77791_bV = iconRegister.func_94245_a( "computercraftedu:" + m_name );
	}
}
