// Stand-in for the game (Minecraft 1.6.4): an item kind, registered by id in Item.itemsList.
package net.minecraft.item;

import cpw.mods.fml.common.registry.LanguageRegistry;

import java.util.List;

import net.minecraft.client.renderer.texture.IconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.Icon;
import net.minecraft.world.World;

public class Item
{
    public static final Item[] itemsList = new Item[32000];

    public final int field_77779_bT;
    protected Icon field_77791_bV;
    private int maxStackSize = 64;
    private String unlocalizedName;

    public Item( int id )
    {
        // Silently replaces any item already at that id, while the game reports the conflict.
        field_77779_bT = 256 + id;
        itemsList[field_77779_bT] = this;
    }

    public Item func_77655_b( String name )
    {
        unlocalizedName = name;
        return this;
    }

    public String func_77658_a()
    {
        return "item." + unlocalizedName;
    }

    public String func_77628_j( ItemStack stack )
    {
        String name = LanguageRegistry.instance().getName( this );
        return (name != null) ? name : func_77658_a();
    }

    public Item func_77625_d( int size )
    {
        maxStackSize = size;
        return this;
    }

    public int getItemStackLimit()
    {
        return maxStackSize;
    }

    // The stand-in has no creative inventory and keeps no subtype flag
    public Item func_77637_a( CreativeTabs tab )
    {
        return this;
    }

    public Item func_77627_a( boolean subtypes )
    {
        return this;
    }

    /**
     * Adds nothing here, unlike the game's, which lists one stack of the item with damage 0.
     */
    public void func_77633_a( int itemID, CreativeTabs tab, List list )
    {
    }

    public boolean shouldPassSneakingClickToBlock( World world, int x, int y, int z )
    {
        return false;
    }

    public boolean func_77648_a( ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ )
    {
        return false;
    }

    public ItemStack func_77659_a( ItemStack stack, World world, EntityPlayer player )
    {
        return stack;
    }

    public void func_94581_a( IconRegister iconRegister )
    {
    }
}
