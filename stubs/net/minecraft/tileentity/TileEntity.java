// Stand-in for the game (Minecraft 1.6.4): a block's tile entity, saved with its registered id and coordinates.
package net.minecraft.tileentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class TileEntity
{
    public static Map<String, Class> nameToClassMap = new HashMap<String, Class>();

    public World field_70331_k;
    public int xCoord;
    public int yCoord;
    public int zCoord;

    public void func_70307_a( NBTTagCompound nbt )
    {
        xCoord = nbt.func_74762_e( "x" );
        yCoord = nbt.func_74762_e( "y" );
        zCoord = nbt.func_74762_e( "z" );
    }

    public void func_70310_b( NBTTagCompound nbt )
    {
        for( Map.Entry<String, Class> entry : nameToClassMap.entrySet() )
        {
            if( entry.getValue() == getClass() )
            {
                nbt.func_74778_a( "id", entry.getKey() );
            }
        }
        if( !nbt.func_74764_b( "id" ) )
        {
            throw new RuntimeException( getClass() + " is missing a mapping! This is a bug!" );
        }
        nbt.func_74768_a( "x", xCoord );
        nbt.func_74768_a( "y", yCoord );
        nbt.func_74768_a( "z", zCoord );
    }

    public void updateEntity()
    {
    }

    /**
     * Empty here, while the game's TileEntity marks itself invalid.
     */
    public void invalidate()
    {
    }
}
