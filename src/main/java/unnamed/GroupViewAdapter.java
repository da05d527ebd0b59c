package unnamed;

/**
 * No-op implementation of GroupView; subclasses override only the setters they use.
 */
public abstract class GroupViewAdapter implements GroupView {
	public void setName(String name) {
	}

	public void setBatchCount(int count) {
	}

	public void setBatchMode(int mode) {
	}

	public void setBatchStatus(int status) {
	}

	public void setBatchFlag(boolean state) {
	}

	public void setBatchSlot(int slot) {
	}

	public void setBatchOption(int option) {
	}

	public void setBatchLimit(int limit) {
	}

	public void setBatchLevel(int level) {
	}

	public void setBatchRateA(double rate) {
	}

	public void setBatchRateB(double rate) {
	}

	public void setBatchRateC(double rate) {
	}

	public void setBatchRateD(double rate) {
	}

	public void setBatchRateE(double rate) {
	}

	public void setBatchRateF(double rate) {
	}

	public void setBatchRateG(double rate) {
	}

	public void setBatchRateH(double rate) {
	}

	public void setBatchZone(int zone) {
	}

	public void setBatchAux(int aux) {
	}

	public void setBatchNames(String[] names) {
	}

	public void setBatchEnabled(boolean state) {
	}

	public void setBatchReady(boolean state) {
	}

	public void setBatchExtra(int extra) {
	}

	public void setBatchFlags(boolean[] flags) {
	}

	public void setBatchLimit2(int limit2) {
	}

	public void setBatchUnits(String[] units) {
	}
}
