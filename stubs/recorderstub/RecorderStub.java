// Stand-in for the data recorder (a device these machines lack). It replaces the recorder's
// client link on TCP 1264 and its history server on TCP 50010, as read from ClientContext,
// DataBlock, CommsConnection and UhhClient, so that MivirioUIClient -x / -r 127.0.0.1 runs here.
// It reports the base instrument: no paid options, no trial. Its folder (-s) holds the recorder's
// current configuration, the template's new one where it had none.
//
// Start: java -cp target/classes recorderstub.RecorderStub [-b 127.0.0.1] [-p 1264] [-h 50010]
//        [-s application/sdb] [-v 150] [-g 1]
// -g: the number of groups it reports (as configured; the template allows up to 6); group n holds
// the four channels 4n-3 to 4n.
package recorderstub;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecorderStub {
	// Field types as the client reads them: d f64, i i32, s i16, S string, and the write-only
	// AreaStatus fields: C string, h i16, k i32 (never sent back).
	static final Map<String, String> TYPES = new HashMap<>();
	static final Map<String, Integer> COUNTS = new HashMap<>();
	static {
		TYPES.put("AreaConfig", "SiSiSiiiiissiiiiiissssi");
		TYPES.put("AreaStatus", "siiCiiiiSSSShhkii");
		TYPES.put("Clock", "did");
		TYPES.put("Locale", "SSSisSSs");
		TYPES.put("Upgrade", "siSSSSi");
		TYPES.put("GroupConfig_", "SiiSssiSSiiiiiiddddiddddiSs");
		TYPES.put("PointConfig_", "iddddSSiSSiiiiiiddddiiiS");
		TYPES.put("PointValue_", "diddiisssS");
		TYPES.put("MediaStatus", "ddssdsssis");
		TYPES.put("GroupArchive_", "isdisdi");
		TYPES.put("PointAdjust_", "did");
		TYPES.put("PointAlarm_", "iiidd");
		TYPES.put("NDiagnosticsValue", "SiSsS");
		TYPES.put("GroupStatus_", "iss");
		String[] counts = { "AreaAlarm=50", "GroupArchive_=7", "PointAdjust_=3", "PointAlarm_=5",
				"MessagesSystem=1", "MessagesGroup_=1", "GroupBatch_=37", "PointOperatorActions_=2", "TimerValue_=6",
				"MCDeviceValue_=14", "MCDiagnosticsValue_=22", "AcyclicWriteValue_=4", "EventButton_=7",
				"SerialComms=4", "NDiagnosticsValue=5", "PrinterValue_=2", "OutputAdjust_=5", "ScreenDump=1",
				"EServerValue=3" };
		for (String c : counts) {
			COUNTS.put(c.substring(0, c.indexOf('=')), Integer.valueOf(c.substring(c.indexOf('=') + 1)));
		}
	}

	final int protocolVersion;
	public int groups = 1;
	final File sdbDir;
	ServerSocket link;
	ServerSocket history;
	volatile boolean running = true;
	final List<Session> sessions = new ArrayList<>();
	// Values shared by all clients, by block name: field number (1-based) -> value
	final Map<String, Map<Integer, Object>> state = new HashMap<>();
	int globalAlarm = 0;
	// The recorder's clock runs this far (ms) from this machine's once the client has set it
	volatile double clockOffset = 0;
	boolean alarmCondition = false;
	// The recorder's message log, oldest first: { time (ms), category bit, the record as the client decodes it }
	final List<Object[]> messages = new ArrayList<>();
	long lastMessageTime;
	// The recorder's trend history, oldest first, an hour at most: { time (ms), the value of each point it sent }
	final List<Object[]> samples = new ArrayList<>();

	public RecorderStub(String bind, int port, int historyPort, File sdbDir, int protocolVersion) throws IOException {
		this.sdbDir = sdbDir;
		this.protocolVersion = protocolVersion;
		InetAddress address = InetAddress.getByName(bind);
		link = new ServerSocket(port, 50, address);
		history = new ServerSocket(historyPort, 50, address);
		layOut(sdbDir, new File("startup" + File.separator + "sdb"));
	}

	/**
	 * The recorder's disk as the client reads it in -x/-r mode (and the remote viewer through FtpStub):
	 * its templates, network settings, version files, fitted options (the base instrument: each option
	 * of the template at the value it gives, every other option 0) and, where it holds none, the
	 * template's new configuration as current.
	 */
	public static void layOut(File sdbDir, File templates) throws IOException {
		sdbDir.mkdirs();
		// Its network settings (SectionDatabaseManager reads sdb/network.unh at start), as a new network database writes them
		File network = new File(sdbDir, "network.unh");
		if (!network.exists()) {
			try (java.io.Writer w = new java.io.FileWriter(network)) {
				w.write("#NETWORK,1\n[IP]\nAddressLookup,0\nSubnetMask,255.255.255.0\nGateway,0.0.0.0\nDnsServer,0.0.0.0\n"
						+ "IpAddress,0.0.0.0\nBroadcastAddress,255.255.255.255\n[NAME]\nHostName,\nDomainName,\n"
						+ "[RESTRICTION BY DOMAIN]\nAllowedDomains,\n[RESTRICTION BY HOST]\nAllowedHosts,\n");
			}
		}
		// The version files a new configuration starts with (SectionDatabaseManager.readVersionFiles)
		for (String name : new String[] { "configVersion.txt", "securityVersion.txt" }) {
			File version = new File(sdbDir, name);
			if (!version.exists()) java.nio.file.Files.write(version.toPath(), "1".getBytes());
		}
		File[] files = templates.listFiles((dir, name) -> name.endsWith(".uhd"));
		for (int i = 0; files != null && i < files.length; i++) {
			File copy = new File(sdbDir, files[i].getName());
			if (!copy.exists()) java.nio.file.Files.copy(files[i].toPath(), copy.toPath());
		}
		File fitted = new File(sdbDir, "fitted.uhf");
		File current = new File(sdbDir, "current.uht");
		if (fitted.exists() && current.exists()) return;
		// The configuration tool, which reads the templates of startup/sdb without fitted options; the
		// managers and security settings a client in this process consults stay its own
		mivirio.recorder.sdb.SectionDatabaseManager manager = mivirio.recorder.sdb.SectionDatabaseManager.singleton;
		unnamed.SecuritySettings security = unnamed.SecuritySettings.instance;
		try {
			mivirio.recorder.sdb.SectionDatabase config = new mivirio.recorder.sdb.SectionDatabaseManager((String) null).m_configDb;
			// Its New for the recorder's model, as the client names it for a new database
			config.newDatabase(unnamed.ResourceCache.getString(unnamed.ResourceCache.getString("instrumentModelNameKey")));
			unnamed.InstrumentConfig instrument = (unnamed.InstrumentConfig) config.getCurrentDescriptor();
			if (!fitted.exists()) {
				Map<String, String> base = new HashMap<>();
				for (Object record : instrument.headerFields) {
					List<?> fields = (List<?>) record;
					if (fields.size() > 5) base.put(fields.get(0).toString(), fields.get(5).toString());
				}
				try (java.io.Writer w = new java.io.FileWriter(fitted)) {
					w.write("[Fitted Options]\r\n");
					for (String option : unnamed.OptionsSection.optionNames) w.write(option + "," + base.getOrDefault(option, "0") + "\r\n");
				}
			}
			if (!current.exists()) {
				try (OutputStream out = new java.io.FileOutputStream(current)) {
					config.write(out, false);
				}
			}
		} catch (unnamed.SectionDatabaseException e) {
			throw new IOException(e);
		} finally {
			mivirio.recorder.sdb.SectionDatabaseManager.singleton = manager;
			unnamed.SecuritySettings.instance = security;
		}
	}

	/**
	 * A stand-in's own process lays its folder out with the program's own sections, on the local disk as
	 * the configuration tool's, in the folder whose sdb it is (a configuration's section files go to
	 * working.configdir/sdb).
	 */
	static void onDisk(File sdb) {
		mivirio.recorder.uip.MivirioUIClient.fileAccess = new unnamed.LocalFileAccess();
		System.setProperty("working.configdir", sdb.getAbsoluteFile().getParent());
	}

	public int getPort() {
		return link.getLocalPort();
	}

	public int getHistoryPort() {
		return history.getLocalPort();
	}

	public static void main(String[] args) throws Exception {
		String bind = "127.0.0.1";
		int port = 1264, historyPort = 50010, version = 150, groups = 1;
		File sdb = new File("application" + File.separator + "sdb");
		for (int i = 0; i + 1 < args.length; i += 2) {
			switch (args[i]) {
			case "-b": bind = args[i + 1]; break;
			case "-p": port = Integer.parseInt(args[i + 1]); break;
			case "-h": historyPort = Integer.parseInt(args[i + 1]); break;
			case "-s": sdb = new File(args[i + 1]); break;
			case "-v": version = Integer.parseInt(args[i + 1]); break;
			case "-g": groups = Integer.parseInt(args[i + 1]); break;
			default: System.err.println("unknown option " + args[i]);
			}
		}
		onDisk(sdb);
		RecorderStub stub = new RecorderStub(bind, port, historyPort, sdb, version);
		stub.groups = groups;
		stub.start();
		System.out.println("Recorder stand-in on " + bind + ":" + stub.getPort() + ", history on " + stub.getHistoryPort()
				+ ", sdb " + sdb.getAbsolutePath());
		// The serving threads are daemons: the stand-in runs until this process is stopped
		Thread.currentThread().join();
	}

	public void start() {
		logMessage(4, "Power up"); // ENUM_PowerupMsgCategory
		daemon("stub-link", () -> {
			while (running) {
				try {
					Session s = new Session(link.accept());
					synchronized (sessions) {
						sessions.add(s);
					}
					daemon("stub-session", s::run);
				} catch (IOException e) {
					if (running) e.printStackTrace();
				}
			}
		});
		daemon("stub-history", () -> {
			while (running) {
				try {
					Socket s = history.accept();
					daemon("stub-history-session", () -> serveHistory(s));
				} catch (IOException e) {
					if (running) e.printStackTrace();
				}
			}
		});
		daemon("stub-tick", () -> {
			while (running) {
				tick();
				sleep(1000);
			}
		});
		daemon("stub-ready", () -> {
			File ready = new File(sdbDir, "ready.txt");
			while (running) {
				// The recorder applies the change, then deletes ready.txt
				if (ready.exists()) {
					sleep(500);
					applyConfig(ready);
					ready.delete();
				}
				sleep(250);
			}
		});
	}

	/**
	 * The files a published configuration leaves (InstrumentConfig.publishReadyFlag, flag bit 1):
	 * new.uht, the whole database, becomes current.uht; modified.uht lists after its header the
	 * sections whose name.mod replaces name.uht. The section files and version files are already in place.
	 */
	void applyConfig(File ready) {
		try {
			byte[] flag = java.nio.file.Files.readAllBytes(ready.toPath());
			if (flag.length == 0 || (flag[0] & 1) == 0) return;
			java.nio.file.Path full = new File(sdbDir, "new.uht").toPath();
			if (full.toFile().exists()) java.nio.file.Files.move(full, new File(sdbDir, "current.uht").toPath(),
					java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			File modified = new File(sdbDir, "modified.uht");
			if (!modified.exists()) return;
			List<String> names = java.nio.file.Files.readAllLines(modified.toPath(), java.nio.charset.StandardCharsets.ISO_8859_1);
			for (String name : names.subList(1, names.size())) {
				File mod = new File(sdbDir, name + ".mod");
				if (mod.exists()) java.nio.file.Files.move(mod.toPath(), new File(sdbDir, name + ".uht").toPath(),
						java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			}
			modified.delete();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void stop() {
		running = false;
		try {
			link.close();
			history.close();
		} catch (IOException e) {
		}
		synchronized (sessions) {
			for (Session s : sessions) s.close();
		}
	}

	static void daemon(String name, Runnable r) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		t.start();
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}

	static String kind(String name) {
		int u = name.indexOf('_');
		return u < 0 ? name : name.substring(0, u + 1);
	}

	static String suffix(String name) {
		int u = name.indexOf('_');
		return u < 0 ? "" : name.substring(u + 1);
	}

	static int number(String name) {
		try {
			return Integer.parseInt(suffix(name));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The waveform of channel n at time t (ms): a slow sine between 10 and 90. */
	static double channelValue(int n, long t) {
		double period = 60000.0 + 7000.0 * n;
		return 50.0 + 40.0 * Math.sin(2 * Math.PI * t / period + n);
	}

	/** Starting values of a block, by field number (1-based). */
	synchronized Map<Integer, Object> values(String name) {
		Map<Integer, Object> v = state.get(name);
		if (v != null) return v;
		v = new HashMap<>();
		int n = number(name);
		switch (kind(name)) {
		case "AreaConfig":
			// PointCounts: a list of the channel total, then the channels of each type (CSChannelEntryInfo)
			String names = String.valueOf(groups);
			for (int g = 1; g <= groups; g++) names += ",Group" + g;
			int channels = Math.max(6, 4 * groups);
			Object[] area = { "Recorder", protocolVersion, names, 0, "2," + channels + "," + channels, 0, 0, 0, 0, 1, (short) 0, (short) 0, 0, 0,
					0, 0, 0, 0, (short) 0, (short) 0, (short) 0, (short) 0, 0 };
			put(v, area);
			break;
		case "AreaStatus":
			Object[] status = { (short) 0, 0, 0, null, 0, 0, 0, 0, "", "", "", "", null, null, null, 0, 0 };
			put(v, status);
			break;
		case "Locale":
			Object[] locale = { "en", "GB", "UTC", 0, (short) 0, "3,5,1,60", "10,5,1,120", (short) 0 };
			put(v, locale);
			break;
		case "Upgrade":
			Object[] upgrade = { (short) 0, 0, "", "", "", "", 0 };
			put(v, upgrade);
			break;
		case "GroupConfig_":
			int c = 4 * n - 3;
			Object[] group = { "Group" + n, 5000, 0, "4," + c + "," + (c + 1) + "," + (c + 2) + "," + (c + 3), (short) 1, (short) 1, 0, "6,1,1,1,1,1,1", "1,0", 0, 0, 0, 5, 1,
					0, 0.0, 100.0, 0.0, 100.0, 1, 0.0, 100.0, 0.0, 100.0, 0, "3,Channel" + c + ",0,0", (short) 0 };  // 26: thermocouple life rows (name and two life entries)
			put(v, group);
			break;
		case "PointConfig_":
			Object[] point = { 0, 0.0, 100.0, 0.0, 100.0, "Open", "Closed", 0xff0000 >> (8 * (n % 3)), "Channel" + n, "%",
					0, 1, 2, 0, 5, 1, 0.0, 100.0, 0.0, 100.0, 0x0000ff, 0, 0, "" };
			put(v, point);
			break;
		case "PointValue_":
			double value = channelValue(n, System.currentTimeMillis());
			Object[] pv = { value, 0, value, value, 0, 0, (short) 0, (short) 0, null, null };
			put(v, pv);
			break;
		default:
		}
		state.put(name, v);
		return v;
	}

	static void put(Map<Integer, Object> v, Object[] values) {
		for (int i = 0; i < values.length; i++) {
			if (values[i] != null) v.put(i + 1, values[i]);
		}
	}

	/** Sends changed fields of a block to every client that holds it. */
	void publish(String name, Map<Integer, Object> changed) {
		List<Session> copy;
		synchronized (sessions) {
			copy = new ArrayList<>(sessions);
		}
		for (Session s : copy) {
			s.echo(name, changed);
		}
	}

	/** Once a second: the clock, the channel values, the alarm they raise, then end of cycle. */
	void tick() {
		long now = System.currentTimeMillis();
		boolean condition = channelValue(1, now) > 80.0;
		synchronized (this) {
			if (condition != alarmCondition) {
				alarmCondition = condition;
				globalAlarm = condition ? 1 : 0;
				values("AreaStatus").put(2, globalAlarm);
				values("PointAlarm_1_1").put(1, globalAlarm); // Channel1's alarm 1
				values("GroupStatus_1").put(1, globalAlarm); // and its group's
				logMessage(2, condition ? "Channel1 alarm on" : "Channel1 alarm off"); // ENUM_AlarmMsgCategory
			}
			double[] row = new double[Integer.parseInt(((String) values("AreaConfig").get(5)).split(",")[1])];
			for (int i = 0; i < row.length; i++) row[i] = channelValue(i + 1, now);
			long last = samples.isEmpty() ? 0 : (Long) samples.get(samples.size() - 1)[0];
			samples.add(new Object[] { Math.max(now + (long) clockOffset, last + 1), row });
			if (samples.size() > 3600) samples.remove(0);
		}
		List<Session> copy;
		synchronized (sessions) {
			copy = new ArrayList<>(sessions);
		}
		for (Session s : copy) {
			s.sendCycle(now);
		}
	}

	/** Logs a message at the recorder's time (each later than the last): a date and a plain text (MF_DATE, MF_STRING_PURE). */
	public synchronized void logMessage(int category, String text) {
		long t = Math.max(System.currentTimeMillis() + (long) clockOffset, lastMessageTime + 1);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(bytes);
		try {
			d.writeShort(1);
			d.writeDouble(t);
			d.writeShort(4);
			writeString(d, text);
		} catch (IOException e) {
		}
		log(t, category, bytes.toByteArray());
	}

	/** Adds a record to the message log at its time, kept later than the last. */
	synchronized void log(long time, int category, byte[] record) {
		lastMessageTime = Math.max(time, lastMessageTime + 1);
		messages.add(new Object[] { lastMessageTime, category, record });
	}

	/**
	 * The messages a client writes to a group's message block (an operator note, a login or audit
	 * message): after the field, their count, then each one's length, its category (from protocol 6;
	 * general before) and its record, which starts with its time (MF_DATE). Each goes into the log.
	 */
	void logRecords(DataInputStream b) throws IOException {
		b.readShort();
		for (int n = b.readInt(); n > 0; n--) {
			byte[] message = new byte[b.readInt()];
			b.readFully(message);
			java.nio.ByteBuffer m = java.nio.ByteBuffer.wrap(message);
			int category = protocolVersion >= 6 ? m.getInt() : 8; // ENUM_GeneralMsgCategory
			byte[] record = java.util.Arrays.copyOfRange(message, m.position(), message.length);
			long time = m.getShort() == 1 ? (long) m.getDouble() : System.currentTimeMillis() + (long) clockOffset;
			log(time, category, record);
		}
	}

	static long read56(byte[] b, int at) {
		long v = 0;
		for (int i = 0; i < 7; i++) v = (v << 8) | (b[at + i] & 0xff);
		return v;
	}

	static void put56(byte[] b, int at, long v) {
		for (int i = 6; i >= 0; i--, v >>= 8) b[at + i] = (byte) v;
	}

	/**
	 * History link: the message log, read newest first from a cursor, or once a trend filter names a group
	 * the samples of its points, read older or newer from the cursor. Each request is
	 * answered with a 16-byte header (extra length, error code, parameters) and the extra bytes.
	 */
	void serveHistory(Socket socket) {
		try (Socket s = socket) {
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			byte[] request = new byte[32];
			int cursor = -1, mask = Integer.MAX_VALUE;
			int group = 0;
			boolean newer = false;
			while (running) {
				in.readFully(request);
				int extra = ((request[0] & 0xff) << 16) | ((request[1] & 0xff) << 8) | (request[2] & 0xff);
				in.skipBytes(extra);
				int cat = request[8], type = request[9];
				byte[] response = new byte[16];
				byte[] data = new byte[0];
				if (cat == 0 && type == 0x10) {
					response[4] = 0x01; // version 0x106
					response[5] = 0x06;
				} else if (cat == 1 && type == 0x10) {
					response[7] = 1; // navigator handle 1
				} else if (cat == 2) {
					synchronized (this) {
						List<Object[]> log = group > 0 ? samples : messages;
						int last = log.size() - 1;
						switch (type) {
						case 0x11: // record ids: one store while there are messages
							if (last >= 0) response[5] = 1;
							data = last >= 0 ? new byte[] { 0, 0, 1 } : data;
							break;
						case 0x13: // index range: one entry
							response[4] = 1;
							data = new byte[1];
							break;
						case 0x17: // trend filter: the group (from 0) whose samples are read
							group = request[14] + 1;
							if (group > Integer.parseInt(((String) values("AreaConfig").get(3)).split(",")[0])) {
								group = 0;
								response[3] = 0x11;
							}
							break;
						case 0x19: // the reads go to newer samples (1) or older ones (0)
							newer = request[14] != 0;
							break;
						case 0x24: // the recorder's time of a ptime: the same
							put56(response, 4, read56(request, 14));
							break;
						case 0x28: // the group's header, one of its entries (point) and their extensions
						case 0x29:
						case 0x2A:
						case 0x2B:
							data = trend(type, group, request[15]);
							break;
						case 0x2D: // up to the count of samples from the cursor, else 0x11
							ByteArrayOutputStream bytes = new ByteArrayOutputStream();
							DataOutputStream d = new DataOutputStream(bytes);
							String[] points = ((String) values("GroupConfig_" + group).get(4)).split(",");
							int n = 0;
							for (; n < request[15] && (newer ? cursor < last : cursor >= 0); n++) {
								Object[] sample = log.get(newer ? ++cursor : cursor--);
								d.writeByte(0); // a plain record: its time, flags 0, kind 0, then each point
								write56(d, (Long) sample[0]);
								write56(d, (Long) sample[0]);
								d.writeInt(0);
								d.writeByte(0);
								d.writeShort(points.length - 1);
								for (int i = 1; i < points.length; i++) {
									d.write(new byte[] { 0, 0, 1, 1 }); // zone A, colour A, visible, one value
									d.writeDouble(((double[]) sample[1])[Integer.parseInt(points[i]) - 1]);
									d.writeByte(0); // status: valid
								}
							}
							if (n == 0) response[3] = 0x11;
							response[5] = (byte) n;
							data = bytes.toByteArray();
							break;
						case 0x22: // seek to the newest
							cursor = last;
							// fall through
						case 0x1E:
						case 0x1F:
						case 0x1D:
							int at = type == 0x1D ? 0 : type == 0x1F && cursor >= 0 ? cursor : last;
							if (last < 0) response[3] = 0x11;
							else put56(response, 4, (Long) log.get(at)[0]);
							break;
						case 0x23: // find: the newest message at or before the time
							long time = read56(request, 14);
							for (cursor = last; cursor >= 0 && (Long) log.get(cursor)[0] > time; cursor--);
							if (cursor < 0) response[3] = 0x11;
							else java.nio.ByteBuffer.wrap(response).putInt(4, cursor);
							break;
						case 0x30: // category filter
							mask = java.nio.ByteBuffer.wrap(request).getInt(14);
							break;
						case 0x31: // the next older message at or after the time, else 0x11
							while (cursor >= 0 && ((Integer) messages.get(cursor)[1] & mask) == 0) cursor--;
							if (cursor < 0 || (Long) messages.get(cursor)[0] < read56(request, 14)) {
								response[3] = 0x11;
								break;
							}
							Object[] m = messages.get(cursor--);
							byte[] record = (byte[]) m[2];
							data = new byte[15 + record.length];
							put56(data, 0, (Long) m[0]);
							java.nio.ByteBuffer.wrap(data).putInt(11, record.length);
							System.arraycopy(record, 0, data, 15, record.length);
							break;
						case 0x32: // a time the offset before the base
							put56(response, 4, read56(request, 14) - read56(request, 0x15));
							break;
						default:
						}
					}
				}
				response[0] = (byte) (data.length >> 16);
				response[1] = (byte) (data.length >> 8);
				response[2] = (byte) data.length;
				out.write(response);
				out.write(data);
				out.flush();
			}
		} catch (IOException e) {
		}
	}

	/**
	 * A trend header as the history client reads it (version 0x106): the group's (0x28) with a sample
	 * each second, its extension (0x29) from the group's settings, and entry i (0x2A) with its
	 * extension (0x2B) from the settings of the group's i-th point, its A and B scales.
	 */
	byte[] trend(int type, int group, int i) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(bytes);
		Map<Integer, Object> g = values("GroupConfig_" + group);
		String[] points = ((String) g.get(4)).split(",");
		if (type == 0x28) {
			d.writeShort(points.length - 1);
			d.writeShort(1);
			write56(d, 1000);
			write56(d, 1000);
			d.writeBoolean(true);
		} else if (type == 0x29) {
			// title, kind, unit, format, note, mode, tag, label, code, count, extra, footer, trend units
			writeText(d, (String) g.get(1));
			d.writeByte(0);
			for (int k = 0; k < 3; k++) writeText(d, "");
			d.writeByte(0);
			for (int k = 0; k < 3; k++) writeText(d, "");
			d.writeInt(0);
			writeText(d, "");
			writeText(d, "");
			d.writeByte(0);
			// grid type, scale type, divisions, minor divisions, span and zone, then the B span and zone
			for (int f : new int[] { 12, 15, 13, 14 }) d.writeByte((Integer) g.get(f));
			for (int f = 16; f <= 21; f += 5) {
				d.writeDouble((Double) g.get(f));
				d.writeDouble((Double) g.get(f + 1));
				d.writeFloat(((Double) g.get(f + 2)).floatValue());
				d.writeFloat(((Double) g.get(f + 3)).floatValue());
			}
		} else {
			Map<Integer, Object> p = values("PointConfig_" + points[i + 1]);
			if (type == 0x2A) {
				d.writeByte(0); // kind: one value a sample
				d.writeShort(8);
				d.writeByte((Integer) p.get(1));
				d.writeByte(1);
				d.writeBoolean(true);
			} else {
				for (int f : new int[] { 6, 7, 9, 10 }) writeText(d, (String) p.get(f));
				d.writeByte((Integer) p.get(11));
				d.writeByte((Integer) p.get(12));
				d.writeByte(0);
				for (int f = 2; f <= 17; f += 15) { // span low and high, zone low and high, colour
					d.writeByte((Integer) p.get(14));
					d.writeDouble((Double) p.get(f));
					d.writeDouble((Double) p.get(f + 1));
					d.writeFloat(((Double) p.get(f + 2)).floatValue());
					d.writeFloat(((Double) p.get(f + 3)).floatValue());
					d.writeByte((Integer) p.get(f == 2 ? 8 : 21));
					d.writeByte((Integer) p.get(15));
					d.writeByte((Integer) p.get(16));
				}
			}
		}
		return bytes.toByteArray();
	}

	/** A ptime as the history client reads it: 56 bits, high first. */
	static void write56(DataOutputStream d, long v) throws IOException {
		d.writeInt((int) (v >> 24));
		d.write(new byte[] { (byte) (v >> 16), (byte) (v >> 8), (byte) v });
	}

	/** A string as the history client reads it: its length, then UTF-16BE. */
	static void writeText(DataOutputStream d, String s) throws IOException {
		d.writeShort(s.length());
		d.writeChars(s);
	}

	final class Session {
		final Socket socket;
		final DataOutputStream out;
		// index -> block name, and name@rate -> index
		final Map<Integer, String> blocks = new HashMap<>();
		final Map<String, Integer> indexes = new HashMap<>();
		int nextIndex = 1;
		// The feature locks (AreaStatus fields 9 to 12) this client took, with the owner it wrote
		final Map<Integer, Object> locks = new HashMap<>();

		Session(Socket socket) throws IOException {
			this.socket = socket;
			this.out = new DataOutputStream(socket.getOutputStream());
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}

		void run() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				// The recorder speaks first: any type but 5 or 6 accepts the client
				send(1, new byte[0]);
				while (running) {
					int type = in.readUnsignedByte();
					in.readDouble();
					byte[] body = new byte[in.readInt()];
					in.readFully(body);
					DataInputStream b = new DataInputStream(new java.io.ByteArrayInputStream(body));
					if (type == 1) {
						subscribe(readString(b), b.readInt());
					} else if (type == 4) {
						unsubscribe(b.readInt());
					} else if (type == 2) {
						write(b.readInt(), b);
					}
				}
			} catch (IOException e) {
			} finally {
				synchronized (sessions) {
					sessions.remove(this);
				}
				close();
				release();
			}
		}

		/** The feature locks this client still holds are freed when its connection closes, as the recorder does. */
		void release() {
			Map<Integer, Object> freed = new HashMap<>();
			synchronized (RecorderStub.this) {
				Map<Integer, Object> v = values("AreaStatus");
				for (Map.Entry<Integer, Object> e : locks.entrySet()) {
					if (e.getValue().equals(v.get(e.getKey()))) {
						v.put(e.getKey(), "");
						freed.put(e.getKey(), "");
					}
				}
			}
			if (!freed.isEmpty()) publish("AreaStatus", freed);
		}

		synchronized void subscribe(String name, int rate) throws IOException {
			String key = name + "@" + rate;
			Integer index = indexes.get(key);
			if (index == null) {
				index = nextIndex++;
				indexes.put(key, index);
				blocks.put(index, name);
			}
			// Header reply: the name asked for, its index, then every field in the client's order
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(bytes);
			writeString(d, name);
			d.writeInt(index);
			String types = TYPES.get(kind(name));
			int count = types != null ? types.length() : COUNTS.getOrDefault(kind(name), 0);
			for (int i = 1; i <= count; i++) {
				writeString(d, "Field" + i);
				d.writeShort(i);
				d.writeShort(types != null ? types.charAt(i - 1) : 0);
			}
			send(3, bytes.toByteArray());
			if (types != null) {
				Map<Integer, Object> v = values(name);
				synchronized (RecorderStub.this) {
					sendValues(index, name, new HashMap<>(v));
				}
			}
		}

		synchronized void unsubscribe(int index) {
			blocks.remove(index);
			indexes.values().remove(index);
		}

		/** A write: store each field and echo it to every client that holds the block. */
		void write(int index, DataInputStream b) throws IOException {
			String name;
			synchronized (this) {
				name = blocks.get(index);
			}
			if (name != null && kind(name).equals("MessagesGroup_")) {
				logRecords(b);
				return;
			}
			String types = name == null ? null : TYPES.get(kind(name));
			if (types == null) return;
			Map<Integer, Object> changed = new HashMap<>();
			synchronized (RecorderStub.this) {
				Map<Integer, Object> v = values(name);
				while (b.available() >= 2) {
					int field = b.readShort();
					if (field < 1 || field > types.length()) break;
					Object value = read(b, types.charAt(field - 1));
					char t = types.charAt(field - 1);
					if (t != 'C' && t != 'h' && t != 'k') {
						v.put(field, value);
						changed.put(field, value);
					}
					if (kind(name).equals("Clock") && field == 1) clockOffset = (Double) value - System.currentTimeMillis();
					if (kind(name).equals("AreaStatus") && field >= 9 && field <= 12) {
						if ("".equals(value)) locks.remove(field);
						else locks.put(field, value);
					}
					// A ping request (PingRequest) is answered at once: PingResponse 1, the host replied
					if (kind(name).equals("NDiagnosticsValue") && field == 4) {
						v.put(2, 1);
						changed.put(2, 1);
					}
					// A demand archive (ActivateStrategy) is carried out at once: the flag drops, TimeLastWrite is now
					if (kind(name).equals("GroupArchive_") && field == 2) {
						v.put(2, (short) 0);
						v.put(3, (double) System.currentTimeMillis());
						changed.put(2, (short) 0);
						changed.put(3, v.get(3));
					}
					// An adjust command (CalCommand) is carried out at once: AdjustStatus 0, no longer busy
					if (kind(name).equals("PointAdjust_") && field == 2) {
						v.put(3, 0.0);
						changed.put(3, 0.0);
					}
					// ResetMinMax: the minimum and maximum restart from the current value
					if (kind(name).equals("PointValue_") && field == 9) {
						v.put(3, v.get(1));
						v.put(4, v.get(1));
						changed.put(3, v.get(1));
						changed.put(4, v.get(1));
					}
				}
			}
			publish(name, changed);
		}

		synchronized void echo(String name, Map<Integer, Object> changed) {
			for (Map.Entry<Integer, String> e : blocks.entrySet()) {
				if (e.getValue().equals(name)) {
					sendValues(e.getKey(), name, changed);
				}
			}
		}

		synchronized void sendCycle(long now) {
			try {
				for (Map.Entry<Integer, String> e : blocks.entrySet()) {
					String name = e.getValue();
					Map<Integer, Object> v = new HashMap<>();
					switch (kind(name)) {
					case "Clock":
						// the time segment (field 2) is sent only when it changes, as the client resets its trend caches on it
						v.put(1, now + clockOffset);
						v.put(3, (double) now);
						break;
					case "PointValue_":
						double value = channelValue(number(name), now);
						synchronized (RecorderStub.this) {
							Map<Integer, Object> s = values(name);
							s.put(1, value);
							if (value < (Double) s.get(3)) s.put(3, value);
							if (value > (Double) s.get(4)) s.put(4, value);
							v.put(1, value);
							v.put(2, s.get(2));
							v.put(3, s.get(3));
							v.put(4, s.get(4));
						}
						break;
					case "AreaStatus":
						synchronized (RecorderStub.this) {
							v.put(2, values(name).get(2));
						}
						break;
					case "PointAlarm_":
					case "GroupStatus_":
						synchronized (RecorderStub.this) {
							if (values(name).get(1) != null) v.put(1, values(name).get(1));
						}
						break;
					default:
					}
					if (!v.isEmpty()) sendValues(e.getKey(), name, v);
				}
				send(7, new byte[0]);
			} catch (IOException ex) {
				close();
			}
		}

		void sendValues(int index, String name, Map<Integer, Object> values) {
			String types = TYPES.get(kind(name));
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				DataOutputStream d = new DataOutputStream(bytes);
				d.writeInt(index);
				for (Map.Entry<Integer, Object> e : values.entrySet()) {
					char t = types.charAt(e.getKey() - 1);
					if (t == 'C' || t == 'h' || t == 'k') continue;
					d.writeShort(e.getKey());
					writeValue(d, t, e.getValue());
				}
				send(2, bytes.toByteArray());
			} catch (IOException ex) {
				close();
			}
		}

		synchronized void send(int type, byte[] body) throws IOException {
			synchronized (out) {
				out.writeByte(type);
				out.writeDouble(System.currentTimeMillis());
				out.writeInt(body.length);
				out.write(body);
				out.flush();
			}
		}
	}

	static Object read(DataInputStream b, char t) throws IOException {
		switch (t) {
		case 'd': return b.readDouble();
		case 'i': case 'k': return b.readInt();
		case 's': case 'h': return b.readShort();
		default: return readString(b);
		}
	}

	static void writeValue(DataOutputStream d, char t, Object value) throws IOException {
		switch (t) {
		case 'd': d.writeDouble(((Number) value).doubleValue()); break;
		case 'i': d.writeInt(((Number) value).intValue()); break;
		case 's': d.writeShort(((Number) value).intValue()); break;
		default: writeString(d, (String) value);
		}
	}

	/** UTF-16BE ending in a two-byte NUL, as the client writes and reads strings. */
	static String readString(DataInputStream in) throws IOException {
		StringBuilder b = new StringBuilder();
		char c;
		while ((c = in.readChar()) != 0) b.append(c);
		return b.toString();
	}

	static void writeString(DataOutputStream out, String s) throws IOException {
		out.writeChars(s);
		out.writeChar(0);
	}
}
