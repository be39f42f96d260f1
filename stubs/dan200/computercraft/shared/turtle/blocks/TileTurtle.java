// Stand-in for the turtle host: a turtle's block entity: 16 slots, its brain, its computer (with the turtle and redstone APIs) and its redstone output.
package dan200.computercraft.shared.turtle.blocks;

import dan200.computercraft.api.turtle.ITurtleAccess;
import dan200.computercraft.api.turtle.ITurtleUpgrade;
import dan200.computercraft.api.turtle.TurtleSide;
import dan200.computercraft.shared.computer.blocks.TileComputerBase;
import dan200.computercraft.shared.computer.core.ComputerFamily;
import dan200.computercraft.shared.computer.core.ServerComputer;
import dan200.computercraft.shared.turtle.apis.RedstoneAPI;
import dan200.computercraft.shared.turtle.apis.TurtleAPI;
import dan200.computercraft.shared.turtle.core.TurtleBrain;
import dan200.computercraft.shared.util.Colour;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.util.Icon;

public abstract class TileTurtle extends TileComputerBase implements IInventory
{
    private ItemStack[] m_inventory = new ItemStack[ 16 ];
    private boolean[] m_redstoneOutput = new boolean[ 6 ];
    private TurtleBrain m_brain;

    protected abstract TurtleBrain createBrain();

    public abstract void openGUI( EntityPlayer player );

    public abstract Icon getTexture( int side );

    // The brain, made on first use; it moves on with the turtle
    public ITurtleAccess getAccess()
    {
        if( m_brain == null )
        {
            m_brain = createBrain();
        }
        return m_brain;
    }

    protected ServerComputer createComputer( int instanceID, int id, int width, int height )
    {
        ServerComputer computer = new ServerComputer( field_70331_k, id, width, height );
        computer.addAPI( new TurtleAPI( (TurtleBrain)getAccess() ) );
        // This rs API only sees other turtles' outputs, whereas every ComputerCraft computer gets
        // a redstone API over real redstone signals.
        computer.addAPI( new RedstoneAPI( (TurtleBrain)getAccess() ) );
        return computer;
    }

    public ComputerFamily getFamily()
    {
        return ((BlockTurtle)field_70331_k.getBlock( xCoord, yCoord, zCoord )).getFamily( field_70331_k.getBlockMetadata( xCoord, yCoord, zCoord ) );
    }

    // Turtles here carry no upgrades
    public ITurtleUpgrade getUpgrade( TurtleSide side )
    {
        return null;
    }

    // Turtles here are not dyed
    public Colour getColour()
    {
        return null;
    }

    protected double getInteractRange( EntityPlayer player )
    {
        return 8.0;
    }

    // Still in its world, and the player within reach of the block's centre
    public boolean isUsable( EntityPlayer player )
    {
        if( field_70331_k == null || field_70331_k.func_72796_p( xCoord, yCoord, zCoord ) != this )
        {
            return false;
        }
        double dx = player.posX - (xCoord + 0.5);
        double dy = player.posY - (yCoord + 0.5);
        double dz = player.posZ - (zCoord + 0.5);
        double range = getInteractRange( player );
        return dx * dx + dy * dy + dz * dz <= range * range;
    }

    public ChunkCoordinates getPosition()
    {
        return new ChunkCoordinates( xCoord, yCoord, zCoord );
    }

    // The containers still open on the old tile see the same slots
    public void transferStateFrom( TileTurtle copy )
    {
        m_inventory = copy.m_inventory;
        m_redstoneOutput = copy.m_redstoneOutput;
        m_brain = (TurtleBrain)copy.getAccess();
        m_brain.setOwner( this );
        m_computerID = copy.m_computerID;
        m_computer = copy.m_computer;
        copy.m_computer = null;
        if( m_computer != null )
        {
            m_computer.setPosition( field_70331_k, xCoord, yCoord, zCoord );
        }
    }

    // Open containers pick changes up themselves
    public void onInventoryDefinitelyChanged()
    {
    }

    public boolean getRedstoneOutput( int direction )
    {
        return m_redstoneOutput[ direction ];
    }

    public void setRedstoneOutput( int direction, boolean output )
    {
        // Neighbouring blocks are not notified here, unlike ComputerCraft, which updates them when
        // an output changes.
        m_redstoneOutput[ direction ] = output;
    }

    @Override
    public void func_70307_a( NBTTagCompound nbt )
    {
        super.func_70307_a( nbt );
        m_inventory = new ItemStack[ 16 ];
        NBTTagList items = nbt.func_74761_m( "Items" );
        for( int i = 0; i < items.func_74745_c(); i++ )
        {
            NBTTagCompound item = (NBTTagCompound)items.func_74743_b( i );
            int slot = item.func_74771_c( "Slot" ) & 255;
            if( slot < 16 )
            {
                m_inventory[ slot ] = ItemStack.func_77949_a( item );
            }
        }
        TurtleBrain brain = (TurtleBrain)getAccess();
        if( nbt.func_74764_b( "dir" ) )
        {
            brain.setDirection( nbt.func_74762_e( "dir" ) );
        }
        // Only items, direction and selected slot are kept in this stub; ComputerCraft's turtle
        // also saves fuel, upgrades and colour.
        brain.setSelectedSlot( nbt.func_74762_e( "selectedSlot" ) );
    }

    @Override
    public void func_70310_b( NBTTagCompound nbt )
    {
        super.func_70310_b( nbt );
        NBTTagList items = new NBTTagList();
        for( int i = 0; i < 16; i++ )
        {
            if( m_inventory[ i ] != null )
            {
                NBTTagCompound item = new NBTTagCompound();
                item.func_74774_a( "Slot", (byte)i );
                m_inventory[ i ].func_77955_b( item );
                items.func_74742_a( item );
            }
        }
        nbt.func_74782_a( "Items", items );
        nbt.func_74768_a( "dir", getAccess().getDirection() );
        nbt.func_74768_a( "selectedSlot", getAccess().getSelectedSlot() );
    }

    // IInventory: 16 slots (the subclass gives the slot count); reads and writes of other slots go
    // through the (overridable) slot getter and setter

    @Override
    public ItemStack func_70301_a( int slot )
    {
        return (slot >= 0 && slot < 16) ? m_inventory[ slot ] : null;
    }

    @Override
    public void func_70299_a( int slot, ItemStack stack )
    {
        if( slot >= 0 && slot < 16 )
        {
            m_inventory[ slot ] = stack;
            onInventoryDefinitelyChanged();
        }
    }

    @Override
    public ItemStack func_70298_a( int slot, int count )
    {
        return InventoryBasic.decrStackSize( this, slot, count );
    }

    @Override
    public ItemStack func_70304_b( int slot )
    {
        ItemStack stack = func_70301_a( slot );
        func_70299_a( slot, null );
        return stack;
    }

    @Override
    public String func_70303_b()
    {
        return "Turtle";
    }

    @Override
    public boolean func_94042_c()
    {
        return false;
    }

    @Override
    public int func_70297_j_()
    {
        return 64;
    }

    @Override
    public void func_70296_d()
    {
        onInventoryDefinitelyChanged();
    }

    @Override
    public boolean func_70300_a( EntityPlayer player )
    {
        return isUsable( player );
    }

    @Override
    public void func_70295_k_()
    {
    }

    @Override
    public void func_70305_f()
    {
    }

    @Override
    public boolean func_94041_b( int slot, ItemStack stack )
    {
        return true;
    }
}
