/*
 * A crafting recipe that duplicates a program disk. The match check and the result both run one
 * scan of the grid. Only the server, while actually producing the result, makes a real copy. Every
 * other call returns a placeholder disk.
 */
package dan200.computercraftedu.shared.items;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.relauncher.Side;

import dan200.computercraftedu.ComputerCraftEdu;
import dan200.computercraftedu.shared.turtle.inventory.ProgramDiskInventoryManager;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

public class ProgramDiskCopyRecipe implements IRecipe
{
	private static final boolean s_destinationDiskRequired = false;
	
	@Override
	public boolean func_77569_a( InventoryCrafting inventory, World world )
	{
		return getCraftingResult(inventory,false) != null;
	}
	
	@Override
	public ItemStack func_77572_b( InventoryCrafting inventory )  
	{
		return getCraftingResult(inventory,true);
	}
	
	/**
	 * reallyCreate is false for the match check, so matching never copies disk data.
	 */
	private ItemStack getCraftingResult( InventoryCrafting inventory, boolean reallyCreate )
	{
		// Find out what's in the different slots
		int sourceDiskID = -1;
		String sourceDiskTitle = null;
		boolean destinationDiskFound = false;
		// Only program disks are accepted: any other item, a second disk with an ID, or a second
		// disk without one rejects the grid.
		for( int i=0; i < inventory.func_70302_i_(); i++ )
		{
			ItemStack stack = inventory.func_70301_a( i );
			if( stack != null )
			{
				if( stack.func_77973_b() instanceof ItemProgramDisk )
				{
					int id = ItemProgramDisk.getDiskID( stack );
					String title = ItemProgramDisk.getTitle( stack );
					// A negative ID is treated as a disk with no stored program.
					if( id >= 0 )
					{
						if( sourceDiskID < 0 )
						{
							sourceDiskID = id;
							sourceDiskTitle = title;
						}
						else
						{
							return null;
						}
					}
					else
					{
						if( !destinationDiskFound )
						{
							destinationDiskFound = true;
						}
						else
						{
							return null;
						}
					}
				}
				else
				{
					return null;
				}
			}
		}
		
		// Create a recipe to convert the disks
		if( sourceDiskID >= 0 && sourceDiskTitle != null && !destinationDiskFound )
		{
			if( FMLCommonHandler.instance().getEffectiveSide() == Side.SERVER && reallyCreate )
			{
				// Copies the source disk's contents to a new ID and labels the result with the
				// label stored for that ID.
				int newDiskID = ProgramDiskInventoryManager.copy( sourceDiskID );
				String newLabel = ProgramDiskInventoryManager.get( newDiskID ).getLabel();
				return ComputerCraftEdu.Items.programDisk.create( newDiskID, newLabel );
			}
			else
			{
				// Placeholder disk with ID -1 whose title has Copy appended directly, so Maze
				// becomes MazeCopy.
				return ComputerCraftEdu.Items.programDisk.create( -1, sourceDiskTitle + "Copy" );
			}
		}
		
		return null;
	}
	
	@Override
	public int func_77570_a()
	{
		return 1;
	}
	
	@Override
	public ItemStack func_77571_b()
	{
		return ComputerCraftEdu.Items.programDisk.create( -1, null );
	}
}
