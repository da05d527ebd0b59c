/*
 * Logs in to an FTP server using the account, user name and password held by the login dialog, in
 * passive mode when the constructor flag is set. login builds a new FtpFileClient, connects, sends
 * the credentials, refuses a reply containing 331 and then finishes the login. openClient reuses
 * the current client if a noop succeeds, and otherwise logs in again, which replaces the client.
 */
package unnamed;

import java.io.IOException;
import java.net.UnknownHostException;

public class PassiveFtpClient extends LoginDialog {
	public boolean passiveMode;
    public FtpClient client;

	public PassiveFtpClient(String psAc, String psPw, boolean pbPa) {
		super(psAc, psPw);
        passiveMode = pbPa;
		if (passiveMode) System.out.println("Using passive mode FTP");
	}

	public void login() throws FtpFailureException {
		try {
			if (1==1) client = new FtpFileClient();
			client.connect(getAccount(), passiveMode);
			client.login(getUserName(), getPassword());
            String lastReply = client.getLastReply();
            if (lastReply.indexOf("331") != -1) {
                // wants password - don't assume guest
                throw new FtpFailureException(lastReply);
            }
			client.finishLogin();
		} catch (UnknownHostException e) {
			throw new ClientRuntimeException(e.getMessage());
		} catch (IOException ioe) {
            // The server's last reply becomes the failure message, so the caller sees the server's
            // own text.
            String lastReply = client.getLastReply();
			throw new FtpFailureException(lastReply);
		}
	}

    public FtpClient openClient() throws IoFailureException {
        try {
            // test for client connection still open; a profile that skipped the login (-d) has none yet.
            if (client == null) throw new IOException();
            client.noop();
            return client;
       } catch (IOException ioe) {
            try {
                // A failed login here comes back to the caller as IoFailureException, without the
                // server reply.
                login();
            } catch (FtpFailureException fre) {
                throw new IoFailureException();
            }
       }
        return client;
   }
   
}
