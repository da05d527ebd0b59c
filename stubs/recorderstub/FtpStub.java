// Stand-in for the recorder's FTP server (part of the device, which these machines lack), as the
// remote viewer reads it through PassiveFtpClient and CachedFileAccess: the folders /sysuser (with
// sdb/, the recorder stand-in's folder -s as that lays it out), /user and /screens, one user (and
// anonymous for the demo profile). Its fitted.uhf grants no paid option (REMOTE_VIEWER_LEVEL 0, so
// the remote viewer stops at its level check). The server itself is Apache FtpServer.
//
// Start: java -cp target/classes:<ftpserver-core classpath> recorderstub.FtpStub [-b 127.0.0.1]
//        [-p 21] [-r ftproot] [-u engineer] [-w password] [-s application/sdb]
// The client finds it on port 21, or on the port set by -Dftp.port.
package recorderstub;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.command.Command;
import org.apache.ftpserver.command.CommandFactoryFactory;
import org.apache.ftpserver.command.impl.USER;
import org.apache.ftpserver.ftplet.DefaultFtpReply;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.User;
import org.apache.ftpserver.impl.FtpIoSession;
import org.apache.ftpserver.impl.FtpServerContext;
import org.apache.ftpserver.usermanager.AnonymousAuthentication;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.message.MessageResourceFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

public class FtpStub {
	final FtpServer server;
	final ListenerFactory listener = new ListenerFactory();

	/**
	 * Lays out root as the recorder's disk (sdb files copied from sdbSource when given) and serves
	 * it to user with password.
	 */
	public FtpStub(String bind, int port, File root, String user, String password, File sdbSource)
			throws IOException, FtpException {
		File sdb = new File(root, "sysuser" + File.separator + "sdb");
		sdb.mkdirs();
		new File(root, "user").mkdirs();
		new File(root, "screens").mkdirs();
		File[] files = sdbSource == null ? null : sdbSource.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isFile())
				Files.copy(files[i].toPath(), new File(sdb, files[i].getName()).toPath(),
						StandardCopyOption.REPLACE_EXISTING);
		}
		// The recorder stand-in's fitted options where its folder is served; else none
		if (!new File(sdb, "fitted.uhf").exists()) {
			try (Writer w = new FileWriter(new File(sdb, "fitted.uhf"))) {
				w.write("[Fitted Options]\r\nREMOTE_VIEWER_LEVEL,0\r\n");
			}
		}
		// The recorder answers SIZE on a folder with "not a plain file", which the client tests for.
		File messages = new File(root.getParentFile(), root.getName() + "-messages");
		messages.mkdirs();
		try (Writer w = new FileWriter(new File(messages, "FtpStatus.gen"))) {
			w.write("550.SIZE.invalid={output.msg}\\: not a plain file.\n");
		}

		FtpServerFactory factory = new FtpServerFactory();
		listener.setServerAddress(bind);
		listener.setPort(port);
		factory.addListener("default", listener.createListener());
		MessageResourceFactory messageFactory = new MessageResourceFactory();
		messageFactory.setCustomMessageDirectory(messages);
		factory.setMessageResource(messageFactory.createMessageResource());
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		BaseUser account = new BaseUser();
		account.setName(user);
		account.setPassword(password);
		account.setHomeDirectory(root.getAbsolutePath());
		account.setAuthorities(Collections.singletonList(new WritePermission()));
		users.save(account);
		// The demo profile (-d) logs in as anonymous without a password; the recorder lets it in
		// on USER alone.
		BaseUser guest = new BaseUser();
		guest.setName("anonymous");
		guest.setHomeDirectory(root.getAbsolutePath());
		users.save(guest);
		factory.setUserManager(users);
		CommandFactoryFactory commands = new CommandFactoryFactory();
		commands.addCommand("USER", new Command() {
			final Command user = new USER();

			public void execute(FtpIoSession session, FtpServerContext context, FtpRequest request)
					throws IOException, FtpException {
				if (!"anonymous".equals(request.getArgument())) {
					user.execute(session, context, request);
					return;
				}
				session.resetState();
				User who = context.getUserManager().authenticate(new AnonymousAuthentication());
				session.setUser(who);
				session.setUserArgument(who.getName());
				session.setLogin(context.getFileSystemManager().createFileSystemView(who));
				session.write(new DefaultFtpReply(230, "Guest login ok."));
			}
		});
		factory.setCommandFactory(commands.createCommandFactory());
		server = factory.createServer();
		server.start();
	}

	public int getPort() {
		return ((org.apache.ftpserver.impl.DefaultFtpServer) server).getListener("default").getPort();
	}

	public void stop() {
		server.stop();
	}

	public static void main(String[] args) throws Exception {
		String bind = "127.0.0.1", user = "engineer", password = "password";
		int port = 21;
		File root = new File("ftproot");
		File sdb = new File("application" + File.separator + "sdb");
		for (int i = 0; i + 1 < args.length; i += 2) {
			switch (args[i]) {
			case "-b": bind = args[i + 1]; break;
			case "-p": port = Integer.parseInt(args[i + 1]); break;
			case "-r": root = new File(args[i + 1]); break;
			case "-u": user = args[i + 1]; break;
			case "-w": password = args[i + 1]; break;
			case "-s": sdb = new File(args[i + 1]); break;
			default: System.err.println("Unknown option " + args[i]);
			}
		}
		// The folder it serves is the recorder stand-in's, laid out as that lays it out
		RecorderStub.onDisk(sdb);
		RecorderStub.layOut(sdb, new File("startup" + File.separator + "sdb"));
		FtpStub stub = new FtpStub(bind, port, root.getAbsoluteFile(), user, password, sdb);
		System.out.println("FTP stand-in on " + bind + ":" + stub.getPort() + " serving " + root.getAbsolutePath());
	}
}
