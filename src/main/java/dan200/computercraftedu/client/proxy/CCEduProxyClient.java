/*
 * Client-side proxy that adds rendering on top of the common proxy's setup. init registers item
 * renderers for the junior turtle block and for the number and variable items, and
 * getTurtleJuniorGUI builds the screen for a junior turtle. The number and variable renderers
 * share a base that draws only in inventory slots, writing a short text taken from the stack
 * instead of an icon. The two subclasses differ only in where that text comes from.
 */
package dan200.computercraftedu.client.proxy;

import dan200.computercraft.client.proxy.CCTurtleProxyClient;
import dan200.computercraftedu.ComputerCraftEdu;
import dan200.computercraftedu.client.gui.GuiTurtleJunior;
import dan200.computercraftedu.shared.items.ItemNumber;
import dan200.computercraftedu.shared.items.ItemVariable;
import dan200.computercraftedu.shared.proxy.CCEduProxyCommon;
import dan200.computercraftedu.shared.turtle.blocks.TileTurtleJunior;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.IItemRenderer;
import net.minecraftforge.client.MinecraftForgeClient;

public class CCEduProxyClient extends CCEduProxyCommon {
    private static final ResourceLocation turtleModelTexture = new ResourceLocation("computercraftedu", "textures/models/juniorturtle.png");

    @Override
    public void init() {
        // The common setup runs before these client registrations.
        super.init();
        // The junior turtle block reuses the standard turtle renderer from the turtle proxy.
        MinecraftForgeClient.registerItemRenderer(ComputerCraftEdu.Blocks.turtleJunior.field_71990_ca, CCTurtleProxyClient.getTurtleRenderer());

        MinecraftForgeClient.registerItemRenderer(ComputerCraftEdu.Items.number.field_77779_bT, new NumberRenderer());
        MinecraftForgeClient.registerItemRenderer(ComputerCraftEdu.Items.variable.field_77779_bT, new VariableRenderer());
    }

    @Override
    public boolean isClient() {
        return true;
    }

    @Override
    public Object getTurtleJuniorGUI(InventoryPlayer inventory, TileTurtleJunior turtle) {
        return new GuiTurtleJunior(turtle.field_70331_k, inventory, turtle);
    }

    private static abstract class TextItemRenderer implements IItemRenderer {
        protected abstract String getText(ItemStack stack);

        /**
         * Returns true only for INVENTORY, leaving every other render type to the default path.
         */
        public boolean handleRenderType(ItemStack stack, IItemRenderer.ItemRenderType type) {
            switch (type) {
                case INVENTORY: {
                    return true;
                }
                default: {
                    return false;
                }
            }
        }

        @Override
        public boolean shouldUseRenderHelper(IItemRenderer.ItemRenderType type, ItemStack stack, IItemRenderer.ItemRendererHelper itemRendererHelper) {
            return false;
        }

        @Override
        public void renderItem(IItemRenderer.ItemRenderType type, ItemStack stack, Object... objects) {
            switch (type) {
                case INVENTORY: {
                    FontRenderer fontRenderer = Minecraft.func_71410_x().field_71466_p;
                    String text = getText(stack);
                    // x is half of what 16 leaves after subtracting the func_78256_a value of the
                    // text, so a value of 10 gives 3; y is fixed at 5.
                    fontRenderer.func_78276_b(text, (16 - fontRenderer.func_78256_a(text)) / 2, 5, 0x404040);
                    break;
                }
            }
        }
    }

    private static class NumberRenderer extends TextItemRenderer {
        @Override
        protected String getText(ItemStack stack) {
            // The cast relies on this renderer being registered only for the number item; a
            // getNumber result of -5 shows as "-5".
            return Integer.toString(((ItemNumber) stack.func_77973_b()).getNumber(stack));
        }
    }

    private static class VariableRenderer extends TextItemRenderer {
        @Override
        protected String getText(ItemStack stack) {
            return ((ItemVariable) stack.func_77973_b()).getName(stack);
        }
    }
}
