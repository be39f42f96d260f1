/*
 * Draws a 6-pixel-wide vertical scrollbar and turns mouse input into a scroll offset for content
 * of a fixed height. The only moving state is the bar's pixel position, and getScrollPosition and
 * setScrollPosition convert between that position and content units. The owner passes mouse
 * coordinates to handleMouseInput so drags and wheel steps move the bar. draw paints the track,
 * and also the bar when the content is taller than the track.
 */
package dan200.computercraftedu.client.gui.widgets;

import dan200.computercraft.client.gui.widgets.Widget;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class WidgetScrollbar extends Widget {
    public static final ResourceLocation widgets = new ResourceLocation("computercraftedu", "textures/gui/widgets.png");

    private final int m_scrollAreaWidth;
    private final int m_scrollAreaHeight;

    private final int m_barHeight;
    private int m_barPosition;

    private boolean m_dragging;
    private int m_dragOffsetY;

    public WidgetScrollbar(int x, int y, int height, int scrollAreaWidth, int scrollAreaHeight) {
        super(x, y, 6, height);
        m_scrollAreaWidth = scrollAreaWidth;
        m_scrollAreaHeight = scrollAreaHeight;

        // Bar size is the visible share of the track: a track of 100 with content of 400 gives 25.
        // Content no taller than the track gives a bar at least as tall as the track, and draw
        // skips drawing it.
        m_barHeight = height * height / m_scrollAreaHeight;
        m_barPosition = 0;

        m_dragging = false;
        m_dragOffsetY = 0;
    }

    public int getScrollPosition() {
        // Integer division maps bar pixels to content units: with track 100 and content 400, the
        // bar at 75 (its maximum) gives 300.
        return (m_barPosition * m_scrollAreaHeight) / getHeight();
    }

    @Override
    public void update() {
    }

    public void handleMouseInput(int x, int y, boolean allowWheel) {
        if (m_dragging) {
            if (Mouse.isButtonDown(0)) {
                // A press that began off the bar stores -1, so until release it moves nothing but
                // still keeps the wheel from acting.
                if (m_dragOffsetY >= 0) {
                    int newBarPosition = y - m_dragOffsetY;
                    m_barPosition = Math.max(0, Math.min(newBarPosition, getHeight() - m_barHeight));
                }
            } else {
                m_dragging = false;
            }
        } else {
            int wheelChange = Mouse.getEventDWheel();
            if (Mouse.isButtonDown(0)) {
                if (x >= getXPosition() && x < getXPosition() + getWidth() &&
                        y >= getYPosition() + m_barPosition && y < getYPosition() + m_barPosition + m_barHeight) {
                    m_dragging = true;
                    // Storing the offset keeps the grabbed point under the cursor, so the bar
                    // doesn't jump when the drag starts.
                    m_dragOffsetY = y - m_barPosition;
                } else {
                    m_dragging = true;
                    m_dragOffsetY = -1;
                }
            } else if (wheelChange != 0 && allowWheel &&
                    x >= getXPosition() - m_scrollAreaWidth && x < getXPosition() + getWidth() &&
                    y >= getYPosition() && y < getYPosition() + getHeight()) {
                // Snaps down to a multiple of 17, then steps 17 up for a positive wheel value or
                // 17 down for a negative one.
                int currentScrollPosition = (getScrollPosition() / 17) * 17;
                int newScrollPosition = currentScrollPosition + (wheelChange > 0 ? -17 : 0) + (wheelChange < 0 ? 17 : 0);
                setScrollPosition(newScrollPosition);
            }
        }
    }

    public void setScrollPosition(int newScrollPosition) {
        // Rounds up so the position read back is never below the request: with track 100 and
        // content 400, 17 gives bar 5, read back as 20, which snaps to 17 again.
        int newBarPosition = (newScrollPosition * getHeight() + m_scrollAreaHeight - 1) / m_scrollAreaHeight;
        m_barPosition = Math.max(0, Math.min(newBarPosition, getHeight() - m_barHeight));
    }

    @Override
    public void draw(Minecraft minecraft, int xOrigin, int yOrigin) {
        int startX = xOrigin + getXPosition();
        int startY = yOrigin + getYPosition();

        GL11.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        minecraft.func_110434_K().func_110577_a(widgets);

        super.func_73729_b(startX, startY, getWidth(), 0, getWidth(), getHeight());
        if (m_barHeight < getHeight()) {
            super.func_73729_b(startX, startY + m_barPosition, 0, 0, getWidth(), 4);
            super.func_73729_b(startX, startY + m_barPosition + 4, 0, 4, getWidth(), m_barHeight - 8);
            super.func_73729_b(startX, startY + m_barPosition + m_barHeight - 4, 0, 252, getWidth(), 4);
        }
    }
}
