package rentaria.awt.config;

import java.awt.event.KeyEvent;

/**
 * Maps keys to editing actions. Another map can be chosen with the system property
 * rentaria.awt.InputMap (see ConfigLocator.getInputMap).
 */
public abstract class InputMap
{
    /**
     * The action of a key pressed in a text field (context 0: 100 left, 101 right, 102 up,
     * 103 down, 108 line start, 109 line end, 112 next word, 113 previous word, 114 delete,
     * 115 backspace, 117 new line, 200 copy, 201 cut, 202 paste) or in a table (context 2:
     * 202 previous row, 203 next row, 204 page up, 205 page down, 206 first row, 207 last row);
     * 0 when the key has none.
     */
    public abstract int a(KeyEvent e, int context);

    /**
     * Bit 1 is set when the modifiers extend the selection.
     */
    public abstract int a(int modifiers);
}
