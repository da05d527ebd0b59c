package unnamed;

import rentaria.awt.config.DefaultInputMap;
import rentaria.awt.config.DefaultRenderingToolkit;
import rentaria.awt.config.InputMap;
import rentaria.awt.config.RenderingToolkit;

/**
 * The configuration locator is responsible for ensuring that each of the
 * factories is available. A factory class may be named by a system property;
 * otherwise <code>DefaultRenderingToolkit</code> and <code>DefaultInputMap</code>
 * are used.
 */
public abstract class ConfigLocator
{
	/** The rendering toolkit factory */
	public static RenderingToolkit toolkit;
	
	/** The input map factory */
	public static InputMap inputMap;
	
	/** Cached class objects */
	public static Class renderingToolkitType, inputMapType;
	
	/**
	 * Accessor method for <code>RenderingToolkit</code>. The instance returned 
	 * from this method is the one you should use for all further Rendering 
	 * Toolkit operations.
	 */
	public final static RenderingToolkit getToolkit()
	{
		// The lazy setup is not synchronized, so concurrent first calls may each create an
		// instance.
		if (toolkit == null)
		{
			Class def = null;
			
			try
			{
				// See if there's a system property with the toolkit class defined.
				String className = System.getProperty("rentaria.awt.RenderingToolkit");
				if (className != null)
				{
					def = Class.forName(className);
					// A class named by the property is used only if it implements
					// RenderingToolkit. Any failure to load or create it falls back to the default
					// toolkit.
					if (!(renderingToolkitType != null ? renderingToolkitType : (renderingToolkitType = 
					     classForName("rentaria.awt.config.RenderingToolkit"))).isAssignableFrom(def))
						def = null;
				}
			}
			catch (Throwable t)
			{ 
				// Ignore errors.
			}
			
			try
			{
				// def.newInstance requires a public no-argument constructor; a failure here is
				// swallowed as well.
				toolkit = (def != null) ? (RenderingToolkit) def.newInstance() : null;
			}
			catch (Throwable t)
			{
				toolkit = null;
			}
			
			if (toolkit == null)
				toolkit = new DefaultRenderingToolkit();
		}
		return toolkit;
	}

	/**
	 * Accessor method for <code>InputMap</code>. The instance returned 
	 * from this method is the one you should use for all further input
	 * map operations.
	 */
	public final static InputMap getInputMap()
	{
		if (inputMap == null)
		{
			Class def = null;
			
			try
			{
				// See if there's a system property with the input map class defined.
				String className = System.getProperty("rentaria.awt.InputMap");
				if (className != null)
				{
					def = Class.forName(className);
					// This is the same fallback rule as getToolkit, applied to InputMap.
					if (!(inputMapType != null ? inputMapType : (inputMapType = 
					     classForName("rentaria.awt.config.InputMap"))).isAssignableFrom(def))
						def = null;
				}
			}
			catch (Throwable t)
			{ 
				// Ignore errors.
			}
			
			try
			{
				inputMap = (def != null) ? (InputMap) def.newInstance() : null;
			}
			catch (Throwable t)
			{
				inputMap = null;
			}
			
			if (inputMap == null)
				inputMap = new DefaultInputMap();
		}
		return inputMap;
	}

	/**
	 * Finds and returns the available class with the specified name.
	 *
	 * @param	name	The class to search for.
	 *
	 * @return	The located class.
	 * @exception	NoClassDefFoundError	if the class could not be found.
	 */
	public static Class classForName(final String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException ex)
		{
			// The checked exception is turned into an error so it can be used inside expressions;
			// the callers above catch it as a Throwable.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
