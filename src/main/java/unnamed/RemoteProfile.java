/*
 * Holds a client's connection settings (node address, user, password and start options, window
 * bounds, alarm sound) and reads and writes them as a key=value text file with bracketed section
 * headers. The path constructors set bounds from the screen size, then call loadProfile, which
 * overwrites fields with values from the file. showDialog lets the user edit those fields; its
 * save button stores them, writes the file with saveProfile and then notifies the listener given
 * to setActionListener. The four-argument constructor reads no file, and for an empty user name
 * builds ProfileEntry credentials that sendLogin tries in turn.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Date;
import java.util.Locale;

public class RemoteProfile {
	
	/**
	 * Both paths are built from system properties once, when the class loads.
	 */
	public static final String defaultProfilePath = System.getProperty("working.rootdir") + "/default.uhv";
	public static final String soundDirectory = System.getProperty("user.dir") + "/startup/sounds/";
	/**
	 * Shared by all instances, so constructors copy it rather than keep it, because loadProfile
	 * edits bounds in place.
	 */
	public static final Rectangle defaultBounds = new Rectangle(0, 0, 1024, 768);

	public Rectangle bounds;
	public String nodeAddress = null;
	public String userName = null;
	public String profilePath = null;
	/**
	 * These defaults hold until loadProfile runs, and a file only changes the keys it contains.
	 */
	public boolean passwordRequired = true;
	public boolean startAsLite = false;
	public boolean passiveFtp = true;
	/**
	 * "RV_None.au" stands for no sound: hasSoundFile tests for it, and the save handler stores it
	 * when no list entry is selected.
	 */
	public String soundFile = "RV_None.au";
	public boolean newProfile = false;
	/**
	 * Set by showDialog when there is no profilePath. It tells the save handler to take the path
	 * from the path field.
	 */
	private boolean newFileMode = false;
	public boolean engineerUser;
	public String extraInfo;
	public String profileDirectory;
	private ActionListener actionListener;
	private Frame frame;
	private String[] soundFileNames;
	/**
	 * Starts at 1, and loadProfile falls back to 1 when the Version value is not an integer.
	 */
	public int version = 1;
	/**
	 * Filled only by the four-argument constructor for an engineer user. A null slot ends the list
	 * for sendLogin.
	 */
	public ProfileEntry[] profileEntries;
	
	public RemoteProfile(String profilePath, boolean newProfile) {
		this.newProfile = newProfile;
		this.profilePath = profilePath;
		Dimension screenSize;
		
		// Determine client window size
		screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Either side being small triggers this branch. For example, 640x480 gives Rectangle(1, 0,
		// 638, 480), one pixel in from each side.
		if (screenSize.width < 800 || screenSize.height < 600) {
			bounds = new Rectangle(1, 0, screenSize.width - 2, screenSize.height);
		} else {
			// Copied so that loadProfile's writes to bounds.x and the other fields don't alter the
			// shared defaultBounds.
			bounds = new Rectangle(defaultBounds);
		}
		
		// Runs last, so X, Y, Width and Height from the file replace the screen-based bounds.
		loadProfile();
	}
	
	public RemoteProfile(String nodeAddress, String userName, String extraInfo, Rectangle bounds) 
	{
		this.bounds = bounds;
		this.nodeAddress = nodeAddress;
		this.userName = userName;
		passwordRequired = false;
		this.extraInfo = extraInfo;
		
		// A null or empty user name switches to engineer mode and stores "" as the user name.
		if ((userName == null) || (userName.length() == 0)) 
		{
			this.userName = "";
			engineerUser = true;
		}
		if (engineerUser)
		{
			// Slots 0 and 1 use the same resource-provided user id, first with a null password and
			// then with a fixed one. Slots 2 and 3 repeat this with the literal id "Engineer" only
			// when the default locale's language is not English, so under English they stay null.
			profileEntries = new ProfileEntry[4];
			
			profileEntries[0] = new ProfileEntry(this, ResourceCache.getString("engineerUserIdKey"), null);
			profileEntries[1] = new ProfileEntry(this, ResourceCache.getString("engineerUserIdKey"), "100");
			
			Locale locale = Locale.getDefault();
			if (!locale.getLanguage().equalsIgnoreCase("en"))
			{
        profileEntries[2] = new ProfileEntry(this, "Engineer", null);
        profileEntries[3] = new ProfileEntry(this, "Engineer", "100");
			}
		}
		
	}

	public RemoteProfile(String profilePath, boolean newProfile, String profileDirectory) {
		// this() loads the profile before profileDirectory is set, so loadProfile cannot use it;
		// showDialog is where it is read.
		this(profilePath, newProfile);
		this.profileDirectory = profileDirectory;
	}
	
	/**
	 * Tries entries from index 0 and returns after the first login that doesn't throw. For
	 * example, with English locale entries 0 and 1 set, if both fail then position becomes 2, that
	 * slot is null, and the failure from entry 1 is thrown.
	 */
	public void sendLogin(PassiveFtpClient passiveFtpClient) throws FtpFailureException
	{
		int position=0;
		while (true)
		{
		  try
		  {
		  	passiveFtpClient.setUserName(profileEntries[position].userName);
			  passiveFtpClient.setPassword(profileEntries[position].password);
			  passiveFtpClient.login();
			  break;
		  }
		  catch(FtpFailureException ftpe)
		  {
		  	// Moves on after a rejected reply; once the entries run out or a slot is null, the
		  	// last FtpFailureException is rethrown.
		  	position++;
		  	if ((position < profileEntries.length) && (profileEntries[position] != null))
			  	continue;
			  throw ftpe;
		  }
		}	
	}
	
	/**
	 * Reads no profile file. The bounds cover the whole screen from the origin, with a fixed node
	 * address and an anonymous user.
	 */
	public RemoteProfile() {
		Dimension screenSize;
		
		// Determine client window size
		screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		bounds = new Rectangle(0, 0, screenSize.width, screenSize.height);
		
		nodeAddress = "127.0.0.1";
		userName = "anonymous";
		passwordRequired = false;
	}
	
	public String getNodeAddress() {
		return nodeAddress;
	}
	
	public String getUserName() {
		return userName;
	}
	
	public Rectangle getBounds() {
		return bounds;
	}
	
	public void setBounds(Rectangle bounds) {
	  this.bounds = bounds;
	}
	
	public boolean isNewProfile() {
		return newProfile;
	}
	
	public boolean isPasswordRequired() {
		return passwordRequired;
	}
	
	public boolean isEngineerUser() {
		return engineerUser;
	}
	
	/**
	 * Only sets the password on the client and does not log in. A null extraInfo leaves the client
	 * unchanged.
	 */
	public void sendExtraInfo(PassiveFtpClient passiveFtpClient) {
		if (extraInfo != null) {
			passiveFtpClient.setPassword(extraInfo);
		}
	}
	
	public boolean isStartAsLite() {
		return startAsLite;
	}
	
	public boolean isPassiveFtp() {
		return passiveFtp;
	}
	
	/**
	 * True for any stored name other than "RV_None.au", whether or not that file exists.
	 */
	public boolean hasSoundFile() {
		return !soundFile.equals("RV_None.au");
	}
	
	/**
	 * soundDirectory already ends with a slash, so plain concatenation gives the full path.
	 */
	public String getSoundFilePath() {
		return (soundDirectory + soundFile);
	}
	
	/**
	 * Creates a new Frame on every call and keeps it for getFrame, which ProfileFileBrowser uses
	 * as the parent of its file dialog. Every input starts from the current field values.
	 */
	public void showDialog() {
		Insets standardInsets;
		GridBagConstraints constraints;
		Container contentPanel, buttonRow;
		TextField nodeAddressField, userNameField, profilePathField;
		Checkbox passwordRequiredBox, startAsLiteBox, passiveFtpBox;
		List soundList;
		int fieldWidth;
		Dimension screenSize;
		
		constraints = new GridBagConstraints();
		standardInsets = new Insets(5, 5, 5, 5);
		constraints.insets = standardInsets;
		
		frame = new Frame(ResourceCache.getString("RV_DialogTitle"));
		frame.setLayout(new BorderLayout());
		frame.setFont(LookAndFeelConfig.mediumBoldFont );
		frame.setBackground(ThemeColour.control);
		frame.setIconImage(ImageLoader.loadImage("mivirio/recorder/images/bridge5000.gif", null));
		
		contentPanel = new Panel();
		contentPanel.setLayout(new GridBagLayout());
		
		buttonRow = new Panel();
		buttonRow.setLayout(new FlowLayout());
		
		frame.add(contentPanel, BorderLayout.CENTER);
		frame.add(buttonRow, BorderLayout.SOUTH);
		
		fieldWidth = 50;
		screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Both sides must be small to narrow the address field. For example, 800x480 keeps 50
		// columns, unlike the constructor's either-side test.
		if (screenSize.width < 800 && screenSize.height < 600) {
		  fieldWidth = 20;
		}
		nodeAddressField = new TextField(nodeAddress, fieldWidth);
		userNameField = new TextField(userName, 20);
		passwordRequiredBox = new Checkbox();
		startAsLiteBox = new Checkbox();
		passiveFtpBox = new Checkbox();
		soundList = buildSoundList();
		// Prefilled with profileDirectory followed by "default.uhv". Releasing the mouse on it
		// opens the file browser.
		profilePathField = new TextField(profileDirectory + "default.uhv", 20);
		
		passwordRequiredBox.setState(passwordRequired);
		startAsLiteBox.setState(startAsLite);
		passiveFtpBox.setState(passiveFtp);
		
		profilePathField.addMouseListener(new ProfileFileBrowser(this, profilePathField));
		
		// The file name row appears only when no profile path is known. newFileMode then makes the
		// save handler copy the path field into profilePath.
		if (profilePath == null) {
			newFileMode = true;
			constraints.gridx = 1;
			constraints.gridy = 1;
			constraints.anchor = GridBagConstraints.EAST;
			contentPanel.add(new Label(ResourceCache.getString("paramFileName")), constraints);
			constraints.gridx = 2;
			constraints.anchor = GridBagConstraints.WEST;
			contentPanel.add(profilePathField, constraints);
		}

		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.anchor = GridBagConstraints.EAST;
		contentPanel.add(new Label(ResourceCache.getString("RV_NodeAddress")), constraints);
		constraints.gridx = 2;
		// REMAINDER stretches the address field to the end of its row. gridwidth is reset on the
		// next row because the shared constraints carry values over.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.anchor = GridBagConstraints.WEST;
		contentPanel.add(nodeAddressField, constraints);
		
		constraints.gridwidth = 1;		
		constraints.gridx = 1;
		constraints.gridy = 3;
		constraints.anchor = GridBagConstraints.EAST;
		contentPanel.add(new Label(ResourceCache.getString("RV_UserName")), constraints);
		constraints.gridx = 2;
		constraints.gridwidth = 3;
		constraints.anchor = GridBagConstraints.WEST;
		contentPanel.add(userNameField, constraints);
		
		constraints.gridwidth = 1;
		constraints.gridx = 1;
		constraints.gridy = 4;
		constraints.anchor = GridBagConstraints.EAST;
		contentPanel.add(new Label(ResourceCache.getString("RV_PasswordRequired")), constraints);
		constraints.gridx = 2;
		constraints.anchor = GridBagConstraints.WEST;
		contentPanel.add(passwordRequiredBox, constraints);
		constraints.gridx = 3;
		constraints.anchor = GridBagConstraints.EAST;
		contentPanel.add(new Label(ResourceCache.getString("RV_StartAsLite")), constraints);
		constraints.gridx = 4;
		constraints.anchor = GridBagConstraints.WEST;
		contentPanel.add(startAsLiteBox, constraints);
		constraints.gridx = 5;
		constraints.anchor = GridBagConstraints.EAST;
		contentPanel.add(new Label(ResourceCache.getString("RV_ChannelAlarmSound")), constraints);
		constraints.gridx = 6;
		constraints.anchor = GridBagConstraints.WEST;
		contentPanel.add(soundList, constraints);
		
		constraints.gridx = 1;
		constraints.gridy = 5;
		constraints.anchor = GridBagConstraints.EAST;
		contentPanel.add(new Label(ResourceCache.getString("RV_PassiveFTP")), constraints);
		constraints.gridx = 2;
		constraints.anchor = GridBagConstraints.WEST;
		contentPanel.add(passiveFtpBox, constraints);

		Button button = new Button(ResourceCache.getString("RV_SaveConfigAndStart"));
		buttonRow.add(button);
		button.addActionListener(new ActionListener() {
			// Stores every input first, then closes the frame, writes the file, and only then
			// calls the listener, so the listener sees the saved settings.
			public void actionPerformed(ActionEvent event) {
				setNodeAddress(nodeAddressField.getText());
				setUserName(userNameField.getText());
				setPasswordRequired(passwordRequiredBox.getState());
				setStartAsLite(startAsLiteBox.getState());
				setPassiveFtp(passiveFtpBox.getState());
				// List positions match soundFileNames because buildSoundList adds one item per
				// name in the same order. An index of -1 means nothing is selected, which includes
				// an empty list.
				if (soundList.getSelectedIndex() != -1) {
					setSoundFile(getSoundFileNames()[soundList.getSelectedIndex()]);
				} else {
					setSoundFile("RV_None.au");
				}
				if (isNewFileMode()) {
					setProfilePath(profilePathField.getText());
				}
				getFrame().setVisible(false);
				getFrame().dispose();
				saveProfile();
				if (getActionListener() != null) {
					getActionListener().actionPerformed(event);
				}
			}
		});
		
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing the window ends the whole JVM without saving.
				System.exit(0);	
			}
		});
		
		// Only the origin comes from bounds; pack decides the dialog's size.
		frame.setLocation(bounds.x, bounds.y);
		frame.pack();
		frame.setVisible(true);
	}
	
	Frame getFrame() {
		return frame;
	}

	public void setActionListener(ActionListener actionListener) {
		this.actionListener = actionListener;
	}
	
	private ActionListener getActionListener() {
		return actionListener;
	}
	
	/**
	 * Reads the file line by line into the fields, ignoring section names. For example, the line "
	 * PasswordRequired = Yes " trims to key "PasswordRequired" and value "Yes", which sets
	 * passwordRequired to true.
	 */
	private void loadProfile() {
		BufferedReader inputReader;
		String inputLine, key, value;
		int splitIndex;
		int totalGarbageLines = 0;
		
		try {
			inputReader = new BufferedReader(new FileReader(profilePath));
			// Reading stops at end of file or once 100 lines without a usable '=' have been seen.
			while (((inputLine = inputReader.readLine()) != null) && (totalGarbageLines < 100)) {
        inputLine = inputLine.trim();
        // Blank lines and any bracketed header are skipped, so a key is accepted in whatever
        // section it appears.
        if ((inputLine.length() > 0) && !(inputLine.startsWith("[") && inputLine.endsWith("]"))) {
        	splitIndex = inputLine.indexOf("=");
          // The '=' must exist and must not be the first character, so "=yes" and "NoEquals" both
          // count as garbage lines.
          if ((splitIndex > 0) && (splitIndex < inputLine.length())) {
          	key = inputLine.substring(0, splitIndex).trim();
          	value = inputLine.substring(splitIndex + 1).trim();
          	// A line like "UserName=" has an empty value and is ignored without counting as
          	// garbage, so userName keeps its earlier value. Unknown keys are also ignored.
          	if ((key.length() > 0) && (value.length() > 0)) {
          		if (key.equalsIgnoreCase("NodeAddress")) {
          			nodeAddress = value;
          		} else if (key.equalsIgnoreCase("UserName")) {
          			userName = value;
          		} else if (key.equalsIgnoreCase("PasswordRequired")) {
          			// Only "yes", in any letter case, gives true; "true" or "1" gives false.
          			passwordRequired = value.equalsIgnoreCase("yes");
          		} else if (key.equalsIgnoreCase("StartAsLite")) {
          			startAsLite = value.equalsIgnoreCase("yes");
          		} else if (key.equalsIgnoreCase("PassiveFTP")) {
          			passiveFtp = value.equalsIgnoreCase("yes");
          		} else if (key.equalsIgnoreCase("SoundFile")) {
          			soundFile = value;
          		} else if (key.equalsIgnoreCase("X")) {
          			// bounds must already exist here, which the path constructors ensure before
          			// calling loadProfile.
          			bounds.x = Integer.parseInt(value);
          		} else if (key.equalsIgnoreCase("Y")) {
          			bounds.y = Integer.parseInt(value);
          		} else if (key.equalsIgnoreCase("Width")) {
          			bounds.width = Integer.parseInt(value);
          		} else if (key.equalsIgnoreCase("Height")) {
          			bounds.height = Integer.parseInt(value);
          		} else if (key.equalsIgnoreCase("Version")) {
          			try
          			{
          		    version = Integer.parseInt(value);
          			}
          			catch(NumberFormatException ex) {
          				version = 1;
          			}
          		}
          	}
          } else {
          	totalGarbageLines++;
          	System.out.println("totalGarbageLines=" + totalGarbageLines);
          }
        }
			}
			// A file that lacks either the address or the user name still marks the profile as
			// new.
			if ((nodeAddress == null) || (userName == null)) {
				newProfile = true;
			}
			inputReader.close();
		} catch (FileNotFoundException ex) {
			// A missing file marks the profile as new and leaves every default in place.
			newProfile = true;
		}
    catch (NullPointerException e) {
      // A null profilePath ends up here because FileReader rejects a null path. The message is
      // printed and newProfile is left as the constructor set it.
      System.out.println("Caught Null Pointer for filename. This is normal in PDA new...");
    }
		catch (IOException ex) {
			// Other read errors are logged, and any values parsed before the error are kept.
			ErrorLog.logError("Remote Profile File I/O error", ex);
		}
	}
	
	/**
	 * Rewrites the whole file in the section layout that loadProfile reads. Does nothing when
	 * profilePath is null, and I/O errors are logged.
	 */
	public void saveProfile() {
		BufferedWriter outputWriter;

		if (profilePath != null) {
			try {
				outputWriter = new BufferedWriter(new FileWriter(profilePath));
				outputWriter.write("[UhvGeneral]");
				outputWriter.newLine();
				outputWriter.write("Version=" + version);
				outputWriter.newLine();
				// loadProfile has no branch for FileLastUpdated, so this value is written but
				// never read back.
				outputWriter.write("FileLastUpdated=" + new Date());
				outputWriter.newLine();
				outputWriter.newLine();
				outputWriter.write("[Window]");
				outputWriter.newLine();
				outputWriter.write("X=" + bounds.x);
				outputWriter.newLine();
				outputWriter.write("Y=" + bounds.y);
				outputWriter.newLine();
				outputWriter.write("Width=" + bounds.width);
				outputWriter.newLine();
				outputWriter.write("Height=" + bounds.height);
				outputWriter.newLine();
				outputWriter.newLine();
				outputWriter.write("[Network]");
				outputWriter.newLine();
				outputWriter.write("NodeAddress=" + nodeAddress);
				outputWriter.newLine();
				outputWriter.write("StartAsLite=" + (startAsLite ? "yes" : "no"));
				outputWriter.newLine();
				outputWriter.write("PassiveFTP=" + (passiveFtp ? "yes" : "no"));
				outputWriter.newLine();
				outputWriter.newLine();
				// SoundFile follows a blank line but stays in the [Network] section, which makes
				// no difference to the reader because it ignores sections.
				outputWriter.write("SoundFile=" + soundFile);
				outputWriter.newLine();
				outputWriter.newLine();
				outputWriter.write("[Security]");
				outputWriter.newLine();
				outputWriter.write("UserName=" + userName);
				outputWriter.newLine();
				outputWriter.write("PasswordRequired=" + (passwordRequired ? "yes" : "no"));
				outputWriter.close();
			} catch (IOException ex) {
				ErrorLog.logError("Remote Profile File I/O error", ex);
			}
		}
	}
	
	public String getProfilePath() {
		return profilePath;
	}
	
	/**
	 * Lists the ".au" files in soundDirectory and preselects the one matching soundFile. If the
	 * directory cannot be listed, soundFileNames is null and the list stays empty.
	 */
	private List buildSoundList() {
		List soundList;
		
		soundList = new List();
		soundFileNames = new File(soundDirectory).list(new FilenameFilter() {
			public boolean accept(File dir, String name) {
				if (name.endsWith(".au")) {
					return true;
				}
				return false;
			}
		});
		if (soundFileNames != null) {
			for (int i = 0; i < soundFileNames.length; i++) {
				// The display text is the name up to its first ".au", looked up in ResourceCache.
				// For example, "Chime.au" looks up "Chime", and getStringOrKey presumably falls
				// back to the key when no string is found.
				soundList.add(ResourceCache.getStringOrKey(soundFileNames[i].substring(0, soundFileNames[i].indexOf(".au"))));
				if (soundFileNames[i].equals(soundFile)) {
					soundList.select(i);
				}
			}
		}
		return soundList;
	}
	
	/**
	 * Returns null when the sound directory could not be listed.
	 */
	private String[] getSoundFileNames() {
		return soundFileNames;
	}
	
	private boolean isNewFileMode() {
		return newFileMode;
	}
	
	// Data bean style setters
	private String setNodeAddress(String nodeAddress) {
		this.nodeAddress = nodeAddress;
		return nodeAddress;
	}
	
	private String setUserName(String userName) {
		this.userName = userName;
		return userName;
	}
	
	private boolean setPasswordRequired(boolean passwordRequired) {
		this.passwordRequired = passwordRequired;
		return passwordRequired;
	}
	
	private boolean setStartAsLite(boolean startAsLite) {
		this.startAsLite = startAsLite;
		return startAsLite;
	}
	
	private boolean setPassiveFtp(boolean passiveFtp) {
		this.passiveFtp = passiveFtp;
		return passiveFtp;
	}
	
	private String setSoundFile(String soundFile) {
		this.soundFile = soundFile;
		return soundFile;
	}
	
	private String setProfilePath(String profilePath) {
		this.profilePath = profilePath;
		return profilePath;
	}
	
}
