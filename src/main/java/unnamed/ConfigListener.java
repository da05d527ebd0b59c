/*
 * Receives long, boolean and int settings through one setter per value, including a max/min pair
 * of longs and an index; the implementer decides what each value does.
 */
package unnamed;

public abstract interface ConfigListener {

  public abstract void setMaxLong(long paramLong) ;

  public abstract void setMinLong(long paramLong) ;

  public abstract void setFlagC(boolean paramBoolean);

  public abstract void setFlagA(boolean paramBoolean);

  public abstract void setFlagB(boolean paramBoolean);

  public abstract void setValueC(long paramLong);

  public abstract void setFlagD(boolean paramBoolean);

  public abstract void setFlagE(boolean paramBoolean);

  public abstract void setIndex(int paramInt);

  public abstract void setFlagF(boolean paramBoolean);
}
