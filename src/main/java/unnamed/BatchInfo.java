/*
 * Holds the state of one batch as public fields: on/off flags, counts, who actioned it, timing
 * values and ten paired description and data strings. The constructor fills both ten-slot arrays
 * with empty strings, so readers never find null there. clone copies the scalar fields through
 * Object.clone and then gives the copy arrays of its own, so changing a slot in one object leaves
 * the other unchanged.
 */
package unnamed;

public class BatchInfo implements Cloneable
{

	public boolean enabled;
	public boolean useCounter;
	public boolean complex;
	public boolean instanceMode;
	public boolean running;
	public int fieldsInUse;
	public int clearNFields;
	public String actionedBy;
	/**
	 * Ten slots each; fieldDescs[i] is the label for fieldData[i], and the constructor and clone
	 * both assume exactly this length.
	 */
	public String[] fieldDescs = new String[10];
	public String[] fieldData = new String[10];
	public boolean start;
	public boolean stop;
	public boolean displayDialog;
	public double duration;
	public double startTime;
	public boolean preBatchAdjust;
	public boolean postBatchAdjust;

	public BatchInfo()
	{
		for( int i = 0; i < 10; i++ ) {
			fieldDescs[i] = "";
			fieldData[i] = "";
		}
	}

	public String toString()
	{
		 // Only the first six descriptions and data fields are printed. duration, startTime, preBatchAdjust and
		 // postBatchAdjust are left out.
		 return new String( new StringBuffer().append( "Enabled:" ).append( enabled ).append( ",UseCounter:" ).append( useCounter ).append( ",Complex:" ).append( complex ).append( "Inst Mode,:" ).append( instanceMode ).append( ",Running:" ).append( running ).append( ",Fields In Use:" ).append( fieldsInUse ).append( ",Clear N Fields:" ).append( clearNFields ).append( ",Actioned By:" ).append( actionedBy ).append( ",Field Desc 1:" ).append( fieldDescs[ 0 ] ).append( ",Field Desc 2:" ).append( fieldDescs[ 1 ] ).append( ",Field Desc 3:" ).append( fieldDescs[ 2 ] ).append( ",Field Desc 4:" ).append( fieldDescs[ 3 ] ).append( ",Field Desc 5:" ).append( fieldDescs[ 4 ] ).append( ",Field Desc 6:" ).append( fieldDescs[ 5 ] ).append( ",Field Data 1:" ).append( fieldData[ 0 ] ).append( ",Field Data 2:" ).append( fieldData[ 1 ] ).append( ",Field Data 3:" ).append( fieldData[ 2 ] ).append( ",Field Data 4:" ).append( fieldData[ 3 ] ).append( ",Field Data 5:" ).append( fieldData[ 4 ] ).append( ",Field Data 6:" ).append( fieldData[ 5 ] ).append( ",Start:" ).append( start ).append( ",Stop:" ).append( stop ).append( ",Display Dialog:" ).append( displayDialog ).toString() );
	}

	public Object clone() 
	{
		BatchInfo ret = null;

		try {
			// Object.clone makes a shallow copy that would leave both objects sharing the two
			// arrays, so the lines below replace them.
			ret = (BatchInfo)super.clone();
		}
		catch( CloneNotSupportedException ex ) {
			ErrorLog.logError( ex.getMessage(), ex );
		}

		ret.fieldDescs = new String[10];
		ret.fieldData = new String[10];
		// Only the array slots are copied, not the strings in them; strings cannot be changed, so
		// sharing them does not link the two objects.
		for( int i = 0; i < 10; i++ ) {
			ret.fieldDescs[i] = fieldDescs[i];
			ret.fieldData[i] = fieldData[i];
		}

		return ret;
	}

}
