/*
 * Implements the ten setters shown with empty bodies, so an abstract subclass overrides only the
 * ones it needs and inherits no-ops for the rest.
 */
package unnamed;

public abstract class ConfigAdapter implements ConfigListener {
  public void setFlagA(boolean paramBoolean) {
  }

  public void setFlagB(boolean paramBoolean) {
  }

  public void setFlagC(boolean paramBoolean) {
  }

  public void setFlagD(boolean paramBoolean) {
  }

  public void setFlagE(boolean paramBoolean) {
  }

  public void setFlagF(boolean paramBoolean) {
  }

  public void setMaxLong(long paramLong) {
  }

  public void setMinLong(long paramLong) {
  }

  public void setValueC(long paramLong) {
  }

  public void setIndex(int paramInt) {
  }
}
