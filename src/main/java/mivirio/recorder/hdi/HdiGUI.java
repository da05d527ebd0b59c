/*
 * Runs a diagnostics GUI that talks to an instrument over a socket connection. main parses the
 * command line and builds the object; run connects, queries start-up mode and variant, sizes the
 * display, then builds a frame whose CardLayout holds one page per PAGE_ constant. Every page
 * shares m_HdiClient and is handed this object, so pages can call gotoPage, gotoPrev and quit.
 * After setup, run refreshes the current page every 250 ms on its own thread until quit sets
 * m_bQuit, then disposes the frame.
 */
package mivirio.recorder.hdi;

import mivirio.recorder.sdb.SectionDatabaseManager;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.io.IOException;

import unnamed.ButtonListPage;
import unnamed.ColourPage;
import unnamed.DiagPage;
import unnamed.EventTestPanel;
import unnamed.ExitPage;
import unnamed.FallbackFileOutputStream;
import unnamed.ImageTextButton;
import unnamed.IoStatusPage;
import unnamed.LookAndFeelConfig;
import unnamed.RelayTestPage;
import unnamed.SalesDemoPage;
import unnamed.SocketConnection;
import unnamed.SystemSummaryPage;
import unnamed.TouchCalibrationPanel;
import unnamed.TouchScreenPage;
import unnamed.ThemeColour;
import unnamed.AnalogueTestPanel;

public final class HdiGUI implements Runnable
{
	// Page identifiers
	public static final int PAGE_DIAG_SUM		= 0;
	public static final int PAGE_TOUCH_CHOICE	= 1;
	public static final int PAGE_MAIN_TEST		= 2;
	public static final int PAGE_DISCONN		= 3;
	public static final int PAGE_MAIN_MENU		= 4;
	public static final int PAGE_DISP_TEST		= 5;
	public static final int PAGE_SYS_SUM		= 6;
	public static final int PAGE_RELAY_TEST		= 7;
	public static final int PAGE_EVENT_TEST		= 8;
	public static final int PAGE_TOUCH_CAL		= 9;
	public static final int PAGE_ANA_OP_TEST	= 10;
	/**
	 * Sizes m_aPages, so every page id must be below it and unique, because addPage stores each
	 * page at its id and also names its card with that id.
	 */
	public static final int PAGE_MAX_PAGES		= 11;


	// Touch screen offsets
	public static final int TOUCH_SCREEN_OFFSET_6100 = 40;
  public static final int TOUCH_SCREEN_OFFSET_6100XIO = 86;
	public static final int TOUCH_SCREEN_OFFSET_6180XIO = 222;

	/**
	 * Both m_nPage and m_nPrevPage start here, so a gotoPrev before any other navigation lands on
	 * the main menu.
	 */
	public static final int PAGE_FIRST = PAGE_MAIN_MENU;
	/**
	 * Four ticks per second matches the 250 ms sleep in the refresh loop of run.
	 */
	public static final int TICKS_PER_SEC = 4;

	// Instrument variants
	public static final String VARIANT_SBS = "5100V";
	public static final String VARIANT_LBS = "5180V";
  public static final String VARIANT_5100E= "5100E";
	public static final String VARIANT_SFS = "6100A";
  public static final String VARIANT_SFSE = "6100E";  
	public static final String VARIANT_LFS = "6180A";
	public static final String VARIANT_SXIO = "6100XIO";
	public static final String VARIANT_LXIO = "6180XIO";
  
  public static final String PALETTE_READY_FILE_NAME = "/application/sdb/paletteReady.txt";
	// Menu labels
	public static final String LABEL_MAIN_TEST		= "Special Modes";
	public static final String LABEL_DISP_TEST		= "Display Test";
	public static final String LABEL_TOUCH_CAL		= "Touch Calibration";
	public static final String LABEL_SYS_SUM		= "System Summary";
	public static final String LABEL_DIAG_SUM		= "Diag Summary";
	public static final String LABEL_CARD_DET		= "IO Card Detail";
	public static final String LABEL_QUIT			= "Quit";

	// Launcher display limits
	public static final int MAX_PIXELS_WIDE = 1024;
	public static final int MAX_PIXELS_HIGH = 768;

  public static final int DEFAULT_TIMEOUT = 30000;

	public String				m_sTarget;
	public SocketConnection		m_HdiClient;
	public Frame				m_Frame;
	public CardLayout			m_Layout;
	public int					m_nWidth;
	public int					m_nHeight;
	public float				m_fPitch;
	public boolean				m_bQuit;
	public int					m_nPage;
	public int					m_nPrevPage;
	public DiagPage[]			m_aPages;
	public DiagPage				m_Page;
	
	// Alternate page mode, reset when the GUI is constructed.
	public static int m_alternatePageMode = 0;

	public static void main(String[] args)
	{
		System.out.println("HdiGUI start");
		// The target host in args[0] is required; without it the JVM exits with status 1.
		if (1 > args.length)
		{
			System.out.print("Server name must be supplied.  E.g.:  ");
			System.out.println("java HdiClient recorder-1.example");
			System.exit(1);
		}
		int nWidth = 0;
		int nHeight = 0;
		int nDebug = 0;
		float fPitch = 0.0F;
		// Optional positional arguments are width, height, debug level and pitch, each read only
		// if the ones before it exist; "host 320 240" gives width 320, height 240, debug 0, pitch
		// 0, and the zeros are filled in by run.
		if (1 < args.length)
		{
			try
			{
				nWidth  = Integer.parseInt (args [1]);
				if (2 < args.length)
				{
					nHeight = Integer.parseInt (args [2]);
					if (3 < args.length)
					{
						nDebug = Integer.parseInt (args [3]);
						if (4 < args.length)
						{
							fPitch = Float.valueOf (args [4]).floatValue();
						}
					}
				}
			}
			catch (NumberFormatException ex)
			{
				// Any argument that fails to parse as a number ends the program with status 1.
				System.out.print ("Invalid arguments");
				System.exit(1);
			}	// end of try/catch
		}	// end of 1 < args.length
		// Set button repaint and dispatch options before any components are created
		ImageTextButton.setRepaintOnly(true);
		ImageTextButton.setDispatchDirectly(true);
		final HdiGUI app = new HdiGUI(args [0], nWidth, nHeight, fPitch, nDebug);
		app.run();
		System.out.println("HdiGUI exit");
		// Exit the JVM explicitly.
		System.exit(0);
	}

	/**
	 * Only stores settings and creates the socket object; nothing connects until run.
	 */
	public HdiGUI(String p_sTarget, int p_nWidth,
								int p_nHeight, float p_fPitch,
								int p_nDebug)
	{
		m_nWidth = p_nWidth;
		m_nHeight = p_nHeight;
		m_fPitch = p_fPitch;
		m_sTarget = p_sTarget;
		m_nPrevPage = PAGE_FIRST;
		m_nPage = PAGE_FIRST;
		m_HdiClient = new SocketConnection();
		m_HdiClient.setTimeout(DEFAULT_TIMEOUT);
		m_alternatePageMode = 0;
	}

	public void run()
	{
    // Retry the connection once after a pause before giving up.
    if (!m_HdiClient.connect (m_sTarget))
    {
      try
      {
        // On a failed first connect, waits 10 s and tries once more; a second failure ends run
        // before any frame exists.
        Thread.currentThread().sleep (10000);
      }
      catch (java.lang.InterruptedException ex)
      {
      }
      if (false == m_HdiClient.connect(m_sTarget))
      {
        System.out.println("Can't connect to client");
        return;
      }
    }

		// Check for first start-up (start-up mode 1)
		boolean bFirstStartup = false;
		String sStartupMode = "";
		try
		{
			// Each query failure makes run return quietly, so the GUI never appears.
			sStartupMode = m_HdiClient.query ("%PR _STARTUP_MODE");
		}
		catch (HdiGuiException ex)
		{
			return;
		}
		// First start-up is recognised only when the reply is exactly "1".
		bFirstStartup = sStartupMode.equals (Integer.toString (1));
		
    // On first start-up, default the database.
    if (bFirstStartup)
    {
			// Default DB
      try 
      {
				// A database failure is printed but start-up carries on.
				new SectionDatabaseManager(true);
			}
			catch (Exception ex)
			{
				System.out.println("DatabaseDefaultFailed" + ex);
				ex.printStackTrace();
    	}
		}
		
		// Find the instrument variant
		String sVariant = "";
		try
		{
			sVariant = m_HdiClient.query ("%PR _VARIANT");
		}
		catch (HdiGuiException ex)
		{
			return;
		}


		int nWidth = 0;
		int nHeight = 0;
		Toolkit tk = Toolkit.getDefaultToolkit();
		Dimension dim = tk.getScreenSize();
		// The usable area is capped at 1024 x 768; a 1280 x 1024 screen gives 1024 x 768.
		nWidth = Math.min(dim.width, MAX_PIXELS_WIDE);
		nHeight = Math.min(dim.height, MAX_PIXELS_HIGH);
		// Pass the screen size on to the look-and-feel settings
		LookAndFeelConfig.initForSize(nWidth, nHeight);

		// Initialise palette.
		ThemeColour.initPalette();
		// Write the palette-ready flag file
		try
		{
			// Writes one zero byte; the file's content is just a flag, and a write failure is
			// ignored.
			FallbackFileOutputStream ResultFileStream = new FallbackFileOutputStream(PALETTE_READY_FILE_NAME);
			ResultFileStream.write(0);
			ResultFileStream.close();
		}
		catch (IOException ex)
		{
			// do nothing
		}

		// A zero from the command line means use the capped screen size instead.
		if (0 == m_nWidth)
		{
			m_nWidth = nWidth;
		}
		if (0 == m_nHeight)
		{
			m_nHeight = nHeight;
		}

		// A 280 line height is treated as a 240 line display.
		if (m_nHeight == 280)
		{
			// Runs before the variant check, which can still override the height afterwards.
			m_nHeight = 240;
		}

		// Check variant for which standard resolution is appropriate
		if (sVariant.equals(VARIANT_SXIO))
		{
			// The XIO variants force the height regardless of arguments: 240 for 6100XIO and 768
			// for 6180XIO.
			m_nHeight = 240;
		}
		else if (sVariant.equals(VARIANT_LXIO))
		{
			m_nHeight = MAX_PIXELS_HIGH;
		}

		// Supply a default pitch for 320 pixel wide and other screens
		if (0 == m_fPitch)
		{
			// A zero pitch is replaced based on width alone: 320 wide gives 0.348, any other width
			// gives 0.3075.
			final float PITCH_320_PIXEL    = 0.348f;
			final float PITCH_640_PIXEL	   = 0.3075f;

			if	(m_nWidth == 320)
			m_fPitch = PITCH_320_PIXEL;
			else
			m_fPitch = PITCH_640_PIXEL;
		}

		// Create frame
		m_Frame = new Frame("HDI GUI");
		m_Layout = new CardLayout();
		m_Frame.setLayout (m_Layout);
		m_Frame.setFont(new Font ("SansSerif", Font.BOLD, (m_nWidth == 320) ? 14 : 18));
		// addNotify creates the native peer so getInsets returns real border sizes; adding them
		// makes the client area exactly m_nWidth x m_nHeight.
		m_Frame.addNotify();
		Insets Insets = m_Frame.getInsets();
		m_Frame.setSize(m_nWidth + Insets.left + Insets.right,
		m_nHeight + Insets.top + Insets.bottom);
		m_Frame.setBackground(Color.lightGray);
		m_Frame.setForeground(Color.black);


		// Add pages
		m_aPages = new DiagPage [PAGE_MAX_PAGES];

		addPage(PAGE_DIAG_SUM, new IoStatusPage(this, m_HdiClient, sVariant, bFirstStartup, 1));

		addPage(PAGE_TOUCH_CHOICE, new TouchScreenPage(this, m_HdiClient));

		addPage(PAGE_MAIN_TEST, new SalesDemoPage(this, m_HdiClient));
    addPage(PAGE_DISCONN, new ExitPage(this));

		// Create main menu page - The numbers must match the "PAGE_" values
		String[] astrLabels = {LABEL_MAIN_TEST, LABEL_DISP_TEST, LABEL_TOUCH_CAL, LABEL_SYS_SUM, LABEL_DIAG_SUM, LABEL_QUIT};
		// Parallel to astrLabels: the button at index i opens page anTargets[i], so "Touch
		// Calibration" leads to the touch choice page, not PAGE_TOUCH_CAL.
		int[] anTargets = {PAGE_MAIN_TEST, PAGE_DISP_TEST, PAGE_TOUCH_CHOICE, PAGE_SYS_SUM, PAGE_DIAG_SUM, PAGE_DISCONN};
		addPage(PAGE_MAIN_MENU, new ButtonListPage(this, astrLabels, anTargets));

		addPage(PAGE_DISP_TEST, new ColourPage(this));

		addPage(PAGE_SYS_SUM, new SystemSummaryPage(this, m_HdiClient));

		addPage(PAGE_RELAY_TEST, new RelayTestPage(this, m_HdiClient));

		addPage(PAGE_EVENT_TEST, new EventTestPanel(this, m_HdiClient));

		addPage(PAGE_TOUCH_CAL, new TouchCalibrationPanel(this, m_HdiClient, m_nWidth, m_nHeight, m_fPitch));

		addPage(PAGE_ANA_OP_TEST, new AnalogueTestPanel(this, m_HdiClient));

		// Query the touch status; give up if the connection fails.
		try
		{
			// The reply is discarded; the query only checks that the link still answers before the
			// frame is shown.
			m_HdiClient.query("%PR _TOUCH_STAT");
		}
		catch (HdiGuiException ex)
		{
			return;
		}

		// Go!
		gotoPage(PAGE_FIRST);
		m_Frame.setVisible(true);
		m_bQuit = false;
		try
		{
			for (;;)
			{
				if (m_bQuit)
				{
					break;
				}
				// Refresh happens on this thread, so a quit request takes effect within one 250 ms
				// pass.
				Thread.currentThread().sleep(250);
				m_Page.refresh();
			}
		}
		catch (InterruptedException ex)
		{}
		// After disposal, control returns to main, which prints and exits the JVM.
		m_Frame.dispose();
	}

	public void quit()
	{
		m_bQuit = true;
	}

	public void gotoPage(int p_nPage)
	{
		try
		{
			// Only one step of history is kept; two gotoPrev calls in a row swap back and forth
			// between the same two pages.
			m_nPrevPage = m_nPage;
			m_nPage = p_nPage;
			m_Page = m_aPages [m_nPage];
			m_Page.build();
		}
		catch (HdiGuiException ex)
		{
			// When build fails, the disconnect card is shown instead of the requested page.
			m_nPage = PAGE_DISCONN;
		}
		// Card names are the page numbers as strings, matching the names given in addPage.
		m_Layout.show (m_Frame, Integer.toString (m_nPage));
	}

	public void gotoPrev()
	{
		gotoPage(m_nPrevPage);
	}

	/**
	 * Must be called after m_Frame and m_aPages are created, since it stores into the array and
	 * adds the panel to the frame.
	 */
	private void addPage(int p_nPage, DiagPage p_Page)
	{
		m_aPages [p_nPage] = p_Page;
		m_Frame.add (p_Page.getPanel(), Integer.toString (p_nPage));
	}
}
