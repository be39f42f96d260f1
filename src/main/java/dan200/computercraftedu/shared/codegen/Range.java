/*
 * Inclusive span of lines that covers a single line when both ends match; the two-range
 * constructor spans both ranges. CodeGen uses 1-based parser lines before turning them into
 * 0-based slots.
 */
package dan200.computercraftedu.shared.codegen;

public class Range {
    private final int m_firstLine;
    private final int m_lastLine;

    public Range(int firstLine, int lastLine) {
        m_firstLine = firstLine;
        m_lastLine = lastLine;
    }

    public Range(Range firstRange, Range secondRange) {
        this(
            Math.min(firstRange.getFirstLine(), secondRange.getFirstLine()),
            Math.max(firstRange.getLastLine(), secondRange.getLastLine())
         );
    }

    public int getFirstLine() {
        return m_firstLine;
    }

    public int getLastLine() {
        return m_lastLine;
    }
}
