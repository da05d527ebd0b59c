/*
 * Holds the alarm settings of one point (status, type, enable, setpoint and deviation) and mirrors
 * them into a PointConfigListener under pointIndex. writeAlarm stores the listener and pushes the
 * current values. readValues decodes downlink fields into setters that report each change to that
 * stored listener, and sendStatus sends a status change uplink. Because the setters use the stored
 * listener and pointIndex, setPointIndex and writeAlarm must run before readValues.
 */
package unnamed;

import mivirio.recorder.util.DataByteArrayInputStream;

import java.io.IOException;

public final class PointAlarm extends DataBlock {

	public static short[] shortBuffer = null;
	public static final String[] pointFieldNames = {
		"Status",
		"Type",
		"Enable",
		"Setpoint",
		"Deviation"
	};

	public int status = 0;
	public int type = 0 , enable;
	public double setpoint, deviation;
	public int pointIndex;

	public PointConfigListener dataStore;


	public PointAlarm(int num, String alarmLabel) {
		super("PointAlarm_" + alarmLabel, num, pointFieldNames);
	}

	public void setPointIndex(int pntInd) {
		pointIndex = pntInd;
	}

	/** DataBlock Overrides **/

	public synchronized void writeAlarm(PointConfigListener dataStore, Object attachment) {

		this.dataStore = dataStore;

		// Registration and the initial push happen only while size() is 0; later calls replace the
		// stored listener but push nothing.
		if (size() == 0){

			super.addEntry(dataStore, attachment);

			//write corresponding status and type
			dataStore.setAlarmStatus(pointIndex, status);
			// The alarm type is reported through setAlarmValue, enable through setAlarmOption,
			// setpoint through setAlarmLevel and deviation through setAlarmDeadband.
			dataStore.setAlarmValue(pointIndex, type);

			//write corresponding AlarmOption
			dataStore.setAlarmOption(pointIndex, enable);

			//write corresponding AlarmValues
			dataStore.setAlarmLevel(pointIndex, setpoint);
			dataStore.setAlarmDeadband(pointIndex, deviation);
		}
	}

	public short[] getFieldTypes() {
		return shortBuffer;
	}

	public void setFieldTypes(short[] fileds) {
		shortBuffer = fileds;
	}

	public int getStatus() {
		return status;
	}

	public int getType(){
		return type;
	}

	public int getEnable(){
		return enable;
	}

	public double getSetpoint(){
		return setpoint;
	}

	public double getDeviation(){
		return deviation;
	}

	/** Downlink Processing Methods **/

	public synchronized void readValues(DataByteArrayInputStream dbis, long timestamp) {
		try {
			if (!accept(dbis)) return;
			// Each field is a two-byte type followed by its value: ints for status, type and
			// enable, doubles for setpoint and deviation.
			while (dbis.available() >= 2) {
				switch (indexOfFieldType(dbis.readShort())) {
					case 0:
						setStatus(dbis.readInt());
						break;
					case 1:
						setType(dbis.readInt());
						break;
					case 2:
						setEnable(dbis.readInt());
						break;
					case 3:
						setSetpoint(dbis.readDouble());
						break;
					case 4:
						setDeviation(dbis.readDouble());
						break;

					default:
						ErrorLog.logError("Invalid field", new Exception());
						break;
				}
			}
		} catch (IOException ex) {
			ErrorLog.logError(ex.getMessage(), ex);
		}
	}

	/** Uplink Processing Methods **/

	public void sendStatus(int _status) {		
		// Six bytes: the two-byte status field type and the four-byte status.
		PooledDataOutput buff = createRequest(6);
		buff.writeShort(getFieldType(0));  //status field
		buff.writeInt(_status);
		super.send(buff);
	}

	/** Set Methods for downlink change registers (and informing listeners) **/

	private void setStatus(int _status) {
		// The setters notify only the listener stored by writeAlarm, not every registered entry.
		status = _status;
		dataStore.setAlarmStatus(pointIndex, status);
	}

	private void setType(int _type){
		type = _type;
		dataStore.setAlarmValue(pointIndex,type);
	}

	private void setEnable(int _enable){
		enable = _enable;
		dataStore.setAlarmOption(pointIndex, enable);
	}

	private void setSetpoint(double _setpoint){
		setpoint = _setpoint;
		dataStore.setAlarmLevel(pointIndex, setpoint);
	}

	private void setDeviation(double _deviation){
		deviation = _deviation;
		dataStore.setAlarmDeadband(pointIndex, deviation);
	}
} //end of class
