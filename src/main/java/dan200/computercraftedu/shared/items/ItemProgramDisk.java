package dan200.computercraftedu.shared.items;

import dan200.computercraftedu.ComputerCraftEdu;
import dan200.computercraftedu.shared.codegen.IconCategory;
import dan200.computercraftedu.shared.turtle.inventory.ProgramDiskInventory;
import dan200.computercraftedu.shared.turtle.inventory.ProgramDiskInventoryManager;

import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/**
 * A disk stack holds its ID in its tag and its title as its name. The icons, the label and the
 * manual program live in the disk's inventory, which ProgramDiskInventoryManager keeps by ID.
 */
public class ItemProgramDisk extends ItemProgrammingIcon
{
	public ItemProgramDisk( int itemID, String texture )
	{
		// Laid in a grid, a disk is a statement that runs its program.
		super( itemID, texture, IconCategory.ImpureNil );
		func_77625_d( 1 );
		func_77637_a( ComputerCraftEdu.creativeTab );
	}
	
	/**
	 * A negative diskID leaves the stack without an ID, so it has no inventory until one is set. A
	 * null title leaves it reading as Untitled.
	 */
	public ItemStack create( int diskID, String title )
	{
		ItemStack stack = new ItemStack( this );
		if( diskID >= 0 )
		{
			setDiskID( stack, diskID );
		}
		if( title != null )
		{
			stack.func_82834_c( title );
		}
		return stack;
	}

	@Override
	public String getProgramRepresentation( ItemStack stack )
	{
		return getProgramIconName() + " \"" + getTitle( stack ) + "\"";
	}
	
	// Disk ID
	
	public static int getDiskID( ItemStack stack )
	{
		// 0 is a valid ID, since getInventory accepts any ID of 0 or more. So a missing ID is told
		// apart from 0 and reported as -1.
		if( stack.func_77942_o() && stack.func_77978_p().func_74764_b( "diskID" ) )
		{
			return stack.func_77978_p().func_74762_e( "diskID" );
		}
		// A new disk has no ID yet.
		return -1;
	}
	
	public static void setDiskID( ItemStack stack, int diskID )
	{
		// The tag is made only when the stack has none, so keys already stored on it are kept.
		if( !stack.func_77942_o() )
		{
			stack.func_77982_d( new NBTTagCompound( "tag" ) );
		}
		stack.func_77978_p().func_74768_a( "diskID", diskID );
	}
	
	// Title
	
	public static String getTitle( ItemStack stack )
	{
		if( stack.func_82837_s() )
		{
			return stack.func_82833_r();
		}
		// Untitled stacks fall back to the title of a new disk, so a program always has a name.
		return "Untitled";
	}
	
	/**
	 * Sets the stack's title and the label of its disk, so the title is saved with the disk.
	 */
	public static void setTitle( ItemStack stack, String title )
	{
		stack.func_82834_c( title );
		ProgramDiskInventory inventory = getInventory( stack );
		if( inventory != null )
		{
			inventory.setLabel( title );
		}
	}
	
	/**
	 * Gives the stack the label of its disk, so copies of a disk follow a new title.
	 */
	public static void synchroniseTitle( ItemStack stack )
	{
		ProgramDiskInventory inventory = getInventory( stack );
		// The comparison is with getTitle, so an unnamed stack whose disk label is Untitled is
		// left unnamed.
		if( inventory != null && !inventory.getLabel().equals( getTitle( stack ) ) )
		{
			stack.func_82834_c( inventory.getLabel() );
		}
	}
	
	// Contents
	
	public static ProgramDiskInventory getInventory( ItemStack stack )
	{
		// A disk without an ID has no inventory, so every contents method below returns null or
		// does nothing for it.
		int diskID = getDiskID( stack );
		if( diskID >= 0 )
		{
			return ProgramDiskInventoryManager.get( diskID );
		}
		return null;
	}
	
	public static boolean hasManualProgram( ItemStack stack )
	{
		// Never true for a disk without an ID.
		return getManualProgram( stack ) != null;
	}
	
	public static List<String> getManualProgram( ItemStack stack )
	{
		ProgramDiskInventory inventory = getInventory( stack );
		if( inventory != null )
		{
			return inventory.getManualProgram();
		}
		return null;
	}
	
	public static void setManualProgram( ItemStack stack, String[] program )
	{
		ProgramDiskInventory inventory = getInventory( stack );
		if( inventory != null )
		{
			inventory.setManualProgram( program );
		}
	}
	
	public static void removeManualProgram( ItemStack stack )
	{
		ProgramDiskInventory inventory = getInventory( stack );
		if( inventory != null )
		{
			inventory.removeManualProgram();
		}
	}
}
