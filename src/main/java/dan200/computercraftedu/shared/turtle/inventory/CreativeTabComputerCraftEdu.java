/*
 * Creative-mode tab labelled "ComputerCraftEdu" whose icon is a new program disk stack;
 * func_78024_c returns whatever func_78013_b returns.
 */
package dan200.computercraftedu.shared.turtle.inventory;

import dan200.computercraftedu.ComputerCraftEdu;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.ItemStack;

public class CreativeTabComputerCraftEdu extends CreativeTabs
{
    public CreativeTabComputerCraftEdu( int i )
    {
        super( i, "ComputerCraftEdu" );
    }

    public ItemStack getIconItemStack() {
        return new ItemStack( ComputerCraftEdu.Items.programDisk );
    }

    public String func_78024_c()
    {
        return func_78013_b();
    }
}
