// Stand-in for the game (Minecraft 1.6.4): a stack of items (item id, size, damage, NBT tag, custom name).
package net.minecraft.item;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;

public final class ItemStack
{
    public int field_77994_a;
    private final int itemID;
    private final int damage;
    private NBTTagCompound tag;

    public ItemStack( Item item )
    {
        this( item, 1, 0 );
    }

    public ItemStack( Item item, int size, int damage )
    {
        this( item.field_77779_bT, size, damage );
    }

    public ItemStack( Block block, int size, int damage )
    {
        this( block.field_71990_ca, size, damage );
    }

    private ItemStack( int itemID, int size, int damage )
    {
        this.itemID = itemID;
        this.field_77994_a = size;
        this.damage = damage;
    }

    public Item func_77973_b()
    {
        return Item.itemsList[itemID];
    }

    public int getItemDamage()
    {
        return damage;
    }

    public int func_77976_d()
    {
        return func_77973_b().getItemStackLimit();
    }

    public ItemStack func_77946_l()
    {
        ItemStack copy = new ItemStack( itemID, field_77994_a, damage );
        copy.tag = (tag != null) ? tag.copy() : null;
        return copy;
    }

    public ItemStack func_77979_a( int count )
    {
        ItemStack part = func_77946_l();
        part.field_77994_a = count;
        field_77994_a -= count;
        return part;
    }

    public boolean func_77942_o()
    {
        return tag != null;
    }

    public NBTTagCompound func_77978_p()
    {
        return tag;
    }

    public void func_77982_d( NBTTagCompound tag )
    {
        this.tag = tag;
    }

    public ItemStack func_82834_c( String name )
    {
        if( tag == null )
        {
            tag = new NBTTagCompound( "tag" );
        }
        if( !tag.func_74764_b( "display" ) )
        {
            tag.func_74782_a( "display", new NBTTagCompound() );
        }
        tag.getCompoundTag( "display" ).func_74778_a( "Name", name );
        return this;
    }

    public boolean func_82837_s()
    {
        return tag != null && tag.getCompoundTag( "display" ).func_74764_b( "Name" );
    }

    public String func_82833_r()
    {
        return func_82837_s() ? tag.getCompoundTag( "display" ).func_74779_i( "Name" ) : func_77973_b().func_77628_j( this );
    }

    public NBTTagCompound func_77955_b( NBTTagCompound nbt )
    {
        // Id and Damage are written as int tags here, while the game writes both as short tags; a
        // stack saved by the game therefore reads back here with id 0 and damage 0, because
        // func_74762_e gives 0 for a tag that is not an int.
        nbt.func_74768_a( "id", itemID );
        nbt.func_74774_a( "Count", (byte)field_77994_a );
        nbt.func_74768_a( "Damage", damage );
        if( tag != null )
        {
            nbt.func_74782_a( "tag", tag.copy() );
        }
        return nbt;
    }

    public static ItemStack func_77949_a( NBTTagCompound nbt )
    {
        int id = nbt.func_74762_e( "id" );
        if( id < 0 || id >= Item.itemsList.length || Item.itemsList[id] == null )
        {
            return null;
        }
        ItemStack stack = new ItemStack( id, nbt.func_74771_c( "Count" ), nbt.func_74762_e( "Damage" ) );
        if( nbt.func_74764_b( "tag" ) )
        {
            stack.tag = nbt.getCompoundTag( "tag" ).copy();
        }
        return stack;
    }

    // Same item, damage and tag, so the two can share one stack
    public static boolean canStack( ItemStack a, ItemStack b )
    {
        return a != null && b != null && a.itemID == b.itemID && a.damage == b.damage &&
            (a.tag == null ? b.tag == null : a.tag.equals( b.tag ));
    }

    public static boolean areItemStacksEqual( ItemStack a, ItemStack b )
    {
        return (a == null && b == null) || (canStack( a, b ) && a.field_77994_a == b.field_77994_a);
    }
}
