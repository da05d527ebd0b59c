/*
 * Drives a GraphicsUtil with Counter parts whose update only counts calls, so each test reads how
 * often a refresh pass reached each part. lockCount is static and reset after every test, so a
 * test that fails while locked does not abort the next test's passes.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The screen update scheduler that Platform hands to its pages.
 */
class GraphicsUtilTest
{
    /** Stands for a page part, as Repainter does: counts its updates. */
    static class Counter extends Repainter
    {
        int updates;

        Counter()
        {
            // No target is given to Repainter; the counter draws nothing.
            super(null);
        }

        public void update(Graphics g)
        {
            updates++;
        }
    }

    GraphicsUtil util = new GraphicsUtil();

    @AfterEach
    void unlockAll()
    {
        GraphicsUtil.lockCount = 0;
    }

    @Test
    void requestedUpdatesRunOnceAndRegisteredOnesEveryRefresh()
    {
        Counter requested = new Counter();
        Counter clock = new Counter();
        util.registerUpdatable(clock, true);
        util.requestUpdate(requested);
        // Requested twice, yet updated once below: a pending request is served a single time.
        util.requestUpdate(requested);

        util.refresh();
        util.flush();

        assertEquals(1, requested.updates);
        // The registered part is reached by both refresh and flush, giving 2.
        assertEquals(2, clock.updates);
    }

    @Test
    void lockedDisplayAbandonsThePassUntilUnlocked()
    {
        Counter requested = new Counter();
        util.requestUpdate(requested);
        util.lock();

        util.refresh();
        assertTrue(util.isAborted());
        // While the pass is aborted, the part gets no graphics.
        assertNull(GraphicsUtil.graphicsFor(requested));
        assertEquals(0, requested.updates);

        util.unlock();
        // The request made before the locked pass is still pending and is served now.
        util.refresh();
        assertFalse(util.isAborted());
        assertEquals(1, requested.updates);
    }
}
