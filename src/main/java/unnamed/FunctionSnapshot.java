package unnamed;

/**
 * Scale of one channel, maths, totaliser or counter as it stood when taken: the scale type, the
 * major and minor grid divisions, and the start/end and min/max offset-scale pairs that a group
 * grid scaled from that channel takes over.
 */
public final class FunctionSnapshot
{
	/**
	 * All fields are final and have getters only, so a snapshot never changes after it is taken.
	 */
	private final int precision;
	private final int valueCount;
	private final int valueStep;
	private final double startOffset;
	private final double startScale;
	private final double endOffset;
	private final double endScale;
	private final double minOffset;
	private final double minScale;
	private final double maxOffset;
	private final double maxScale;

	/**
	 * Every double argument has the same type, so order matters: start, end, min, then max, each
	 * offset before its scale.
	 */
	public FunctionSnapshot(int precision, int valueCount, int valueStep,
			double startOffset, double startScale, double endOffset, double endScale,
			double minOffset, double minScale, double maxOffset, double maxScale)
	{
		this.precision = precision;
		this.valueCount = valueCount;
		this.valueStep = valueStep;
		this.startOffset = startOffset;
		this.startScale = startScale;
		this.endOffset = endOffset;
		this.endScale = endScale;
		this.minOffset = minOffset;
		this.minScale = minScale;
		this.maxOffset = maxOffset;
		this.maxScale = maxScale;
	}

	public int getPrecision() { return precision; }
	public int getValueCount() { return valueCount; }
	public int getValueStep() { return valueStep; }
	public double getStartOffset() { return startOffset; }
	public double getStartScale() { return startScale; }
	public double getEndOffset() { return endOffset; }
	public double getEndScale() { return endScale; }
	public double getMinOffset() { return minOffset; }
	public double getMinScale() { return minScale; }
	public double getMaxOffset() { return maxOffset; }
	public double getMaxScale() { return maxScale; }
}
