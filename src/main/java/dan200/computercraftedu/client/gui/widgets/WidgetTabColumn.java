/*
 * Draws a column of tabs, each showing an item icon, and remembers which tab a left click last
 * selected. Tabs are spaced 23 pixels apart but drawn 24 high, so neighbours overlap by one pixel
 * and the column is 23 per tab plus 1 tall. Callers pass clicks to mouseClicked and read
 * getSelectedTab, while draw paints all the tab backgrounds first and then the icons over them.
 */
package dan200.computercraftedu.client.gui.widgets;

import dan200.computercraft.client.gui.widgets.Widget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public class WidgetTabColumn extends Widget {
    public static final ResourceLocation widgets = new ResourceLocation("computercraftedu", "textures/gui/widgets.png");

    private final RenderItem m_renderItem;
    private final ItemStack[] m_tabIcons;
    private final int m_numTabs;

    private int m_selectedTab;

    public WidgetTabColumn(int x, int y, ItemStack[] tabIcons) {
        super(x, y, 24, 23 * tabIcons.length + 1);
        m_renderItem = new RenderItem();
        m_tabIcons = tabIcons;
        m_numTabs = tabIcons.length;

        m_selectedTab = 0;
    }

    public int getSelectedTab() {
        return m_selectedTab;
    }

    @Override
    public void update() {
    }

    public void mouseClicked(int x, int y, int mouseButton) {
        if (x >= getXPosition() + 3 && x < getXPosition() + getWidth() &&
             y >= getYPosition() && y < getYPosition() + getHeight() &&
             mouseButton == 0) {
            // The clamp covers the one extra pixel row at the bottom: 3 tabs give a height of 70,
            // and an offset of 69 gives 3, which is clamped to tab 2.
            m_selectedTab = Math.min((y - getYPosition()) / 23, m_numTabs - 1);
        }
    }

    @Override
    public void draw(Minecraft minecraft, int xOrigin, int yOrigin) {
        int startX = xOrigin + getXPosition();
        int startY = yOrigin + getYPosition();

        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        minecraft.func_110434_K().func_110577_a(widgets);

        for (int i = 0; i < m_numTabs; i++) {
            if (i == getSelectedTab()) {
                super.func_73729_b(startX, startY + i * 23, 12, 0, 24, 24);
            } else {
                super.func_73729_b(startX, startY + i * 23, 12, 23, 24, 24);
            }
        }

        // Lighting is switched on for the icons and off again afterwards. The two fields set to
        // 100 here are reset to 0 at the end, so later drawing doesn't inherit them.
        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        GL11.glEnable(GL11.GL_LIGHTING);
        GL11.glEnable(GL12.GL_RESCALE_NORMAL);
        field_73735_i = 100.0f;
        m_renderItem.field_77023_b = 100.0f;

        for (int i = 0; i < m_numTabs; i++) {
            m_renderItem.func_82406_b(Minecraft.func_71410_x().field_71466_p, Minecraft.func_71410_x().func_110434_K(), m_tabIcons[i], startX + 4, startY + i * 23 + 4);
        }

        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        GL11.glDisable(GL11.GL_LIGHTING);
        m_renderItem.field_77023_b = 0.0f;
        field_73735_i = 0.0f;
    }
}
