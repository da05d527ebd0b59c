package mivirio.recorder.hdi;

/**
 * Thrown by SocketConnection when the diagnostics link is not connected or its reply cannot be
 * read; the pages catch it to show an error or the disconnect page.
 */
public class HdiGuiException extends Exception
{
}
