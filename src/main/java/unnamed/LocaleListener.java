package unnamed;

/**
 * Implemented by classes that must refresh text when the locale changes.
 */
public interface LocaleListener {
	
	/* Catch notification of Locale changes */
	void localeChanged();
}
