// Stand-in for the game (Minecraft 1.6.4): a block kind, registered by id in Block.blocksList.
package net.minecraft.block;

import net.minecraft.client.renderer.texture.IconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

/**
 * A block kind registered by id; reusing an id overwrites the earlier block here, where Minecraft
 * throws, and the creative tab argument is ignored.
 */
public class Block
{
    public static final Block[] blocksList = new Block[4096];

    public final int field_71990_ca;
    private String unlocalizedName;

    public Block( int id )
    {
        field_71990_ca = id;
        blocksList[id] = this;
    }

    public Block func_71864_b( String name )
    {
        unlocalizedName = name;
        return this;
    }

    public String getUnlocalizedName()
    {
        return "tile." + unlocalizedName;
    }

    // The stand-in has no creative inventory
    public Block func_71849_a( CreativeTabs tab )
    {
        return this;
    }

    public void func_94332_a( IconRegister iconRegister )
    {
    }

    public boolean hasTileEntity( int metadata )
    {
        return false;
    }

    public TileEntity createTileEntity( World world, int metadata )
    {
        return null;
    }

    public boolean onBlockActivated( World world, int x, int y, int z, EntityPlayer player, int side )
    {
        return false;
    }
}
