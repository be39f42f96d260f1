// Stand-in for the turtle host: the Lua "turtle" API acting on the server world; every command waits for the next tick and returns true, or false and why.
package dan200.computercraft.shared.turtle.apis;

import dan200.computercraft.api.lua.ILuaContext;
import dan200.computercraft.api.lua.LuaException;
import dan200.computercraft.api.turtle.ITurtleAccess;
import dan200.computercraft.api.turtle.TurtleCommandResult;
import dan200.computercraft.core.apis.ArgumentHelper;
import dan200.computercraft.core.apis.ILuaAPI;
import dan200.computercraft.shared.turtle.core.TurtleBrain;
import dan200.computercraft.shared.util.DirectionUtil;

import net.minecraft.block.Block;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.world.World;

public class TurtleAPI implements ILuaAPI
{
    /**
     * Fewer commands than ComputerCraft's turtle API, which also has refuel, getFuelLevel,
     * transferTo, getItemSpace and more, so method indices differ from it too.
     */
    private static final String[] METHODS = {
        "forward", "back", "up", "down", "turnLeft", "turnRight",
        "dig", "digUp", "digDown", "place", "placeUp", "placeDown",
        "detect", "detectUp", "detectDown", "compare", "compareUp", "compareDown",
        "drop", "dropUp", "dropDown", "suck", "suckUp", "suckDown",
        "attack", "attackUp", "attackDown", "equipLeft", "equipRight",
        "select", "getItemCount",
    };

    private final TurtleBrain m_turtle;

    public TurtleAPI( TurtleBrain turtle )
    {
        m_turtle = turtle;
    }

    @Override
    public String[] getNames()
    {
        return new String[] { "turtle" };
    }

    @Override
    public String[] getMethodNames()
    {
        return METHODS;
    }

    @Override
    public Object[] callMethod( ILuaContext context, int method, Object[] arguments ) throws LuaException, InterruptedException
    {
        String name = METHODS[ method ];
        if( name.equals( "select" ) )
        {
            final int slot = ArgumentHelper.getInt( arguments, 0 );
            if( slot < 1 || slot > 16 )
            {
                throw new LuaException( "Slot number " + slot + " out of range" );
            }
            return m_turtle.executeCommand( context, turtle -> {
                ((TurtleBrain)turtle).setSelectedSlot( slot - 1 );
                return TurtleCommandResult.success();
            } );
        }
        else if( name.equals( "getItemCount" ) )
        {
            // Of the selected slot
            ItemStack stack = m_turtle.getInventory().func_70301_a( m_turtle.getSelectedSlot() );
            // ComputerCraft's getItemCount takes an optional slot argument; this stub ignores
            // arguments and always counts the selected slot.
            return new Object[] { (stack != null) ? stack.field_77994_a : 0 };
        }
        else if( name.startsWith( "turn" ) )
        {
            final boolean left = name.equals( "turnLeft" );
            return m_turtle.executeCommand( context, turtle -> {
                turtle.setDirection( left ? DirectionUtil.turnLeft( turtle.getDirection() ) : DirectionUtil.turnRight( turtle.getDirection() ) );
                return TurtleCommandResult.success();
            } );
        }
        else if( name.startsWith( "equip" ) )
        {
            // Always fails in this stub, whereas ComputerCraft equips a valid upgrade from the
            // selected slot.
            return m_turtle.executeCommand( context, turtle -> TurtleCommandResult.failure( "Not a valid upgrade" ) );
        }
        else if( name.startsWith( "attack" ) )
        {
            // Never hits anything here, unlike ComputerCraft, whose turtles with a tool or weapon
            // upgrade attack entities in front.
            return m_turtle.executeCommand( context, turtle -> TurtleCommandResult.failure( "Nothing to attack here" ) );
        }

        // The rest act on the block in front, above ("...Up") or below ("...Down"); forward/back/up/down move there
        final int direction = name.equals( "back" ) ? m_turtle.getDirection() ^ 1 :
            (name.endsWith( "Up" ) || name.equals( "up" )) ? 1 :
            (name.endsWith( "Down" ) || name.equals( "down" )) ? 0 : m_turtle.getDirection();
        return m_turtle.executeCommand( context, turtle -> {
            ChunkCoordinates position = turtle.getPosition();
            int x = position.field_71574_a + DirectionUtil.OFFSET_X[ direction ];
            int y = position.field_71572_b + DirectionUtil.OFFSET_Y[ direction ];
            int z = position.field_71573_c + DirectionUtil.OFFSET_Z[ direction ];
            World world = turtle.getWorld();
            if( name.startsWith( "dig" ) )
            {
                return dig( turtle, world, x, y, z );
            }
            else if( name.startsWith( "place" ) )
            {
                return place( turtle, world, x, y, z );
            }
            else if( name.startsWith( "detect" ) )
            {
                return world.isAirBlock( x, y, z ) ? TurtleCommandResult.failure( null ) : TurtleCommandResult.success();
            }
            else if( name.startsWith( "compare" ) )
            {
                return compare( turtle, world, x, y, z );
            }
            else if( name.startsWith( "drop" ) )
            {
                return drop( turtle, world.func_72796_p( x, y, z ) );
            }
            else if( name.startsWith( "suck" ) )
            {
                return suck( turtle, world.func_72796_p( x, y, z ) );
            }
            else if( !turtle.teleportTo( world, x, y, z ) )
            {
                // Moving costs no fuel here; ComputerCraft's turtles spend fuel per move when fuel
                // is enabled and fail when out of it.
                return TurtleCommandResult.failure( "Movement obstructed" );
            }
            return TurtleCommandResult.success();
        } );
    }

    // The block goes into the inventory (from the selected slot on); what doesn't fit is dropped
    private static TurtleCommandResult dig( ITurtleAccess turtle, World world, int x, int y, int z )
    {
        // Any block is dug with no tool, unlike ComputerCraft, which needs a digging upgrade and
        // refuses unbreakable blocks.
        Block block = world.getBlock( x, y, z );
        if( block == null )
        {
            return TurtleCommandResult.failure( "Nothing to dig here" );
        }
        ItemStack stack = (Item.itemsList[ block.field_71990_ca ] != null) ? new ItemStack( block, 1, world.getBlockMetadata( x, y, z ) ) : null;
        world.setBlock( x, y, z, null, 0 );
        if( stack != null )
        {
            store( turtle, stack );
        }
        return TurtleCommandResult.success();
    }

    private static TurtleCommandResult place( ITurtleAccess turtle, World world, int x, int y, int z )
    {
        ItemStack stack = turtle.getInventory().func_70301_a( turtle.getSelectedSlot() );
        if( stack == null )
        {
            return TurtleCommandResult.failure( "No items to place" );
        }
        // Only block items into air; ComputerCraft also places into replaceable blocks such as
        // water.
        if( !(stack.func_77973_b() instanceof ItemBlock) || !world.isAirBlock( x, y, z ) )
        {
            return TurtleCommandResult.failure( "Cannot place block here" );
        }
        world.setBlock( x, y, z, Block.blocksList[ ((ItemBlock)stack.func_77973_b()).getBlockID() ], stack.getItemDamage() );
        turtle.getInventory().func_70298_a( turtle.getSelectedSlot(), 1 );
        return TurtleCommandResult.success();
    }

    // The selected slot holds the block's item, or is empty before air
    private static TurtleCommandResult compare( ITurtleAccess turtle, World world, int x, int y, int z )
    {
        Block block = world.getBlock( x, y, z );
        ItemStack stack = turtle.getInventory().func_70301_a( turtle.getSelectedSlot() );
        boolean same = (block == null) ? stack == null :
            stack != null && stack.func_77973_b() instanceof ItemBlock && ((ItemBlock)stack.func_77973_b()).getBlockID() == block.field_71990_ca &&
            stack.getItemDamage() == world.getBlockMetadata( x, y, z );
        return same ? TurtleCommandResult.success() : TurtleCommandResult.failure( null );
    }

    // Into the inventory of the block beside, or onto the ground
    private static TurtleCommandResult drop( ITurtleAccess turtle, TileEntity beside )
    {
        // Always up to a whole stack; ComputerCraft's drop takes an optional count.
        ItemStack stack = turtle.getInventory().func_70298_a( turtle.getSelectedSlot(), 64 );
        if( stack == null )
        {
            return TurtleCommandResult.failure( "No items to drop" );
        }
        if( beside instanceof IInventory )
        {
            stack = store( (IInventory)beside, stack, 0 );
        }
        if( stack != null )
        {
            turtle.getWorld().droppedItems.add( stack );
        }
        return TurtleCommandResult.success();
    }

    // From the inventory of the block beside
    private static TurtleCommandResult suck( ITurtleAccess turtle, TileEntity beside )
    {
        // Only inventories; ComputerCraft's suck also picks up dropped items in front and takes an
        // optional count.
        if( beside instanceof IInventory )
        {
            IInventory inventory = (IInventory)beside;
            for( int slot = 0; slot < inventory.func_70302_i_(); slot++ )
            {
                if( inventory.func_70301_a( slot ) != null )
                {
                    store( turtle, inventory.func_70298_a( slot, 64 ) );
                    return TurtleCommandResult.success();
                }
            }
        }
        return TurtleCommandResult.failure( "No items to take" );
    }

    private static void store( ITurtleAccess turtle, ItemStack stack )
    {
        ItemStack rest = store( turtle.getInventory(), stack, turtle.getSelectedSlot() );
        if( rest != null )
        {
            turtle.getWorld().droppedItems.add( rest );
        }
    }

    // Onto stacks of the same kind first, then into empty slots, going round from slot start; returns what didn't fit
    private static ItemStack store( IInventory inventory, ItemStack stack, int start )
    {
        int size = Math.min( inventory.func_70302_i_(), 16 );
        for( int i = 0; i < size; i++ )
        {
            int slot = (start + i) % size;
            ItemStack existing = inventory.func_70301_a( slot );
            if( ItemStack.canStack( existing, stack ) )
            {
                int count = Math.min( stack.field_77994_a, existing.func_77976_d() - existing.field_77994_a );
                existing.field_77994_a += count;
                stack.field_77994_a -= count;
                if( stack.field_77994_a <= 0 )
                {
                    return null;
                }
            }
        }
        for( int i = 0; i < size; i++ )
        {
            int slot = (start + i) % size;
            if( inventory.func_70301_a( slot ) == null )
            {
                inventory.func_70299_a( slot, stack );
                return null;
            }
        }
        return stack;
    }
}
