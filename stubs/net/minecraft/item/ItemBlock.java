// Stand-in for the game (Minecraft 1.6.4): the item of a block; used on a block face it places the block beside it.
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class ItemBlock extends Item
{
    public ItemBlock( int id )
    {
        super( id );
    }

    public int getBlockID()
    {
        return field_77779_bT;
    }

    @Override
    public String func_77658_a()
    {
        return Block.blocksList[field_77779_bT].getUnlocalizedName();
    }

    @Override
    public boolean func_77648_a( ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ )
    {
        // Sides: 0 down, 1 up, 2 north (-z), 3 south (+z), 4 west (-x), 5 east (+x)
        x += (side == 4) ? -1 : (side == 5) ? 1 : 0;
        y += (side == 0) ? -1 : (side == 1) ? 1 : 0;
        z += (side == 2) ? -1 : (side == 3) ? 1 : 0;
        // Needs only air, while the game also checks edit rights and placement rules.
        if( stack.field_77994_a <= 0 || !world.isAirBlock( x, y, z ) || !world.setBlock( x, y, z, Block.blocksList[field_77779_bT], stack.getItemDamage() ) )
        {
            return false;
        }
        stack.field_77994_a--;
        return true;
    }
}
