// Stand-in for the game (Minecraft 1.6.4): a world of blocks, metadata and tile entities by coordinates, with a save folder.
package net.minecraft.world;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ChunkCoordinates;

public class World
{
    public final boolean field_72995_K;
    public final List<ItemStack> droppedItems = new ArrayList<ItemStack>();

    private final File saveDir;
    private final Map<ChunkCoordinates, Block> blocks = new HashMap<ChunkCoordinates, Block>();
    private final Map<ChunkCoordinates, Integer> metadata = new HashMap<ChunkCoordinates, Integer>();
    private final Map<ChunkCoordinates, TileEntity> tiles = new LinkedHashMap<ChunkCoordinates, TileEntity>();

    public World( File saveDir, boolean isRemote )
    {
        this.saveDir = saveDir;
        this.field_72995_K = isRemote;
    }

    public File getSaveDirectory()
    {
        return saveDir;
    }

    public boolean func_72899_e( int x, int y, int z )
    {
        // Only the height range is checked here. The game's World also needs the chunk at x and z
        // to be loaded.
        return y >= 0 && y < 256;
    }

    public Block getBlock( int x, int y, int z )
    {
        return blocks.get( new ChunkCoordinates( x, y, z ) );
    }

    public int getBlockMetadata( int x, int y, int z )
    {
        Integer meta = metadata.get( new ChunkCoordinates( x, y, z ) );
        return (meta != null) ? meta : 0;
    }

    public boolean isAirBlock( int x, int y, int z )
    {
        return getBlock( x, y, z ) == null;
    }

    /**
     * Always returns true and notifies no neighbouring blocks. The game's setBlock returns false
     * for coordinates outside the world and does notify neighbours.
     */
    public boolean setBlock( int x, int y, int z, Block block, int meta )
    {
        ChunkCoordinates pos = new ChunkCoordinates( x, y, z );
        removeBlockTileEntity( x, y, z );
        if( block == null )
        {
            blocks.remove( pos );
            metadata.remove( pos );
            return true;
        }
        blocks.put( pos, block );
        metadata.put( pos, meta );
        if( block.hasTileEntity( meta ) )
        {
            TileEntity tile = block.createTileEntity( this, meta );
            if( tile != null )
            {
                setBlockTileEntity( x, y, z, tile );
            }
        }
        return true;
    }

    public TileEntity func_72796_p( int x, int y, int z )
    {
        return tiles.get( new ChunkCoordinates( x, y, z ) );
    }

    public void setBlockTileEntity( int x, int y, int z, TileEntity tile )
    {
        tile.field_70331_k = this;
        tile.xCoord = x;
        tile.yCoord = y;
        tile.zCoord = z;
        tiles.put( new ChunkCoordinates( x, y, z ), tile );
    }

    public void removeBlockTileEntity( int x, int y, int z )
    {
        TileEntity tile = tiles.remove( new ChunkCoordinates( x, y, z ) );
        if( tile != null )
        {
            tile.invalidate();
        }
    }

    public void tick()
    {
        for( TileEntity tile : new ArrayList<TileEntity>( tiles.values() ) )
        {
            // A tile removed by an earlier one during this tick is skipped
            if( func_72796_p( tile.xCoord, tile.yCoord, tile.zCoord ) == tile )
            {
                tile.updateEntity();
            }
        }
    }
}
