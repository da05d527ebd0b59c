package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ItemEvent;
import java.io.File;
import java.time.Duration;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import recorderstub.RecorderStub;

/**
 * Job 12, message log: the page lists the newest hundred messages of the recorder's history with a
 * "more" row; choosing it pages on to the older ones, down to the oldest, under a "previous" row
 * that leads back to the newest. Without a history the page still opens and says so.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MessageLogJobTest {
	@Test
	@Order(1)
	void withoutHistoryThePageOpensAndSaysSo() throws Exception {
		Platform window = OnlineFixture.start();
		OnlineFixture.okErrors();
		// the page is built while the display is locked: the message must not be waited on there
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> OnlineFixture.onWindow(() -> window.showMessageLog(0L)));
		// The no-history message comes as an ErrorDialog on top of the frame once the page is
		// built.
		OnlineFixture.waitFor(() -> window.frame.getTopMessage() instanceof ErrorDialog);
		ErrorDialog dialog = (ErrorDialog) window.frame.getTopMessage();
		assertEquals(ResourceCache.getString("NoHistoryData"), dialog.message);
		dialog.finish();
		// After Ok the message log page stays the current page.
		assertTrue(window.currentPage instanceof MessageLogPanel);
	}

	@Test
	@Order(2)
	void pagesThroughTheRecordersMessages(@TempDir File sdb) throws Exception {
		Platform window = OnlineFixture.start();
		// the client reads the history from its fixed port on the recorder's host
		RecorderStub history = new RecorderStub("127.0.0.1", 0, 50010, sdb, 150);
		history.start(); // logs "Power up", the oldest message
		// The 151 messages plus the power-up entry make 152, more than a page of a hundred, so a
		// second, older page exists and ends at the oldest.
		for (int i = 1; i <= 151; i++) {
			history.logMessage(8, "Message " + i);
		}
		try {
			OnlineFixture.onWindow(() -> window.showMessageLog(0L));
			MessageLogPanel log = (MessageLogPanel) window.currentPage;
			OnlineFixture.waitFor(() -> last(log).equals(ResourceCache.getString("MoreMessagesKeyText")));
			// The more row is the 101st row, at index 100, after the hundred messages.
			assertEquals(101, log.messageModel.getRowCount(), "a hundred messages and the more row");
			// Row 99 is the last message on the newest page; every message on the older page must
			// have a smaller offset.
			long lastOnFirstPage = row(log, 99).getRecord().offset;

			choose(log, 100);
			OnlineFixture.waitFor(() -> last(log).endsWith("Power up"));
			assertTrue(last(log).endsWith("Power up"), "the oldest message is reached: " + last(log));
			// On the older page, row 0 is the previous row, the very record held in previousPage.
			assertSame(log.previousPage, row(log, 0).getRecord());
			assertTrue(row(log, 1).getRecord().offset < lastOnFirstPage, "the next page holds older messages");

			// Choosing the previous row at index 0 leads back to the newest page.
			choose(log, 0);
			OnlineFixture.waitFor(() -> last(log).equals(ResourceCache.getString("MoreMessagesKeyText")));
			assertNotSame(log.previousPage, row(log, 0).getRecord(), "back on the newest page");
		} finally {
			history.stop();
		}
	}

	static RecordRow row(MessageLogPanel log, int i) {
		return (RecordRow) log.messageModel.getRow(i);
	}

	static String last(MessageLogPanel log) {
		int count = log.messageModel.getRowCount();
		// An empty table gives "" so waitFor conditions can poll before any row arrives.
		return count == 0 ? "" : row(log, count - 1).getText(1);
	}

	/** selects the row on the screen and takes the option key that pages (more or previous) */
	static void choose(MessageLogPanel log, int i) {
		// The item event selects the row as a press on the screen would; navigatePage then pages
		// from that selection.
		log.messageTable.fireItemEvent(new ItemEvent(log.messageTable, ItemEvent.ITEM_FIRST, row(log, i), 2000));
		log.navigatePage();
	}
}
