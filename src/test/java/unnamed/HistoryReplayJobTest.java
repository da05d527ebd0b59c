package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import recorderstub.RecorderStub;

/**
 * Job 13, history replay: from the live view the option menu's history key opens the group's history
 * page with the samples the recorder recorded; a press on the trend moves the history cursor there
 * and the panel shows the time of the sample under it; Left and Right page through the history, the
 * chart drawn anew for each span; the navigation keys leave history for live.
 */
class HistoryReplayJobTest {
	@Test
	@SuppressWarnings("unchecked")
	void optionMenuOpensHistoryWithTheRecordedSamples(@TempDir File sdb) throws Exception {
		Platform window = OnlineFixture.start();
		OnlineFixture.okErrors();
		// the client reads the history from its fixed port on the recorder's host
		RecorderStub history = new RecorderStub("127.0.0.1", 0, 50010, sdb, 150);
		// Started before the sleep below so samples exist when history opens.
		history.start(); // records its points' values each second
		// the group's grid: linear (the stand-in's group has none)
		java.lang.reflect.Method values = RecorderStub.class.getDeclaredMethod("values", String.class);
		values.setAccessible(true);
		((java.util.Map<Integer, Object>) values.invoke(history, "GroupConfig_1")).put(12, 1);
		try {
			// At one sample a second, 2.5 s gives at least the two samples checked at 653.
			Thread.sleep(2500);
			OnlineFixture.onWindow(() -> window.currentPage.doOptionMenuFixedKey());
			for (Component c : window.optionMenu.getContentPanel().getComponents()) {
				ImageTextButton key = (ImageTextButton) c;
				// Command id 12 is the history key; every key with that id is fired.
				if (key.getCommandId() == 12) {
					OnlineFixture.onWindow(() -> key.fireAction(new ActionEvent(key, ActionEvent.ACTION_PERFORMED, "")));
				}
			}
			assertTrue(window.currentPage instanceof HistoryPanel, "page: " + window.currentPage);
			HistoryPanel page = (HistoryPanel) window.currentPage;
			assertTrue(window.historyReader.channels[0].getSize() >= 2, "the recorded samples are read");
			assertTrue(page.trendCanvas.getHeight() > 0, "the page is laid out");
			assertEquals(1, page.trendCanvas.gridStyle, "the group's grid type draws the grid lines");

			TrendCanvas canvas = page.trendCanvas;
			OnlineFixture.waitFor(() -> canvas.timeCursor != 0); // drawn from the newest sample down
			// One row inside the axis offset, so the press lands on the plot; x is 100.
			int row = canvas.axisOffset + 1;
			// a press as the screen delivers it, on the program's event thread
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0,
					InputEvent.BUTTON1_DOWN_MASK, 100, row, 1, false, MouseEvent.BUTTON1));
			OnlineFixture.waitFor(() -> !page.trend.display.alarmCell.text.isEmpty());
			// One second before the start time, the sample before the newest at one sample a
			// second.
			String time = LocaleHandler.formatDateTime(new Date(window.historyReader.getStartTime() - 1000));
			assertEquals(time, page.trend.display.alarmCell.text, "the time of the sample before the newest");

			// a press on the display panel moves to the next channel, shown at the cursor
			page.trend.actionPerformed(new ActionEvent(page.trend.display, ActionEvent.ACTION_PERFORMED, ""));
			// The next channel's value is the one at sample 1, where the cursor sits.
			assertEquals(canvas.traces[1].sampleAt(1).value, page.trend.currentChannel.getCurrentValue());

			// Left and Right: the chart is drawn in full for the new span, not scrolled by a pixel
			List<Object> paints = new ArrayList<>();
			UpdateListener2 updater = canvas.updater;
			// The proxy records each requestPaint argument and forwards every call to the real
			// updater, so painting goes on as usual.
			canvas.updater = (UpdateListener2) Proxy.newProxyInstance(getClass().getClassLoader(),
					new Class<?>[] { UpdateListener2.class }, (proxy, method, args) -> {
						if (method.getName().equals("requestPaint")) paints.add(args[0]);
						return method.invoke(updater, args);
					});
			page.moveLeft();
			page.moveRight();
			// Put back before the assertion, so later code draws through the real updater.
			canvas.updater = updater;
			assertEquals(List.of(canvas, canvas), paints, "a full redraw for each page");

			OnlineFixture.onWindow(() -> window.currentPage.moveDown());
			assertFalse(window.currentPage instanceof HistoryPanel, "back to live: " + window.currentPage);
		} finally {
			// Stopped in finally so its port and recording thread do not outlive a failed test.
			history.stop();
		}
	}
}
