/*
 * Drives ScreenPanel's private parseScreenStream by reflection: the property definitions are read
 * once before all tests into a fresh componentProperties table, and each test then parses screen
 * text into a CSMainPanel and checks the components, styles and draw links it produced. Screen
 * text is made of _Style and _Component blocks closed by _End lines, each property an indented
 * name = value line. One test writes a parsed component with saveUSD and parses the output into a
 * second panel, so it relies on the definitions marking which properties are saved. Styles are
 * found through CSstyle without a panel and stay there until emptyList.
 */
package mivirio.recorder.custom;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Dimension;
import java.awt.Point;
import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.Hashtable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import unnamed.LookAndFeelConfig;
import unnamed.ScreenPanel;
import unnamed.SortedVector;

/**
 * A user screen file (Usrscrn.uhu) read by ScreenPanel's parser into components, and a component
 * saved by saveUSD and read back.
 */
class UserScreenFileTest
{
    /** The saved properties of a text, as Property.uhr declares them. */
    static final String DEFINITIONS =
        "_Definition = component\n_Property = id\n to_save = true\n_Property = x\n to_save = true\n"
        + "_Property = y\n to_save = true\n_End = _Definition\n"
        + "_Definition = channelconnect\n_Property = font_style\n to_save = true\n_End = _Definition\n"
        + "_Definition = abstracttext\n_Property = horizontal_align\n to_save = true\n_End = _Definition\n"
        + "_Definition = text\n_Property = text\n to_save = true\n_End = _Definition\n";

    /**
     * The style is declared as Big but referred to as big; the first test's size 20 and clear
     * error flag show that the lookup ignores case.
     */
    static final String SCREEN =
        "# a user screen\n"
        + "_Style = fontstyle\n id = Big\n font_size = 20\n_End = _Style\n"
        + "_Component = text\n id = Title\n x = 10\n y = 20\n font_style = big\n text = Hello World\n"
        + " horizontal_align = align_hcentre\n_End = _Component\n";

    /**
     * A private static method, looked up once and invoked with a null receiver.
     */
    static Method parse;

    @BeforeAll
    static void definitions() throws Exception
    {
        parse = ScreenPanel.class.getDeclaredMethod("parseScreenStream", InputStream.class, CSMainPanel.class);
        parse.setAccessible(true);
        // The look-and-feel settings the application loads at start: none here, so defaults apply.
        if (LookAndFeelConfig.properties == null)
            LookAndFeelConfig.properties = new Hashtable();
        // Replaced before DEFINITIONS is read, so only those definitions decide which properties
        // saveUSD writes.
        ScreenPanel.componentProperties = new SortedVector(20, false);
        // Read with no panel, since definitions create no components; true means the whole text
        // parsed without error.
        assertTrue(read(DEFINITIONS, null));
    }

    static boolean read(String text, CSMainPanel panel) throws Exception
    {
        // Encoded as ISO-8859-1, the charset the name 8859_1 denotes.
        InputStream in = new BufferedInputStream(new ByteArrayInputStream(text.getBytes("8859_1")));
        return (Boolean) parse.invoke(null, in, panel);
    }

    @Test
    void screenFileIsReadIntoComponentsLinkedToTheirStyles() throws Exception
    {
        CSMainPanel panel = new CSMainPanel(null, 1);
        assertTrue(read(SCREEN, panel));
        CStext text = (CStext) panel.findComponent("Title");
        assertEquals(10, text.x);
        assertEquals("Hello World", text.gettext());
        // Size 20 comes from the linked Big style rather than the default.
        assertEquals(20, text.m_FontStyle.getFont().getSize());
        assertFalse(text.m_HasError);
    }

    @Test
    void unknownTypeIsSkippedAndUnknownStyleMarksTheComponent() throws Exception
    {
        CSMainPanel panel = new CSMainPanel(null, 1);
        // False because a block failed, yet parsing goes on: the unknown type is dropped, while
        // the component naming an unknown style is kept and flagged.
        assertFalse(read("_Component = nosuchthing\n id = Lost\n_End = _Component\n"
            + "_Component = text\n id = Second\n font_style = nosuchstyle\n_End = _Component\n", panel));
        assertNull(panel.findComponent("Lost"));
        assertTrue(panel.findComponent("Second").m_HasError);
    }

    @Test
    void screenStylesGoWhenTheNextScreenLoadsButSystemStylesStay() throws Exception
    {
        read("_Style = fontstyle\n id = own\n_End = _Style\n", new CSMainPanel(null, 3));
        // Read under a panel, the style is still found with no panel given, so it is held by
        // CSstyle rather than the panel.
        assertNotNull(CSstyle.findNamedStyle("own", CSfontstyle.class, null));
        CSstyle.emptyList();
        assertThrows(CSException.class, () -> CSstyle.findNamedStyle("own", CSfontstyle.class, null));
        // $fs_default outlives emptyList and still resolves to the default font style.
        assertSame(CSfontstyle.getDefaultStyle(), CSstyle.findNamedStyle("$fs_default", CSfontstyle.class, null));
    }

    @Test
    void movedComponentTakesItsPositionInItsBoundArea() throws Exception
    {
        CSMainPanel panel = new CSMainPanel(null, 4);
        assertTrue(read("_Style = boundstyle\n id = right_half\n left = 50\n_End = _Style\n"
            + "_Style = boundstyle\n id = beside\n relative = true\n_End = _Style\n"
            + "_Component = text\n id = Free\n_End = _Component\n"
            + "_Component = text\n id = Bound\n bound_style = right_half\n_End = _Component\n"
            + "_Component = text\n id = Lonely\n bound_style = beside\n_End = _Component\n", panel));
        Dimension area = new Dimension(200, 100);
        CScomponent free = panel.findComponent("Free");
        CScomponent bound = panel.findComponent("Bound");
        free.applyDrawPosition(new Point(150, 40), area, null, panel);
        // The same drop point gives the two components different x values, so Bound's x follows
        // its style's left = 50 while y 40 passes through unchanged.
        bound.applyDrawPosition(new Point(150, 40), area, null, panel);
        assertEquals(75, free.x);
        assertEquals(50, bound.x);
        assertEquals(40, bound.y);
        // relative bounds need the component named in x_relative
        assertThrows(CSException.class,
            () -> panel.findComponent("Lonely").applyDrawPosition(new Point(150, 40), area, null, panel));
    }

    @Test
    void savedComponentReadsBackTheSame() throws Exception
    {
        CSMainPanel panel = new CSMainPanel(null, 1);
        read(SCREEN, panel);
        StringWriter saved = new StringWriter();
        BufferedWriter out = new BufferedWriter(saved);
        // Every value checked after reading back must have been written here, including the link
        // to the font style.
        panel.findComponent("Title").saveUSD(out);
        // Closing flushes the BufferedWriter into the StringWriter before its text is taken.
        out.close();

        CSMainPanel again = new CSMainPanel(null, 2);
        assertTrue(read(saved.toString(), again));
        CStext text = (CStext) again.findComponent("Title");
        assertEquals(10, text.x);
        assertEquals(20, text.y);
        assertEquals("Hello World", text.gettext());
        assertEquals("align_hcentre", text.horizontal_align);
        assertEquals(20, text.m_FontStyle.getFont().getSize());
    }

    @Test
    void componentsOfOneDrawOrderAreDrawnInFileOrder() throws Exception
    {
        CSMainPanel panel = new CSMainPanel(null, 1);
        assertTrue(read("_Component = text\n id = First\n_End = _Component\n"
            + "_Component = text\n id = Second\n_End = _Component\n"
            + "_Component = text\n id = Third\n_End = _Component\n", panel));
        // Private, so it is called by reflection, adding the three components in file order by
        // hand.
        Method add = CSMainPanel.class.getDeclaredMethod("addToDrawList", CScomponent.class);
        add.setAccessible(true);
        add.invoke(panel, panel.findComponent("First"));
        add.invoke(panel, panel.findComponent("Second"));
        add.invoke(panel, panel.findComponent("Third"));
        // each later one is drawn after the earlier ones, so on top
        assertSame(panel.findComponent("Second"), panel.m_DrawOrderList.m_NextDraw);
        // m_EndOfDrawOrder points at the newest component, so each later one of the same order is
        // linked after the earlier ones.
        assertSame(panel.findComponent("Third"), panel.m_EndOfDrawOrder);
    }
}
