/*
 * A remote item that links to one turtle and later opens it from a distance. Using it on a turtle
 * block on the server stores that turtle's computer ID in the stack's NBT under binding_id.
 * Right-clicking it later reads the ID back and looks the computer up in the server registry. If
 * that turtle is loaded in the same world, the remote switches it on and opens its GUI for the
 * player. Within this class, only bind and getBinding read or write that tag.
 */
package dan200.computercraftedu.shared.items;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import dan200.computercraft.ComputerCraft;
import dan200.computercraft.api.turtle.TurtleSide;
import dan200.computercraft.shared.computer.core.ServerComputer;
import dan200.computercraft.shared.turtle.blocks.TileTurtle;
import dan200.computercraft.shared.turtle.items.ItemTurtleBase;
import dan200.computercraftedu.ComputerCraftEdu;

import java.util.List;

import net.minecraft.client.renderer.texture.IconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.world.World;

public class ItemTurtleRemote extends Item
{
	public ItemTurtleRemote( int itemID )
	{
		super( itemID );
		// Sets the name turtleRemote, limits stacks to one, puts the item in the mod's creative
		// tab and marks it as having subtypes.
		func_77655_b( "turtleRemote" );
		func_77625_d( 1 );
		func_77637_a( ComputerCraftEdu.creativeTab );
		func_77627_a( true );
	}
	
	public ItemStack create()
	{
		return new ItemStack( this, 1, 0 );
	}
	
	@Override
	public void func_77633_a( int itemID, CreativeTabs tabs, List list )
	{
		list.add( create() );
	}
	
	@Override
	public boolean shouldPassSneakingClickToBlock( World world, int x, int y, int z )
	{
		// Returning false keeps sneak-clicks on blocks with this item, so binding also works while
		// sneaking.
		return false;
	}
	
	@Override
	public boolean func_77648_a( ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float vx, float vy, float vz )
	{
		TileEntity entity = world.func_72796_p( x, y, z );
		if( entity != null && entity instanceof TileTurtle )
		{
			// Binding runs only on the server, but both sides return true below, so the click
			// counts as used on a turtle either way.
			if( !world.field_72995_K )
			{
				TileTurtle turtle = (TileTurtle)entity;
				ServerComputer computer = turtle.createServerComputer();
				if( computer != null )
				{ 
					// Bind computer
					String name = computer.getLabel();
					// An unlabelled computer is named in chat by the turtle's item display name,
					// built from its family and its left and right upgrades.
					if( name == null )
					{
						name = ItemTurtleBase.getDisplayName( turtle.getFamily(), turtle.getUpgrade( TurtleSide.Left ), turtle.getUpgrade( TurtleSide.Right ) );
					}
					// Rebinding overwrites any earlier binding on this stack, so a remote controls
					// one turtle at a time.
					bind( stack, computer.assignID() );
					player.func_71035_c( "Remote bound to " + name );
				}
			}
			return true;
		}
		return false;	
	}

	@Override
	public ItemStack func_77659_a( ItemStack stack, World world, EntityPlayer player )
	{
		if( !world.field_72995_K )
		{
			int id = getBinding( stack );
			// getBinding gives -1 for an unbound remote, so the click does nothing.
			if( id >= 0 )
			{
				// Find the computer
				ServerComputer computer = ComputerCraft.serverComputerRegistry.lookup( id );
				if( computer != null )
				{
					World computerWorld = computer.getWorld();
					ChunkCoordinates computerCoords = computer.getPosition();
					// The turtle must be in the player's own world, have a known position and sit
					// in a loaded block, otherwise nothing opens.
					if( computerWorld == world &&  computerCoords != null && world.func_72899_e( computerCoords.field_71574_a, computerCoords.field_71572_b, computerCoords.field_71573_c ) )
					{
						// Open the turtle
						TileEntity entity = world.func_72796_p( computerCoords.field_71574_a, computerCoords.field_71572_b, computerCoords.field_71573_c );
						if( entity != null && entity instanceof TileTurtle )
						{
							TileTurtle turtle = (TileTurtle)entity;
							if( turtle.isUsable( player ) )
							{
								// Fetches the turtle's server computer again and switches it on
								// before showing its GUI.
								turtle.createServerComputer().turnOn();
								turtle.openGUI( player );
							}
						}
					}
				}
			}
		}
		// The stack is returned unchanged in every case.
		return stack;
	}
	
	// Bindings
	
	public void bind( ItemStack stack, int id )
	{
		// A fresh stack from create has no tag compound, so the first bind makes one before
		// writing the ID.
		if( !stack.func_77942_o() )
		{
			stack.func_77982_d( new NBTTagCompound("tag") ); 
		}
		NBTTagCompound nbt = stack.func_77978_p();
		nbt.func_74768_a( "binding_id", id );
	}
	
	public int getBinding( ItemStack stack )
	{
		if( stack.func_77942_o() )
		{
			NBTTagCompound nbt = stack.func_77978_p();
			if( nbt.func_74764_b( "binding_id" ) )
			{
				return nbt.func_74762_e( "binding_id" );
			}
		}
		// -1 marks a remote with no tag or no binding_id key.
		return -1;
	}

	// Icon handling
	
	@SideOnly(Side.CLIENT)
	@Override
	public void func_94581_a( IconRegister iconRegister )
	{
		field_77791_bV = iconRegister.func_94245_a( "computercraftedu:turtleRemote" );
	}
}
