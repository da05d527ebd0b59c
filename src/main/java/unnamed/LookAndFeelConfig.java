package unnamed;

import mivirio.recorder.BridgeActiveXJNI;
import mivirio.recorder.enum_.ENUM_Font;
import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Storage and access to look&feel specific data.
 */
final public class LookAndFeelConfig {

	public static Hashtable properties;

	//Font related
	public static Font defaultFont;
	public static Font extraSmallFont;
	public static Font smallFont;
	public static Font mediumFont;
	public static Font largeFont;
	public static Font extraLargeFont;
	public static Font extraSmallBoldFont;
	public static Font smallBoldFont;
	public static Font mediumBoldFont;
	public static Font largeBoldFont;
	public static Font extraLargeBoldFont;
	public static Font textEntryFont;
	public static Font clockFont;

	//Font lists
	public static Font[] fonts= new Font[12];

	//Font sizes and metrics lists.
	public static int[][] fontSizes;
	public static int[][] fontHeights;
	public static int[][] fontWidths;
	public static String[] fontNames;
	public static FontMetrics[] fontMetrics=new FontMetrics[12];

	/**
	 * The number formatter.
	 */
	public static NumberFormat numberFormat;
	
	/**
	 * System file separator.
	 */
	final static public String fileSeparator= System.getProperty("file.separator");

	/**
	 * The setup file.
	 */
	static public File setupFile;

	/**
	 * The setup file updates.
	 */
	static public Vector pendingEntries;
	
	/**
	 * Load an override file.
	 * @param bri BufferedReader
	 * @throws IOException
	 */
	public static void load(BufferedReader bri) throws IOException {

		// Reused for every entry: readEntry fills slot 0 with the key and slot 1 with the value.
		String x[]= new String[2];

		// Overrides from an earlier load are dropped first, so the pending list holds only what
		// this reader supplies.
		pendingEntries.removeAllElements();
		while (readEntry(bri, x)) {
		   // Only keys already defined by the loaded bundles are accepted; unknown keys in the
		   // file are skipped.
		   if(properties.get(x[0])==null) {
			continue;
		   }
		   // The entry is created before put, so its resolvedValue captures the bundle value that
		   // this override replaces.
		   pendingEntries.addElement(new SetupEntry(x[0], x[1]));
		   put(x[0], x[1]);
		}
	}

/**
 * Write the pending entries to the look & feel file.
 * @param boi BufferedWriter
 * @throws IOException
 */
public static void save(BufferedWriter boi) throws IOException {
	
	// With no pending entries nothing is written, not even the header.
	if(pendingEntries.size()==0) return; 
	
	Enumeration enumer=null;

	//Output header line
	boi.write("#\n"+"#Look & Feel file created:"+new Date()+"\n"+"#\n");

	enumer=pendingEntries.elements();
	while(enumer.hasMoreElements()){
		SetupEntry setupEntry=(SetupEntry)enumer.nextElement();
		setupEntry.write(boi);
	}
}

	/**
	 * Read entries from the input stream.
	 * @param bf BufferedReader
	 * @param result String[]
	 * @return boolean
	 * @throws IOException
	 */
	public static boolean readEntry(BufferedReader bf, String[] result) throws IOException {

		String input;
		while ((input=bf.readLine())!=null) {
		   input=input.trim();
		   // Blank lines and lines starting with '#' are skipped.
		   if (input.length()<=0||
			   input.charAt(0)=='#') continue;
		   int index=input.indexOf("=");
		   // A line with no '=' or one starting with '=' has no key and is skipped.
		   if (index<=0||
			   index>=input.length()) continue;
		   result[0]=input.substring(0, index).trim();
		   result[1]=input.substring(index+1).trim();
		   // Lines whose key or value trims to empty are skipped, so a returned entry always has
		   // both parts.
		   if (result[0].length()>0&&
			   result[1].length()>0) {
			return true;
		   }
	   }
	   // False only at end of stream.
	   return false;
	}

	/**
	 * Initialise support resources, applying any overrides from setup.
	 */
	static public final void initialise(){
		// MivirioUIClient.windowBounds must be set before this is called.
		initForSize(MivirioUIClient.windowBounds.width, MivirioUIClient.windowBounds.height);
	}

	/**
	 * Initialise to support the specified size.
	 * @param width Window width.
	 * @param height Height of window.
	 */
	static public final void initForSize(int width, int height) {
		
		numberFormat=NumberFormat.getInstance();
		
		// Every initialise starts from an empty map, so earlier puts and overrides are discarded.
		properties=new Hashtable();
		
		defaultFont=new Font("Monospaced", Font.PLAIN, 10);
		
		String scaledFolder="";
		String touchscreenBundle="";
	
		if (ClientFlags.touchscreenMode) touchscreenBundle="mivirio/recorder/LnFRemoteViewer";
		
		// Width is tested first, so any window up to 240 wide takes the 240x320 set whatever its
		// height.
		if (width <= 240) {
			scaledFolder="mivirio/recorder/LnF240x320";
		
		} else if (height <= 240) {
			scaledFolder="mivirio/recorder/LnF320x240";
			
		} else if (height <= 280) {
			scaledFolder="mivirio/recorder/LnF320x280";
		
		} else if (height <= 600) {
			scaledFolder="mivirio/recorder/LnF800x600";
		
		} else {
			scaledFolder="mivirio/recorder/LnF1024x768";	
		}

		
		// With debugLogging set, this replaces the size choice above; a screen width under 1400
		// picks the 1024x768 variant.
		if(ClientFlags.debugLogging){
			scaledFolder="mivirio/recorder/LnF1400x1050-EyrisOptimised";
			String s=System.getProperty("System.ScrW");
			if(s!=null&&new Integer(s).intValue()<1400) scaledFolder="mivirio/recorder/LnF1024x768-EyrisOptimised";
		}

		// An exact-size bundle such as LnF800x480 and its oem counterpart are tried after the
		// scaled folder.
		String sizedBundle="mivirio/recorder/LnF"+width+"x"+height;
		String oemSizedBundle="mivirio/recorder/oem/LnF"+width+"x"+height;

		String[] names={scaledFolder, sizedBundle, oemSizedBundle, touchscreenBundle};
		// Only the scaled folder is required; the other bundles may be absent.
		boolean[] optional={false, true, true, true};
		
		ResourceCache.loadBundles(properties, names, optional);
	
		// Created before initFonts because locateFile loads the setup file into this list.
		pendingEntries=new Vector();
		
		//build font map
		initFonts();
	}
	
	/**
	 * Initialise the font maps.
	 */
	static public final void initFonts() {
	
		// The setup file is loaded before fonts are read, so its overrides affect the fonts built
		// here.
		locateFile();
	
		extraSmallFont=getFont("Font_extraSmallStatic");
		smallFont=getFont("Font_smallStatic");
		mediumFont=getFont("Font_mediumStatic");
		largeFont=getFont("Font_largeStatic");
		extraLargeFont=getFont("Font_extraLargeStatic");
		extraSmallBoldFont=getFont("Font_extraSmallBoldStatic");
		smallBoldFont=getFont("Font_smallBoldStatic");
		mediumBoldFont=getFont("Font_mediumBoldStatic");
		largeBoldFont=getFont("Font_largeBoldStatic");
		extraLargeBoldFont=getFont("Font_extraLargeBoldStatic");
		textEntryFont=getFont("Font_textEntry");
		clockFont=getFont("Font_clockStatic");

		// This order gives the indices fontByKey relies on through ENUM_Font.
		fonts[0]=extraSmallFont;
		fonts[1]=smallFont;
		fonts[2]=mediumFont;
		fonts[3]=largeFont;
		fonts[4]=extraLargeFont;
		fonts[5]=extraSmallBoldFont;
		fonts[6]=smallBoldFont;
		fonts[7]=mediumBoldFont;
		fonts[8]=largeBoldFont;
		fonts[9]=extraLargeBoldFont;
		fonts[10]=textEntryFont;
		fonts[11]=clockFont;
	
		Toolkit toolkit=Toolkit.getDefaultToolkit();
		// Metrics are cached once per font so metricsOf can find them by identity.
		for(int i=0; i<fonts.length; i++) fontMetrics[i]=toolkit.getFontMetrics(fonts[i]);

		//build extended list of font sizes and metrics
		int index= toolkit.getFontList().length;	
		// Sized to the toolkit font list; slots for fonts with no Font_<name>Size key stay null.
		fontSizes= new int[index][];
		fontHeights= new int[index][];
		fontWidths= new int[index][];
		fontNames= new String[index];	
		while(index-->0) {
			
			int[] sizes=readSizeList("Font_"+toolkit.getFontList()[index]+"Size");
			if(sizes==null) continue;
			
			//size is available
			fontSizes[index]=sizes;
			fontNames[index]=toolkit.getFontList()[index];
			
			int[] heights= new int[sizes.length];
			int[] widths= new int[sizes.length];
			for(int i=0; i<sizes.length; i++){
				Font font= new Font(fontNames[index], Font.BOLD, sizes[i]);
				heights[i]= toolkit.getFontMetrics(font).getHeight();
				// Width is measured on 'n' in bold, standing for one character column in fitFont.
				widths[i]= toolkit.getFontMetrics(font).charWidth('n');
				font=null;
			}
			fontHeights[index]=heights;
			fontWidths[index]=widths;
		}
		//Finished
	}

	/**
	 * Find the currently allocated metrics for a component. This is much quicker than asking the Toolkit.
	 * @param guest The component to examine
	 * @return FontMetrics
	 */
	public static FontMetrics metricsFor(Component guest) {
		return metricsOf(guest.getFont());
	}
	
	/**
	 * Find the currently selected metrics. This is much quicker than asking the Toolkit.
	 * @param font
	 * @return FontMetrics
	 */
	public static FontMetrics metricsOf(Font font) {
		
		// Compared by reference, so only the very Font objects built in initFonts hit the cache;
		// an equal font built elsewhere goes to the Toolkit.
		for(int i=0; i<fonts.length; i++) if(fonts[i]==font) return fontMetrics[i]; 

		return Toolkit.getDefaultToolkit().getFontMetrics(font);
	}

	/**
	 * Get the list of available font sizes.
	 * @return int[]
	 */
	public static int[] readSizeList(String key){
		
		try{
			String text= (String)properties.get(key);
			if(text==null) return null;
			
			StringTokenizer tokenizer= new StringTokenizer(text, ",;", false);
			
			// The first token is the count of sizes that follow; for "3,10,12,14" the result is
			// {10,12,14}.
			int count= numberFormat.parse(tokenizer.nextToken().trim()).intValue();

			int[] result= new int[count];
			for(int i=0; i<count; i++){
				result[i]=numberFormat.parse(tokenizer.nextToken().trim()).intValue();
			}
			return result;
			
		} catch (Exception error) {	
			// Too few tokens or a bad number logs and gives null, so that font gets no entry in
			// the lists.
			ErrorLog.logError("Invalid value for:"+key, error);
		}
		return null;
		
	}

	/**
	 * Get the list of available font sizes for a specified font.
	 * @param fontName String font name.
	 * @return int[] The font size(s)
	 */
	public static int[] sizesFor(String fontName){
		
		// If no name matches, the last non-null entry is returned; if every entry is null,
		// fontSizes[0] is returned, which is null.
		int index= 0;
		for(int pos=0; pos<fontNames.length; pos++){
			if(fontNames[pos]==null) continue;
			index=pos;
			if(fontNames[pos].equalsIgnoreCase(fontName)) return fontSizes[pos];
		}
		//Not found
		ErrorLog.logError("No font list for:"+fontName, null);
		return fontSizes[index];
	}

	/**
	 * Get the list of available font character heights for a specified font.
	 * @param fontName String font name.
	 * @return int[] The font heights.
	 */
	public static int[] heightsFor(String fontName){

		int index= 0;
		for(int pos=0; pos<fontNames.length; pos++){
			if(fontNames[pos]==null) continue;
			index=pos;
			if(fontNames[pos].equalsIgnoreCase(fontName)) return fontHeights[pos];
		}
		//Not found
		ErrorLog.logError("No font list for:"+fontName, null);
		return fontHeights[index];
	}

	/**
	 * Get the list of available font character widths for a specified font.
	 * @param fontName String font name.
	 * @return int[] The font character widths.
	 */
	public static int[] widthsFor(String fontName){
		
		int index= 0;
		for(int pos=0; pos<fontNames.length; pos++){
			if(fontNames[pos]==null) continue;
			index=pos;
			if(fontNames[pos].equalsIgnoreCase(fontName)) return fontWidths[pos];
		}
		
		//Not found
		ErrorLog.logError("No font list for:"+fontName, null);
		return fontWidths[index];
	}

	/**
	 * Find the largest font size that fits the given area.
	 * @param width Available width.
	 * @param height Available height.
	 * @param columns Number of characters to fit across.
	 * @param fontName The font name.
	 * @param style The font style.
	 * @param minSize The smallest size to consider.
	 * @return Font
	 */
	public static Font fitFont(int width, int height, int columns, String fontName, int style, int minSize){
		int[] sizes=sizesFor(fontName);
		int[] widths=widthsFor(fontName);
		int[] heights=heightsFor(fontName);
		int start;
		// start is the first size not smaller than minSize.
		for(start=0; start<sizes.length&&sizes[start]<minSize; start++){}
		int pos;
		// Searches from the largest size down and stops at start, so sizes[start] is returned even
		// if it does not fit.
		for(pos=sizes.length-1; pos>start; pos--){
			int charWidth;
			int charHeight;
			// Size 36 uses fixed metrics instead of the measured ones.
			if(sizes[pos]==36){
				//fixed metrics for size 36
				charWidth=24;
				charHeight=43;
			} else {
				charWidth=widths[pos];
				charHeight=heights[pos];
			}
			// Needs columns characters plus one pixel across; for example 10 columns of width 8
			// need 81 pixels.
			if(charWidth*columns+1<=width&&charHeight<=height) break;
		}
		return new Font(fontName, style, sizes[pos]);
	}
	
/**
 * Restore the values held before the pending updates, delete the setup file and clear the updates.
 */
	public static void applyPending() {
		Enumeration enumer=null;
		enumer=pendingEntries.elements();
		while (enumer.hasMoreElements()) {
			SetupEntry setupEntry=(SetupEntry)enumer.nextElement();
			// Each key goes back to the value it held before its override was made.
			put(setupEntry.key, setupEntry.resolvedValue);
		}
		// Deleting the file means the restored values are not overridden again on the next start.
		setupFile.delete();
		pendingEntries.removeAllElements();
	}

	/**
	 * Load settings from the file.
	 */
	private static void loadFile() {
		try {
			FileInputStream res=null;
			res=new FileInputStream(setupFile);
			InputStreamReader isr=new InputStreamReader(res);
			BufferedReader bri=new BufferedReader(isr);
			load(bri);
			bri.close();
		} catch (IOException fileNotFound) {
			//not opened, hence modified, so ignore
		}
	}

	/**
	 * Locate the setup file and load it if present.
	 */
	static public final void locateFile() {
		if (ClientFlags.debugLogging) {
			String debugRoot;
			String nodeID=BridgeActiveXJNI.getInstance().getNodeAddress();
			// The debug path is built with a backslash before the node address and the system
			// separator after it.
			debugRoot=System.getProperty("user.temp")+"\\"+nodeID+"-1";
			setupFile=new File(debugRoot+fileSeparator+"LnFSetup.properties");
		} else {
			setupFile=new File(System.getProperty("local_working.rootdir")+fileSeparator+"LnFSetup.properties");
		}
		// A missing file is not an error; the bundle values stand.
		if (setupFile.exists()) {
			loadFile();
		}
	}

	/**
	 * Remove the value for the specified key form the map.
	 * @param key The key to update
	 */
	static public void remove(String key) {
		Enumeration enumer=pendingEntries.elements();
		while (enumer.hasMoreElements()) {
			SetupEntry entry=(SetupEntry)enumer.nextElement();
			if(key.equals(entry.key)){
				// Only the first matching entry is removed, and the loop stops at once, so the
				// enumeration is not used after the Vector changes.
				pendingEntries.removeElement(entry);
				break;
			}
		}
		// The value already in properties is left as it is; only the file changes, and with no
		// entries left the file is deleted.
		if(pendingEntries.size()==0) setupFile.delete();
		else saveFile();
	}

	/**
	 * Upadate the value for the specified key in the map.
	 * @param key The key to update
	 * @param value The value to set
	 * @return boolean Always true.
	 */
	static public boolean setValue(String key, String value) {
		boolean found=false;
		Enumeration enumer=pendingEntries.elements();
		while (enumer.hasMoreElements()) {
			SetupEntry entry=(SetupEntry)enumer.nextElement();
			if(key.equals(entry.key)) {
				entry.value=value;
				found=true;
				break;
			}
		}
		// A new override is accepted only for a key the bundles define; otherwise the call does
		// nothing yet still returns true.
		if(!found&&properties.get(key)!=null) {
			pendingEntries.addElement(new SetupEntry(key, value));
			found=true;
		}
		if(found) {
			put(key, value);
			saveFile();
		}
		return true;
	}

	/**
	 * Write current setup to the file.
	 * <p>
	 * Errors are logged and otherwise ignored.
	 */
	static private void saveFile() {
		if(pendingEntries.size()==0) return;
		try {
			int i=0;
			OutputStreamWriter outputwriter=null;
			try_fileopen:
			{
			// Opening is tried twice; after the second failure the error is logged and the loop
			// ends with outputwriter null.
			do {
				try {
					outputwriter=new OutputStreamWriter(new FileOutputStream(setupFile));
					break try_fileopen;
				} catch (IOException exception) {
					if (++i%2==0) {
						ErrorLog.logError("Error writing setup data.", exception);
						break;
					}
				}
			} while (true);
			} //end try_fileopen
			// When both opens failed, the null writer makes this throw, and the outer catch logs
			// it.
			BufferedWriter bro=new BufferedWriter(outputwriter);
			save(bro);
			bro.close();
		} catch (Exception error) {
			ErrorLog.logError("Error writing setup data.", error);
		}
	}

	
	static public void put(String key,String value){
		// Removing first makes put replace the value even where Hashtable.put would not.
		properties.remove(key);
		properties.put(key,value);
	}
	
	/**
	 * Extract a boolean value.
	 * @param key The key to resolve.
	 * @param dflt The default value if not found.
	 * @return boolean The value.
	 */
	static public boolean getBoolean(String key, boolean dflt) {
		try {
			String text= (String)properties.get(key);
			if(text==null) return dflt;
			// Parsed as a number: any non-zero value is true, and text that is not numeric logs
			// and returns dflt.
			return numberFormat.parse(text).intValue()!=0;
		} catch (Exception error) {
			ErrorLog.logError("Invalid value for:"+key, error);
		}
		return dflt;
	}

	/**
	 * Extract an integer value.
	 * @param key The key to resolve.
	 * @param dflt The default value if not found.
	 * @return int The value.
	 */
	static public int getInt(String key,int dflt){
		try{
			String text= (String)properties.get(key);
			if(text==null) return dflt;
			return numberFormat.parse(text).intValue();
		}catch(Exception error){
			ErrorLog.logError("Invalid value for:"+key, error);
		}
		return dflt;
	}

	/**
	 * Extract a string value.
	 * @param key The key to resolve.
	 * @param dflt The default value if not found.
	 * @return String The value.
	 */
	static public String getString(String key,String dflt){
		String text= (String)properties.get(key);
		if(text==null) return dflt;
		return text;
	}
	
	/*	RESOURCES USUALLY CALLED USING SPECIFIC METHODS */
	
	/**
	 * Get a trimmed resource value.
	 * @param key The resource key to lookup.
	 * @return String The trimmed value.
	 */
	 static public String getTrimmed(String key){
		String text= (String)properties.get(key);
		if(text==null) return null;
		return text.trim();
	}
	
	// build font info
	static public final Font getFont(String name){
	
		String face= "Monospaced";
		String style= "Plain";
		String size= "10";
		
		try{
			String text= (String)properties.get(name);
			// An absent key gives the shared defaultFont instance, which metricsOf also looks up
			// by identity.
			if(text==null) return defaultFont;
			
			//extract elements
			StringTokenizer tokenizer= new StringTokenizer(text, ",;", false);
			
			try{
				face= tokenizer.nextToken().trim();
				style= tokenizer.nextToken().trim();
				size= tokenizer.nextToken().trim();
				// Entries are "face,style,size" with the style as the AWT int; for example
				// "Dialog,1,12" is bold 12 point.
				return new Font(face, numberFormat.parse(style).intValue(), numberFormat.parse(size).intValue());
			
			}catch(Exception error){
				ErrorLog.logError("Invalid font for:"+name, error);
			}
			
		}catch(MissingResourceException error){
			ErrorLog.logError("Invalid font for:"+name, error);
		}
		return defaultFont;
		
	}

	/**
	 * Resolve Font according to look & feel.
	 * @param key The ENUM_Font resource key
	 * @return The Font
	 */
	static public final Font fontByKey(String key){
		try{
			int index=ENUM_Font.keyIndexIgnoreCase(key);
			// An index out of range gives defaultFont; an in-range index may still return null if
			// initFonts has not run.
			return fonts[index];
		}catch(ArrayIndexOutOfBoundsException error){
			ErrorLog.logError("Invalid LnF font:"+key, error);
		}
		return defaultFont;
	}

	/**
		Resolve an LnF dimension.
		@param name The resource name.
		@param defaultWidth The default width.
		@param defaultHeight The default height.
	*/
	
	static public final Dimension getDimension(String name,int defaultWidth,int defaultHeight){
		try{
			String text= (String)properties.get(name);
			if(text==null) return new Dimension(defaultWidth, defaultHeight);
			
			//extract elements
			StringTokenizer tokenizer= new StringTokenizer(text, ",;", false);
			
			try{
				String width= tokenizer.nextToken().trim();
				// If the height is bad the width already parsed is kept with the default height.
				defaultWidth=numberFormat.parse(width).intValue();
				String height= tokenizer.nextToken().trim();
				defaultHeight=numberFormat.parse(height).intValue();
			}catch(Exception error){
				ErrorLog.logError("Invalid dimension for:"+name, error);
			}
		}catch(MissingResourceException error){
			ErrorLog.logError("Invalid dimension for:"+name,error);
		}
		
		//override and restrict to the touchscreen area for popups
		if(name.equals("VK_dimension")&&ClientFlags.touchscreenMode){
			Rectangle sz=MivirioUIClient.getBridgeConnection().getBounds();
			if(sz.width-2-defaultWidth<0) defaultWidth=sz.width-2;
			if(sz.height-100-defaultHeight<0) defaultHeight=sz.height-100;
		}
		//end override
		
		return new Dimension(defaultWidth, defaultHeight);	
	}
	/**
		Resolve LnF font for message level.
		@param level The level.
		@param ROID The page ROID
		@return The font.
	*/
	public static final Font fontForLevel(int level,int ROID){
		// Levels up to 3 get the large font, except on pages 3 and 4, where they fall to medium.
		if(level<=3&&ROID!=3&&ROID!=4) return largeBoldFont;
		else if(level<=6) return mediumBoldFont;
		return smallBoldFont;
	}

}
