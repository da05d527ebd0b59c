/*
 * Linked page marker: a starting offset, its owner panel and the page before it.
 */
package unnamed;

public class PageCursor
	{
        public final MessageLogPanel owner;
        public long stamp;
        public PageCursor previous;


        public PageCursor(MessageLogPanel owner, long stamp)
		{
            this.owner = owner;
            this.stamp = stamp;
		}

	}
