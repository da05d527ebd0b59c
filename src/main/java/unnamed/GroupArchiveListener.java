package unnamed;

/**
 * Told the archive settings and state of a GroupArchive block.
 */
public interface GroupArchiveListener {
	void setDemandLevel(int level);

	void setActivateLevel(int level);

	void setActivateFlag(boolean flag);

	void setFtpFlag(boolean flag);

	void setMediaTime(long time);

	void setTimeLastWrite(long time);

	void setMediaCount(int count);
}
