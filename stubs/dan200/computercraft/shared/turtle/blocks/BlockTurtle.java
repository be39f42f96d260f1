// Stand-in for the turtle host: a turtle's block: its tile comes from its family, and a right-click turns its computer on and opens its screen.
package dan200.computercraft.shared.turtle.blocks;

import dan200.computercraft.shared.computer.blocks.TileComputerBase;
import dan200.computercraft.shared.computer.core.ComputerFamily;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Icon;
import net.minecraft.world.World;

public abstract class BlockTurtle extends Block
{
    public BlockTurtle( int id )
    {
        super( id );
    }

    public abstract ComputerFamily getFamily( int metadata );

    protected abstract TileComputerBase createTile( ComputerFamily family );

    protected abstract Icon getItemTexture( ComputerFamily family, int side );

    @Override
    public boolean hasTileEntity( int metadata )
    {
        return true;
    }

    @Override
    public TileEntity createTileEntity( World world, int metadata )
    {
        return createTile( getFamily( metadata ) );
    }

    @Override
    public boolean onBlockActivated( World world, int x, int y, int z, EntityPlayer player, int side )
    {
        TileEntity tile = world.func_72796_p( x, y, z );
        if( tile instanceof TileTurtle )
        {
            TileTurtle turtle = (TileTurtle)tile;
            // The held item is ignored in this stub; ComputerCraft's turtle is dyed when
            // right-clicked with dye.
            if( !world.field_72995_K && turtle.isUsable( player ) )
            {
                turtle.createServerComputer().turnOn();
                turtle.openGUI( player );
            }
            return true;
        }
        return false;
    }
}
