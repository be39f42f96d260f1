/*
 * Tile for a junior turtle: it extends the standard turtle with one extra inventory slot, index
 * 16, kept in its own array and saved under the JuniorItems NBT list next to the parent's data.
 * Its computer gets an EduAPI through the junior access, and its brain is a TurtleBrainJunior.
 * When a program disk without an ID is placed into the extra slot while
 * field_70331_k.field_72995_K is false, the disk is given a new numbered save directory and the
 * title Untitled. It also returns the same icon for every side, widens the interact range to at
 * least 32 and defaults its colour to green.
 */
package dan200.computercraftedu.shared.turtle.blocks;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import dan200.computercraft.ComputerCraft;
import dan200.computercraft.shared.computer.core.ServerComputer;
import dan200.computercraft.shared.turtle.blocks.TileTurtle;
import dan200.computercraft.shared.turtle.core.TurtleBrain;
import dan200.computercraft.shared.util.Colour;
import dan200.computercraft.shared.util.InventoryUtil;
import dan200.computercraftedu.ComputerCraftEdu;
import dan200.computercraftedu.shared.items.ItemProgramDisk;
import dan200.computercraftedu.shared.turtle.apis.EduAPI;
import dan200.computercraftedu.shared.turtle.core.ITurtleJuniorAccess;
import dan200.computercraftedu.shared.turtle.core.TurtleBrainJunior;
import dan200.computercraftedu.shared.turtle.inventory.ProgramDiskInventoryManager;

import net.minecraft.client.renderer.texture.IconRegister;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.Icon;

public class TileTurtleJunior extends TileTurtle {
    private static Icon s_icon;

    @SideOnly(Side.CLIENT)
    public static void registerIcons(IconRegister iconRegister) {
        s_icon = iconRegister.func_94245_a("computercraftedu:turtleBeginners");
    }

    public static Icon getItemTexture() {
        return s_icon;
    }

    /**
     * Holds the slots past the 16 standard ones; index 0 is inventory slot 16.
     */
    private ItemStack[] m_extraInventory = new ItemStack[JUNIOR_INVENTORY_SIZE];

    @Override
    protected TurtleBrain createBrain() {
        return new TurtleBrainJunior(this);
    }

    @Override
    protected ServerComputer createComputer(int instanceID, int id) {
        ServerComputer computer = super.createComputer(instanceID, id, 40, 11);
        computer.addAPI(new EduAPI(computer.getAPIEnvironment(), getAccess()));
        return computer;
    }

    @Override
    public ITurtleJuniorAccess getAccess() {
        return (ITurtleJuniorAccess) super.getAccess();
    }

    @Override
    public void openGUI(EntityPlayer player) {
        ComputerCraftEdu.openTurtleJuniorGUI(player, this);
    }

    @Override
    public void func_70307_a(NBTTagCompound nbttagcompound) {
        super.func_70307_a(nbttagcompound);

        // Extra items
        NBTTagList nbttaglist = nbttagcompound.func_74761_m("JuniorItems");
        // The array is replaced before reading, so an item from before the load does not survive
        // when JuniorItems lacks it.
        m_extraInventory = new ItemStack[JUNIOR_INVENTORY_SIZE];
        for (int i = 0; i < nbttaglist.func_74745_c(); i++) {
            NBTTagCompound itemtag = (NBTTagCompound)nbttaglist.func_74743_b(i);
            // The byte is masked to 0-255, so the lower bound always holds and, while the size is
            // 1, only stored index 0 is kept.
            int slot = itemtag.func_74771_c("Slot") & 255;
            if (slot >= 0 && slot < JUNIOR_INVENTORY_SIZE) {
                m_extraInventory[slot] = ItemStack.func_77949_a(itemtag);
            }
        }
    }

    @Override
    public void func_70310_b(NBTTagCompound nbttagcompound) {
        super.func_70310_b(nbttagcompound);

        // Extra items
        NBTTagList nbttaglist = new NBTTagList();
        for (int i = 0; i < JUNIOR_INVENTORY_SIZE; i++) {
            if (m_extraInventory[i] != null) {
                NBTTagCompound itemtag = new NBTTagCompound();
                // Only occupied slots are written, each tagged with its array index, the format
                // func_70307_a reads back.
                itemtag.func_74774_a("Slot", (byte)i);
                m_extraInventory[i].func_77955_b(itemtag);
                nbttaglist.func_74742_a(itemtag);
            }
        }
        nbttagcompound.func_74782_a("JuniorItems", nbttaglist);
    }

    @Override
    public Icon getTexture(int side) {
        return getItemTexture();
    }

    @Override
    protected double getInteractRange(EntityPlayer player) {
        return Math.max(super.getInteractRange(player), 32.0);
    }

    @Override
    public Colour getColour() {
        Colour colour = super.getColour();
        if (colour == null) {
            return Colour.Green;
        } else {
            return colour;
        }
    }

    @Override
    public void transferStateFrom(TileTurtle copy) {
        super.transferStateFrom(copy);
        // Assigns the other tile's array itself, so both tiles then refer to the same array.
        m_extraInventory = ((TileTurtleJunior)copy).m_extraInventory;
    }

    // IInventory

    public static final int JUNIOR_INVENTORY_SIZE = 1;

    @Override
    public int func_70302_i_() {
        return 16 + JUNIOR_INVENTORY_SIZE;
    }

    @Override
    public ItemStack func_70301_a(int slot) {
        // Example: slot 16 reads m_extraInventory[0]; 17 and above return null; slots below 16,
        // negatives included, go to the parent.
        if (slot < 16) {
            return super.func_70301_a(slot);
        } else if (slot < 16 + JUNIOR_INVENTORY_SIZE) {
            return m_extraInventory[slot - 16];
        }
        return null;
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack) {
        if (slot < 16) {
            super.func_70299_a(slot, stack);
        } else if (slot < 16 + JUNIOR_INVENTORY_SIZE) {
            slot -= 16;
            // Setting an equal stack, per InventoryUtil.areItemsEqual, changes nothing and fires
            // no change notification.
            if (!InventoryUtil.areItemsEqual(stack, m_extraInventory[slot])) {
                m_extraInventory[slot] = stack;
                if (!field_70331_k.field_72995_K && stack != null && stack.func_77973_b() instanceof ItemProgramDisk) {
                    int diskID = ItemProgramDisk.getDiskID(stack);
                    // A negative ID marks a disk with no save directory yet; a disk that already
                    // has one keeps its ID.
                    if (diskID < 0) {
                        diskID = ComputerCraft.createUniqueNumberedSaveDir(ProgramDiskInventoryManager.getWorld(), "computer/juniordisk");
                        ItemProgramDisk.setDiskID(stack, diskID);
                        ItemProgramDisk.setTitle(stack, "Untitled");
                        ItemProgramDisk.synchroniseTitle(stack);
                    }
                }
                // Runs for removals too, since a null stack that differs from the stored one still
                // reaches here.
                onInventoryDefinitelyChanged();
            }
        }
    }
}
