/*
 * Represents a picture on a screen: it stores an image path, resolves it to a file when the
 * component is resized, loads it through the AWT toolkit and paints it scaled to the component's
 * calculated bounds. endComponentDefinition first clears the path when a plain image sits on a
 * screen that does not permit one. reSize then checks the picture's size, searches candidate
 * directories and records an error when nothing loads. The screen and size checks apply only when
 * the runtime class is exactly CSimage, so subclasses skip them.
 */
package mivirio.recorder.custom;

import mivirio.recorder.uip.MivirioUIClient;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.devlib.schmidt.imageinfo.ImageInfo;

import unnamed.ErrorDialog;
import unnamed.ImageLoader;
import unnamed.FileDialog2;
import unnamed.ScreenPanel;
import unnamed.ClientFlags;
import unnamed.GraphicsUtil;

public class CSimage extends CSprimitive
{
    /* Image file name */
    public String file=null;
   
    /* Image object */
    public Image m_Image;
    
    /* Lookup for properties */
    public static CSComponentPropertyMetaClass m_PropertyMetaClass = new CSComponentPropertyMetaClass(new CSimage(),true,9);
    
    public CSimage()
    {
    }
    
    /**
     * The loaded Image object is shared with the source rather than reloaded; only the path string
     * is duplicated, and a null path stays null.
     */
    public CSimage(CSimage c)
    {
        super(c);
        
        if (c.file == null)
            this.file = null;
        else
            this.file = new String(c.file);
            
        this.m_Image = c.m_Image;
    }
    
    /**
     * With both image and path cleared, paint draws only the background and reSize takes the
     * no-file branch.
     */
    public void delete()
    {
        super.delete();
        m_Image = null;
        file = null;
     }
    
    /**
     * On a screen that is not reserved, this clears file, records ENUM_imageNotAllowed and returns
     * false; subclasses always get true.
     */
    private boolean isImageComponentAllowed()
    {
        /* A plain picture is only allowed on a screen that permits one */
        if (getClass() == CSimage.class)
            if (!ScreenPanel.isReservedScreen(m_ItsMainPanel.m_ScreenNumber))
            {
                file = null;
                setError("ENUM_imageNotAllowed", null);
                return false;
            }
        
        return true;
    }

    /**
     * Returns false only when the image header is readable and the picture is over 1024 wide or
     * 768 high. For example, a 1280 by 720 image fails on width. An unreadable header or any
     * exception leaves the result true, and user screens, subclasses and components without a file
     * are not checked.
     */
    public boolean checkImageComponentDimensions()
    {
        if (getClass() == CSimage.class)
            if (file != null)
                if (!ScreenPanel.isUserScreen(
                        m_ItsMainPanel.m_ScreenNumber))
                    /* Check the image file is not bigger than the max allowed
                     * size of (1024 x 768).*/
                    try 
                    {
                        /* In touchscreen mode look in the save
                         * screen directory first.
                         */
                        File tfile = null;
                        if (ClientFlags.touchscreenMode)
                        {
                            String saveDir = ScreenPanel.getScreenSaveDir(
                                                    m_ItsMainPanel.m_ScreenNumber);
                        
                            if (ScreenPanel.hasScreenFiles(saveDir))
                            { 
                                tfile = new File(saveDir+getFileName());
                            }
                        }
                        
                        /* Otherwise resolve the file in the screen directory */
                        if (tfile == null)
                        {
                            tfile = MivirioUIClient.fileAccess.resolveFile(ScreenPanel.getScreenDir(
                                                m_ItsMainPanel.m_ScreenNumber)+
                                                getFileName());                        
                        }
                        InputStream instream = new FileInputStream(tfile);    
                        
                        ImageInfo imgInfo = new ImageInfo();
                        imgInfo.setInput(instream);
                        imgInfo.setDetermineImageNumber(true);
                        imgInfo.setCollectComments(false);
                        
                        if (imgInfo.check())
                            if (imgInfo.getHeight() > 768 ||
                                imgInfo.getWidth() > 1024)
                            {
                                /* There is an image on the screen that
                                 * exceeds the allowed max size. 
                                 */
                                setError("ENUM_imageNotAllowedDimensions", null);
                                // The stream is closed before the error dialog is shown, and the
                                // recorded error lets reSize skip loading this image.
                                instream.close();
                                ErrorDialog.createError("CS_ImageErrorTitle",
                                        "CS_ImageTooBig",
                                        getFileName(),
                                        4,
                                        4).show();
                                
                                return false;
                            }
                        instream.close();    
                    }
                    catch (Exception e)
                    {
                        // The exception is only printed, so the caller proceeds as if the size
                        // were acceptable.
                        System.out.println("An exception occurred processing the image file -> "+e);
                    }
        
        return true;
    }

    public void endComponentDefinition() throws Exception
    {
        // The result is ignored, because the call matters only for its side effect: a cleared file
        // sends a disallowed image down the no-file branch of reSize.
        isImageComponentAllowed();
        super.endComponentDefinition();
    }
    
    
    public void reSize(Dimension d, CSmain mc_comp) throws CSException
    {
        super.reSize(d, mc_comp);
        if (file != null)
        {
            // An oversized image is never loaded, so m_Image keeps its previous value and no
            // NoImage error is added.
            if (this.checkImageComponentDimensions())
            {
                File imageFile = null;
                if (ScreenPanel.isUserScreen(
                        m_ItsMainPanel.m_ScreenNumber))
                {
                    /* Check that the user screen cache directory
                     * exists and if not then create it.
                     */
                    File file2 = null;                    
                    // User screens read from their own directory, which is created if missing;
                    // mkdir makes only the last path level.
                    file2 = new File(ScreenPanel.getScreenDir(
                                    m_ItsMainPanel.m_ScreenNumber));
                    if (!file2.isDirectory()) file2.mkdir();
                    
                    imageFile = new File(file2, getFileName());
                    
                }
                else
                {
                    /* In touchscreen mode look in the save screen
                     * directory first, otherwise resolve the file
                     * in the screen directory.
                     */
                    if (ClientFlags.touchscreenMode)
                    {
                        String saveDir = ScreenPanel.getScreenSaveDir(
                                                m_ItsMainPanel.m_ScreenNumber);
                    
                        if (ScreenPanel.hasScreenFiles(saveDir))
                        { 
                            imageFile = new File(saveDir+getFileName());
                        }
                    }
                    
                    if (imageFile == null)
                    {
                        imageFile = MivirioUIClient.fileAccess.resolveFile(ScreenPanel.getScreenDir(
                                            m_ItsMainPanel.m_ScreenNumber)+
                                            getFileName());
                    
                    }
                }
                    
                // The temporary directory is tried only when the first candidate is missing and a
                // temporary directory name is available.
                if (!imageFile.exists())
                {
                    /* Fall back to the editor's temporary directory */
                    String tempDirName = CSComponentPropertyEditor.getTempDirName();
                    if (tempDirName != null)
                        imageFile = new File(tempDirName+getFileName());
                }
                // Cleared before loading so a failed lookup leaves no stale picture from an
                // earlier resize.
                m_Image = null;
                if (imageFile.exists())
                {
                    m_Image = Toolkit.getDefaultToolkit().getImage(imageFile.getPath());
                    if (m_Image != null)
                    {
                        /* Do this so image will be present by time we need to use it */
                        ImageLoader.trackImage(m_ItsMainPanel, m_Image);
                    }
                }
                if (m_Image == null) 
                {
                    System.out.println("Image is null");
                    setError(CSLogger.NoImage, getFileName());
                }
            }
        }
        else
        {
            // With no file, a plain image on a permitted screen reports NoImage, and getFileName
            // returns null here.
            if (isImageComponentAllowed())
            {
                if (getClass() == CSimage.class)
                    setError(CSLogger.NoImage, getFileName());
            }
        }
    }
	            
    /**
     * Get file name (without path)
     */ 
    public String getFileName()
    {
        // Keeps the text after the last backslash, or after the last slash when there is no
        // backslash: "pics\a.gif" and "pics/a.gif" both give "a.gif", a bare "a.gif" comes back
        // unchanged, and a null path gives null.
        String result = null;
        if (file != null)
        {
    		int x;
	    	if ((x = file.lastIndexOf('\\')) == -1 && (x = file.lastIndexOf('/')) == -1)
                result = file;
            else
                result = file.substring(x+1);
        }
        return result;
    }
    
    public void paint(Graphics g)
    {
        // The fill comes first so transparent parts of the image show the component colour
        // underneath.
        Color colour = getColour(false);
        if (colour != null)
        {
            g.setColor(colour);
            g.fillRect(m_XCalc, m_YCalc, m_WidthCalc, m_HeightCalc);
        }
        
        /* Draw picture here on best effort basis */
        if (m_Image != null)
        {
            // The image is stretched to the calculated bounds; a null observer means no repaint is
            // requested as more pixels arrive.
            g.drawImage(m_Image, m_XCalc, m_YCalc, m_WidthCalc, m_HeightCalc, null);
        }
    }
    
    public void setDynamicVisible(boolean visible)
    {
        super.setDynamicVisible(visible);
        // A direct repaint happens only when the component becomes visible, is not always visible,
        // and m_OnVisibilityChange equals 1.
        if (visible)
            if (!m_bAlwaysVisible)
                if (m_OnVisibilityChange == 1)
                {
                    Graphics g = GraphicsUtil.getGraphics(m_ItsMainPanel);
                    if (g != null)
                    {
                        this.paint(g);
                        g.dispose();
                    }
                }
    }
    
    public CSComponentPropertyMetaClass getPropertyMetaClass() { return m_PropertyMetaClass; }
    
    public CScomponent superComponent() { return super.getPropertyMetaClass().getOneOfThese(); }

    public CScomponent cloneComponent()
    {
        return new CSimage(this);
    }
    
    /**
     * Clones the component and copies its image file into destDir, taking the file from saveDir
     * or, if it is absent there, from the editor's temporary directory. A copy failure shows an
     * error dialog, but the clone is still returned; with no file name, only the clone is made.
     */
    public CScomponent cloneComponentAndFiles(String saveDir, String destDir)
    {
        CScomponent comp = this.cloneComponent();
        String image_file_name = this.getFileName();
        if (image_file_name != null && image_file_name.length() > 0)
        {
            String sourcePath = saveDir+image_file_name;
            File file2 = new File(sourcePath);
            /* There isn't an image in the screen's own directory
             * check if there is one in the temporary directory
             * for imported files.
             */
            if (!file2.exists())
            {
                sourcePath = CSComponentPropertyEditor.getTempDirName()+image_file_name;
            }
            
            /* Now copy the file */
            File file = new File(destDir);
            // mkdir creates only the last directory level, so destDir's parent must already exist.
            if (!file.isDirectory()) file.mkdir();
            
            try 
            { 
                FileDialog2.copyFileByPath(sourcePath, destDir+image_file_name, false, false); 
            }
            catch (IOException e) 
            { ErrorDialog.createError("copy_failure", 
                            image_file_name, 
                            4, 
                            4).show(); }
        }
        
        return comp;
    }
}
