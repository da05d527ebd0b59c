package unnamed;

/**
 * Told the network diagnostics values of an NDiagnosticsValue block.
 */
public interface DiagnosticsListener {
	/**
	 * Called with the block's client connection texts, one per connection.
	 */
	void updateClientConnections(String[] connections);

	void updatePingResponse(int response);

	void updateEipsClientConnections(String[] connections);
}
