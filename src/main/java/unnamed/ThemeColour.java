/*
 * Builds the look and feel colour tables from LookAndFeelConfig settings, so initForSize must have
 * filled its properties and numberFormat first. initPalette parses 56 palette colours, then
 * resolves the 26 system slots by palette name, then the 37 feature colours, and finally fills six
 * fixed shade colours. The order matters: slots read the palette, and features default to control,
 * which only exists once the slots are built. Each slot is a ThemeColour whose getRGB reads the
 * shared systemRgb table at its own index. All four accessors wrap the index with a modulo over
 * the table length.
 */
package unnamed;

import mivirio.recorder.enum_.ENUM_Colour;
import mivirio.recorder.enum_.ENUM_ColourFeature;

import java.awt.Color;
import java.awt.SystemColor;
import java.text.ParseException;
import java.util.StringTokenizer;

/**
 * Wrapper for getRGB.
 */
public class ThemeColour extends Color{

	//Theme colours
	public static Color[] themeColours;
	/**
	 * Holds palette Color objects themselves, shared with themeColours, or the control slot when a
	 * feature is unset.
	 */
	public static Color[] featureColours;
	public static Color[] shadeColours;
	/**
	 * Filled by the ThemeColour constructor, so the entry at i is the object built with index i.
	 */
	public static Color[] systemSlots;
	/**
	 * Parallel to systemColours and systemColourKeys; the value each slot's getRGB returns.
	 */
	public static int[] systemRgb;

	/**
	 * Zero until initPalette runs, and themeColour would then fail with ArithmeticException from
	 * the modulo.
	 */
	public static int colourCount;
	
	//Popular ones
	public static ThemeColour desktop;
	/**
	 * Highlight of active title bars.
	 */
	public static ThemeColour activeCaption;
	/**
	 * Text highlight in active title bars.
	 */
	public static ThemeColour activeCaptionText;
	/**
	 * Frames of selected windows.
	 */
	public static ThemeColour activeCaptionBorder;
	/**
	 * Highlight for inactive title bars.
	 */
	public static ThemeColour inactiveCaption;
	/**
	 * Text highlight in inactive title bars.
	 */
	public static ThemeColour inactiveCaptionText;
	/**
	 * Color of unselected frames for inactive windows.
	 */
	public static ThemeColour inactiveCaptionBorder;
	/**
	  * The background colour of windows. 
	  */
	public static ThemeColour window;
	public static ThemeColour windowBorder;
	public static ThemeColour windowText;
	/**
	 * Background colour for menus.
	 */
	public static ThemeColour menu;
	/**
	 * Text colour for menus.
	 */
	public static ThemeColour menuText;
	/**
	 * The text readout background colour
	 */
	public static ThemeColour text;
	/**
	 * The text readout colour
	 */
	public static ThemeColour textText;
	/**
	 * The highlight background colour for the current text line
	 */
	public static ThemeColour textHighlight;
	/**
	 * The highlight colour for the current text line
	 */
	public static ThemeColour textHighlightText;
	public static ThemeColour textInactiveText;
	public static ThemeColour control;
	public static ThemeColour controlText;
	public static ThemeColour controlHighlight;
	public static ThemeColour controlLtHighlight;
	public static ThemeColour controlShadow;
	public static ThemeColour controlDkShadow;
	public static ThemeColour scrollbar;
	public static ThemeColour info;
	public static ThemeColour infoText;

	/**
	 * Order must match systemColourKeys and the indexes 0 to 25 passed to the constructor in
	 * initSystemSlots.
	 */
	public static final SystemColor[] systemColours = {
			SystemColor.desktop,
			SystemColor.activeCaption,
			SystemColor.activeCaptionText,
			SystemColor.activeCaptionBorder,
			SystemColor.inactiveCaption,
			SystemColor.inactiveCaptionText,
			SystemColor.inactiveCaptionBorder,
			SystemColor.window,
			SystemColor.windowBorder,
			SystemColor.windowText,
			SystemColor.menu,
			SystemColor.menuText,
			SystemColor.text,
			SystemColor.textText,
			SystemColor.textHighlight,
			SystemColor.textHighlightText,
			SystemColor.textInactiveText,
			SystemColor.control,
			SystemColor.controlText,
			SystemColor.controlHighlight,
			SystemColor.controlLtHighlight,
			SystemColor.controlShadow,
			SystemColor.controlDkShadow,
			SystemColor.scrollbar,
			SystemColor.info,
			SystemColor.infoText
			};

	/**
	 * Each key's setting names a palette entry rather than giving RGB numbers.
	 */
	public static final String[] systemColourKeys = {
			"Desktop",
			"Active_caption",
			"Active_caption_text",
			"Active_caption_border",
			"Inactive_caption",
			"Inactive_caption_text",
			"Inactive_caption_border",
			"Window",
			"Window_border",
			"Window_text",
			"Menu",
			"Menu_text",
			"Text",
			"Text_text",
			"Text_highlight",
			"Text_highlight_text",
			"Text_inactive_text",
			"Control",
			"Control_text",
			"Control_highlight",
			"Control_lt_highlight",
			"Control_shadow",
			"Control_dk_shadow",
			"Scrollbar",
			"Info",
			"Info_text"
			};

	public int index;

	public static final void initPalette(){
		colourCount=56;
		themeColours=new Color[colourCount];
		for(int i=0; i<colourCount; i++){
			// A missing or malformed setting leaves that palette entry black.
			themeColours[i]=parseColour(ENUM_Colour.keyText(i), Color.black);
		}
		initSystemSlots();
		initFeatures();
		shadeColours=new Color[6];
		// Color(int) drops the top byte, so each shade is fully opaque whatever that byte holds.
		shadeColours[0]=new Color(0xFFFF00CC);
		shadeColours[1]=new Color(0xFFFF0066);
		shadeColours[2]=new Color(0xFFFF3366);
		shadeColours[3]=new Color(0xFFFF3399);
		shadeColours[4]=new Color(0xFFFF33CC);
		shadeColours[5]=new Color(0xFFFF33FF);
	}
	
	public static final void initFeatures(){
		featureColours=new Color[37];
		// Null if initSystemSlots has not run, so unset features would be null.
		Color defaultColour=control;
		for(int i=0; i<37; i++){		
			featureColours[i]=lookupColour(ENUM_ColourFeature.keyText(i), defaultColour);
		}		
	}
	
	public static final void initSystemSlots(){
		systemRgb= new int[systemColours.length];
		systemSlots= new Color[systemColours.length];
		for(int i=0; i<systemColours.length; i++){		
			// Falls back to the platform colour, so a slot with no setting follows the desktop
			// theme.
			systemRgb[i]=lookupColourRgb(systemColourKeys[i], systemColours[i].getRGB());
		}		
		// Index i here must be the position of the matching entry in systemColours, since the
		// constructor reads systemRgb[i].
		desktop=new ThemeColour(0);
		activeCaption=new ThemeColour(1);
		activeCaptionText=new ThemeColour(2);
		activeCaptionBorder=new ThemeColour(3);
		inactiveCaption=new ThemeColour(4);
		inactiveCaptionText=new ThemeColour(5);
		inactiveCaptionBorder=new ThemeColour(6);
		window=new ThemeColour(7);
		windowBorder=new ThemeColour(8);
		windowText=new ThemeColour(9);
		menu=new ThemeColour(10);
		menuText=new ThemeColour(11);
		text=new ThemeColour(12);
		textText=new ThemeColour(13);
		textHighlight=new ThemeColour(14);
		textHighlightText=new ThemeColour(15);
		textInactiveText=new ThemeColour(16);
		control=new ThemeColour(17);
		controlText=new ThemeColour(18);
		controlHighlight=new ThemeColour(19);
		controlLtHighlight=new ThemeColour(20);
		controlShadow=new ThemeColour(21);
		controlDkShadow=new ThemeColour(22);
		scrollbar=new ThemeColour(23);
		info=new ThemeColour(24);
		infoText=new ThemeColour(25);
	}

	private ThemeColour(int i){
		// systemRgb must already hold entry i, which is why the lookup loop runs before these
		// constructions.
		super(systemRgb[i]);
		index=i;
		systemSlots[index]=this;
	}

	/**
	 * Reads the table on every call, so a later write to systemRgb changes what this object
	 * reports without replacing it.
	 */
	public int getRGB(){ return systemRgb[index]; }

	/**
	 * Components are split on commas or semicolons: "255, 128;0" gives red 255, green 128, blue 0,
	 * and tokens after the third are ignored. Too few tokens or a component outside 0 to 255
	 * throws, is logged, and the default is returned.
	 */
	private static final Color parseColour(String name,Color defaultColour){
		
		String text=LookAndFeelConfig.getTrimmed(name);
		if(text!=null){
			StringTokenizer tokenizer= new StringTokenizer(text, ",;", false);
			try{
				int r= LookAndFeelConfig.numberFormat.parse(tokenizer.nextToken().trim()).intValue();
				int g= LookAndFeelConfig.numberFormat.parse(tokenizer.nextToken().trim()).intValue();
				int b= LookAndFeelConfig.numberFormat.parse(tokenizer.nextToken().trim()).intValue();
				return new Color(r, g, b);
			}catch (ParseException c){
				ErrorLog.logError("Invalid RGB", c);
			}catch (Exception c){
				ErrorLog.logError("Invalid RGB", c);
			}
		}
		
		return defaultColour;
	}

	/**
	 * Wraps past the end: with 56 entries, index 58 returns entry 2.
	 */
	static public final Color themeColour(int index){ return themeColours[index%colourCount]; }

	static public final Color featureColour(int index){ return featureColours[index%37]; }

	static public final Color shadeColour(int index){ return shadeColours[index%6]; }

	/**
	 * Retrieve a colour from the look&feel.
	 * @param index int
	 * @return Color The indexed colour.
	 */
	static public final Color systemColour(int index){ return systemSlots[index%systemColours.length]; }

	/**
	 * Returns the palette object itself, so every feature naming the same entry shares one Color.
	 */
	private static final Color lookupColour(String name, Color defaultColour){
		String s=LookAndFeelConfig.getTrimmed(name);
		
		if(s!=null){
			// Reduced modulo colourCount to stay inside the palette; an unknown name is logged and the default used.
			int i=ENUM_Colour.keyIndex(s)%colourCount;
			try{
				return themeColours[i];
			}catch(ArrayIndexOutOfBoundsException x){
				ErrorLog.logError("Unknown colour "+name+" String key is="+s, x);
			}
		}
		
		return defaultColour;
	}

	/**
	 * Same name lookup as lookupColour, but yields the entry's RGB value for the systemRgb table.
	 */
	private static final int lookupColourRgb(String name, int defaultRgb){
		
		String colourKey= LookAndFeelConfig.getTrimmed(name);
		try{
			if(colourKey!=null) return themeColours[ENUM_Colour.keyIndex(colourKey)%colourCount].getRGB();
		}catch(ArrayIndexOutOfBoundsException x){
			ErrorLog.logError("Unknown colour "+name+" String key is="+colourKey, x);
		}
		
		return defaultRgb;
	}

}
