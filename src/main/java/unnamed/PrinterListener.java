/*
 * Callback with one int value; AscPrintQueue stores each value it receives as its status bits.
 */
package unnamed;

public interface PrinterListener
{

    public abstract void onValueChanged(int i);
}
